/*
 * Holds one car-hire offer as a plain Java bean: vehicle details, a booking link, images, a price
 * and nested value-add, vendor and location objects, each reached through a getter and setter
 * pair. Nothing is validated or derived; every setter stores its argument as given. The class is
 * Serializable, so Java serialization also writes the nested objects, and each of their classes
 * must be Serializable too.
 */
package aani.com.carhire.AdapterPojo;

import java.io.Serializable;

public class CarsPojo implements Serializable {

    private String sipp;
    /**
     * Primitive fields such as this one cannot be null. If never set they read false, 0 or 0.0, so
     * a missing value looks the same as a real false or zero.
     */
    private boolean airConditioning;
    private int bags;
    private String deeplinkUrl;
    private boolean manual;
    private int seats;
    private String vehicleName;
    private int doors;
    private boolean mandatoryChauffeur;
    /**
     * The object-typed fields stay null until set. A chain such as getValueAdd().getFuel() needs a
     * null check at each step.
     */
    private ValueAddPojo valueAdd;
    private String carClass;
    private VendorPojo vendor;
    private LocationPojo location;
    private String imageUrl;
    /**
     * Both image URLs are plain strings, and nothing here checks that they are well formed.
     */
    private String websiteImageUrl;
    private String webSiteName;
    /**
     * The price is stored as a double and is not rounded here. No field in this class records its
     * currency.
     */
    private double priceAllDays;

    public String getWebSiteName() {
        return webSiteName;
    }

    public void setWebSiteName(String webSiteName) {
        this.webSiteName = webSiteName;
    }

    public String getSipp() {
        return sipp;
    }

    public void setSipp(String sipp) {
        this.sipp = sipp;
    }

    public boolean isAirConditioning() {
        return airConditioning;
    }

    public void setAirConditioning(boolean airConditioning) {
        this.airConditioning = airConditioning;
    }

    public int getBags() {
        return bags;
    }

    public void setBags(int bags) {
        this.bags = bags;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public boolean isManual() {
        return manual;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public int getSeats() {
        return seats;
    }

    public void setSeats(int seats) {
        this.seats = seats;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public int getDoors() {
        return doors;
    }

    public void setDoors(int doors) {
        this.doors = doors;
    }

    public boolean isMandatoryChauffeur() {
        return mandatoryChauffeur;
    }

    public void setMandatoryChauffeur(boolean mandatoryChauffeur) {
        this.mandatoryChauffeur = mandatoryChauffeur;
    }

    public ValueAddPojo getValueAdd() {
        return valueAdd;
    }

    public void setValueAdd(ValueAddPojo valueAdd) {
        this.valueAdd = valueAdd;
    }

    public String getCarClass() {
        return carClass;
    }

    public void setCarClass(String carClass) {
        this.carClass = carClass;
    }

    public VendorPojo getVendor() {
        return vendor;
    }

    public void setVendor(VendorPojo vendor) {
        this.vendor = vendor;
    }

    public LocationPojo getLocation() {
        return location;
    }

    public void setLocation(LocationPojo location) {
        this.location = location;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getWebsiteImageUrl() {
        return websiteImageUrl;
    }

    public void setWebsiteImageUrl(String websiteImageUrl) {
        this.websiteImageUrl = websiteImageUrl;
    }

    public double getPriceAllDays() {
        return priceAllDays;
    }

    public void setPriceAllDays(double priceAllDays) {
        this.priceAllDays = priceAllDays;
    }

    /**
     * Prints every field. Nested objects print through their own toString, and because
     * ValueAddPojo does not override it, valueAdd shows only its class name and hash code.
     */
    @Override
    public String toString() {
        return "CarsPojo{" +
                "sipp='" + sipp + '\'' +
                ", airConditioning=" + airConditioning +
                ", bags=" + bags +
                ", deeplinkUrl='" + deeplinkUrl + '\'' +
                ", manual=" + manual +
                ", seats=" + seats +
                ", vehicleName='" + vehicleName + '\'' +
                ", doors=" + doors +
                ", mandatoryChauffeur=" + mandatoryChauffeur +
                ", valueAdd=" + valueAdd +
                ", carClass='" + carClass + '\'' +
                ", vendor=" + vendor +
                ", location=" + location +
                ", imageUrl='" + imageUrl + '\'' +
                ", websiteImageUrl='" + websiteImageUrl + '\'' +
                ", webSiteName='" + webSiteName + '\'' +
                ", priceAllDays=" + priceAllDays +
                '}';
    }
}
