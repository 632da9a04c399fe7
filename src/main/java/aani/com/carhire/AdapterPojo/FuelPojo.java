/*
 * Describes an offer's fuel terms as a fair flag plus policy and type strings. It is reached
 * through ValueAddPojo and serialized with it.
 */
package aani.com.carhire.AdapterPojo;

import java.io.Serializable;

public class FuelPojo implements Serializable {

    /**
     * A primitive boolean, so it reads false rather than null when the data never set it.
     */
    private boolean fair;

    private String policy;

    private String type;

    public void setFair(boolean fair) {
        this.fair = fair;
    }

    public boolean isFair() {
        return fair;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getPolicy() {
        return policy;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Null policy or type strings print as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return
                "Fuel{" +
                        "fair = '" + fair + '\'' +
                        ",policy = '" + policy + '\'' +
                        ",type = '" + type + '\'' +
                        "}";
    }
}
