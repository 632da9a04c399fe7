package aani.com.carhire.Utils;

/**
 * The car hire screens use the same CurrencyUtils as the flight screens.
 */
public class CurrencyUtils extends aani.com.travelmitra.Utils.CurrencyUtils {
}
