/*
 * Three insurance flags of an offer, parsed from value_add.insurance. Each is a primitive boolean,
 * so it reads false when its key is missing. When the insurance key itself is absent, ValueAdd
 * holds null instead of this object.
 */
package aani.com.carhire.Pojo.CarSearchResponsePojo;

import com.google.gson.annotations.SerializedName;

public class Insurance {

	@SerializedName("free_collision_waiver")
	private boolean freeCollisionWaiver;

	@SerializedName("third_party_cover")
	private boolean thirdPartyCover;

	@SerializedName("theft_protection")
	private boolean theftProtection;

	public void setFreeCollisionWaiver(boolean freeCollisionWaiver){
		this.freeCollisionWaiver = freeCollisionWaiver;
	}

	public boolean isFreeCollisionWaiver(){
		return freeCollisionWaiver;
	}

	public void setThirdPartyCover(boolean thirdPartyCover){
		this.thirdPartyCover = thirdPartyCover;
	}

	public boolean isThirdPartyCover(){
		return thirdPartyCover;
	}

	public void setTheftProtection(boolean theftProtection){
		this.theftProtection = theftProtection;
	}

	public boolean isTheftProtection(){
		return theftProtection;
	}

	/**
	 * Output labels match the JSON keys, which makes a logged object easy to compare with the raw
	 * reply.
	 */
	@Override
 	public String toString(){
		return 
			"Insurance{" + 
			"free_collision_waiver = '" + freeCollisionWaiver + '\'' + 
			",third_party_cover = '" + thirdPartyCover + '\'' + 
			",theft_protection = '" + theftProtection + '\'' + 
			"}";
		}
}
