/*
 * Lists the saved trips read from the local DBFlow table and lets the user open one or start a new
 * one. onCreateView loads every TripTable row once and builds the adapter only when rows exist;
 * otherwise it shows a toast. The adapter reports taps through tripItemClick, which opens the
 * detail screen with the tapped row as an extra. The add button passes the new-trip intent to the
 * interstitial ad helper instead of starting it directly.
 */
package aani.com.travelmitra.Fragments;

import aani.com.carhire.Utils.InterstialAdUtils;
import aani.com.travelmitra.Adapter.TripAdapter;
import aani.com.travelmitra.DBFlow.TripTable;
import aani.com.travelmitra.NewTripActivity;
import aani.com.travelmitra.R;
import aani.com.travelmitra.TripDetailActivity;
import aani.com.travelmitra.Utils.ApplyFontsUtils;
import aani.com.travelmitra.Utils.FontUtils;
import aani.com.travelmitra.Utils.ToastUtils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class TripFragment extends Fragment implements TripAdapter.Callbacks {

    /**
     * Static, set by newInstance and again from the attached activity when the view is created,
     * so a fragment the system recreates uses its own activity for fonts, intents and the adapter.
     */
    private static Activity mActivity;
    private Toolbar toolbar;
    private RecyclerView recyclerViewTrip;
    private FrameLayout frame;
    private FloatingActionButton fab;
    private View rootview;

    private Typeface typefaceBold, typefaceMedium, typefaceRegular;
    private RelativeLayout titleBar;
    private TextView tripsTitle;
    private FontUtils fontUtils;

    /**
     * Replaced by the query result on each view creation; only that result is ever given to the
     * adapter.
     */
    List<TripTable> tripList = new ArrayList<>();
    /**
     * Stays null when the table has no rows, since setAdapter is then never called.
     */
    private TripAdapter tripAdapter = null;



    public static TripFragment newInstance(Activity activity) {
        mActivity = activity;
        TripFragment fragment = new TripFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Replaces what newInstance stored with the activity this fragment is attached to.
        mActivity = getActivity();
        rootview = inflater.inflate(R.layout.activity_trip, container, false);

        fontUtils = new FontUtils();
        typefaceBold = ApplyFontsUtils.applyBoldFont(mActivity);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(mActivity);
        typefaceRegular = ApplyFontsUtils.applyMediumFont(mActivity);

        // Must follow the font setup, because initView applies the bold font to the title.
        initView(rootview);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addNewTrip();

            }
        });

        // Runs on the calling thread during view creation, so the list shows the table as it was
        // then.
        tripList = SQLite.select().from(TripTable.class).queryList();
        // With no rows no adapter is attached, so the list stays blank and only the toast tells
        // the user.
        if (tripList.size() > 0) {
            setAdapter(tripList);
        } else {
            ToastUtils.MToast(mActivity, "No trip saved");
        }

        return rootview;
    }

    private void initView(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        recyclerViewTrip = view.findViewById(R.id.recycler_view_trip);
        frame = view.findViewById(R.id.frame);
        fab = view.findViewById(R.id.fab);
        titleBar = view.findViewById(R.id.title_bar);
        tripsTitle = view.findViewById(R.id.trip_title);
        fontUtils.applyFontToView(tripsTitle, typefaceBold);

    }

    private void addNewTrip() {
        Intent i = new Intent(mActivity, NewTripActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        InterstialAdUtils.loadAd(mActivity,i);
    }

    /**
     * Builds a new adapter over the given list with this fragment as callback, so taps reach
     * tripItemClick.
     */
    public void setAdapter(List<TripTable> allTripsList) {

        tripAdapter = new TripAdapter(mActivity, allTripsList, this);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerViewTrip.setLayoutManager(manager);
        recyclerViewTrip.setItemAnimator(new DefaultItemAnimator());
        recyclerViewTrip.setAdapter(tripAdapter);

    }

    @Override
    public void tripItemClick(TripTable tripTable) {

        Intent i = new Intent(mActivity, TripDetailActivity.class);
        // putExtra accepts the row only because TripTable is Serializable or Parcelable. The
        // detail screen is started directly, without the ad helper used for new trips.
        i.putExtra("tripPojo", tripTable);
        startActivity(i);

    }


}
