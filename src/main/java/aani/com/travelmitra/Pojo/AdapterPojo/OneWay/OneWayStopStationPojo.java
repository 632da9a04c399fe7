/*
 * Describes one intermediate stop of a one-way leg as text fields: place code and name, arrival
 * and departure times, layover, and the carrier's name and logo. Values are set and read through
 * plain accessors, and Serializable lets instances be written along with a serialized
 * OneWayListPojo stop list.
 */
package aani.com.travelmitra.Pojo.AdapterPojo.OneWay;

import android.os.Parcel;

import java.io.Serializable;

public class OneWayStopStationPojo implements Serializable {
    String stopPlaceCode, stopPlaceName, stopPlaceArriveTime, stopPlaceDepartTime, stopPlaceLayover;
    String carrierLogo, carrierName;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public OneWayStopStationPojo() {
    }

    /**
     * Reads five strings from the Parcel in the fixed order code, name, arrival, departure,
     * layover. The read order must match the order the strings were written, or the fields receive
     * each other's values. carrierLogo and carrierName are not read and stay null.
     */
    protected OneWayStopStationPojo(Parcel in) {
        stopPlaceCode = in.readString();
        stopPlaceName = in.readString();
        stopPlaceArriveTime = in.readString();
        stopPlaceDepartTime = in.readString();
        stopPlaceLayover = in.readString();

    }


    public String getStopPlaceCode() {
        return stopPlaceCode;
    }

    public void setStopPlaceCode(String stopPlaceCode) {
        this.stopPlaceCode = stopPlaceCode;
    }

    public String getStopPlaceName() {
        return stopPlaceName;
    }

    public void setStopPlaceName(String stopPlaceName) {
        this.stopPlaceName = stopPlaceName;
    }

    public String getStopPlaceArriveTime() {
        return stopPlaceArriveTime;
    }

    public void setStopPlaceArriveTime(String stopPlaceArriveTime) {
        this.stopPlaceArriveTime = stopPlaceArriveTime;
    }

    public String getStopPlaceDepartTime() {
        return stopPlaceDepartTime;
    }

    public void setStopPlaceDepartTime(String stopPlaceDepartTime) {
        this.stopPlaceDepartTime = stopPlaceDepartTime;
    }

    public String getStopPlaceLayover() {
        return stopPlaceLayover;
    }

    public void setStopPlaceLayover(String stopPlaceLayover) {
        this.stopPlaceLayover = stopPlaceLayover;
    }


    public String getCarrierLogo() {
        return carrierLogo;
    }

    public void setCarrierLogo(String carrierLogo) {
        this.carrierLogo = carrierLogo;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    @Override
    public String toString() {
        // Prints all seven fields, with unset ones shown as null.
        return "OneWayStopStationPojo{" +
                "stopPlaceCode='" + stopPlaceCode + '\'' +
                ", stopPlaceName='" + stopPlaceName + '\'' +
                ", stopPlaceArriveTime='" + stopPlaceArriveTime + '\'' +
                ", stopPlaceDepartTime='" + stopPlaceDepartTime + '\'' +
                ", stopPlaceLayover='" + stopPlaceLayover + '\'' +
                ", carrierLogo='" + carrierLogo + '\'' +
                ", carrierName='" + carrierName + '\'' +
                '}';
    }


}
