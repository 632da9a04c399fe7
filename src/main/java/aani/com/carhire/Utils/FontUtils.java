package aani.com.carhire.Utils;

/**
 * The car hire screens use the same FontUtils as the flight screens.
 */
public class FontUtils extends aani.com.travelmitra.Utils.FontUtils {
}
