/*
 * Wraps a list of CarsPojo in one Serializable object.
 */
package aani.com.carhire.AdapterPojo;

import java.io.Serializable;
import java.util.List;

public class MergePojo implements Serializable {
    /**
     * Has no access modifier, so classes in this package can read and replace it directly without
     * the setter.
     */
    List<CarsPojo> carsList;

    public List<CarsPojo> getCarsList() {
        return carsList;
    }

    public void setCarsList(List<CarsPojo> carsList) {
        this.carsList = carsList;
    }

    @Override
    public String toString() {
        return "MergePojo{" +
                "carsList=" + carsList +
                '}';
    }
}
