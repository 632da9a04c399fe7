/*
 * Captures a flight query once through its eight-argument constructor and exposes it only through
 * getters, so the results screen reuses exactly the original values. Being Serializable, it can
 * travel as an Intent extra, since all its fields are Strings or ints. The constructor order
 * (places, dates, cabin class, then adult, child and infant counts) must be followed, because
 * neighbouring parameters share types and a swap still compiles.
 */
package aani.com.travelmitra.Pojo;

import java.io.Serializable;

/**
 * The query a search was made with, so the results screen can start a new session for a
 * refresh or a currency change.
 */
public class FlightWayPojo implements Serializable {

    private String departId;

    private String flyingId;

    /**
     * Partial dates are kept as given; an empty or null inbound date is stored unchanged.
     */
    private String outboundPartialDate;

    private String inboundPartialDate;

    private String cabinClassValue;

    /**
     * Passenger counts are plain ints with no range check here.
     */
    private int adult;

    private int child;

    private int infant;

    public FlightWayPojo(String departId, String flyingId, String outboundPartialDate, String inboundPartialDate, String cabinClassValue, int adult, int child, int infant) {
        this.departId = departId;
        this.flyingId = flyingId;
        this.outboundPartialDate = outboundPartialDate;
        this.inboundPartialDate = inboundPartialDate;
        this.cabinClassValue = cabinClassValue;
        this.adult = adult;
        this.child = child;
        this.infant = infant;
    }

    public String getDepartId() {
        return departId;
    }

    public String getFlyingId() {
        return flyingId;
    }

    public String getOutboundPartialDate() {
        return outboundPartialDate;
    }

    public String getInboundPartialDate() {
        return inboundPartialDate;
    }

    public String getCabinClassValue() {
        return cabinClassValue;
    }

    public int getAdult() {
        return adult;
    }

    public int getChild() {
        return child;
    }

    public int getInfant() {
        return infant;
    }
}
