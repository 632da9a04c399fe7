/*
 * Turns a list of TimeLinePojo trip segments into timeline rows. Each row shows a marker on a
 * dashed connector, the origin and destination names with time and date, the duration between
 * them, and a layover strip when the segment has one. The connector is cut above the first row and
 * below the last, so the line runs only between markers. Fonts are applied once, when a holder is
 * created, using typefaces the constructor loads. setAnimation plays an entrance animation the
 * first time each higher position is bound, and updateList swaps in a new list and redraws every
 * row.
 */
package aani.com.travelmitra.Adapter;

import aani.com.travelmitra.Pojo.TimeLine.TimeLinePojo;
import aani.com.travelmitra.R;
import aani.com.travelmitra.Utils.ApplyFontsUtils;
import aani.com.travelmitra.Utils.DateUtils;
import aani.com.travelmitra.Utils.FontUtils;
import aani.com.travelmitra.Utils.VectorDrawableUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.vipulasri.timelineview.TimelineView;

import java.util.List;

public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.MyViewHolder>
{
    private Activity activity;
    /**
     * Highest position animated so far. It starts at -1 so that position 0 animates on its first
     * bind.
     */
    private int lastPosition = -1;
    /**
     * Backing list, held by reference and replaced by updateList. getItemCount and
     * onBindViewHolder both read it, so it must not change size without a notify call.
     */
    private List<TimeLinePojo> timeLinePojo;
    /**
     * Loaded once in the constructor and shared by every holder, so no font is loaded per row.
     */
    private final Typeface typefaceBold,typefaceMedium,typefaceRegular;
    private final FontUtils fontUtils;

    /**
     * Non-static inner class, so its constructor can read the adapter's final fontUtils and
     * typefaces. Those are assigned in the adapter constructor, before RecyclerView can ask for
     * any holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder  {

        private TimelineView timeline;
        private AppCompatTextView textTimelineStartDate,textTimelineStartTitle;
        private AppCompatTextView textTimelineEndTitle,textTimelineEndDate;
        private AppCompatTextView textTimelineDuration;
        private AppCompatTextView textTimelineLayover;
        private LinearLayout layoverLayout;
        public MyViewHolder(View view)
        {
            super(view);
            timeline = view.findViewById(R.id.timeline);
            textTimelineStartDate = view.findViewById(R.id.text_timeline_start_date);
            textTimelineStartTitle = view.findViewById(R.id.text_timeline_start_title);
            textTimelineEndTitle = view.findViewById(R.id.text_timeline_end_title);
            textTimelineEndDate = view.findViewById(R.id.text_timeline_end_date);
            textTimelineDuration = view.findViewById(R.id.text_timeline_duration);
            textTimelineLayover = view.findViewById(R.id.text_timeline_layover);
            layoverLayout = view.findViewById(R.id.layover_layout);

            // Fonts are set here rather than in onBindViewHolder because a recycled holder keeps
            // them, so binding never has to reapply them.
            fontUtils.applyFontToView(textTimelineDuration,typefaceMedium);
            fontUtils.applyFontToView(textTimelineLayover,typefaceMedium);
            fontUtils.applyFontToView(textTimelineStartTitle,typefaceBold);
            fontUtils.applyFontToView(textTimelineEndTitle,typefaceBold);
            fontUtils.applyFontToView(textTimelineStartDate,typefaceRegular);
            fontUtils.applyFontToView(textTimelineEndDate,typefaceRegular);
        }
    }


    public TimeLineAdapter(Activity activity,List<TimeLinePojo> timeLinePojo)
    {
        this.activity = activity;
        this.timeLinePojo = timeLinePojo;

        fontUtils = new FontUtils();

        typefaceBold = ApplyFontsUtils.applyBoldFont(activity);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(activity);
        typefaceRegular = ApplyFontsUtils.applyRegularFont(activity);
    }

    @Override
    public TimeLineAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline, parent, false);
        TimeLineAdapter.MyViewHolder holder = new TimeLineAdapter.MyViewHolder(v);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final TimeLineAdapter.MyViewHolder holder, final int position)
    {
        TimeLinePojo pojo = timeLinePojo.get(position);

        holder.timeline.setMarker(VectorDrawableUtils.getDrawable(activity, R.drawable.ic_marker, activity.getResources().getColor(R.color.colorGrey500)));
        // No getItemViewType override exists, so the holder's view type is the RecyclerView
        // default of 0 for every row.
        holder.timeline.initLine(holder.getItemViewType());
        // dashed line style
        holder.timeline.setLineStyle(1);

        // The first row gets a transparent line above its marker, so the timeline visibly starts
        // at the first stop.
        if(position == 0)
        {
            holder.timeline.setStartLineColor(activity.getResources().getColor(R.color.transparent), holder.getItemViewType());
        }

        // The last row gets a transparent line below its marker. A single-item list meets both
        // this condition and the one above.
        if(timeLinePojo.size()-1 == position)
        {
            holder.timeline.setEndLineColor(activity.getResources().getColor(R.color.transparent), holder.getItemViewType());
        }

        // Visibility is toggled in both branches because a recycled holder can still carry the
        // layover state of the row it showed before.
        if(pojo.getLayover() != null)
        {
            if(holder.layoverLayout.getVisibility() == View.GONE)
            {
                holder.layoverLayout.setVisibility(View.VISIBLE);
            }

            holder.textTimelineLayover.setText("Layover "+pojo.getLayover());
        }
        else
        {
            if(holder.layoverLayout.getVisibility() == View.VISIBLE)
            {
                holder.layoverLayout.setVisibility(View.GONE);
            }
        }

        holder.textTimelineStartTitle.setText(pojo.getOriginName());
        // Time comes first, then a spaced dot, then the date, both taken from the same origin
        // value. The destination line below follows the same pattern.
        holder.textTimelineStartDate.setText(DateUtils.getTime(pojo.getOriginDate())+" . "+DateUtils.getDate(pojo.getOriginDate()));

        holder.textTimelineEndTitle.setText(pojo.getDestName());
        holder.textTimelineEndDate.setText(DateUtils.getTime(pojo.getDestDate())+" . "+DateUtils.getDate(pojo.getDestDate()));

        holder.textTimelineDuration.setText(DateUtils.getDurationWithinTwoDifference(pojo.getOriginDate(),pojo.getDestDate()));

        /** ANIMATION **/
        setAnimation(holder.itemView, position);
    }

    /**
     * Animates only positions beyond lastPosition, so scrolling back up does not replay it. For
     * example, binding 0, 1 and 2 animates each and leaves lastPosition at 2; rebinding 1
     * afterwards shows no animation.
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

    /**
     * lastPosition is not reset here, so after the swap only positions past the highest one
     * already reached animate.
     */
    public void updateList(List<TimeLinePojo> newlist) {
        timeLinePojo = newlist;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return timeLinePojo.size();
    }
}
