/*
 * Wraps a single unlimited flag held by ValueAddPojo; as a primitive it reads false when never
 * set.
 */
package aani.com.carhire.AdapterPojo;

import java.io.Serializable;

public class IncludedMileagePojo implements Serializable {

    private boolean unlimited;

    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
    }

    public boolean isUnlimited() {
        return unlimited;
    }

    @Override
    public String toString() {
        return
                "IncludedMileage{" +
                        "unlimited = '" + unlimited + '\'' +
                        "}";
    }
}
