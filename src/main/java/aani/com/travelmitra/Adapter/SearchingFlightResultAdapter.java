/*
 * Shows round-trip flight search results in a RecyclerView. Each ResultListPojo fills one row that
 * has an outbound and an inbound leg. The caller supplies the list at construction and may replace
 * it later with updateList, which refreshes all rows. MyViewHolder finds both legs' views and
 * applies the adapter's shared typefaces once per inflated row. onBindViewHolder fills each leg's
 * stop label, carrier logo, stations, duration and times, and sets the single price and a click
 * listener that forwards the pojo to Callbacks.itemClick. Row 1 also carries a native ad
 * container, and setAnimation plays an entry animation the first time a row beyond the furthest
 * position so far is bound.
 */
package aani.com.travelmitra.Adapter;

import aani.com.carhire.Utils.NativeAdsUtils;
import aani.com.travelmitra.Pojo.AdapterPojo.ResultListPojo;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SearchingFlightResultAdapter extends RecyclerView.Adapter<SearchingFlightResultAdapter.MyViewHolder> {

    /**
     * The caller's list is kept as given. Any change to it shows up only when the RecyclerView
     * next reads it or updateList triggers a refresh.
     */
    private List<ResultListPojo> resultList;
    private Activity activity;

    private Callbacks callbacks;
    private String type = "";

    private final Typeface typefaceBold;
    private final Typeface typefaceMedium;
    private final Typeface typefaceRegular;
    private final FontUtils fontUtils;
    /**
     * Tracks the furthest position already animated. Starting at -1 lets the very first row
     * qualify.
     */
    private int lastPosition = -1;

    /**
     * The fonts are resolved from the activity here, once for the adapter's lifetime, and every
     * holder shares them.
     */
    public SearchingFlightResultAdapter(Activity activity, List<ResultListPojo> resultList, Callbacks callbacks) {
        this.activity = activity;
        this.resultList = resultList;
        this.callbacks = callbacks;
        fontUtils = new FontUtils();
        typefaceBold = ApplyFontsUtils.applyBoldFont(activity);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(activity);
        typefaceRegular = ApplyFontsUtils.applyRegularFont(activity);
    }

    /**
     * The listener receives the whole ResultListPojo of the tapped row, covering both legs. A null
     * Callbacks turns taps into no-ops.
     */
    public interface Callbacks {
        void itemClick(ResultListPojo resultListPojo);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent, leaving the RecyclerView to
        // place it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_flight_two_way_row_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final SearchingFlightResultAdapter.MyViewHolder holder, final int position) {
        // The position must be within the list's current size. After a list change, updateList has
        // to run before binding so that the count and the data agree.
        final ResultListPojo resultPojo = resultList.get(position);

        // The ad slot lives only in the second row. Every other bind sets the container back to
        // GONE, so that a holder recycled from index 1 does not carry the ad elsewhere.
        if (position == 1) {
            if (holder.frameLayout.getVisibility() == View.GONE) {
                holder.frameLayout.setVisibility(View.VISIBLE);
            }
            NativeAdsUtils.loadNative(activity, holder.frameLayout);
        } else {
            if (holder.frameLayout.getVisibility() == View.VISIBLE) {
                holder.frameLayout.setVisibility(View.GONE);
            }
        }

        // Rebinding replaces the listener, so a recycled holder always reports the pojo it
        // currently shows rather than an earlier one.
        holder.rowItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbacks != null) {
                    callbacks.itemClick(resultPojo);
                }
            }
        });

        // The inbound label joins the stop codes with commas after the count. Three stops with
        // codes X, Y and Z become "3 Stop X, Y, Z" in red, and an empty stop list gives "Direct"
        // in green.
        if (resultPojo.getInBoundStops().size() > 0) {
            String inBoundStationCodeValues = "";
            for (int sop = 0; sop < resultPojo.getInBoundStops().size(); sop++) {
                if (inBoundStationCodeValues.equals("")) {
                    inBoundStationCodeValues = resultPojo.getInBoundStops().get(sop).getStopPlaceCode();
                } else {
                    inBoundStationCodeValues = inBoundStationCodeValues + ", " + resultPojo.getInBoundStops().get(sop).getStopPlaceCode();
                }
            }
            holder.inIsDirect.setText(resultPojo.getInBoundStops().size() + " Stop " + inBoundStationCodeValues);
            holder.inIsDirect.setTextColor(activity.getResources().getColor(R.color.colorRed));

        } else {
            holder.inIsDirect.setText("Direct");
            holder.inIsDirect.setTextColor(activity.getResources().getColor(R.color.colorGreen));
        }

        // The outbound leg uses the same joining and colouring as the inbound one, but on its own
        // stop list, so each leg can differ: one may say "Direct" while the other lists stops.
        if (resultPojo.getOutBoundStops().size() > 0) {
            String outBoundStationCodeValues = "";
            for (int sop = 0; sop < resultPojo.getOutBoundStops().size(); sop++) {
                if (outBoundStationCodeValues.equals("")) {
                    outBoundStationCodeValues = resultPojo.getOutBoundStops().get(sop).getStopPlaceCode();
                } else {
                    outBoundStationCodeValues = outBoundStationCodeValues + ", " + resultPojo.getOutBoundStops().get(sop).getStopPlaceCode();
                }
            }
            holder.outIsDirect.setTextColor(activity.getResources().getColor(R.color.colorRed));
            holder.outIsDirect.setText(resultPojo.getOutBoundStops().size() + " Stop " + outBoundStationCodeValues);

        } else {
            holder.outIsDirect.setText("Direct");
            holder.outIsDirect.setTextColor(activity.getResources().getColor(R.color.colorGreen));
        }

        // When the outbound logo URL is non-empty, the image is shown and loaded without storing
        // it in Picasso's memory cache. The progress spinner goes away on either callback.
        if (!resultPojo.getOutBoundCarrierLogo().equals("")) {
            holder.outBoundCarrierImage.setVisibility(View.VISIBLE);
            holder.outBoundCarrierName.setText(resultPojo.getOutBoundCarrierName());
            Picasso.get().load(resultPojo.getOutBoundCarrierLogo())
                    .memoryPolicy(MemoryPolicy.NO_STORE)
                    .into(holder.outBoundCarrierImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.outProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            holder.outProgress.setVisibility(View.GONE);
                        }
                    });
        } else {
            if (holder.outBoundCarrierImage.getVisibility() == View.VISIBLE) {
                holder.outBoundCarrierImage.setVisibility(View.GONE);
                holder.outProgress.setVisibility(View.GONE);
            }
            holder.outBoundCarrierName.setText(resultPojo.getOutBoundCarrierName());
        }

        // The inbound logo follows the same rule on its own views, so one leg can show a logo
        // while the other shows only the carrier name.
        if (!resultPojo.getInBoundCarrierLogo().equals("")) {
            holder.inBoundCarrierImage.setVisibility(View.VISIBLE);
            holder.inBoundCarrierName.setText(resultPojo.getInBoundCarrierName());
            Picasso.get().load(resultPojo.getInBoundCarrierLogo())
                    .memoryPolicy(MemoryPolicy.NO_STORE)
                    .into(holder.inBoundCarrierImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.inProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            holder.inProgress.setVisibility(View.GONE);
                        }
                    });
        } else {
            // The image is hidden only if it is currently visible. This clears a logo left by an
            // earlier binding of this holder when the new row has no inbound logo URL.
            if (holder.inBoundCarrierImage.getVisibility() == View.VISIBLE) {
                holder.inBoundCarrierImage.setVisibility(View.GONE);
                holder.inProgress.setVisibility(View.GONE);

            }
            holder.inBoundCarrierName.setText(resultPojo.getInBoundCarrierName());
        }

        holder.outBoundDuration.setText(resultPojo.getOutBoundDuration());
        holder.outBoundOriginStation.setText(resultPojo.getOutBoundOriginStation());
        holder.outBoundDestinationStation.setText(resultPojo.getOutBoundDestinationStation());
        holder.inBoundDuration.setText(resultPojo.getInBoundDuration());
        holder.inBoundOriginStation.setText(resultPojo.getInBoundOriginStation());
        holder.inBoundDestinationStation.setText(resultPojo.getInBoundDestinationStation());
        // All four times go through getTime. A null time shows as an empty label, and the other
        // times are shown in 12-hour form.
        holder.outBoundDepartTime.setText(getTime(resultPojo.getOutBoundDepartTime()));
        holder.outBoundArrivalTime.setText(getTime(resultPojo.getOutBoundArrivalTime()));
        holder.inBoundDepartTime.setText(getTime(resultPojo.getInBoundDepartTime()));
        holder.inBoundArrivalTime.setText(getTime(resultPojo.getInBoundArrivalTime()));
        // The price string must hold an integer in decimal digits for Integer.parseInt to accept
        // it before CurrencyUtils formats it.
        holder.price.setText(CurrencyUtils.setCurrency(Integer.parseInt(resultPojo.getPrice())));

        // The animation runs last, once the row's data is in place.
        setAnimation(holder.itemView, position);
    }

    /**
     * The animation plays only when position exceeds lastPosition, which then moves up. Moving
     * back toward the top of the list therefore binds rows without animating them.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.item_animation_from_bottom_scale);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    /**
     * As an inner class, the holder reads fontUtils and the three typefaces directly from the
     * enclosing adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout rowItemView;
        private RelativeLayout frameLayout;
        private TextView inIsDirect, outIsDirect, outBoundDestinationStation, outBoundDepartTime, outBoundArrivalTime;
        private TextView outBoundCarrierName, outBoundOriginStation, outBoundDuration;
        private TextView inBoundDestinationStation, inBoundDepartTime, inBoundArrivalTime;
        private TextView inBoundCarrierName, inBoundOriginStation, inBoundDuration;
        private ProgressBar inProgress, outProgress;
        private TextView price;
        private ImageView inBoundCarrierImage, outBoundCarrierImage;

        public MyViewHolder(View view) {
            super(view);
            rowItemView = view.findViewById(R.id.row_item_view);
            frameLayout = view.findViewById(R.id.frame_layout);
            outBoundCarrierImage = view.findViewById(R.id.out_bound_carrier_image);
            outBoundCarrierName = view.findViewById(R.id.out_bound_carrier_name);
            outBoundOriginStation = view.findViewById(R.id.out_bound_origin_station);
            outBoundDepartTime = view.findViewById(R.id.out_bound_depart_time);
            outBoundDuration = view.findViewById(R.id.out_bound_duration);
            outIsDirect = view.findViewById(R.id.outIsDirect);
            outBoundDestinationStation = view.findViewById(R.id.out_bound_destination_station);
            outBoundArrivalTime = view.findViewById(R.id.out_bound_arrival_time);
            inBoundCarrierImage = view.findViewById(R.id.in_bound_carrier_image);
            inBoundCarrierName = view.findViewById(R.id.in_bound_carrier_name);
            inBoundOriginStation = view.findViewById(R.id.in_bound_origin_station);
            inBoundDepartTime = view.findViewById(R.id.in_bound_depart_time);
            inBoundDuration = view.findViewById(R.id.in_bound_duration);
            inIsDirect = view.findViewById(R.id.inIsDirect);
            inBoundDestinationStation = view.findViewById(R.id.in_bound_destination_station);
            inBoundArrivalTime = view.findViewById(R.id.in_bound_arrival_time);
            price = view.findViewById(R.id.price);
            inProgress = view.findViewById(R.id.inProgress);
            outProgress = view.findViewById(R.id.outProgress);

            // Fonts are set once per inflated view here, not in onBindViewHolder, because a
            // recycled holder keeps its typefaces across rebinds.
            fontUtils.applyFontToView(outBoundCarrierName, typefaceRegular);
            fontUtils.applyFontToView(outBoundOriginStation, typefaceBold);
            fontUtils.applyFontToView(outBoundDepartTime, typefaceMedium);
            fontUtils.applyFontToView(outBoundDuration, typefaceRegular);
            fontUtils.applyFontToView(outIsDirect, typefaceRegular);
            fontUtils.applyFontToView(outBoundDestinationStation, typefaceBold);
            fontUtils.applyFontToView(outBoundArrivalTime, typefaceMedium);

            fontUtils.applyFontToView(inBoundCarrierName, typefaceRegular);
            fontUtils.applyFontToView(inBoundOriginStation, typefaceBold);
            fontUtils.applyFontToView(inBoundDepartTime, typefaceMedium);
            fontUtils.applyFontToView(inBoundDestinationStation, typefaceBold);
            fontUtils.applyFontToView(inBoundDuration, typefaceRegular);
            fontUtils.applyFontToView(inIsDirect, typefaceRegular);
            fontUtils.applyFontToView(inBoundArrivalTime, typefaceMedium);
            fontUtils.applyFontToView(price, typefaceBold);
        }
    }

    // Getting time from date
    public String getTime(String str) {
        // A null input skips parsing entirely and falls through to the empty string at the end.
        if(str != null){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = null;
            try {
                // The input must match yyyy-MM-dd'T'HH:mm:ss, a date then T then a time to the
                // second. The time is read in the device's default zone.
                date = simpleDateFormat.parse(str);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            //24hr to 12hr clock format conversion
            String AM_PM = hour >= 12 ? "PM" : "AM";
            // This converts the 0–23 hour to 1–12. Hour 0 becomes 12 AM, hour 12 stays 12 PM, and
            // hour 18 becomes 6 PM.
            hour %= 12;
            if (hour == 0) {
                hour = 12;
            }
            // Both parts are padded to two digits, so 7:03 in the evening comes out as "07:03 PM".
            String strHr = String.format("%02d", hour);
            String strMin = String.format("%02d", minute);
            String value = strHr + ":" + strMin + " " + AM_PM;

            return value;
        }
        // Callers get an empty label, not an exception, when a leg's time is missing.
        return "";

    }

    /**
     * Swapping the list and calling notifyDataSetChanged rebinds all visible rows. lastPosition
     * keeps its value, so only rows past the earlier furthest position animate.
     */
    public void updateList(List<ResultListPojo> resultList) {
        this.resultList = resultList;
        notifyDataSetChanged();
    }
}
