/*
 * Extras bundled with an offer, parsed from value_add: three nested objects for insurance, mileage
 * and fuel, plus three flags. Nested objects are null when absent, while flags default to false.
 * So a caller asking whether theft protection is included must null-check getInsurance() before
 * calling isTheftProtection().
 */
package aani.com.carhire.Pojo.CarSearchResponsePojo;

import com.google.gson.annotations.SerializedName;

public class ValueAdd {

	@SerializedName("insurance")
	private Insurance insurance;

	@SerializedName("included_mileage")
	private IncludedMileage includedMileage;

	/**
	 * Each flag is an independent boolean that defaults to false when its key is missing.
	 */
	@SerializedName("one_way_surcharge")
	private boolean oneWaySurcharge;

	@SerializedName("free_cancellation")
	private boolean freeCancellation;

	@SerializedName("fuel")
	private Fuel fuel;

	@SerializedName("free_breakdown_assistance")
	private boolean freeBreakdownAssistance;

	public void setInsurance(Insurance insurance){
		this.insurance = insurance;
	}

	public Insurance getInsurance(){
		return insurance;
	}

	public void setIncludedMileage(IncludedMileage includedMileage){
		this.includedMileage = includedMileage;
	}

	public IncludedMileage getIncludedMileage(){
		return includedMileage;
	}

	public void setOneWaySurcharge(boolean oneWaySurcharge){
		this.oneWaySurcharge = oneWaySurcharge;
	}

	public boolean isOneWaySurcharge(){
		return oneWaySurcharge;
	}

	public void setFreeCancellation(boolean freeCancellation){
		this.freeCancellation = freeCancellation;
	}

	public boolean isFreeCancellation(){
		return freeCancellation;
	}

	public void setFuel(Fuel fuel){
		this.fuel = fuel;
	}

	public Fuel getFuel(){
		return fuel;
	}

	public void setFreeBreakdownAssistance(boolean freeBreakdownAssistance){
		this.freeBreakdownAssistance = freeBreakdownAssistance;
	}

	public boolean isFreeBreakdownAssistance(){
		return freeBreakdownAssistance;
	}

	/**
	 * Nested objects print through their own toString, and a null one prints as 'null', so a log
	 * shows which parts were missing.
	 */
	@Override
 	public String toString(){
		return 
			"ValueAdd{" + 
			"insurance = '" + insurance + '\'' + 
			",included_mileage = '" + includedMileage + '\'' + 
			",one_way_surcharge = '" + oneWaySurcharge + '\'' + 
			",free_cancellation = '" + freeCancellation + '\'' + 
			",fuel = '" + fuel + '\'' + 
			",free_breakdown_assistance = '" + freeBreakdownAssistance + '\'' + 
			"}";
		}
}
