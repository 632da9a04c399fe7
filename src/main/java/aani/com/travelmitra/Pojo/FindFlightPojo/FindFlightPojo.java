package aani.com.travelmitra.Pojo.FindFlightPojo;

/**
 * Reply to a new live-pricing session. Its body is empty: the session comes back in the
 * Location header.
 */
public class FindFlightPojo {
}
