package aani.com.travelmitra.Pojo.RapidFindResult.RoutesPojo;

import java.io.Serializable;

/**
 * A price quote of the routes; only counted.
 */
public class QuotesItem implements Serializable {
}
