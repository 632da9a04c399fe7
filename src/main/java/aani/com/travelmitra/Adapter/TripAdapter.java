/*
 * Lists saved trips, one TripTable per row, showing the outbound origin and destination codes and
 * names and the departure time and date. The row at position 1 also shows a native ad, loaded into
 * its container through NativeAdsUtils, while every other row hides that container. Tapping a row
 * hands its TripTable to the Callbacks implementation, if one was given. Fonts are applied once
 * per holder at creation. Entrance animations run once per increasing position, tracked by
 * lastPosition.
 */
package aani.com.travelmitra.Adapter;

import aani.com.carhire.Utils.NativeAdsUtils;
import aani.com.travelmitra.DBFlow.TripTable;
import aani.com.travelmitra.R;
import aani.com.travelmitra.Utils.ApplyFontsUtils;
import aani.com.travelmitra.Utils.DateTimeUtils;
import aani.com.travelmitra.Utils.FontUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class TripAdapter extends RecyclerView.Adapter<TripAdapter.MyViewHolder>
{
    private Activity activity;
    /**
     * May be null; row taps are then ignored by the click listener.
     */
    private Callbacks callbacks;
    /**
     * Backing list, held by reference and swapped by updateList.
     */
    private List<TripTable> tableList;
    /**
     * Highest position animated so far. The value -1 lets position 0 animate first.
     */
    private int lastPosition = -1;
    private final FontUtils fontUtils;
    private final Typeface typefaceBold,typefaceMedium,typefaceRegular;

    /**
     * Inner class so it can use the adapter's final fontUtils and typefaces, which the constructor
     * sets before any holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private LinearLayout rowItemView;
        /**
         * Ad container, shown only for the row at position 1.
         */
        private RelativeLayout frameLayout;
        private TextView tripTime, tripDate,sourcePlaceCode,sourcePlaceName,destinationPlaceCode,destinationPlaceName;

        public MyViewHolder(View view)
        {
            super(view);
            this.rowItemView = view.findViewById(R.id.row_item_view);
            this.frameLayout = view.findViewById(R.id.frame_layout);
            this.sourcePlaceCode = view.findViewById(R.id.source_place_code);
            this.sourcePlaceName = view.findViewById(R.id.source_place_name);
            this.destinationPlaceCode = view.findViewById(R.id.destination_place_code);
            this.destinationPlaceName = view.findViewById(R.id.destination_place_name);
            this.tripTime = view.findViewById(R.id.trip_time);
            this.tripDate = view.findViewById(R.id.trip_date);

            fontUtils.applyFontToView(sourcePlaceCode,typefaceBold);
            fontUtils.applyFontToView(destinationPlaceCode,typefaceBold);
            fontUtils.applyFontToView(sourcePlaceName,typefaceRegular);
            fontUtils.applyFontToView(destinationPlaceName,typefaceRegular);
            fontUtils.applyFontToView(tripTime,typefaceMedium);
            fontUtils.applyFontToView(tripDate,typefaceMedium);
        }
    }

    public TripAdapter(Activity activity, List<TripTable> tableList, Callbacks callbacks)
    {
        this.activity = activity;
        this.tableList = tableList;
        this.callbacks = callbacks;

        fontUtils = new FontUtils();

        typefaceBold = ApplyFontsUtils.applyBoldFont(activity);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(activity);
        typefaceRegular = ApplyFontsUtils.applyRegularFont(activity);
    }

    @Override
    public TripAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.trip_row_item, parent, false);
        return new MyViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final TripAdapter.MyViewHolder holder, final int position)
    {
        TripTable tripTable = tableList.get(position);

        // Only the second row carries an ad, and it is loaded again on every bind of that
        // position. In a list of five trips, index 1 shows the ad and indexes 0, 2, 3 and 4 hide
        // it.
        if(position == 1)
        {
            if(holder.frameLayout.getVisibility() == View.GONE)
            {
                holder.frameLayout.setVisibility(View.VISIBLE);
            }
            /** SHOW ADS **/
            NativeAdsUtils.loadNative(activity, holder.frameLayout);
        }
        else
        {
            // Hiding the container here stops a holder recycled from position 1 from showing its
            // ad in another row.
            if(holder.frameLayout.getVisibility() == View.VISIBLE)
            {
                holder.frameLayout.setVisibility(View.GONE);
            }
        }


        holder.sourcePlaceCode.setText(tripTable.getOutBoundOriginStation());
        holder.sourcePlaceName.setText(tripTable.getOutBoundOriginStationName());

        holder.destinationPlaceCode.setText(tripTable.getOutBoundDestinationStation());
        holder.destinationPlaceName.setText(tripTable.getOutBoundDestinationStationName());

        // Time and date are both read from the same outbound departure value.
        holder.tripTime.setText(DateTimeUtils.getTime(tripTable.getOutBoundDepartTime()));
        holder.tripDate.setText(DateTimeUtils.getDate(tripTable.getOutBoundDepartTime()));

        // The listener is replaced on every bind, so it always captures this row's tripTable and
        // never the trip a recycled holder showed earlier.
        holder.rowItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callbacks != null)
                {
                    callbacks.tripItemClick(tripTable);
                }
            }
        });

        /** ANIMATION **/
        setAnimation(holder.itemView, position);
    }


    /**
     * Runs only when position is past lastPosition. For example, after rows 0 to 4 animate,
     * scrolling back to row 2 plays nothing.
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.item_animation_from_bottom_scale);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount()
    {
        return tableList.size();
    }

    /**
     * The list reference is replaced and every row is redrawn. lastPosition is kept, so rows up to
     * the highest position already reached do not animate again.
     */
    public void updateList(List<TripTable> newlist)
    {
        tableList = newlist;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the host screen to receive the TripTable of the tapped row.
     */
    public interface Callbacks
    {
        void tripItemClick(TripTable tripTable);
    }

}
