/*
 * Holds one trip's outbound leg details (station codes and names, depart and arrival times,
 * duration, carrier name and logo) along with an isDirect flag and a separate carrier name and
 * logo. Each value is kept exactly as set, with times and duration as unparsed strings; the
 * getters and setters only read and write the fields, and toString lists every field. It extends
 * DBFlow's BaseModel and implements Serializable.
 */
package aani.com.travelmitra.DBFlow;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape; adding, removing or
 * retyping a field changes it, and instances serialized before the change then fail to read back.
 */
public class TripTable extends BaseModel implements Serializable {

    /**
     * Starts at 0 until set; like every field here it is package-private, so same-package code can
     * use it without the accessors.
     */
    int id;

    String outBoundId;

    String outBoundOriginStation;

    String outBoundOriginStationName;

    String outBoundDestinationStation;

    String outBoundDestinationStationName;

    String outBoundDepartTime;

    String outBoundArrivalTime;

    String outBoundDuration;

    String outBoundCarrierName;

    String outBoundCarrierLogo;

    /**
     * The accessors are isDirect() and setDirect(boolean), so bean-style tools see a property
     * named direct, not isDirect.
     */
    boolean isDirect;

    String carrierName;

    String carrierLogo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getOutBoundOriginStationName() {
        return outBoundOriginStationName;
    }

    public void setOutBoundOriginStationName(String outBoundOriginStationName) {
        this.outBoundOriginStationName = outBoundOriginStationName;
    }

    public String getOutBoundDestinationStation() {
        return outBoundDestinationStation;
    }

    public void setOutBoundDestinationStation(String outBoundDestinationStation) {
        this.outBoundDestinationStation = outBoundDestinationStation;
    }

    public String getOutBoundDestinationStationName() {
        return outBoundDestinationStationName;
    }

    public void setOutBoundDestinationStationName(String outBoundDestinationStationName) {
        this.outBoundDestinationStationName = outBoundDestinationStationName;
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

    public boolean isDirect() {
        return isDirect;
    }

    public void setDirect(boolean direct) {
        isDirect = direct;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getCarrierLogo() {
        return carrierLogo;
    }

    public void setCarrierLogo(String carrierLogo) {
        this.carrierLogo = carrierLogo;
    }

    @Override
    public String toString() {
        // Null strings print as 'null' inside their quotes, and the flag prints as true or false.
        return "TripTable{" +
                "id=" + id +
                ", outBoundId='" + outBoundId + '\'' +
                ", outBoundOriginStation='" + outBoundOriginStation + '\'' +
                ", outBoundOriginStationName='" + outBoundOriginStationName + '\'' +
                ", outBoundDestinationStation='" + outBoundDestinationStation + '\'' +
                ", outBoundDestinationStationName='" + outBoundDestinationStationName + '\'' +
                ", outBoundDepartTime='" + outBoundDepartTime + '\'' +
                ", outBoundArrivalTime='" + outBoundArrivalTime + '\'' +
                ", outBoundDuration='" + outBoundDuration + '\'' +
                ", outBoundCarrierName='" + outBoundCarrierName + '\'' +
                ", outBoundCarrierLogo='" + outBoundCarrierLogo + '\'' +
                ", isDirect=" + isDirect +
                ", carrierName='" + carrierName + '\'' +
                ", carrierLogo='" + carrierLogo + '\'' +
                '}';
    }
}
