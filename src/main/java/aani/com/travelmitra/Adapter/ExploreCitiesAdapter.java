/*
 * Shows explore destinations as RecyclerView rows with the city name and code, the country name
 * and a formatted price, and passes the tapped row's city to the Callbacks. The row at position 1
 * also shows a native ad in its container, and every other row hides that container. Typefaces are
 * loaded once per adapter and applied per holder. refreshCityList swaps in a new list and redraws
 * all rows.
 */
package aani.com.travelmitra.Adapter;

import aani.com.carhire.Utils.NativeAdsUtils;
import aani.com.travelmitra.Pojo.AdapterPojo.CitiesAdapterPojo;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ExploreCitiesAdapter extends RecyclerView.Adapter<ExploreCitiesAdapter.MyViewHolder> {

    private List<CitiesAdapterPojo> placesItemList;
    private final FontUtils fontUtils;
    private final Typeface typefaceBold;
    private final Typeface typefaceMedium;
    private final Typeface typefaceRegular;
    private Activity activity;
    private Callbacks callbacks;

    /**
     * The activity is kept because binding position 1 loads a native ad with it; callbacks may be
     * null.
     */
    public ExploreCitiesAdapter(Activity activity, List<CitiesAdapterPojo> placesItemList, Callbacks callbacks) {
        this.activity = activity;
        this.placesItemList = placesItemList;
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
        void itemClick(CitiesAdapterPojo item);
    }

    /*
     * View Holder
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView cityNameAndCode, countryName, price;
        private LinearLayout rowItemView;
        private RelativeLayout frameLayout;

        /**
         * Finds the row container, the ad container and the text views once per holder and sets
         * the text typefaces, so binding only sets content and visibility.
         */
        public MyViewHolder(View view) {
            super(view);


            rowItemView = view.findViewById(R.id.row_item_view);
            frameLayout = view.findViewById(R.id.frame_layout);
            cityNameAndCode = view.findViewById(R.id.city_name_and_code);
            countryName = view.findViewById(R.id.country_name);
            price = view.findViewById(R.id.price);

            fontUtils.applyFontToView(cityNameAndCode, typefaceBold);
            fontUtils.applyFontToView(price, typefaceBold);
            fontUtils.applyFontToView(countryName, typefaceRegular);


        }
    }

    @Override
    public ExploreCitiesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false; the RecyclerView attaches each row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.explore_row_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ExploreCitiesAdapter.MyViewHolder holder, int position) {

        final CitiesAdapterPojo cityItem = placesItemList.get(position);
        // Only the second row shows the native ad
        if (position == 1) {
            // Visibility is reset in both directions on every bind, because a holder that showed
            // the ad can be recycled for another position and the other way round.
            if (holder.frameLayout.getVisibility() == View.GONE) {
                holder.frameLayout.setVisibility(View.VISIBLE);
            }
            // A new ad load starts on every bind of position 1, including rebinds after scrolling
            // back to it.
            NativeAdsUtils.loadNative(activity, holder.frameLayout);
        } else {
            if (holder.frameLayout.getVisibility() == View.VISIBLE) {
                holder.frameLayout.setVisibility(View.GONE);
            }
        }
        // For example, a name of "Paris" and a code of "PAR" give "Paris(PAR)", with no space
        // before the bracket.
        holder.cityNameAndCode.setText(cityItem.getCityName() + "(" + cityItem.getCityCode() + ")");

        holder.price.setText(CurrencyUtils.setCurrency(cityItem.getPrice()));

        // Both branches set the text, so an empty country name clears what a recycled row showed
        // before.
        if (!cityItem.getCountryName().equals("")) {
            holder.countryName.setText(cityItem.getCountryName());
        } else {
            holder.countryName.setText("");
        }


        /*
         * On item click perform action
         */

        holder.rowItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no Callbacks given, the tap does nothing.
                if (callbacks != null) {
                    // The city this row was bound with, even if the list was swapped since.
                    callbacks.itemClick(cityItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, which includes the row that also shows
        // the ad.
        return placesItemList.size();
    }

    /**
     * Replaces the list reference and redraws every row, which includes reloading the ad at
     * position 1 if the list has one.
     */
    public void refreshCityList(List<CitiesAdapterPojo> placesItemList) {
        this.placesItemList = placesItemList;
        notifyDataSetChanged();
    }

}
