/*
 * Holds a pick-up point as an address, a geoInfo list of Doubles and a distance value, each behind
 * a plain getter and setter. It is reached through LocationPojo and is serialized with it.
 */
package aani.com.carhire.AdapterPojo;

import java.io.Serializable;
import java.util.List;

public class PickUpPojo implements Serializable {

    private String address;

    /**
     * The list is stored by reference, not copied, and its size is never checked. Callers must not
     * assume how many values it holds.
     */
    private List<Double> geoInfo;

    /**
     * Reads 0.0 when never set, which cannot be told apart from a real zero distance.
     */
    private double distanceToSearchLocationInKm;

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setGeoInfo(List<Double> geoInfo) {
        this.geoInfo = geoInfo;
    }

    public List<Double> getGeoInfo() {
        return geoInfo;
    }

    public void setDistanceToSearchLocationInKm(double distanceToSearchLocationInKm) {
        this.distanceToSearchLocationInKm = distanceToSearchLocationInKm;
    }

    public double getDistanceToSearchLocationInKm() {
        return distanceToSearchLocationInKm;
    }

    /**
     * Each value is quoted, so a null address or list prints as 'null'.
     */
    @Override
    public String toString() {
        return
                "PickUp{" +
                        "address = '" + address + '\'' +
                        ",geo_info = '" + geoInfo + '\'' +
                        ",distance_to_search_location_in_km = '" + distanceToSearchLocationInKm + '\'' +
                        "}";
    }
}
