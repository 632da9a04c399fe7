/*
 * Pairs a pick-up point and a drop-off point for one car offer held by CarsPojo. Both start null,
 * so callers must check getPickUp() and getDropOff() before use.
 */
package aani.com.carhire.AdapterPojo;

import java.io.Serializable;

public class LocationPojo implements Serializable {

    private PickUpPojo pickUp;

    private DropOffPojo dropOff;

    public void setPickUp(PickUpPojo pickUp) {
        this.pickUp = pickUp;
    }

    public PickUpPojo getPickUp() {
        return pickUp;
    }

    public void setDropOff(DropOffPojo dropOff) {
        this.dropOff = dropOff;
    }

    public DropOffPojo getDropOff() {
        return dropOff;
    }

    /**
     * Nested values print through their own toString, wrapped in quotes.
     */
    @Override
    public String toString() {
        return
                "Location{" +
                        "pick_up = '" + pickUp + '\'' +
                        ",drop_off = '" + dropOff + '\'' +
                        "}";
    }
}
