/*
 * Gson fills the four private fields by reflection from the keys named in each annotation, and the
 * getters only read them back. Being Serializable, an agent can be put in an Intent extra or a
 * Bundle.
 */
package aani.com.travelmitra.Pojo.RapidFindResult.FindResult;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A booking agent.
 */
public class AgentsItem implements Serializable {

	@SerializedName("Id")
	private int id;

	@SerializedName("Name")
	private String name;

	@SerializedName("Type")
	private String type;

	/**
	 * A missing "OptimisedForMobile" key leaves this false.
	 */
	@SerializedName("OptimisedForMobile")
	private boolean optimisedForMobile;

	public int getId(){
		return id;
	}

	public String getName(){
		return name;
	}

	public String getType(){
		return type;
	}

	public boolean isOptimisedForMobile(){
		return optimisedForMobile;
	}
}
