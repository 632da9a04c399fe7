/*
 * Shows saved recent searches as rows. Each row has the origin, the destination, the outbound
 * date, and either the inbound date or a one-way label. A tap forwards the search to Callbacks
 * along with that row's progress bar. The callback may throw ParseException, which the click
 * listener catches and prints, so the exception does not leave the tap handler. Fonts are loaded
 * once in the constructor and applied to each holder's text views when it is created.
 */
package aani.com.travelmitra.Adapter;

import aani.com.travelmitra.DBFlow.RecentSearch;
import aani.com.travelmitra.R;
import aani.com.travelmitra.Utils.ApplyFontsUtils;
import aani.com.travelmitra.Utils.FontUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.util.List;

public class RecentSearchAdapter extends RecyclerView.Adapter<RecentSearchAdapter.MyViewHolder> {

    private final FontUtils fontUtils;
    private final Typeface typefaceBold, typefaceRegular, typefaceMedium;
    private Callbacks callbacks;
    private Activity activity;
    private List<RecentSearch> recentSearchList;

    public RecentSearchAdapter(Activity activity, List<RecentSearch> recentSearchList, Callbacks callbacks) {
        this.activity = activity;
        this.recentSearchList = recentSearchList;
        this.callbacks = callbacks;
        fontUtils = new FontUtils();
        typefaceBold = ApplyFontsUtils.applyBoldFont(activity);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(activity);
        typefaceRegular = ApplyFontsUtils.applyRegularFont(activity);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_search, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final RecentSearch recentSearch = recentSearchList.get(position);

        // The origin gets a "From " prefix, while the destination and outbound date are shown as
        // stored.
        holder.originPlace.setText("From " + recentSearch.getOrigin());
        holder.destination.setText(recentSearch.getDestination());
        holder.outDate.setText(recentSearch.getOutbound());

        // An empty inbound value means the search has no return trip, so the row shows "OneWay".
        if (!recentSearch.getInbound().equals("")) {
            holder.inDate.setText(recentSearch.getInbound());
        } else {
            holder.inDate.setText("OneWay");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callbacks != null) {
                    try {
                        // Passes this row's own progress bar so the callback can show progress on
                        // the tapped row.
                        callbacks.recentItemClick(recentSearch, holder.progress);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return recentSearchList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView originPlace, destination, outDate, inDate;
        /**
         * Looked up along with the text views but left out of the font setup below, since it shows
         * no text.
         */
        private ProgressBar progress;

        public MyViewHolder(View view) {
            super(view);
            originPlace = view.findViewById(R.id.originPlace);
            destination = view.findViewById(R.id.destination);
            outDate = view.findViewById(R.id.outDate);
            inDate = view.findViewById(R.id.inDate);
            progress = view.findViewById(R.id.progress);

            // Applying the fonts
            fontUtils.applyFontToView(originPlace, typefaceRegular);
            fontUtils.applyFontToView(destination, typefaceMedium);
            fontUtils.applyFontToView(outDate, typefaceRegular);
            fontUtils.applyFontToView(inDate, typefaceRegular);
        }
    }


    public interface Callbacks {
        /**
         * Declared to throw ParseException, which is why the click listener wraps the call in
         * try/catch.
         */
        void recentItemClick(RecentSearch recentSearch, ProgressBar progressBar) throws ParseException;
    }

}
