/*
 * Mileage terms from value_add.included_mileage, with a single flag. A missing key leaves the flag
 * false, while a missing object leaves ValueAdd's field null.
 */
package aani.com.carhire.Pojo.CarSearchResponsePojo;

import com.google.gson.annotations.SerializedName;

public class IncludedMileage {

	@SerializedName("unlimited")
	private boolean unlimited;

	public void setUnlimited(boolean unlimited){
		this.unlimited = unlimited;
	}

	public boolean isUnlimited(){
		return unlimited;
	}

	@Override
 	public String toString(){
		return 
			"IncludedMileage{" + 
			"unlimited = '" + unlimited + '\'' + 
			"}";
		}
}
