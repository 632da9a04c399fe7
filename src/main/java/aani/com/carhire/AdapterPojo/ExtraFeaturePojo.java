package aani.com.carhire.AdapterPojo;

/**
 * One included extra of an offer and whether it is included.
 */
public class ExtraFeaturePojo {

    private String title;

    private boolean isTrue;

    public ExtraFeaturePojo(String title, boolean isTrue) {
        this.title = title;
        this.isTrue = isTrue;
    }

    public String getTitle() {
        return title;
    }

    public boolean isTrue() {
        return isTrue;
    }
}
