/*
 * Three states, with ordinals 0 to 2 in order, used by TimeLineModel.
 */
package aani.com.travelmitra.Pojo;

public enum OrderStatus {

        COMPLETED, ACTIVE, INACTIVE;

}
