/*
 * Holds the database name and version as shared constants.
 */
package aani.com.travelmitra.DBFlow;

public class TravelDatabase {

    public static final String NAME = "TravelMitraDatabase";

    public static final int VERSION = 1;
}
