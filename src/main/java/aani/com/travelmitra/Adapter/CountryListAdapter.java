/*
 * Shows countries as RecyclerView rows, each with the country code plus a fixed suffix, the
 * country name and a formatted price, and passes the tapped row's country to the Callbacks given
 * in the constructor. Typefaces are loaded once per adapter and applied to each holder when it is
 * created. updateList swaps in a new list and redraws every row.
 */
package aani.com.travelmitra.Adapter;

import aani.com.travelmitra.Pojo.AdapterPojo.CountryAdapterPojo;
import aani.com.travelmitra.R;
import aani.com.travelmitra.Utils.ApplyFontsUtils;
import aani.com.travelmitra.Utils.CurrencyUtils;
import aani.com.travelmitra.Utils.FontUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.MyViewHolder> {

    private List<CountryAdapterPojo> countriesItems;
    private final FontUtils fontUtils;
    private final Typeface typefaceBold;
    private final Typeface typefaceMedium;
    private final Typeface typefaceRegular;
    private Activity activity;
    private Callbacks callbacks;

    /**
     * callbacks may be null, and taps on rows are then ignored.
     */
    public CountryListAdapter(Activity activity, List<CountryAdapterPojo> countriesItems, Callbacks callbacks) {
        this.activity = activity;
        this.countriesItems = countriesItems;
        this.callbacks = callbacks;


        fontUtils = new FontUtils();
        typefaceBold = ApplyFontsUtils.applyBoldFont(activity);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(activity);
        typefaceRegular = ApplyFontsUtils.applyRegularFont(activity);
    }

    /**
     * Callback for sending data to Activity
     */
    public interface Callbacks {
        /**
         * Receives the same item object that was bound to the tapped row.
         */
        void itemClick(CountryAdapterPojo countryItem);
    }

    /*
     * View Holder
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView countryCode, countryTitle, price;

        /**
         * Finds the three text views once per holder and applies their typefaces, so binding only
         * sets text.
         */
        public MyViewHolder(View view) {
            super(view);
            countryCode = view.findViewById(R.id.countryCode);
            countryTitle = view.findViewById(R.id.countryTitle);
            price = view.findViewById(R.id.price);

            // Apply Font
            fontUtils.applyFontToView(countryCode, typefaceBold);
            fontUtils.applyFontToView(countryTitle, typefaceMedium);
            fontUtils.applyFontToView(price, typefaceBold);

        }
    }

    @Override
    public CountryListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView adds the row while parent still supplies its
        // layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.country_row_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(CountryListAdapter.MyViewHolder holder, int position) {

        final CountryAdapterPojo countryItem = countriesItems.get(position);

        // The suffix is appended to the code: for example, a code of "IN" shows as "IN-sky".
        holder.countryCode.setText(countryItem.getCountryCode() + "-sky");
        holder.countryTitle.setText(countryItem.getCountryName());
        // The price goes straight to CurrencyUtils.setCurrency, with no string parsing as in the
        // agent rows.
        holder.price.setText(CurrencyUtils.setCurrency(countryItem.getPrice()));

        /*
         * On item click perform action
         */
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no Callbacks given, the tap does nothing.
                if (callbacks != null) {
                    callbacks.itemClick(countryItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return countriesItems.size();
    }

    /**
     * Replaces the list reference and redraws all rows; notifyDataSetChanged gives no item
     * animations and, like any adapter notify call, must run on the main thread.
     */
    public void updateList(List<CountryAdapterPojo> countriesItems) {
        this.countriesItems = countriesItems;
        notifyDataSetChanged();
    }
}
