package aani.com.carhire.Utils;

/**
 * The car hire screens use the same AnimationUtils as the flight screens.
 */
public class AnimationUtils extends aani.com.travelmitra.Utils.AnimationUtils {
}
