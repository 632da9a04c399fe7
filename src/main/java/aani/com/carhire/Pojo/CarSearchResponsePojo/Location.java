/*
 * Pairs the pick-up and drop-off points of an offer under the location key. Either side is null
 * when its key is absent, so check each one before reading its address or distance.
 */
package aani.com.carhire.Pojo.CarSearchResponsePojo;

import com.google.gson.annotations.SerializedName;

public class Location {

	@SerializedName("drop_off")
	private DropOff dropOff;

	@SerializedName("pick_up")
	private PickUp pickUp;

	public void setPickUp(PickUp pickUp){
		this.pickUp = pickUp;
	}

	public PickUp getPickUp(){
		return pickUp;
	}

	public void setDropOff(DropOff dropOff){
		this.dropOff = dropOff;
	}

	public DropOff getDropOff(){
		return dropOff;
	}

	@Override
 	public String toString(){
		return 
			"Location{" + 
			"pick_up = '" + pickUp + '\'' + 
			",drop_off = '" + dropOff + '\'' + 
			"}";
		}
}
