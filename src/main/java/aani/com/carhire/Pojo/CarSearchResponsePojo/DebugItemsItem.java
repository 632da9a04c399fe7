package aani.com.carhire.Pojo.CarSearchResponsePojo;

/**
 * Debug information of the reply; not read.
 */
public class DebugItemsItem {
}
