/*
 * Holds one timeline entry: start and destination place names, departure and arrival date strings,
 * and an OrderStatus value. It is filled either through the five-argument constructor or through
 * setters.
 */
package aani.com.travelmitra.Pojo;

public class TimeLineModel {
    String placeNameStart, depatureDate, placeNameDestination, arriveDate;
    OrderStatus orderStatus;

    /**
     * Leaves all fields null, including orderStatus, so a switch on getOrderStatus would throw
     * unless callers handle null first.
     */
    public TimeLineModel() {
    }

    /**
     * Assigns the arguments in the order start place, departure date, destination place, arrival
     * date, status. Swapping the two string pairs still compiles but stores the values in the
     * wrong fields.
     */
    public TimeLineModel(String placeNameStart, String depatureDate, String placeNameDestination, String arriveDate, OrderStatus orderStatus) {
        this.placeNameStart = placeNameStart;
        this.depatureDate = depatureDate;
        this.placeNameDestination = placeNameDestination;
        this.arriveDate = arriveDate;
        this.orderStatus = orderStatus;
    }



    public String getDepatureDate() {
        return depatureDate;
    }

    public void setDepatureDate(String depatureDate) {
        this.depatureDate = depatureDate;
    }

    public String getArriveDate() {
        return arriveDate;
    }

    public void setArriveDate(String arriveDate) {
        this.arriveDate = arriveDate;
    }

    public String getPlaceNameStart() {
        return placeNameStart;
    }

    public void setPlaceNameStart(String placeNameStart) {
        this.placeNameStart = placeNameStart;
    }

    public String getPlaceNameDestination() {
        return placeNameDestination;
    }

    public void setPlaceNameDestination(String placeNameDestination) {
        this.placeNameDestination = placeNameDestination;
    }

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }
}
