/*
 * Holds one stop's row: its own id, a tripId, and the stop's code, name, arrival and departure
 * times and layover, all kept as plain strings with no parsing or checks. TripStopTable_Table
 * reads and writes these package-private fields directly instead of going through the getters and
 * setters, so renaming or retyping a field means changing that adapter's code and column names to
 * match.
 */
package aani.com.travelmitra.DBFlow;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class TripStopTable extends BaseModel {

    int id;

    /**
     * Stored as a plain INTEGER column with no constraint in the creation query, so the schema
     * does not tie it to any other table; a NULL in that column reads back as 0.
     */
    int tripId;

    String stopPlaceCode;

    String stopPlaceName;

    String stopPlaceArriveTime;

    String stopPlaceDepartTime;

    String stopPlaceLayover;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTripId() {
        return tripId;
    }

    public void setTripId(int tripId) {
        this.tripId = tripId;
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

    @Override
    public String toString() {
        // Null strings print as 'null' inside the quotes, so an unset field and the literal text
        // null look the same.
        return "TripStopTable{" +
                "id=" + id +
                ", tripId=" + tripId +
                ", stopPlaceCode='" + stopPlaceCode + '\'' +
                ", stopPlaceName='" + stopPlaceName + '\'' +
                ", stopPlaceArriveTime='" + stopPlaceArriveTime + '\'' +
                ", stopPlaceDepartTime='" + stopPlaceDepartTime + '\'' +
                ", stopPlaceLayover='" + stopPlaceLayover + '\'' +
                '}';
    }
}
