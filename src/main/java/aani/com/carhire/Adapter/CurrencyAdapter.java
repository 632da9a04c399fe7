/*
 * Shows a list of currencies from the currency-picker library in a RecyclerView, one row per entry
 * with its flag, name and code. The constructor loads the typefaces once, each new view holder
 * applies them to its text views, and onBindViewHolder fills a holder from the entry at that
 * position. A tap on a row passes that row's currency to the Callbacks given to the constructor,
 * when one was given.
 */
package aani.com.carhire.Adapter;

import aani.com.carhire.R;
import aani.com.carhire.Utils.ApplyFontsUtils;
import aani.com.carhire.Utils.FontUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mynameismidori.currencypicker.ExtendedCurrency;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CurrencyAdapter extends RecyclerView.Adapter<CurrencyAdapter.MyViewHolder> {

    private Activity activity;
    private List<ExtendedCurrency> extendedCurrencies;
    private Callbacks callbacks;
    private final Typeface typefaceBold, typefaceMedium, typefaceRegular;
    private final FontUtils fontUtils;

    public CurrencyAdapter(Activity activity, List<ExtendedCurrency> extendedCurrencies, Callbacks callbacks) {
        this.activity = activity;
        // The caller's list is kept by reference, not copied, so after changing it the caller must
        // call one of the adapter's notify methods for the rows to update.
        this.extendedCurrencies = extendedCurrencies;
        this.callbacks = callbacks;

        fontUtils = new FontUtils();
        typefaceBold = ApplyFontsUtils.applyBoldFont(activity);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(activity);
        // These fields are set before any holder can exist, because MyViewHolder reads them as
        // soon as RecyclerView creates the first row.
        typefaceRegular = ApplyFontsUtils.applyRegularFont(activity);
    }

    /**
     * Inner rather than static, so each holder can use the enclosing adapter's fontUtils and
     * typefaces. Fonts are applied once per inflated row, not on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView currencyImage;
        private TextView currencyName, currencyCode;

        public MyViewHolder(View view) {
            super(view);
            currencyImage = view.findViewById(R.id.currency_image);
            currencyName = view.findViewById(R.id.currency_name);
            currencyCode = view.findViewById(R.id.currency_code);

            fontUtils.applyFontToView(currencyName, typefaceBold);
            fontUtils.applyFontToView(currencyCode, typefaceRegular);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.car_currency_row_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ExtendedCurrency extendedCurrency = extendedCurrencies.get(position);
        holder.currencyName.setText(extendedCurrency.getName());
        holder.currencyCode.setText(extendedCurrency.getCode());

        // NO_STORE keeps the loaded flag out of Picasso's memory cache, so a row that scrolls back
        // into view loads its flag again.
        Picasso.get().load(extendedCurrency.getFlag()).memoryPolicy(MemoryPolicy.NO_STORE).into(holder.currencyImage, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Exception e) {

            }
        });

        // The listener is replaced on each bind and captures the currency at this position. A
        // recycled row therefore reports the item it now shows, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callbacks != null)
                    callbacks.onItemClick(extendedCurrency);
            }
        });
    }

    @Override
    public int getItemCount() {
        return extendedCurrencies.size();
    }

    public interface Callbacks {
        public void onItemClick(ExtendedCurrency extendedCurrency);
    }
}
