/*
 * Shows a departure search box with live place suggestions and a one-way or two-way toggle, then
 * opens the explore screen for the chosen place. Edits to the departure field send place lookups,
 * and their results replace the rows of one adapter built at start-up. Tapping a row comes back
 * through itemClick, which fills the field and stores the place id. The picked name, picked id and
 * mode are fields shared by the text watcher, the suggestion callback and the explore button,
 * which sends the id and mode as extras through the interstitial ad helper.
 */
package aani.com.travelmitra.Fragments;

import aani.com.carhire.Utils.InterstialAdUtils;
import aani.com.carhire.Utils.NativeAdsUtils;
import aani.com.travelmitra.Adapter.FindPlaceSuggestionAdapter;
import aani.com.travelmitra.ExploreCountryActivity;
import aani.com.travelmitra.MainActivity;
import aani.com.travelmitra.Pojo.RapidFindResult.PlacePojo.PlacePojo;
import aani.com.travelmitra.Pojo.RapidFindResult.PlacePojo.PlacesItem;
import aani.com.travelmitra.R;
import aani.com.travelmitra.Retrofit.ApiClient;
import aani.com.travelmitra.Retrofit.ApiInterface;
import aani.com.travelmitra.Utils.ApplyFontsUtils;
import aani.com.travelmitra.Utils.BounceInterpolator;
import aani.com.travelmitra.Utils.FontUtils;
import aani.com.travelmitra.Utils.QueryUtils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExploreFragment extends Fragment implements FindPlaceSuggestionAdapter.Callbacks {
    private TextView oneWay, twoWay,exploreTitle;
    private EditText departFrom;
    /**
     * Trip mode sent as the "way" extra: "OneWay" until the two-way button is tapped, then
     * switched between "OneWay" and "TwoWay" by the two toggle listeners.
     */
    private String defaultMode = "OneWay";
    private FrameLayout departEdit, departFrame, progressFrame;
    private ProgressBar departProgress, progress;
    private Button exploreFlights;
    private RelativeLayout titleBar,frameLayout;
    private RecyclerView deployRecyclerView;
    private FindPlaceSuggestionAdapter adapter;
    /**
     * Starts empty, so the first adapter has no rows; each lookup whose body is not null replaces
     * it with that body's place list, which may itself be null.
     */
    private List<PlacesItem> placesItemList = new ArrayList<>();
    /**
     * Name of the last picked suggestion; empty until a pick, so any non-empty typed text differs
     * from it.
     */
    private String departPlace = "";
    /**
     * Id sent as the "from" extra; empty when nothing is picked or the text no longer matches the
     * picked name.
     */
    private String departId = "";
    private boolean isDepartSet;
    private View rootview;
    /**
     * Static, so it is shared by every instance; it is set by newInstance and again from the
     * attached activity when the view is created, and the search, adapter layout, animations and
     * ad call all read it.
     */
    private static Activity mActivity;
    private Typeface typefaceBold, typefaceMedium, typefaceRegular;
    private FontUtils fontUtils;
    private LinearLayout dateLayout;
    private EditText outboundPartialDate, inboundPartialDate;


    /**
     * Stores the activity in the shared static field and returns a fragment with no arguments.
     */
    public static ExploreFragment newInstance(Activity activity) {
        mActivity = activity;
        ExploreFragment furthestPlaceFragment = new ExploreFragment();
        return furthestPlaceFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Replaces whatever newInstance stored with the activity this fragment is attached to.
        mActivity = getActivity();
        rootview = inflater.inflate(R.layout.fragment_explore, container, false);
        fontUtils = new FontUtils();
        // The host must be a MainActivity here and below, or these casts throw ClassCastException.
        typefaceBold = ApplyFontsUtils.applyBoldFont((MainActivity) getActivity());
        typefaceMedium = ApplyFontsUtils.applyMediumFont((MainActivity) getActivity());
        typefaceRegular = ApplyFontsUtils.applyMediumFont((MainActivity) getActivity());

        // Must run after the fonts above, which it applies, and before the toggle, focus, adapter
        // and ad setup, which use the views it finds.
        initView(rootview);
        waySelection();
        hideShowRecyclerView();
        // Builds the adapter over the still-empty list, so later lookups can refresh its rows
        // instead of building a new adapter.
        notifyAdapter(placesItemList);
        NativeAdsUtils.loadNative((MainActivity) getActivity(), frameLayout);
        departFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Searches only for non-empty text that differs from the last picked place name,
                // so the field showing the chosen place does not by itself start a new lookup.
                // Other text drops the picked id until a place is picked again.
                if (!departPlace.equals(departFrom.getText().toString())) {
                    departId = "";
                }
                if (!s.toString().equals("") && (!departPlace.equals(departFrom.getText().toString()))) {
                    getPlaces(s.toString());
                }
            }
        });

        exploreFlights.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "from" extra is empty if no place was picked or the text changed since; the
                // intent is passed to the ad helper rather than started here.
                Intent intent = new Intent((MainActivity) getActivity(), ExploreCountryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from", departId);
                intent.putExtra("way", defaultMode);
                InterstialAdUtils.loadAd(mActivity, intent);
            }
        });
        return rootview;
    }

    /**
     * Shows the spinner, builds the query string from the typed text and sends it asynchronously.
     * Calls are not cancelled when new text arrives, so the response that arrives last sets the
     * suggestions.
     */
    public void getPlaces(String s) {

        if (departProgress.getVisibility() == View.GONE) {
            departProgress.setVisibility(View.VISIBLE);
        }

        String data = QueryUtils.findCityAirport(s, mActivity);
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<PlacePojo> locateCoordinates = api.findSearchedPlace(data);
        locateCoordinates.enqueue(new Callback<PlacePojo>() {
            @Override
            public void onResponse(@NonNull Call<PlacePojo> call, @NonNull Response<PlacePojo> response) {

                // A null body keeps the earlier list, so the next branch refreshes the adapter
                // with the old suggestions. The else branch runs only when the body's place list
                // is itself null.
                if (response.body() != null) {
                    placesItemList = response.body().getPlaces();
                }
                if (placesItemList != null) {
                    if (departProgress.getVisibility() == View.VISIBLE) {
                        departProgress.setVisibility(View.GONE);
                    }
                    if (adapter != null) {
                        isDepartSet = false;
                        adapter.refreshCityList(placesItemList);
                    }
                } else {
                    departProgress.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(@NonNull Call<PlacePojo> call, @NonNull Throwable t) {
                // On failure only the spinner is hidden; the current suggestions stay.
                if (departProgress.getVisibility() == View.VISIBLE) {
                    departProgress.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void itemClick(PlacesItem item, String view) {

        // If the field had focus, clearing it runs the focus listener, which hides the list and
        // spinner.
        departFrom.clearFocus();
            // Kept before the text is set, so afterTextChanged can tell the picked name from
            // typed text.
            departPlace = item.getPlaceName();
        departFrom.setText(item.getPlaceName());
            isDepartSet = true;
            // Kept until the field text differs from departPlace, when the watcher clears it.
            departId = item.getPlaceId();

        // Hides the list here too in case clearing focus did not.
        if (deployRecyclerView.getVisibility() == View.VISIBLE) {
            deployRecyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Creates a new adapter and layout manager over the given list, with this fragment as callback
     * so taps reach itemClick. It runs once from onCreateView; later results reuse the adapter
     * through refreshCityList.
     */
    public void notifyAdapter(List<PlacesItem> placesItemList) {
        adapter = new FindPlaceSuggestionAdapter((MainActivity) getActivity(), placesItemList, this);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        deployRecyclerView.setLayoutManager(manager);
        deployRecyclerView.setItemAnimator(new DefaultItemAnimator());
        deployRecyclerView.setAdapter(adapter);

    }

    /**
     * Ties the suggestion list to the field's focus. Losing focus hides the list and, if the list
     * was showing, the spinner. Gaining focus shows the list again with whatever rows it last
     * held.
     */
    private void hideShowRecyclerView() {


        departFrom.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (deployRecyclerView.getVisibility() == View.VISIBLE) {
                        deployRecyclerView.setVisibility(View.GONE);
                        departProgress.setVisibility(View.GONE);

                    }
                } else {
                    if (deployRecyclerView.getVisibility() == View.GONE) {
                        deployRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Wires both mode buttons. Each one bounces the tapped view, sets defaultMode and swaps the
     * selected and unselected backgrounds and text colours. One-way hides the return-date field
     * and two-way shows it.
     */
    private void waySelection() {

        oneWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Animation myAnim = AnimationUtils.loadAnimation(mActivity, R.anim.bounce);
                // Use bounce interpolator with amplitude 0.1 and frequency 20
                BounceInterpolator interpolator = new BounceInterpolator(0.1, 20);
                myAnim.setInterpolator(interpolator);
                v.startAnimation(myAnim);

                inboundPartialDate.setAnimation(aani.com.travelmitra.Utils.AnimationUtils.outToRightAnimation());
                if (inboundPartialDate.getVisibility() == View.VISIBLE) {

                    inboundPartialDate.setVisibility(View.GONE);
                }

                defaultMode = "OneWay";
                oneWay.setBackgroundResource(R.drawable.way_item_selected_custom_drawable);
                oneWay.setTextColor(getResources().getColor(R.color.colorTextSecondary));
                twoWay.setBackgroundResource(R.drawable.way_item_unselected_custom_drawable);
                twoWay.setTextColor(getResources().getColor(R.color.colorTextPrimary));
            }
        });

        twoWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Made visible before its slide-in animation is set, whereas one-way sets the
                // slide-out animation before hiding it.
                if (inboundPartialDate.getVisibility() == View.GONE) {
                    inboundPartialDate.setVisibility(View.VISIBLE);
                }

                inboundPartialDate.setAnimation(aani.com.travelmitra.Utils.AnimationUtils.inFromRightAnimation());

                final Animation myAnim = AnimationUtils.loadAnimation(mActivity, R.anim.bounce);

                // Use bounce interpolator with amplitude 0.1 and frequency 20
                BounceInterpolator interpolator = new BounceInterpolator(0.1, 20);
                myAnim.setInterpolator(interpolator);
                v.startAnimation(myAnim);

                defaultMode = "TwoWay";
                twoWay.setBackgroundResource(R.drawable.way_item_selected_custom_drawable);
                twoWay.setTextColor(getResources().getColor(R.color.colorTextSecondary));
                oneWay.setBackgroundResource(R.drawable.way_item_unselected_custom_drawable);
                oneWay.setTextColor(getResources().getColor(R.color.colorTextPrimary));
            }
        });
    }

    /**
     * Looks up every view from the inflated layout and applies the fonts, so fontUtils and both
     * typefaces must already be set.
     */
    private void initView(View view) {

        oneWay = view.findViewById(R.id.oneWay);
        twoWay = view.findViewById(R.id.twoWay);
        departEdit = view.findViewById(R.id.depart_edit);
        departFrom = view.findViewById(R.id.depart_from);
        departFrame = view.findViewById(R.id.depart_frame);
        departProgress = view.findViewById(R.id.depart_progress);
        deployRecyclerView = view.findViewById(R.id.deploy_recycler_view);

        dateLayout = view.findViewById(R.id.date_layout);
        outboundPartialDate = view.findViewById(R.id.outboundPartialDate);
        inboundPartialDate = view.findViewById(R.id.inboundPartialDate);

        progressFrame = view.findViewById(R.id.progress_frame);
        exploreFlights = view.findViewById(R.id.explore_flights);
        progress = view.findViewById(R.id.progress);
        titleBar = view.findViewById(R.id.title_bar);
        exploreTitle=view.findViewById(R.id.explore_title);
        frameLayout=view.findViewById(R.id.frame_layout) ;

        fontUtils.applyFontToView(oneWay, typefaceMedium);
        fontUtils.applyFontToView(twoWay, typefaceMedium);
        fontUtils.applyFontToView(departFrom, typefaceMedium);
        fontUtils.applyFontToView(exploreFlights, typefaceMedium);
        fontUtils.applyFontToView(exploreTitle, typefaceBold);
    }
}
