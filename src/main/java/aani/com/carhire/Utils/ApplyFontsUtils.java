package aani.com.carhire.Utils;

/**
 * The car hire screens use the same ApplyFontsUtils as the flight screens.
 */
public class ApplyFontsUtils extends aani.com.travelmitra.Utils.ApplyFontsUtils {
}
