/*
 * Holds one agent's offer through setters only, so each field keeps its Java default (0, null,
 * false) until it is set. price is a String, so any numeric sort or comparison has to parse it
 * first.
 */
package aani.com.travelmitra.Pojo.AdapterPojo;

/**
 * One booking agent's offer for a flight: the row of the agents sheet.
 */
public class AgentPricingPojo {

    private int agentId;

    private String agentName;

    private String type;

    private boolean mobileFriendly;

    /**
     * Stored as given; nothing here checks that it is a link.
     */
    private String redirectLink;

    private String price;

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isMobileFriendly() {
        return mobileFriendly;
    }

    public void setMobileFriendly(boolean mobileFriendly) {
        this.mobileFriendly = mobileFriendly;
    }

    public String getRedirectLink() {
        return redirectLink;
    }

    public void setRedirectLink(String redirectLink) {
        this.redirectLink = redirectLink;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
