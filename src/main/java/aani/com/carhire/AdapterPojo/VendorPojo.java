/*
 * Holds a car supplier's id, logo URL and name, filled through setters rather than a constructor.
 * Being Serializable lets it travel in an Intent or Bundle, which works here because int and
 * String fields are themselves serializable.
 */
package aani.com.carhire.AdapterPojo;

import java.io.Serializable;

/**
 * The car's supplier.
 */
public class VendorPojo implements Serializable {

    private int id;

    private String logoUrl;

    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
