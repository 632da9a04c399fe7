/*
 * Holds one route's origin and destination as two parallel sets of fields, plus the quote ids
 * behind it and a price. Everything is set through setters, so unset numbers read 0 and unset
 * strings and the list read null.
 */
package aani.com.travelmitra.Pojo.AdapterPojo.Routes;

import java.util.List;

/**
 * One route of a route list, with both ends' place details.
 */
public class RoutesAdapterPojo {

    /**
     * The int id sits alongside the String originPlaceID below, so the two identifiers are kept
     * separately and neither is derived from the other.
     */
    private int originId;

    private String originName;

    private String originPlaceID;

    private String originCityName;

    private String originScannerCode;

    /**
     * Stored as given; no set of allowed values is enforced here.
     */
    private String originType;

    /**
     * Mirrors the origin fields one for one, so a change to one side usually needs the same change
     * to the other.
     */
    private int destinationId;

    private String destinationName;

    private String destinationPlaceID;

    private String destinationCityName;

    private String destinationScannerCode;

    private String destinationType;

    /**
     * setQuoteIds keeps the caller's list itself rather than a copy, so later changes to that list
     * show through getQuoteIds.
     */
    private List<Integer> quoteIds;

    /**
     * A whole-number int, so any fractional part is lost before it reaches here.
     */
    private int price;

    public int getOriginId() {
        return originId;
    }

    public void setOriginId(int originId) {
        this.originId = originId;
    }

    public String getOriginName() {
        return originName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public String getOriginPlaceID() {
        return originPlaceID;
    }

    public void setOriginPlaceID(String originPlaceID) {
        this.originPlaceID = originPlaceID;
    }

    public String getOriginCityName() {
        return originCityName;
    }

    public void setOriginCityName(String originCityName) {
        this.originCityName = originCityName;
    }

    public String getOriginScannerCode() {
        return originScannerCode;
    }

    public void setOriginScannerCode(String originScannerCode) {
        this.originScannerCode = originScannerCode;
    }

    public String getOriginType() {
        return originType;
    }

    public void setOriginType(String originType) {
        this.originType = originType;
    }

    public int getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(int destinationId) {
        this.destinationId = destinationId;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getDestinationPlaceID() {
        return destinationPlaceID;
    }

    public void setDestinationPlaceID(String destinationPlaceID) {
        this.destinationPlaceID = destinationPlaceID;
    }

    public String getDestinationCityName() {
        return destinationCityName;
    }

    public void setDestinationCityName(String destinationCityName) {
        this.destinationCityName = destinationCityName;
    }

    public String getDestinationScannerCode() {
        return destinationScannerCode;
    }

    public void setDestinationScannerCode(String destinationScannerCode) {
        this.destinationScannerCode = destinationScannerCode;
    }

    public String getDestinationType() {
        return destinationType;
    }

    public void setDestinationType(String destinationType) {
        this.destinationType = destinationType;
    }

    public List<Integer> getQuoteIds() {
        return quoteIds;
    }

    public void setQuoteIds(List<Integer> quoteIds) {
        this.quoteIds = quoteIds;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
