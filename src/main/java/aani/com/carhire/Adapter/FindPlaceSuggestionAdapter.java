/*
 * Shows place search suggestions in a RecyclerView. Each row gives the place name followed by
 * either its id or "(Any)", with the country name below. Holders apply the typefaces once when
 * they are created, and onBindViewHolder fills them. A tap passes the row's PlacesItem, together
 * with the adapter's current type string, to the Callbacks. The refreshCityList overloads swap in
 * a new list and redraw every row; only the two-argument form changes type, which starts empty.
 */
package aani.com.carhire.Adapter;

import aani.com.carhire.Pojo.PlacesItem;
import aani.com.carhire.R;
import aani.com.carhire.Utils.ApplyFontsUtils;
import aani.com.carhire.Utils.FontUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class FindPlaceSuggestionAdapter extends RecyclerView.Adapter<FindPlaceSuggestionAdapter.MyViewHolder> {

    private Activity activity;
    private List<PlacesItem> placesItemList;
    private Callbacks callbacks;
    private final Typeface typefaceBold, typefaceMedium, typefaceRegular;
    private final FontUtils fontUtils;
    /**
     * This field is read when a row is tapped, not when the row is bound. A click after
     * refreshCityList(list, type) therefore reports the newest type, even from a row bound
     * earlier.
     */
    private String type = "";

    public FindPlaceSuggestionAdapter(Activity activity, List<PlacesItem> placesItemList, Callbacks callbacks) {
        this.activity = activity;
        this.placesItemList = placesItemList;
        this.callbacks = callbacks;

        fontUtils = new FontUtils();
        typefaceBold = ApplyFontsUtils.applyBoldFont(activity);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(activity);
        typefaceRegular = ApplyFontsUtils.applyRegularFont(activity);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView cityNameAndCode, countryName;

        public MyViewHolder(View view) {
            super(view);
            cityNameAndCode = view.findViewById(R.id.city_name_and_code);
            countryName = view.findViewById(R.id.country_name);

            fontUtils.applyFontToView(cityNameAndCode, typefaceBold);
            fontUtils.applyFontToView(countryName, typefaceRegular);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.city_search_row_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final PlacesItem placesItem = placesItemList.get(position);
        // A place whose id equals its city id is labelled "(Any)". For example, name "Paris" with
        // both ids "PAR" shows "Paris(Any)", while place id "ORY" with city id "PAR" shows
        // "Paris(ORY)". A null place id throws here.
        if (placesItem.getPlaceId().equals(placesItem.getCityId())) {
            holder.cityNameAndCode.setText(placesItem.getPlaceName() + "(Any)");
        } else {
            holder.cityNameAndCode.setText(placesItem.getPlaceName() + "(" + placesItem.getPlaceId() + ")");
        }
        // Both branches of the ternary produce the country name itself. A null country name throws
        // on equals.
        holder.countryName.setText(!placesItem.getCountryName().equals("") ? placesItem.getCountryName() : "");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The place this row shows, even if the list was swapped before it was rebound.
                if (callbacks != null)
                    callbacks.itemClick(placesItem, type);
            }
        });

    }

    @Override
    public int getItemCount() {
        return placesItemList.size();
    }

    public interface Callbacks {
        public void itemClick(PlacesItem placesItem, String type);
    }

    public void refreshCityList(List<PlacesItem> placesItemList, String type) {
        this.placesItemList = placesItemList;
        this.type = type;
        // notifyDataSetChanged rebinds every row because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    /**
     * Keeps the type set by the last two-argument call.
     */
    public void refreshCityList(List<PlacesItem> placesItemList) {
        this.placesItemList = placesItemList;
        notifyDataSetChanged();
    }
}
