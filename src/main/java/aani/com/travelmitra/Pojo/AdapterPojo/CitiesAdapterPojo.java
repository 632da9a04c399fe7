/*
 * Takes all five values through the constructor and exposes only getters, so an instance never
 * changes after creation. Four of the arguments are Strings, so swapping two of them still
 * compiles.
 */
package aani.com.travelmitra.Pojo.AdapterPojo;

/**
 * A destination city with its cheapest price. countryName holds the place's name.
 */
public class CitiesAdapterPojo {

    private String countryName;

    private String cityCode;

    private String cityId;

    private String cityName;

    private int price;

    public CitiesAdapterPojo(String countryName, String cityCode, String cityId, String cityName, int price) {
        this.countryName = countryName;
        this.cityCode = cityCode;
        this.cityId = cityId;
        this.cityName = cityName;
        this.price = price;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getPrice() {
        return price;
    }
}
