/*
 * Fuel terms of an offer, nested under value_add.fuel: one flag and two free-text strings.
 */
package aani.com.carhire.Pojo.CarSearchResponsePojo;

import com.google.gson.annotations.SerializedName;

public class Fuel {

	/**
	 * Reads false both when the JSON says false and when the key is missing.
	 */
	@SerializedName("fair")
	private boolean fair;

	/**
	 * Strings are stored as sent; no set of allowed values is checked here.
	 */
	@SerializedName("policy")
	private String policy;

	@SerializedName("type")
	private String type;

	public void setFair(boolean fair){
		this.fair = fair;
	}

	public boolean isFair(){
		return fair;
	}

	public void setPolicy(String policy){
		this.policy = policy;
	}

	public String getPolicy(){
		return policy;
	}

	public void setType(String type){
		this.type = type;
	}

	public String getType(){
		return type;
	}

	@Override
 	public String toString(){
		return 
			"Fuel{" + 
			"fair = '" + fair + '\'' + 
			",policy = '" + policy + '\'' + 
			",type = '" + type + '\'' + 
			"}";
		}
}
