package aani.com.travelmitra.Utils;

import com.techhunt.preferencemanager.PreferenceManager;

import java.text.NumberFormat;
import java.util.Currency;

/**
 * The currency the user picked (preference "currency") and prices shown in it.
 */
public class CurrencyUtils {

    public static String getCurrency() {
        return PreferenceManager.getInstance().getString("currency");
    }

    /** A whole amount with the picked currency's symbol, such as "$1,250". */
    public static String setCurrency(int price) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        if (!getCurrency().equals("")) {
            format.setCurrency(Currency.getInstance(getCurrency()));
        }
        format.setMaximumFractionDigits(0);
        return format.format(price);
    }
}
