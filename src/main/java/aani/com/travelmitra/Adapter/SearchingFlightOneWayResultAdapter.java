/*
 * Shows one-way flight search results in a RecyclerView, one row per OneWayListPojo, from a list
 * the caller owns and can swap through updateList. onCreateViewHolder inflates the row layout, and
 * MyViewHolder looks up its views once and sets their typefaces. onBindViewHolder then fills the
 * row: the stop summary, the carrier logo via Picasso, the times through getTime, the price
 * through CurrencyUtils, and a click listener that hands the row's pojo to the Callbacks. Row 1
 * also hosts a native ad container. setAnimation keeps lastPosition between binds so that each row
 * animates only once.
 */
package aani.com.travelmitra.Adapter;

import aani.com.carhire.Utils.NativeAdsUtils;
import aani.com.travelmitra.Pojo.AdapterPojo.OneWay.OneWayListPojo;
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

public class SearchingFlightOneWayResultAdapter extends RecyclerView.Adapter<SearchingFlightOneWayResultAdapter.MyViewHolder> {

    /**
     * The list is held by reference and not copied, so getItemCount and onBindViewHolder read
     * whatever the caller's list holds at that moment.
     */
    private List<OneWayListPojo> oneWayList;
    private Activity activity;

    private Callbacks callbacks;
    private String type = "";

    private final Typeface typefaceBold;
    private final Typeface typefaceMedium;
    private final Typeface typefaceRegular;
    private final FontUtils fontUtils;
    /**
     * This is the highest position animated so far. It starts at -1 so that position 0 animates on
     * its first bind.
     */
    private int lastPosition = -1;

    /**
     * The three typefaces are loaded once here, and then each holder's constructor reuses them
     * instead of loading fonts per row.
     */
    public SearchingFlightOneWayResultAdapter(Activity activity, List<OneWayListPojo> oneWayList, Callbacks callbacks) {
        this.activity = activity;
        this.oneWayList = oneWayList;
        this.callbacks = callbacks;
        fontUtils = new FontUtils();
        typefaceBold = ApplyFontsUtils.applyBoldFont(activity);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(activity);
        typefaceRegular = ApplyFontsUtils.applyRegularFont(activity);
    }

    /**
     * Receives the tapped row's data. The adapter skips the call when no listener was given.
     */
    public interface Callbacks {
        void itemOneWayClick(OneWayListPojo oneWayListPojo);
    }

    @Override
    public SearchingFlightOneWayResultAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_flight_one_way_row_item, parent, false);
        return new SearchingFlightOneWayResultAdapter.MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final SearchingFlightOneWayResultAdapter.MyViewHolder holder, final int position) {

        final OneWayListPojo oneWayListPojo = oneWayList.get(position);

        // Only the second row (index 1) shows the ad container. Because holders are recycled,
        // every other position must set the container back to GONE, or an ad could reappear on a
        // reused row.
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

        // The stop codes are joined with ", " and no leading separator. For two stops with codes X
        // and Y, the first pass sets "X", the second makes "X, Y", and the label reads "2 Stop X,
        // Y" in red. With no stops, the label shows "Direct" in green.
        if (oneWayListPojo.getOutBoundStops().size() > 0) {
            String outBoundStationCodeValues = "";
            for (int sop = 0; sop < oneWayListPojo.getOutBoundStops().size(); sop++) {
                if (outBoundStationCodeValues.equals("")) {
                    outBoundStationCodeValues = oneWayListPojo.getOutBoundStops().get(sop).getStopPlaceCode();
                } else {
                    outBoundStationCodeValues = outBoundStationCodeValues + ", " + oneWayListPojo.getOutBoundStops().get(sop).getStopPlaceCode();
                }
            }
            holder.outIsDirect.setTextColor(activity.getResources().getColor(R.color.colorRed));
            holder.outIsDirect.setText(oneWayListPojo.getOutBoundStops().size() + " Stop " + outBoundStationCodeValues);
        } else {
            holder.outIsDirect.setText("Direct");
            holder.outIsDirect.setTextColor(activity.getResources().getColor(R.color.colorGreen));
        }

        // Both branches set the carrier name. Only a non-empty logo URL shows the image and starts
        // a Picasso load.
        if (!oneWayListPojo.getOutBoundCarrierLogo().equals("")) {
            holder.outBoundCarrierImage.setVisibility(View.VISIBLE);
            holder.outBoundCarrierName.setText(oneWayListPojo.getOutBoundCarrierName());
            // NO_STORE keeps the decoded logo out of Picasso's memory cache. The load hides the
            // progress bar whether it succeeds or fails.
            Picasso.get().load(oneWayListPojo.getOutBoundCarrierLogo())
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
            // A recycled row may still show an earlier carrier's image. Hiding it here together
            // with the progress bar keeps a stale logo off a row that has no URL.
            if (holder.outBoundCarrierImage.getVisibility() == View.VISIBLE) {
                holder.outBoundCarrierImage.setVisibility(View.GONE);
                holder.outProgress.setVisibility(View.GONE);
            }
            holder.outBoundCarrierName.setText(oneWayListPojo.getOutBoundCarrierName());
        }

        holder.outBoundDuration.setText(oneWayListPojo.getOutBoundDuration());
        holder.outBoundOriginStation.setText(oneWayListPojo.getOutBoundOriginStation());
        holder.outBoundDestinationStation.setText(oneWayListPojo.getOutBoundDestinationStation());
        holder.outBoundDepartTime.setText(getTime(oneWayListPojo.getOutBoundDepartTime()));
        holder.outBoundArrivalTime.setText(getTime(oneWayListPojo.getOutBoundArrivalTime()));
        // getPrice must be a whole number in decimal digits, because Integer.parseInt converts it
        // before CurrencyUtils formats it.
        holder.price.setText(CurrencyUtils.setCurrency(Integer.parseInt(oneWayListPojo.getPrice())));

        // A new listener is set on every bind, so the captured pojo always matches the current
        // position of this recycled holder.
        holder.rowItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbacks != null) {
                    callbacks.itemOneWayClick(oneWayListPojo);
                }
            }
        });

        // Runs after all the fields are filled, so the row animates with its final content.
        setAnimation(holder.itemView, position);
    }

    /**
     * Because lastPosition only grows, scrolling back up does not replay the animation on rows
     * above the furthest one reached.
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
        return oneWayList.size();
    }

    /**
     * The holder is an inner class, so it can use the adapter's fontUtils and typefaces when it
     * applies fonts to its text views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout rowItemView;
        private RelativeLayout frameLayout;
        private TextView outIsDirect, outBoundDestinationStation, outBoundDepartTime, outBoundArrivalTime;
        private TextView outBoundCarrierName, outBoundOriginStation, outBoundDuration;
        private ProgressBar outProgress;
        private TextView price;
        private ImageView outBoundCarrierImage;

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
            price = view.findViewById(R.id.price);
            outProgress = view.findViewById(R.id.outProgress);

            fontUtils.applyFontToView(outBoundCarrierName, typefaceRegular);
            fontUtils.applyFontToView(outBoundOriginStation, typefaceBold);
            fontUtils.applyFontToView(outBoundDepartTime, typefaceMedium);
            fontUtils.applyFontToView(outBoundDuration, typefaceRegular);
            fontUtils.applyFontToView(outIsDirect, typefaceRegular);
            fontUtils.applyFontToView(outBoundDestinationStation, typefaceBold);
            fontUtils.applyFontToView(outBoundArrivalTime, typefaceMedium);
            fontUtils.applyFontToView(price, typefaceBold);
        }
    }

    /**
     * Reads a timestamp such as one whose time part is 13:07:00 and returns just the clock time in
     * 12-hour form, here "01:07 PM".
     */
    public String getTime(String str) {
        // The pattern expects a date, a literal T and then the time to the second, with no zone
        // part, and parses it in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        try {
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
        // HOUR_OF_DAY runs from 0 to 23. Taking it modulo 12 and mapping 0 to 12 turns 00:05 into
        // "12:05 AM" and 12:30 into "12:30 PM".
        hour %= 12 ;
        if (hour == 0) {
            hour = 12;
        }

        // Zero-padding keeps every result five characters before the AM/PM marker, for example
        // 9:05 becomes "09:05".
        String strHr = String.format("%02d", hour);
        String strMin = String.format("%02d", minute);

        String value = strHr + ":" + strMin + " " + AM_PM;
        return value;
    }

    /**
     * This replaces the reference and redraws every row. lastPosition is not reset, so rows up to
     * the old furthest position will not animate again.
     */
    public void updateList(List<OneWayListPojo> oneWayList) {
        this.oneWayList = oneWayList;
        notifyDataSetChanged();
    }
}
