/*
 * Shows place search results as rows, each with a name-and-code label and a country name. A tap
 * passes the tapped place and a caller-set type string back through Callbacks. The list can be
 * replaced through either refreshCityList overload, but only the two-argument one changes type.
 * Each click reads type when it happens, not when the row was bound. Fonts are loaded once in the
 * constructor and applied by each holder as it is created.
 */
package aani.com.travelmitra.Adapter;

import aani.com.travelmitra.Pojo.RapidFindResult.PlacePojo.PlacesItem;
import aani.com.travelmitra.R;
import aani.com.travelmitra.Utils.ApplyFontsUtils;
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

public class FindPlaceSuggestionAdapter extends RecyclerView.Adapter<FindPlaceSuggestionAdapter.MyViewHolder> {

    private final FontUtils fontUtils;
    private final Typeface typefaceBold, typefaceRegular, typefaceMedium;
    private Callbacks callbacks;
    private Activity activity;
    private List<PlacesItem> placesItemList;
    /**
     * Keeps the last value given to refreshCityList(list, type). The one-argument overload leaves
     * it as it was.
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

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_search_row_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final PlacesItem placesItem = placesItemList.get(position);

        // A place whose ID equals its city ID gets the label "(Any)". Otherwise its own place ID
        // goes in the brackets, giving Name(ID) with no space.
        if(placesItem.getPlaceId().equals(placesItem.getCityId())){
            holder.cityNameAndCode.setText(placesItem.getPlaceName()+"(Any)");
        }else{
            holder.cityNameAndCode.setText(placesItem.getPlaceName()+"("+placesItem.getPlaceId()+")");
        }

        // Sets the row's second line from the place's country name.
        holder.countryName.setText(!placesItem.getCountryName().equals("") ? placesItem.getCountryName() : "");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callbacks != null) {
                    // The place this row shows, even if the list was swapped before it was rebound.
                    callbacks.itemClick(placesItem, type);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return placesItemList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView cityNameAndCode, countryName;

        public MyViewHolder(View view) {
            super(view);
            cityNameAndCode = view.findViewById(R.id.city_name_and_code);
            countryName = view.findViewById(R.id.country_name);

            // Applying the fonts
            fontUtils.applyFontToView(cityNameAndCode, typefaceBold);
            fontUtils.applyFontToView(countryName, typefaceRegular);
        }
    }

    /**
     * Swaps both the list and the type, then redraws all rows. Any later tap, on any row, reports
     * this new type.
     */
    public void refreshCityList(List<PlacesItem> placesItems, String type) {
        this.placesItemList = placesItems;
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Replaces only the list. Taps keep reporting the type from the last two-argument call, or the
     * initial value if there was none.
     */
    public void refreshCityList(List<PlacesItem> placesItems) {
        this.placesItemList = placesItems;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the caller. It receives the tapped place together with the current type.
     */
    public interface Callbacks {
        void itemClick(PlacesItem placesItemList, String type);
    }

}
