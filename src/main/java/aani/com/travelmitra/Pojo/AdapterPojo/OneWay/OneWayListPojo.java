/*
 * Holds one one-way search result as plain values: outbound route and timing strings, a direct
 * flag, the stop list, a price string, and the pricing options and agents lists taken from the
 * find-result types. Every accessor reads or assigns a field directly, with no parsing, validation
 * or copying, so callers fill the object through setters and read it back through getters in any
 * order. Implementing Serializable lets Java serialization write the whole object, which works
 * only if every element held in its lists is itself serializable.
 */
package aani.com.travelmitra.Pojo.AdapterPojo.OneWay;

import aani.com.travelmitra.Pojo.RapidFindResult.FindResult.AgentsItem;
import aani.com.travelmitra.Pojo.RapidFindResult.FindResult.PricingOptionsItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OneWayListPojo implements Serializable {
    /**
     * outbound list
     */

    String outBoundId, outBoundOriginStation, outBoundDestinationStation, outBoundOriginStationName, outBoundDestinationStationName,
            outBoundDepartTime, outBoundArrivalTime, outBoundDuration, outBoundCarrierName, outBoundCarrierLogo;
    /**
     * Defaults to false until setDirect is called, so a result built without calling it reads as
     * not direct.
     */
    boolean isDirect;
    /**
     * Starts as an empty ArrayList, so getOutBoundStops returns a non-null list until
     * setOutBoundStops is passed null.
     */
    List<OneWayStopStationPojo> outBoundStops = new ArrayList<>();

    /**
     * price list
     */
    String price;
    /**
     * Unlike outBoundStops, this list and agentsList start as null and stay null until their
     * setters run, so readers must check before iterating.
     */
    List<PricingOptionsItem> pricingOptionsItem;

    List<AgentsItem> agentsList;

    /**
     * Named isDirect and setDirect, so the JavaBean boolean property is called direct; returns the
     * stored flag unchanged.
     */
    public boolean isDirect() {
        return isDirect;
    }

    public void setDirect(boolean direct) {
        isDirect = direct;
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
     * Returns the stored list itself, not a copy, so adding or removing stops through it changes
     * this object.
     */
    public List<OneWayStopStationPojo> getOutBoundStops() {
        return outBoundStops;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setOutBoundStops(List<OneWayStopStationPojo> outBoundStops) {
        this.outBoundStops = outBoundStops;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Stored as text exactly as given; nothing here parses or formats the amount.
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

    public List<PricingOptionsItem> getPricingOptionsItem() {
        return pricingOptionsItem;
    }

    public void setPricingOptionsItem(List<PricingOptionsItem> pricingOptionsItem) {
        this.pricingOptionsItem = pricingOptionsItem;
    }

    public List<AgentsItem> getAgentsList() {
        return agentsList;
    }

    public void setAgentsList(List<AgentsItem> agentsList) {
        this.agentsList = agentsList;
    }

    @Override
    public String toString() {
        // Joins the fields in a fixed order and prints null fields as the word null. Lists print
        // through their own toString, which calls each element's toString. The isDirect flag is
        // not part of the text.
        return "OneWayListPojo{" +
                "outBoundId='" + outBoundId + '\'' +
                ", outBoundOriginStation='" + outBoundOriginStation + '\'' +
                ", outBoundOriginStationName='" + outBoundOriginStationName + '\'' +
                ", outBoundDestinationStation='" + outBoundDestinationStation + '\'' +
                ", outBoundDestinationStationName='" + outBoundDestinationStationName + '\'' +
                ", outBoundDepartTime='" + outBoundDepartTime + '\'' +
                ", outBoundArrivalTime='" + outBoundArrivalTime + '\'' +
                ", outBoundDuration='" + outBoundDuration + '\'' +
                ", outBoundCarrierName='" + outBoundCarrierName + '\'' +
                ", outBoundCarrierLogo='" + outBoundCarrierLogo + '\'' +
                ", outBoundStops=" + outBoundStops +
                ", price='" + price + '\'' +
                ", pricingOptionsItem=" + pricingOptionsItem +
                ", agentsList=" + agentsList +
                '}';
    }
}
