/*
 * Shows a list of agent pricing options as RecyclerView rows, one row per option, each with the
 * agent name, a mobile-friendly label and icon, a formatted price, the agent type and a book
 * button. The constructor loads the typefaces once, and each view holder applies them when it is
 * created, so binding a row only sets text, images and the click listener. Tapping the book button
 * opens the option's redirect link, first through one fixed browser package and then through any
 * app that can view the link.
 */
package aani.com.travelmitra.Adapter;

import aani.com.travelmitra.Pojo.AdapterPojo.AgentPricingPojo;
import aani.com.travelmitra.Pojo.AdapterPojo.ResultListPojo;
import aani.com.travelmitra.R;
import aani.com.travelmitra.Utils.ApplyFontsUtils;
import aani.com.travelmitra.Utils.CurrencyUtils;
import aani.com.travelmitra.Utils.FontUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The adapter keeps the list passed to its constructor as its field, and both binding and
 * getItemCount read that same list.
 */
public class AgentDetailsAdapter extends RecyclerView.Adapter<AgentDetailsAdapter.MyViewHolder> {
    private List<AgentPricingPojo> agentPricingList;
    private final FontUtils fontUtils;
    private final Typeface typefaceBold;
    private final Typeface typefaceMedium;
    private final Typeface typefaceRegular;
    private Activity activity;

    /**
     * Loads the bold, medium and regular typefaces once, so every view holder built later reuses
     * them instead of loading them per row.
     */
    public AgentDetailsAdapter(Activity activity, List<AgentPricingPojo> agentPricingPojoList) {
        this.activity = activity;
        this.agentPricingList = agentPricingPojoList;
        fontUtils = new FontUtils();
        typefaceBold = ApplyFontsUtils.applyBoldFont(activity);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(activity);
        typefaceRegular = ApplyFontsUtils.applyRegularFont(activity);
    }

    /**
     * Callback for sending data to Activity
     */
    public interface Callbacks {
        void itemClick(ResultListPojo resultListPojo);
    }

    /*
     * View Holder
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView agentName, optimisedForMobile, price, agentType;
        private ImageView mobileIcon;
        private Button book;

        /**
         * Looks up each row view once and applies its typeface, so a recycled holder never repeats
         * this work; as an inner class it reads fontUtils and the typefaces of the enclosing
         * adapter.
         */
        public MyViewHolder(View view) {
            super(view);

            agentName = view.findViewById(R.id.agent_name);
            mobileIcon = view.findViewById(R.id.mobile_icon);
            optimisedForMobile = view.findViewById(R.id.optimised_for_mobile);
            price = view.findViewById(R.id.price);
            agentType = view.findViewById(R.id.agent_type);
            book = view.findViewById(R.id.book);

            fontUtils.applyFontToView(agentName, typefaceBold);
            fontUtils.applyFontToView(optimisedForMobile, typefaceRegular);
            fontUtils.applyFontToView(price, typefaceBold);
            fontUtils.applyFontToView(agentType, typefaceMedium);
            fontUtils.applyFontToView(book, typefaceBold);
        }
    }

    @Override
    public AgentDetailsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself, while parent
        // still supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.flight_agent_row_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(AgentDetailsAdapter.MyViewHolder holder, int position) {

        final AgentPricingPojo pricingOption = agentPricingList.get(position);
        holder.agentName.setText(pricingOption.getAgentName());

        // Both branches set the label and the icon, because a recycled holder still shows whatever
        // the previous option left in them.
        if (pricingOption.isMobileFriendly()) {
            holder.optimisedForMobile.setText("Mobile-friendly");
            holder.mobileIcon.setImageResource(R.drawable.ic__mobile_friendly);
        } else {
            holder.optimisedForMobile.setText("Non mobile-friendly");
            holder.mobileIcon.setImageResource(R.drawable.ic_non_mobile_friendly);
        }
        // The price arrives as a string and must hold a whole number: "129" becomes 129, while
        // "129.50", an empty string or null makes parseInt throw NumberFormatException.
        int price = Integer.parseInt(pricingOption.getPrice());
        holder.price.setText(CurrencyUtils.setCurrency(price));
        holder.agentType.setText(pricingOption.getType());

        /*
         * On item click perform action
         */
        holder.book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pricingOption is final and captured by this listener, so the tap uses the option
                // of the latest bind, and rebinding the holder installs a new listener.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pricingOption.getRedirectLink()));
                // NEW_TASK lets the viewing app open in a task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Pins the intent to one browser package; when that package is absent,
                // startActivity throws ActivityNotFoundException and the catch below retries.
                intent.setPackage("com.android.chrome");
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // Chrome browser not installed on your device
                    // Try with the default browser
                    intent.setPackage(null);
                    // With the package cleared, the system resolves the link to any installed app
                    // that can view it.
                    activity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size.
        return agentPricingList.size();
    }
}
