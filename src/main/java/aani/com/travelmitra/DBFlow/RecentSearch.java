/*
 * Carries one flight search: origin and destination, each as a name plus a separate id, and the
 * outbound and inbound dates, all read and written through plain getters and setters. Extending
 * DBFlow's BaseModel gives it that library's save, update and delete calls.
 */
package aani.com.travelmitra.DBFlow;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One search run from the flight form, kept for the recent-searches strip. Fields are
 * package-private so RecentSearch_Table can read and write them.
 */
public class RecentSearch extends BaseModel {

    int id;

    /**
     * The name and its id are separate fields, so changing one never updates the other; callers
     * set both.
     */
    String origin;

    String originId;

    String destination;

    String destinationId;

    /**
     * The dates are kept as plain strings with no format check here.
     */
    String outbound;

    String inbound;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getOriginId() {
        return originId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public String getOutbound() {
        return outbound;
    }

    public void setOutbound(String outbound) {
        this.outbound = outbound;
    }

    public String getInbound() {
        return inbound;
    }

    public void setInbound(String inbound) {
        this.inbound = inbound;
    }
}
