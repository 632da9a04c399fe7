package aani.com.travelmitra.Constants;

/**
 * Search defaults and the tab hand-over to MainActivity. SELECTED_FRAG_STR is the extra key that
 * MainActivity reads the tab from.
 */
public class Constants {

    public static final String COUNTRY = "US";

    public static final String LOCALE = "en-US";

    public static final int ADULTS = 1;

    public static final int CHILD = 0;

    public static final int INFANTS = 0;

    public static final String SELECTED_FRAG_STR = "mode";

    public static int SELECTED_FRAGMENT = 0;
}
