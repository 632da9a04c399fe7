/*
 * Holds one search result made of an outbound leg and an inbound leg. Each leg has an id, origin
 * and destination codes and names, depart and arrival times, a duration, a carrier name and logo,
 * a direct flag and a stop list. A shared price string, pricing options and agents complete the
 * result. The two legs are independent, and nothing here checks that the inbound origin matches
 * the outbound destination or that the times are ordered. All accessors read or assign fields
 * directly, without copying or validation. Java serialization writes both stop lists and the
 * pricing and agent lists, so it succeeds only when every element in them is serializable.
 */
package aani.com.travelmitra.Pojo.AdapterPojo;

import aani.com.travelmitra.Pojo.RapidFindResult.FindResult.AgentsItem;
import aani.com.travelmitra.Pojo.RapidFindResult.FindResult.PricingOptionsItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultListPojo implements Serializable {
    /**
     * outbound list
     */

    String outBoundId, outBoundOriginStation, outBoundDestinationStation, outBoundOriginStationName, outBoundDestinationStationName,
            outBoundDepartTime, outBoundArrivalTime, outBoundDuration, outBoundCarrierName, outBoundCarrierLogo;
    /**
     * Starts empty rather than null, so iterating the getter's result needs no null check until
     * setOutBoundStops is given null.
     */
    List<StopStationPojo> outBoundStops = new ArrayList<>();

    /**
     * inbound list
     */

    String inBoundId, inBoundOriginStation, inBoundOriginStationName, inBoundDestinationStation, inBoundDestinationStationName, inBoundDepartTime, inBoundArrivalTime, inBoundDuration, inBoundCarrierName,
            inBoundCarrierLogo;

    /**
     * Initialised the same way as outBoundStops; an empty list here means no stops were added for
     * the inbound leg.
     */
    List<StopStationPojo> inBoundStops = new ArrayList<>();

    /**
     * price list
     */
    String price;
    /**
     * Starts null, like agentsList, until the matching setter runs; the getter returns whatever
     * reference was last stored.
     */
    List<PricingOptionsItem> pricingOptionsItemList;

    List<AgentsItem> agentsList;

    /**
     * Both flags default to false, so a leg whose setter is never called reads as not direct.
     */
    boolean isOutDirect, isInDirect;

    /**
     * Leaves all strings and the two item lists null while the two stop lists are already empty,
     * so an unfilled instance mixes null and empty values.
     */
    public ResultListPojo() {
    }

    /**
     * Paired with setOutDirect to give a JavaBean boolean property named outDirect; isInDirect and
     * setInDirect form inDirect the same way.
     */
    public boolean isOutDirect() {
        return isOutDirect;
    }

    public void setOutDirect(boolean outDirect) {
        isOutDirect = outDirect;
    }

    public boolean isInDirect() {
        return isInDirect;
    }

    public void setInDirect(boolean inDirect) {
        isInDirect = inDirect;
    }

    public String getOutBoundId() {
        return outBoundId;
    }

    public void setOutBoundId(String outBoundId) {
        this.outBoundId = outBoundId;
    }

    public String getOutBoundOriginStation() {
        return outBoundOriginStation;
    }

    public void setOutBoundOriginStation(String outBoundOriginStation) {
        this.outBoundOriginStation = outBoundOriginStation;
    }

    public String getOutBoundDestinationStation() {
        return outBoundDestinationStation;
    }

    public void setOutBoundDestinationStation(String outBoundDestinationStation) {
        this.outBoundDestinationStation = outBoundDestinationStation;
    }

    public String getOutBoundDepartTime() {
        return outBoundDepartTime;
    }

    public void setOutBoundDepartTime(String outBoundDepartTime) {
        this.outBoundDepartTime = outBoundDepartTime;
    }

    public String getOutBoundArrivalTime() {
        return outBoundArrivalTime;
    }

    public void setOutBoundArrivalTime(String outBoundArrivalTime) {
        this.outBoundArrivalTime = outBoundArrivalTime;
    }

    public String getOutBoundDuration() {
        return outBoundDuration;
    }

    public void setOutBoundDuration(String outBoundDuration) {
        this.outBoundDuration = outBoundDuration;
    }

    public String getOutBoundCarrierName() {
        return outBoundCarrierName;
    }

    public void setOutBoundCarrierName(String outBoundCarrierName) {
        this.outBoundCarrierName = outBoundCarrierName;
    }

    public String getOutBoundCarrierLogo() {
        return outBoundCarrierLogo;
    }

    public void setOutBoundCarrierLogo(String outBoundCarrierLogo) {
        this.outBoundCarrierLogo = outBoundCarrierLogo;
    }

    /**
     * The inbound accessors mirror the outbound ones field for field and share no state with them,
     * so setting one leg never changes the other.
     */
    public String getInBoundId() {
        return inBoundId;
    }

    public void setInBoundId(String inBoundId) {
        this.inBoundId = inBoundId;
    }

    public String getInBoundOriginStation() {
        return inBoundOriginStation;
    }

    public void setInBoundOriginStation(String inBoundOriginStation) {
        this.inBoundOriginStation = inBoundOriginStation;
    }

    public String getInBoundDestinationStation() {
        return inBoundDestinationStation;
    }

    public void setInBoundDestinationStation(String inBoundDestinationStation) {
        this.inBoundDestinationStation = inBoundDestinationStation;
    }

    public String getInBoundDepartTime() {
        return inBoundDepartTime;
    }

    public void setInBoundDepartTime(String inBoundDepartTime) {
        this.inBoundDepartTime = inBoundDepartTime;
    }

    public String getInBoundArrivalTime() {
        return inBoundArrivalTime;
    }

    public void setInBoundArrivalTime(String inBoundArrivalTime) {
        this.inBoundArrivalTime = inBoundArrivalTime;
    }

    public String getInBoundDuration() {
        return inBoundDuration;
    }

    public void setInBoundDuration(String inBoundDuration) {
        this.inBoundDuration = inBoundDuration;
    }

    public String getInBoundCarrierName() {
        return inBoundCarrierName;
    }

    public void setInBoundCarrierName(String inBoundCarrierName) {
        this.inBoundCarrierName = inBoundCarrierName;
    }

    public String getInBoundCarrierLogo() {
        return inBoundCarrierLogo;
    }

    public void setInBoundCarrierLogo(String inBoundCarrierLogo) {
        this.inBoundCarrierLogo = inBoundCarrierLogo;
    }

    /**
     * Returns the live list, so callers that add stops through it change this result directly.
     */
    public List<StopStationPojo> getOutBoundStops() {
        return outBoundStops;
    }

    /**
     * Stores the caller's reference without copying. If the same list is also passed to
     * setInBoundStops, both legs share one list and a change to either appears in both.
     */
    public void setOutBoundStops(List<StopStationPojo> outBoundStops) {
        this.outBoundStops = outBoundStops;
    }

    public List<StopStationPojo> getInBoundStops() {
        return inBoundStops;
    }

    public void setInBoundStops(List<StopStationPojo> inBoundStops) {
        this.inBoundStops = inBoundStops;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Kept as the given text; nothing in this class parses or formats it.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getOutBoundOriginStationName() {
        return outBoundOriginStationName;
    }

    public void setOutBoundOriginStationName(String outBoundOriginStationName) {
        this.outBoundOriginStationName = outBoundOriginStationName;
    }

    public String getOutBoundDestinationStationName() {
        return outBoundDestinationStationName;
    }

    public void setOutBoundDestinationStationName(String outBoundDestinationStationName) {
        this.outBoundDestinationStationName = outBoundDestinationStationName;
    }

    public String getInBoundOriginStationName() {
        return inBoundOriginStationName;
    }

    public void setInBoundOriginStationName(String inBoundOriginStationName) {
        this.inBoundOriginStationName = inBoundOriginStationName;
    }

    public String getInBoundDestinationStationName() {
        return inBoundDestinationStationName;
    }

    public void setInBoundDestinationStationName(String inBoundDestinationStationName) {
        this.inBoundDestinationStationName = inBoundDestinationStationName;
    }

    public List<PricingOptionsItem> getPricingOptionsItemList() {
        return pricingOptionsItemList;
    }

    /**
     * Stores the reference as it is, so passing null makes getPricingOptionsItemList return null.
     */
    public void setPricingOptionsItemList(List<PricingOptionsItem> pricingOptionsItemList) {
        this.pricingOptionsItemList = pricingOptionsItemList;
    }

    public List<AgentsItem> getAgentsList() {
        return agentsList;
    }

    public void setAgentsList(List<AgentsItem> agentsList) {
        this.agentsList = agentsList;
    }

    @Override
    public String toString() {
        // Lists the outbound fields, then the inbound fields, then price, pricing options and
        // agents. The two direct flags are not printed, and each stop list prints through each
        // element's toString.
        return "ResultListPojo{" +
                "outBoundId='" + outBoundId + '\'' +
                ", outBoundOriginStation='" + outBoundOriginStation + '\'' +
                ", outBoundDestinationStation='" + outBoundDestinationStation + '\'' +
                ", outBoundOriginStationName='" + outBoundOriginStationName + '\'' +
                ", outBoundDestinationStationName='" + outBoundDestinationStationName + '\'' +
                ", outBoundDepartTime='" + outBoundDepartTime + '\'' +
                ", outBoundArrivalTime='" + outBoundArrivalTime + '\'' +
                ", outBoundDuration='" + outBoundDuration + '\'' +
                ", outBoundCarrierName='" + outBoundCarrierName + '\'' +
                ", outBoundCarrierLogo='" + outBoundCarrierLogo + '\'' +
                ", outBoundStops=" + outBoundStops +
                ", inBoundId='" + inBoundId + '\'' +
                ", inBoundOriginStation='" + inBoundOriginStation + '\'' +
                ", inBoundOriginStationName='" + inBoundOriginStationName + '\'' +
                ", inBoundDestinationStation='" + inBoundDestinationStation + '\'' +
                ", inBoundDestinationStationName='" + inBoundDestinationStationName + '\'' +
                ", inBoundDepartTime='" + inBoundDepartTime + '\'' +
                ", inBoundArrivalTime='" + inBoundArrivalTime + '\'' +
                ", inBoundDuration='" + inBoundDuration + '\'' +
                ", inBoundCarrierName='" + inBoundCarrierName + '\'' +
                ", inBoundCarrierLogo='" + inBoundCarrierLogo + '\'' +
                ", inBoundStops=" + inBoundStops +
                ", price='" + price + '\'' +
                ", pricingOptionsItemList=" + pricingOptionsItemList +
                ", agentsList=" + agentsList +
                '}';
    }
}
