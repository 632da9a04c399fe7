/*
 * Binds a list of route entries into rows, and reports row taps through Callbacks. Each row shows
 * an origin and a destination, each with a place name and a code, plus a minimum price. Typefaces
 * are loaded once in the constructor. Each MyViewHolder applies them when it is created, which
 * works because the holder is an inner class that reads the adapter's fields. Each bind fills the
 * row from the entry at its position, attaches a click listener and may start an entrance
 * animation. updateList swaps the backing list and redraws every row.
 */
package aani.com.travelmitra.Adapter;

import aani.com.travelmitra.Pojo.AdapterPojo.Routes.RoutesAdapterPojo;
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
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ExplorePlaceAdapter extends RecyclerView.Adapter<ExplorePlaceAdapter.MyViewHolder> {

    private final FontUtils fontUtils;
    private final Typeface typefaceBold, typefaceRegular, typefaceMedium;
    /**
     * Highest position that has already played the entrance animation. It starts at -1, so the row
     * at position 0 animates on its first bind.
     */
    private int lastPosition = -1;
    private Callbacks callbacks;
    private Activity activity;
    /**
     * Held by reference. updateList replaces it, and getItemCount reads its size.
     */
    private List<RoutesAdapterPojo> routesAdapterList;

    public ExplorePlaceAdapter(Activity activity, List<RoutesAdapterPojo> routesAdapterList, Callbacks callbacks) {
        this.activity = activity;
        this.routesAdapterList = routesAdapterList;
        this.callbacks = callbacks;
        fontUtils = new FontUtils();
        typefaceBold = ApplyFontsUtils.applyBoldFont(activity);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(activity);
        typefaceRegular = ApplyFontsUtils.applyRegularFont(activity);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_list_row_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final RoutesAdapterPojo routesAdapterPojo = routesAdapterList.get(position);

        // An origin of type "Country" shows its name and scanner code. Any other type shows the
        // city name and place ID. The destination lines below follow the same rule.
        holder.originPlace.setText(routesAdapterPojo.getOriginType().equals("Country") ? routesAdapterPojo.getOriginName() : routesAdapterPojo.getOriginCityName());
        holder.originPlaceID.setText(routesAdapterPojo.getOriginType().equals("Country") ? routesAdapterPojo.getOriginScannerCode() : routesAdapterPojo.getOriginPlaceID());

        holder.destinationPlace.setText(routesAdapterPojo.getDestinationType().equals("Country") ? routesAdapterPojo.getDestinationName() : routesAdapterPojo.getDestinationCityName());
        holder.destinationPlaceID.setText(routesAdapterPojo.getDestinationType().equals("Country") ? routesAdapterPojo.getDestinationScannerCode() : routesAdapterPojo.getDestinationPlaceID());

        // A price of 0 counts as no price, so the row shows a fixed text instead of a formatted
        // amount.
        if (routesAdapterPojo.getPrice() != 0) {
            holder.minPrice.setText(CurrencyUtils.setCurrency(routesAdapterPojo.getPrice()));
        } else {
            holder.minPrice.setText("Not allocated");
        }

        // The listener captures this bind's entry, so a tap reports the route this row shows. When
        // callbacks is null, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callbacks != null) {
                    callbacks.itemClick(routesAdapterPojo);
                }
            }
        });
        setAnimation(holder.itemView, position);
    }

    /**
     * Animates only rows beyond the furthest one animated so far. For example, after rows 0 to 4
     * animate, lastPosition is 4: scrolling back to row 2 plays nothing, while binding row 5
     * animates and sets lastPosition to 5. updateList leaves lastPosition unchanged.
     */
    private void setAnimation(View itemVIew, int position) {
        if (position > lastPosition) {
            itemVIew.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.item_animation_from_bottom_scale));
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return routesAdapterList.size();
    }


    /**
     * Inner class, so it can use the adapter's fontUtils and typefaces, which the constructor set
     * before any holder exists.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView originPlace, destinationPlace, minPrice, destinationPlaceID, originPlaceID;

        public MyViewHolder(View view) {
            super(view);
            originPlace = view.findViewById(R.id.originPlace);
            destinationPlace = view.findViewById(R.id.destinationPlace);
            minPrice = view.findViewById(R.id.minPrice);
            destinationPlaceID = view.findViewById(R.id.destinationPlaceID);
            originPlaceID = view.findViewById(R.id.originPlaceID);

            // Applying the fonts
            fontUtils.applyFontToView(originPlaceID, typefaceBold);
            fontUtils.applyFontToView(destinationPlaceID, typefaceBold);
            fontUtils.applyFontToView(originPlace, typefaceRegular);
            fontUtils.applyFontToView(destinationPlace, typefaceRegular);
            fontUtils.applyFontToView(minPrice, typefaceMedium);
        }
    }

    public void updateList(List<RoutesAdapterPojo> routesAdapterList) {
        this.routesAdapterList = routesAdapterList;
        notifyDataSetChanged();
    }

    public interface Callbacks {
        void itemClick(RoutesAdapterPojo routesAdapterPojo);
    }

}
