/*
 * Takes the name, code and price once in the constructor and offers only getters, so an instance
 * is fixed once built.
 */
package aani.com.travelmitra.Pojo.AdapterPojo;

/**
 * A destination country with its cheapest price.
 */
public class CountryAdapterPojo {

    private String countryName;

    private String countryCode;

    private int price;

    public CountryAdapterPojo(String countryName, String countryCode, int price) {
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.price = price;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getPrice() {
        return price;
    }
}
