/*
 * Lists months as tappable rows. On a tap, it hands Callbacks.monthClick the stored month string,
 * the row's position, and the from, to and way values given at construction. Each stored month is
 * a yyyy-MM string that is reformatted only for display, so the callback receives the unformatted
 * value.
 */
package aani.com.travelmitra.Adapter;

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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MonthPickerAdapter extends RecyclerView.Adapter<MonthPickerAdapter.MyViewHolder> {

    private final FontUtils fontUtils;
    private final Typeface typefaceBold, typefaceRegular, typefaceMedium;
    Callbacks callbacks;
    /**
     * Passed unchanged to every monthClick call; the adapter itself never reads them for anything
     * else.
     */
    String from, to, way;
    private Activity activity;
    private List<String> monthList;

    public MonthPickerAdapter(Activity activity, List<String> monthList, Callbacks callbacks, String from, String to, String way) {
        this.activity = activity;
        this.monthList = monthList;
        this.callbacks = callbacks;
        this.from = from;
        this.to = to;
        this.way = way;
        fontUtils = new FontUtils();
        typefaceBold = ApplyFontsUtils.applyBoldFont(activity);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(activity);
        typefaceRegular = ApplyFontsUtils.applyRegularFont(activity);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.month_row_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Turns a yyyy-MM entry into the full month name followed by the year, which becomes the
        // row's only text.
        String setDate = DateTimeUtils.parseDateTime(monthList.get(position), "yyyy-MM", "MMMM yyyy");
        holder.monthText.setText("" + setDate);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callbacks != null) {
                    // Reports the list entry as stored, not the formatted text, along with the
                    // position this row was bound at.
                    callbacks.monthClick(monthList.get(position), from, to, position, way);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return monthList.size();
    }

    /**
     * Returns its argument unchanged.
     */
    public String getSetMonth(String monthItem) {
        return monthItem;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView monthText;

        public MyViewHolder(View view) {
            super(view);
            monthText = view.findViewById(R.id.month_text);

            // Applying the fonts
            fontUtils.applyFontToView(monthText, typefaceBold);
        }
    }

    /**
     * Implemented by the caller. It receives the chosen month together with the codes and way
     * passed in at construction.
     */
    public interface Callbacks {
        void monthClick(String monthName, String fromCode, String toCode, int position, String way);
    }

}
