/*
 * Holds three independent boolean cover flags for an offer, each behind a getter and setter. It is
 * held by ValueAddPojo and is Serializable along with it.
 */
package aani.com.carhire.AdapterPojo;

import java.io.Serializable;

public class InsurancePojo implements Serializable {

    /**
     * All three flags are primitives, so an offer whose data never set them reads false for each,
     * the same as cover stated as absent.
     */
    private boolean freeCollisionWaiver;

    private boolean thirdPartyCover;

    private boolean theftProtection;

    public boolean isFreeCollisionWaiver() {
        return freeCollisionWaiver;
    }

    public void setFreeCollisionWaiver(boolean freeCollisionWaiver) {
        this.freeCollisionWaiver = freeCollisionWaiver;
    }

    public boolean isThirdPartyCover() {
        return thirdPartyCover;
    }

    public void setThirdPartyCover(boolean thirdPartyCover) {
        this.thirdPartyCover = thirdPartyCover;
    }

    public boolean isTheftProtection() {
        return theftProtection;
    }

    public void setTheftProtection(boolean theftProtection) {
        this.theftProtection = theftProtection;
    }

    /**
     * The printed labels use snake_case spellings that differ from the Java field names.
     */
    @Override
    public String toString() {
        return
                "Insurance{" +
                        "free_collision_waiver = '" + freeCollisionWaiver + '\'' +
                        ",third_party_cover = '" + thirdPartyCover + '\'' +
                        ",theft_protection = '" + theftProtection + '\'' +
                        "}";
    }
}
