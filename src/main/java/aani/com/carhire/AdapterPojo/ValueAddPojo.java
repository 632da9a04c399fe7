/*
 * Groups an offer's extras: nested insurance, mileage and fuel objects plus three boolean flags,
 * each behind a getter and setter. It is held by CarsPojo and serialized with it. The nested
 * classes must therefore be Serializable, which InsurancePojo, IncludedMileagePojo and FuelPojo
 * all are.
 */
package aani.com.carhire.AdapterPojo;

import java.io.Serializable;

public class ValueAddPojo implements Serializable {

    /**
     * The nested objects are null until set, while the boolean flags default to false.
     */
    private InsurancePojo insurance;
    private IncludedMileagePojo includedMileage;
    /**
     * These flags are primitives, so false also stands in for a value the data never supplied.
     */
    private boolean oneWaySurcharge;
    private boolean freeCancellation;
    private FuelPojo fuel;
    private boolean freeBreakdownAssistance;

    public InsurancePojo getInsurance() {
        return insurance;
    }

    public void setInsurance(InsurancePojo insurance) {
        this.insurance = insurance;
    }

    public IncludedMileagePojo getIncludedMileage() {
        return includedMileage;
    }

    public void setIncludedMileage(IncludedMileagePojo includedMileage) {
        this.includedMileage = includedMileage;
    }

    public boolean isOneWaySurcharge() {
        return oneWaySurcharge;
    }

    public void setOneWaySurcharge(boolean oneWaySurcharge) {
        this.oneWaySurcharge = oneWaySurcharge;
    }

    public boolean isFreeCancellation() {
        return freeCancellation;
    }

    public void setFreeCancellation(boolean freeCancellation) {
        this.freeCancellation = freeCancellation;
    }

    public FuelPojo getFuel() {
        return fuel;
    }

    public void setFuel(FuelPojo fuel) {
        this.fuel = fuel;
    }

    public boolean isFreeBreakdownAssistance() {
        return freeBreakdownAssistance;
    }

    public void setFreeBreakdownAssistance(boolean freeBreakdownAssistance) {
        this.freeBreakdownAssistance = freeBreakdownAssistance;
    }
}
