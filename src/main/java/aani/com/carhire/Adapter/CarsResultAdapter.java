/*
 * Shows search results as rows, each built from a MergePojo whose first CarsPojo supplies the
 * image, class, name, gear, air conditioning, seats, bags and price. A native ad container is
 * shown and loaded only in the row at position 1 and hidden in every other row. Taps on a row go
 * to the Callbacks listener given to the constructor, which receives the whole MergePojo.
 * refreshCarsList swaps the backing list and redraws every row.
 */
package aani.com.carhire.Adapter;

import aani.com.carhire.AdapterPojo.CarsPojo;
import aani.com.carhire.AdapterPojo.MergePojo;
import aani.com.carhire.R;
import aani.com.carhire.Utils.ApplyFontsUtils;
import aani.com.carhire.Utils.CurrencyUtils;
import aani.com.carhire.Utils.FontUtils;
import aani.com.carhire.Utils.NativeAdsUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CarsResultAdapter extends RecyclerView.Adapter<CarsResultAdapter.MyViewHolder> {

    private Activity activity;
    private List<MergePojo> carsList;
    /**
     * May be null, in which case row taps do nothing.
     */
    private Callbacks callbacks;
    private String type = "";
    private final FontUtils fontUtils;
    private final Typeface typefaceBold;
    private final Typeface typefaceMedium;
    private final Typeface typefaceRegular;

    public CarsResultAdapter(Activity activity, List<MergePojo> carsList, Callbacks callbacks) {
        this.activity = activity;
        this.carsList = carsList;
        this.callbacks = callbacks;
        fontUtils = new FontUtils();
        typefaceBold = ApplyFontsUtils.applyBoldFont(activity);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(activity);
        typefaceRegular = ApplyFontsUtils.applyRegularFont(activity);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cars_row_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final MergePojo mergePojo = carsList.get(position);
        // Only the first car of each group is shown, so every group's car list must hold at least
        // one entry.
        final CarsPojo carsPojo = mergePojo.getCarsList().get(0);

        // The ad sits in the second row (index 1). Holders are recycled, so every other position
        // must hide the container again, or a reused ad row further down would still show it. The
        // visibility checks only skip calls that would change nothing.
        if (position == 1) {
            if (holder.frameLayout.getVisibility() == View.GONE) {
                holder.frameLayout.setVisibility(View.VISIBLE);
            }
            // loadNative is called each time position 1 is bound, for example after scrolling away
            // and back.
            NativeAdsUtils.loadNative(activity, holder.frameLayout);
        } else {
            if (holder.frameLayout.getVisibility() == View.VISIBLE) {
                holder.frameLayout.setVisibility(View.GONE);
            }
        }


        Picasso.get().load(carsPojo.getImageUrl())
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .into(holder.imageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        holder.progress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        holder.progress.setVisibility(View.GONE);
                    }
                });

        holder.carType.setText(carsPojo.getCarClass());
        holder.carName.setText(carsPojo.getVehicleName());
        // Shows M for manual and A otherwise. The air-conditioning text follows the same yes/no
        // pattern.
        holder.gearShifting.setText(carsPojo.isManual() ? "M" : "A");
        holder.airConditioner.setText(carsPojo.isAirConditioning() ? "AC" : "Non-AC");
        // Concatenation turns the count into text. Passing a bare int to setText would look it up
        // as a string resource id.
        holder.passenger.setText(carsPojo.getSeats() + "");
        holder.luggage.setText(carsPojo.getBags() + "");

        // Truncated to int before formatting, as in the detail rows: 89.6 is formatted as 89.
        holder.price.setText(CurrencyUtils.setCurrency((int) carsPojo.getPriceAllDays()));

        // The listener captures this bind's mergePojo, so a recycled row always reports the item
        // it currently shows.
        holder.rowItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callbacks != null) {
                    callbacks.carItemClick(mergePojo);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return carsList.size();
    }

    /**
     * Keeps the caller's list object itself, not a copy. notifyDataSetChanged rebinds every
     * visible row, including the ad row at position 1.
     */
    public void refreshCarsList(List<MergePojo> carsList) {
        this.carsList = carsList;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the screen hosting the list, which receives the tapped group with all of its
     * cars.
     */
    public interface Callbacks {
        public void carItemClick(MergePojo carsPojo);
    }

    /**
     * Returns the same list the adapter reads from, so changes made to it affect the rows.
     */
    public List<MergePojo> getCarsList() {
        return carsList;
    }

    /**
     * Inner class so it can use the adapter's fonts. It finds each view once, and binding only
     * updates their contents.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rowItemView;
        private RelativeLayout frameLayout;
        private ImageView imageView;
        private TextView carType;
        private TextView carName;
        private TextView gearShifting;
        private TextView airConditioner;
        private TextView passenger;
        private TextView luggage;
        private AppCompatButton price;
        private ProgressBar progress;

        public MyViewHolder(View view) {
            super(view);
            rowItemView = view.findViewById(R.id.row_item_view);
            frameLayout = view.findViewById(R.id.frame_layout);
            progress = view.findViewById(R.id.progress);
            imageView = view.findViewById(R.id.imageView);
            price = view.findViewById(R.id.price);
            carType = view.findViewById(R.id.car_type);
            carName = view.findViewById(R.id.car_name);
            gearShifting = view.findViewById(R.id.gear_shifting);
            airConditioner = view.findViewById(R.id.air_conditioner);
            passenger = view.findViewById(R.id.passenger);
            luggage = view.findViewById(R.id.luggage);
            fontUtils.applyFontToView(carType, typefaceBold);
            fontUtils.applyFontToView(price, typefaceBold);
            fontUtils.applyFontToView(carName, typefaceMedium);
            fontUtils.applyFontToView(gearShifting, typefaceRegular);
            fontUtils.applyFontToView(airConditioner, typefaceRegular);
            fontUtils.applyFontToView(passenger, typefaceRegular);
            fontUtils.applyFontToView(luggage, typefaceRegular);
        }
    }
}
