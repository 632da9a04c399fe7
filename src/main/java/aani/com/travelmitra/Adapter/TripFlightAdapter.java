/*
 * Binds one-way flight options into rows. Each row shows a stops summary (red with stop codes, or
 * green "Direct"), the carrier name and logo, origin and destination stations, the duration, and
 * departure and arrival clock times. The logo is fetched with Picasso, and the row's progress bar
 * is hidden when the load ends, whether it succeeds or fails. getTime turns timestamps in the form
 * yyyy-MM-dd'T'HH:mm:ss into a 12-hour "hh:mm AM/PM" string. Row taps go to Callbacks with the
 * bound OneWayListPojo, and updateList swaps the list and redraws every row.
 */
package aani.com.travelmitra.Adapter;

import aani.com.travelmitra.Pojo.AdapterPojo.OneWay.OneWayListPojo;
import aani.com.travelmitra.R;
import aani.com.travelmitra.Utils.ApplyFontsUtils;
import aani.com.travelmitra.Utils.FontUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

public class TripFlightAdapter extends RecyclerView.Adapter<TripFlightAdapter.MyViewHolder>
{
    private Activity activity;
    /**
     * May be null; taps are then ignored.
     */
    private Callbacks callbacks;
    private List<OneWayListPojo> oneWayList;
    private final FontUtils fontUtils;
    private final Typeface typefaceBold,typefaceMedium,typefaceRegular;

    /**
     * Inner class so it can read the adapter's final fontUtils and typefaces, all set in the
     * constructor before any holder exists.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView outBoundCarrierImage;
        private TextView outBoundCarrierName;
        private TextView outBoundOriginStation,outBoundDepartTime,outBoundDuration,outIsDirect;
        private TextView outBoundDestinationStation,outBoundArrivalTime;
        /**
         * Spinner shown while the carrier logo loads.
         */
        private ProgressBar outProgress;

        public MyViewHolder(View view)
        {
            super(view);
            this.outBoundCarrierImage = view.findViewById(R.id.out_bound_carrier_image);
            this.outBoundCarrierName = view.findViewById(R.id.out_bound_carrier_name);

            this.outBoundOriginStation = view.findViewById(R.id.out_bound_origin_station);
            this.outBoundDepartTime = view.findViewById(R.id.out_bound_depart_time);
            this.outBoundDuration = view.findViewById(R.id.out_bound_duration);
            this.outIsDirect = view.findViewById(R.id.outIsDirect);
            this.outBoundDestinationStation = view.findViewById(R.id.out_bound_destination_station);
            this.outBoundArrivalTime = view.findViewById(R.id.out_bound_arrival_time);

            this.outProgress = view.findViewById(R.id.outProgress);

            fontUtils.applyFontToView(outBoundCarrierName,typefaceRegular);
            fontUtils.applyFontToView(outBoundOriginStation,typefaceBold);
            fontUtils.applyFontToView(outBoundDepartTime,typefaceMedium);
            fontUtils.applyFontToView(outBoundDuration,typefaceRegular);
            fontUtils.applyFontToView(outIsDirect,typefaceRegular);
            fontUtils.applyFontToView(outBoundDestinationStation,typefaceBold);
            fontUtils.applyFontToView(outBoundArrivalTime,typefaceMedium);

        }
    }

    public TripFlightAdapter(Activity activity, List<OneWayListPojo> oneWayList, Callbacks callbacks)
    {
        this.activity = activity;
        this.oneWayList = oneWayList;
        this.callbacks = callbacks;

        fontUtils = new FontUtils();

        typefaceBold = ApplyFontsUtils.applyBoldFont(activity);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(activity);
        typefaceRegular = ApplyFontsUtils.applyRegularFont(activity);
    }

    @Override
    public TripFlightAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.trip_place_row_item, parent, false);
        return new MyViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final TripFlightAdapter.MyViewHolder holder, final int position)
    {
        final OneWayListPojo oneWayListPojo = oneWayList.get(position);

        // Builds a comma-separated list of stop codes. The first code starts the string and later
        // ones are appended after ", ". For two stops with codes A and B, the text is "2 Stop A,
        // B".
        if(oneWayListPojo.getOutBoundStops().size() > 0)
        {
            String stops ="";
            for(int i = 0; i<oneWayListPojo.getOutBoundStops().size(); i++)
            {
                if(stops.equals(""))
                {
                    stops = oneWayListPojo.getOutBoundStops().get(i).getStopPlaceCode();
                }
                else
                {
                    stops = stops + ", "+oneWayListPojo.getOutBoundStops().get(i).getStopPlaceCode();
                }
            }

            // Both branches set the text colour because a recycled holder keeps whatever colour
            // its previous row had.
            holder.outIsDirect.setTextColor(activity.getResources().getColor(R.color.colorRed));
            holder.outIsDirect.setText(oneWayListPojo.getOutBoundStops().size()+" Stop "+stops);
        }
        else
        {
            holder.outIsDirect.setText("Direct");
            holder.outIsDirect.setTextColor(activity.getResources().getColor(R.color.colorGreen));
        }


        // A non-empty logo value means there is an image to fetch; an empty value hides the image.
        if(!oneWayListPojo.getOutBoundCarrierLogo().equals(""))
        {
            // The image is set back to visible because a holder recycled from a row without a logo
            // may have it hidden.
            holder.outBoundCarrierImage.setVisibility(View.VISIBLE);
            holder.outBoundCarrierName.setText(oneWayListPojo.getOutBoundCarrierName());
            // NO_STORE keeps the loaded bitmap out of Picasso's memory cache. Both callbacks hide
            // the spinner, so it never stays up after a load finishes or fails.
            Picasso.get()
                    .load(oneWayListPojo.getOutBoundCarrierLogo())
                    .memoryPolicy(MemoryPolicy.NO_STORE)
                    .into(holder.outBoundCarrierImage, new Callback()
                    {
                        @Override
                        public void onSuccess() {
                            holder.outProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            holder.outProgress.setVisibility(View.GONE);
                        }
                    });
        }
        else
        {
            // Image and spinner are hidden together, but only when the image is currently visible.
            // A holder whose image is already hidden is left as it is.
            if(holder.outBoundCarrierImage.getVisibility() == View.VISIBLE)
            {
                holder.outBoundCarrierImage.setVisibility(View.GONE);
                holder.outProgress.setVisibility(View.GONE);
            }
            holder.outBoundCarrierName.setText(oneWayListPojo.getOutBoundCarrierName());
        }

        holder.outBoundDuration.setText(oneWayListPojo.getOutBoundDuration());
        holder.outBoundOriginStation.setText(oneWayListPojo.getOutBoundOriginStation());
        holder.outBoundDestinationStation.setText(oneWayListPojo.getOutBoundDestinationStation());
        // Both clock times go through getTime, so they need the yyyy-MM-dd'T'HH:mm:ss form.
        holder.outBoundDepartTime.setText(getTime(oneWayListPojo.getOutBoundDepartTime()));
        holder.outBoundArrivalTime.setText(getTime(oneWayListPojo.getOutBoundArrivalTime()));


        // The listener is set on every bind so it captures this row's final oneWayListPojo, not
        // the item a recycled holder showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callbacks != null)
                {
                    callbacks.flightItemClick(oneWayListPojo);
                }
            }
        });

    }

    @Override
    public int getItemCount()
    {
        return oneWayList.size();
    }

    /**
     * The list reference is replaced, not copied, and every visible row is rebound.
     */
    public void updateList(List<OneWayListPojo> newlist)
    {
        oneWayList = newlist;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the host to receive the tapped flight's OneWayListPojo.
     */
    public interface Callbacks
    {
        void flightItemClick(OneWayListPojo listPojo);
    }

    /**
     * Parses the timestamp in the device's default time zone with a new formatter on each call,
     * then reads the 24-hour hour and minute from a Calendar to build the 12-hour text.
     */
    public String getTime(String t)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(t);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // HOUR_OF_DAY runs 0–23, and the AM/PM choice below depends on that range.
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        // 12-hour clock: noon and midnight show as 12
        int displayHours = hours % 12 == 0 ? 12 : hours % 12;

        // Both numbers are zero-padded to two digits. Hours 13 and minutes 5 give displayHours 1
        // and "01:05 PM"; hours 0 and minutes 0 give "12:00 AM"; hours 12 give "12:00 PM".
        return String.format("%02d", displayHours)+":"+String.format("%02d", minutes)+" "+(hours >= 12 ? "PM" : "AM");
    }
}
