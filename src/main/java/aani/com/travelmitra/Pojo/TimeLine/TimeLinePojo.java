/*
 * A mutable holder with no Gson annotations; code sets each field through the setters to build one
 * timeline row. The dates and names are stored as display strings.
 */
package aani.com.travelmitra.Pojo.TimeLine;

/**
 * One leg of a timeline; layover stays null when there is none.
 */
public class TimeLinePojo {

    private String originName;

    private String originDate;

    private String destName;

    private String destDate;

    /**
     * Left null unless a setter call gives it a value; callers test for null to hide the layover
     * row.
     */
    private String layover;

    public String getOriginName() {
        return originName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public String getOriginDate() {
        return originDate;
    }

    public void setOriginDate(String originDate) {
        this.originDate = originDate;
    }

    public String getDestName() {
        return destName;
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }

    public String getDestDate() {
        return destDate;
    }

    public void setDestDate(String destDate) {
        this.destDate = destDate;
    }

    public String getLayover() {
        return layover;
    }

    public void setLayover(String layover) {
        this.layover = layover;
    }
}
