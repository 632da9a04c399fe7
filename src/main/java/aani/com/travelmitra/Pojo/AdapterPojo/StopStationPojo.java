/*
 * Holds one intermediate stop of a result leg as five text fields: place code, place name, arrival
 * time, departure time and layover. Instances fill ResultListPojo's outbound and inbound stop
 * lists and are serializable, so those lists can be serialized along with it.
 */
package aani.com.travelmitra.Pojo.AdapterPojo;

import java.io.Serializable;

public class StopStationPojo implements Serializable {
    /**
     * All five stay null until set, since no constructor assigns them; values are stored exactly
     * as given, with no time or duration parsing.
     */
    String stopPlaceCode, stopPlaceName, stopPlaceArriveTime, stopPlaceDepartTime, stopPlaceLayover;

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

    @Override
    public String toString() {
        // Prints the five fields in declaration order, showing unset ones as null.
        return "StopStationPojo{" +
                "stopPlaceCode='" + stopPlaceCode + '\'' +
                ", stopPlaceName='" + stopPlaceName + '\'' +
                ", stopPlaceArriveTime='" + stopPlaceArriveTime + '\'' +
                ", stopPlaceDepartTime='" + stopPlaceDepartTime + '\'' +
                ", stopPlaceLayover='" + stopPlaceLayover + '\'' +
                '}';
    }
}
