/*
 * An immutable pair of a country's English name and its ISO code, as read from a row of the
 * country table.
 */
package aani.com.travelmitra.Utils.CountryCodeDB;

public class CountryPojo {

    private final String countryName;
    private final String countryCode;

    public CountryPojo(String countryName, String countryCode) {
        this.countryName = countryName;
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
