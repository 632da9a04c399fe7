/*
 * Binds one row per car offer, showing its price, site logo, supplier logo, a fuel note, a shuttle
 * note, a nested list of six yes/no extras, a panel that expands and collapses, and a button that
 * opens the offer's deep link. The constructor loads three typefaces once, and each view holder
 * applies them to its text views when it is created, so they must exist before any holder is
 * built. Each bind reads one CarsPojo by position and gives the row a new nested
 * ExtraFeatureAdapter.
 */
package aani.com.carhire.Adapter;

import aani.com.carhire.AdapterPojo.CarsPojo;
import aani.com.carhire.AdapterPojo.ExtraFeaturePojo;
import aani.com.carhire.R;
import aani.com.carhire.Utils.AnimationUtils;
import aani.com.carhire.Utils.ApplyFontsUtils;
import aani.com.carhire.Utils.CurrencyUtils;
import aani.com.carhire.Utils.FontUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AgentsAdapter extends RecyclerView.Adapter<AgentsAdapter.MyViewHolder> {

    private Activity activity;
    private List<CarsPojo> carsPojoList;
    /**
     * Shared by every view holder. The typefaces are final and set in the constructor, so holders
     * created later can use them.
     */
    private final FontUtils fontUtils;
    private final Typeface typefaceBold;
    private final Typeface typefaceMedium;
    private final Typeface typefaceRegular;

    public AgentsAdapter(Activity activity, List<CarsPojo> carsPojoList) {
        this.activity = activity;
        this.carsPojoList = carsPojoList;
        fontUtils = new FontUtils();
        typefaceBold = ApplyFontsUtils.applyBoldFont(activity);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(activity);
        typefaceRegular = ApplyFontsUtils.applyRegularFont(activity);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.car_extra_feature_row_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Position indexes straight into the constructor's list. Nothing here copies or guards it,
        // so the list must match what the RecyclerView was last told about.
        final CarsPojo carsPojo = carsPojoList.get(position);
        // The total price is cast to int before formatting, which drops any fraction: 149.75 is
        // formatted as 149.
        holder.price.setText(CurrencyUtils.setCurrency((int) carsPojo.getPriceAllDays()));
        // NO_STORE keeps the decoded logo out of Picasso's memory cache. Both success and error
        // hide the spinner, so it never stays visible after a failed load.
        Picasso.get().load(carsPojo.getWebsiteImageUrl())
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .into(holder.agentLogo, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        holder.agentProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        holder.agentProgress.setVisibility(View.GONE);
                    }
                });

        // Shows the shuttle note only when the site name equals one exact, case-sensitive string.
        // Hiding it in every other case also clears the note from a recycled row that showed it
        // before.
        if (carsPojo.getWebSiteName().equals("Easy Rent Cars")) {
            holder.freeShuttleBus.setVisibility(View.VISIBLE);
        } else {
            holder.freeShuttleBus.setVisibility(View.GONE);
        }

        // A null anywhere in this chain is caught and logged, and binding continues. Only
        // "full_to_full" sets the fuel text; other policies leave it empty.
        holder.fuel.setText("");
        try {
            String policy = carsPojo.getValueAdd().getFuel().getPolicy();
            if (policy.equals("full_to_full")) {
                holder.fuel.setText("Full to full");
            }
        } catch (NullPointerException ex) {
            Log.e("", "AgentAdapter.onBindViewHolder: " + ex);
        }

        // Six fixed labels in a fixed order, each paired with one flag from the offer, and the
        // nested list shows them in this order. These reads sit outside the fuel try block, so a
        // null value-add, insurance or included-mileage object is not caught here.
        List<ExtraFeaturePojo> extraFeatures = new ArrayList<>();
        extraFeatures.add(new ExtraFeaturePojo("Free collision waiver", carsPojo.getValueAdd().getInsurance().isFreeCollisionWaiver()));
        extraFeatures.add(new ExtraFeaturePojo("Theft protection", carsPojo.getValueAdd().getInsurance().isTheftProtection()));
        extraFeatures.add(new ExtraFeaturePojo("Third party cover", carsPojo.getValueAdd().getInsurance().isThirdPartyCover()));
        extraFeatures.add(new ExtraFeaturePojo("Unlimited mileage", carsPojo.getValueAdd().getIncludedMileage().isUnlimited()));
        extraFeatures.add(new ExtraFeaturePojo("One way surcharge", carsPojo.getValueAdd().isOneWaySurcharge()));
        extraFeatures.add(new ExtraFeaturePojo("Free cancellation", carsPojo.getValueAdd().isFreeCancellation()));

        // Replaces the nested adapter on every bind, so a recycled holder never keeps the previous
        // offer's extras.
        setAdapter(extraFeatures, holder.extraFeaturesRecyclerView);

        // The supplier logo uses the same cache policy and spinner handling as the site logo.
        // getVendor() must be non-null.
        Picasso.get().load(carsPojo.getVendor().getLogoUrl())
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .into(holder.supplierImage, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        holder.supplierProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        holder.supplierProgress.setVisibility(View.GONE);
                    }
                });

        // The listener is set again on each bind so it acts on this holder's views. The panel's
        // current visibility, not a stored flag, decides whether to expand or collapse, and the
        // button label follows the same choice.
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.moreFeature.getVisibility() == View.GONE) {
                    holder.more.setText("Exit More");
                    AnimationUtils.expand(holder.moreFeature);
                } else {
                    holder.more.setText("More");
                    AnimationUtils.collapse(holder.moreFeature);
                }
            }
        });

        holder.gotoSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The deep link is parsed as given, and FLAG_ACTIVITY_NEW_TASK is added before the
                // activity is started.
                Intent chromeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(carsPojo.getDeeplinkUrl()));
                chromeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The intent is first pinned to one browser package. If no activity in that
                // package can handle it, ActivityNotFoundException is caught, the package is
                // cleared, and the system picks any app that can view the URL. The second start
                // has no catch of its own.
                chromeIntent.setPackage("com.android.chrome");
                try {
                    activity.startActivity(chromeIntent);
                } catch (ActivityNotFoundException ex) {
                    chromeIntent.setPackage(null);
                    activity.startActivity(chromeIntent);
                }

            }
        });

    }

    /**
     * Each call gives the RecyclerView a new vertical LinearLayoutManager, a default item animator
     * and a new ExtraFeatureAdapter built on this adapter's activity.
     */
    public void setAdapter(List<ExtraFeaturePojo> extraFeaturePojoList, RecyclerView recyclerView) {
        ExtraFeatureAdapter extraFeatureAdapter = new ExtraFeatureAdapter(activity, extraFeaturePojoList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(extraFeatureAdapter);
    }

    @Override
    public int getItemCount() {
        // Counts rows from the list given to the constructor, so that list must be non-null.
        return carsPojoList.size();
    }

    /**
     * Non-static so its constructor can reach the adapter's FontUtils and typefaces. View lookups
     * and font setup run once per holder, not once per bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView extraFeaturesRecyclerView;
        private ImageView agentLogo;
        private ProgressBar agentProgress;
        private TextView fuel;
        private TextView freeShuttleBus;
        private AppCompatButton more;
        private RelativeLayout moreFeature;
        private TextView carSupplyLable;
        private ImageView supplierImage;
        private ProgressBar supplierProgress;
        private TextView price;
        private AppCompatButton gotoSite;
        private LinearLayout extraFeatures;

        public MyViewHolder(View view) {
            super(view);
            extraFeatures = view.findViewById(R.id.extra_features);
            agentLogo = view.findViewById(R.id.agent_logo);
            agentProgress = view.findViewById(R.id.agent_progress);
            fuel = view.findViewById(R.id.fuel);
            freeShuttleBus = view.findViewById(R.id.free_shuttle_bus);
            more = view.findViewById(R.id.more);
            moreFeature = view.findViewById(R.id.more_feature);
            extraFeaturesRecyclerView = view.findViewById(R.id.extra_features_recycler_view);
            carSupplyLable = view.findViewById(R.id.car_supply_lable);
            supplierImage = view.findViewById(R.id.supplier_image);
            supplierProgress = view.findViewById(R.id.supplier_progress);
            price = view.findViewById(R.id.price);
            gotoSite = view.findViewById(R.id.goto_site);


            // Fonts are applied here rather than in binding because they are the same for every
            // offer.
            fontUtils.applyFontToView(fuel, typefaceRegular);
            fontUtils.applyFontToView(freeShuttleBus, typefaceRegular);
            fontUtils.applyFontToView(price, typefaceBold);
            fontUtils.applyFontToView(gotoSite, typefaceBold);
            fontUtils.applyFontToView(more, typefaceBold);
            fontUtils.applyFontToView(carSupplyLable, typefaceMedium);
        }
    }
}
