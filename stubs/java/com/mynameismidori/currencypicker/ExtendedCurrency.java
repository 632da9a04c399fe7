// Stand-in for the currency-picker library's ExtendedCurrency (not served by any registry here):
// every currency the JDK knows, by code, with its display name and a placeholder flag drawable.
package com.mynameismidori.currencypicker;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.TreeMap;

public class ExtendedCurrency {

    private final Currency currency;

    private ExtendedCurrency(Currency currency) {
        this.currency = currency;
    }

    public static List<ExtendedCurrency> getAllCurrencies() {
        TreeMap<String, ExtendedCurrency> byCode = new TreeMap<>();
        for (Currency currency : Currency.getAvailableCurrencies()) {
            byCode.put(currency.getCurrencyCode(), new ExtendedCurrency(currency));
        }
        return new ArrayList<>(byCode.values());
    }

    public String getCode() {
        return currency.getCurrencyCode();
    }

    public String getName() {
        return currency.getDisplayName();
    }

    public int getFlag() {
        return R.drawable.flag_placeholder;
    }
}
