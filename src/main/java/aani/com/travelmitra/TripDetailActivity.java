/*
 * Shows one saved trip taken from the launching intent: origin and destination, carrier, departure
 * time and date, and a timeline of legs built from the trip's stored stops. onCreate loads fonts,
 * finds the views, fills the header, creates the timeline adapter, then queries the stop rows by
 * trip id and turns them into legs with setList. The share action passes the scroll view to
 * ShareUtils.shareTrip once read and write storage permissions are both granted, asking for them
 * first when they are not. The remove action deletes the stops and then the trip, and back
 * navigation leads to the main screen's trips tab.
 */
package aani.com.travelmitra;

import aani.com.carhire.Utils.NativeAdsUtils;
import aani.com.travelmitra.Adapter.TimeLineAdapter;
import aani.com.travelmitra.Constants.Constants;
import aani.com.travelmitra.DBFlow.TripStopTable;
import aani.com.travelmitra.DBFlow.TripStopTable_Table;
import aani.com.travelmitra.DBFlow.TripTable;
import aani.com.travelmitra.Pojo.TimeLine.TimeLinePojo;
import aani.com.travelmitra.Utils.ApplyFontsUtils;
import aani.com.travelmitra.Utils.DateTimeUtils;
import aani.com.travelmitra.Utils.FontUtils;
import aani.com.travelmitra.Utils.ShareUtils;
import aani.com.travelmitra.Utils.ToastUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TripDetailActivity extends AppCompatActivity {
    /**
     * The trip shown, read from the "tripPojo" extra; its id selects the stop rows.
     */
    private TripTable table;
    private Toolbar toolbar;
    private TextView sourcePlaceCode, sourcePlaceName;
    private TextView destinationPlaceCode, destinationPlaceName;
    private TextView tripTime, tripDate, carrierName, shareTripTitle, removeTripTitle;
    private ImageView carrierIcon;
    private RecyclerView recyclerViewTimeline;
    private LinearLayoutManager mLayoutManager = null;
    private TimeLineAdapter mAdapter = null;
    /**
     * Legs for the timeline; null until setList first runs.
     */
    private List<TimeLinePojo> timeLinePojos;
    private FontUtils fontUtils;
    private Typeface typefaceBold;
    private Typeface typefaceMedium;
    private Typeface typefaceRegular;
    private NestedScrollView scrollView;
    private LinearLayout shareTrip, removeTrip;
    /**
     * Identifies this activity's storage request when its result comes back in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    private RelativeLayout frameLayout;

    /**
     * Stop rows of the trip, replaced by each database query.
     */
    private List<TripStopTable> tripStopList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The typefaces must exist before initView, which applies them to the views it finds.
        fontUtils = new FontUtils();
        typefaceBold = ApplyFontsUtils.applyBoldFont(TripDetailActivity.this);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(TripDetailActivity.this);
        typefaceRegular = ApplyFontsUtils.applyRegularFont(TripDetailActivity.this);

        // The layout must be set before initView, since findViewById searches the inflated layout.
        setContentView(R.layout.activity_trip_detail);
        initView();
        toolbar.setTitle("Trip Detail");
        // setSupportActionBar has to come first, or getSupportActionBar below returns null.
        setSupportActionBar(toolbar);
        ApplyFontsUtils.changeToolbarFont(toolbar, TripDetailActivity.this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The intent must carry a TripTable under "tripPojo"; every header field below reads from
        // it.
        table = (TripTable) getIntent().getSerializableExtra("tripPojo");
        sourcePlaceCode.setText(table.getOutBoundOriginStation());
        sourcePlaceName.setText(table.getOutBoundOriginStationName());
        destinationPlaceCode.setText(table.getOutBoundDestinationStation());
        destinationPlaceName.setText(table.getOutBoundDestinationStationName());
        // The carrier name is set only when a logo is present; a flight with several carriers
        // has an empty one. NO_STORE keeps the logo out of Picasso's memory cache. Load results
        // are ignored.
        if (table.getCarrierLogo() != null && !table.getCarrierLogo().equals("")) {
            Picasso.get().load(table.getCarrierLogo()).memoryPolicy(MemoryPolicy.NO_STORE).into(carrierIcon, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {

                }
            });
            carrierName.setText(table.getCarrierName());
        }
        // Time and date are both taken from the same outbound departure value by DateTimeUtils.
        tripTime.setText(DateTimeUtils.getTime(table.getOutBoundDepartTime()));
        tripDate.setText(DateTimeUtils.getDate(table.getOutBoundDepartTime()));

        // The adapter is created while timeLinePojos is still unset; setList below builds the legs
        // and hands them over through updateList.
        tripRecyclerView(timeLinePojos);

        // Selects every stop whose tripId matches this trip; no ordering is given, so legs follow
        // the order the query returns.
        tripStopList = SQLite.select().from(TripStopTable.class).where(TripStopTable_Table.tripId.eq(table.getId())).queryList();
        setList(tripStopList);

        shareTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareScreenShot();
            }
        });

        removeTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the trip from the intent and its stops from the database again, then
                // deletes each stop before deleting the trip itself.
                table = (TripTable) getIntent().getSerializableExtra("tripPojo");
                tripStopList = SQLite.select().from(TripStopTable.class).where(TripStopTable_Table.tripId.eq(table.getId())).queryList();
                for (int i = 0; i < tripStopList.size(); i++) {
                    tripStopList.get(i).delete();
                }
                table.delete();
            }
        });
        // Loads a native ad into the container found in initView.
        NativeAdsUtils.loadNative(TripDetailActivity.this, frameLayout);

    }

    public void shareScreenShot() {
        // When permission is missing, this only sends the request; sharing resumes from
        // onRequestPermissionsResult once both permissions are granted.
        if (checkPermission(TripDetailActivity.this)) {
            ShareUtils.shareTrip(scrollView, TripDetailActivity.this);

        } else {
            requestPermission(TripDetailActivity.this);
        }
    }

    private boolean checkPermission(Activity activity) {
        int readPermissionResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermissionResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Returns true only when both read and write are granted; either one missing gives false.
        return readPermissionResult == PackageManager.PERMISSION_GRANTED && writePermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission(Activity activity) {
        // Asks for read then write, the order onRequestPermissionsResult relies on when it checks
        // results 0 and 1.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty results array produces neither a share nor a message.
            if (grantResults.length > 0) {
                boolean readExternalStorageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean writeExternalStorageAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                // Sharing is retried only when both are granted; denying either one shows the
                // toast.
                if (readExternalStorageAccepted && writeExternalStorageAccepted) {
                    shareScreenShot();
                } else {
                    ToastUtils.MToast(TripDetailActivity.this, "Permission Denied");
                }
            }
        }
    }

    /**
     * Builds one leg per hop, each with the departure time of its start and the arrival time of
     * its end. With stops S1 to Sn it makes n+1 legs: origin to S1, each Si to Si+1, then Sn to
     * the final destination; for example, two stops give origin to S1, S1 to S2 and S2 to
     * destination. With no stops it makes a single leg from origin to destination.
     */
    private void setList(List<TripStopTable> tripStopList) {
        timeLinePojos = new ArrayList<>();
        if (tripStopList.size() > 0) {
            TimeLinePojo firstTimeLine = new TimeLinePojo();
            firstTimeLine.setOriginName(table.getOutBoundOriginStationName());
            firstTimeLine.setOriginDate(table.getOutBoundDepartTime());
            firstTimeLine.setDestName(tripStopList.get(0).getStopPlaceName());
            firstTimeLine.setDestDate(tripStopList.get(0).getStopPlaceArriveTime());
            timeLinePojos.add(firstTimeLine);
            // Runs n-1 times, so a single stop adds no middle leg and gives only the first and
            // last legs.
            for (int i = 0; i < tripStopList.size() - 1; i++) {
                TimeLinePojo timeLinePojo = new TimeLinePojo();
                timeLinePojo.setOriginName(tripStopList.get(i).getStopPlaceName());
                timeLinePojo.setOriginDate(tripStopList.get(i).getStopPlaceDepartTime());
                timeLinePojo.setDestName(tripStopList.get(i + 1).getStopPlaceName());
                timeLinePojo.setDestDate(tripStopList.get(i + 1).getStopPlaceArriveTime());
                timeLinePojos.add(timeLinePojo);
            }
            TimeLinePojo lastTimeLine = new TimeLinePojo();
            lastTimeLine.setOriginName(tripStopList.get(tripStopList.size() - 1).getStopPlaceName());
            lastTimeLine.setOriginDate(tripStopList.get(tripStopList.size() - 1).getStopPlaceDepartTime());
            lastTimeLine.setDestName(table.getOutBoundDestinationStationName());
            lastTimeLine.setDestDate(table.getOutBoundArrivalTime());
            timeLinePojos.add(lastTimeLine);
        } else {
            TimeLinePojo timeLinePojo = new TimeLinePojo();
            timeLinePojo.setOriginName(table.getOutBoundOriginStationName());
            timeLinePojo.setOriginDate(table.getOutBoundDepartTime());
            timeLinePojo.setDestName(table.getOutBoundDestinationStationName());
            timeLinePojo.setDestDate(table.getOutBoundArrivalTime());
            timeLinePojos.add(timeLinePojo);
        }
        // The list holds at least one leg here, so updateList runs every time; mAdapter must
        // already exist, which tripRecyclerView ensures in onCreate.
        if (timeLinePojos.size() > 0) {
            mAdapter.updateList(timeLinePojos);
        }
    }

    /**
     * Must run after setContentView and after the typefaces are loaded.
     */
    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        sourcePlaceCode = findViewById(R.id.source_place_code);
        sourcePlaceName = findViewById(R.id.source_place_name);
        destinationPlaceCode = findViewById(R.id.destination_place_code);
        destinationPlaceName = findViewById(R.id.destination_place_name);
        tripTime = findViewById(R.id.trip_time);
        tripDate = findViewById(R.id.trip_date);
        recyclerViewTimeline = findViewById(R.id.recyclerView_timeline);
        carrierIcon = findViewById(R.id.carrier_icon);
        carrierName = findViewById(R.id.carrier_name);
        scrollView = findViewById(R.id.scrollView);
        shareTrip = findViewById(R.id.shareTrip);
        shareTripTitle = findViewById(R.id.share_trip_title);
        removeTrip = findViewById(R.id.removeTrip);
        removeTripTitle = findViewById(R.id.remove_trip_title);
        fontUtils.applyFontToView(sourcePlaceCode, typefaceBold);
        fontUtils.applyFontToView(destinationPlaceCode, typefaceBold);
        fontUtils.applyFontToView(sourcePlaceName, typefaceRegular);
        fontUtils.applyFontToView(destinationPlaceName, typefaceRegular);
        fontUtils.applyFontToView(tripTime, typefaceMedium);
        fontUtils.applyFontToView(tripDate, typefaceMedium);
        fontUtils.applyFontToView(removeTripTitle, typefaceMedium);
        fontUtils.applyFontToView(shareTripTitle, typefaceMedium);
        frameLayout = findViewById(R.id.frame_layout);
    }

    private void tripRecyclerView(List<TimeLinePojo> timeLineList) {
        // Vertical and not reversed, so legs appear from top to bottom in list order.
        mLayoutManager = new LinearLayoutManager(TripDetailActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerViewTimeline.setLayoutManager(mLayoutManager);
        mAdapter = new TimeLineAdapter(TripDetailActivity.this, timeLineList);
        recyclerViewTimeline.setAdapter(mAdapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar's up button through the same back handling, so both lead to the trips
        // tab.
        onBackPressed();
        return true;
    }

    /**
     * Does not call super. Instead it starts MainActivity on the trips tab with CLEAR_TOP. If
     * MainActivity is already in the task, the activities above it are removed.
     */
    @Override
    public void onBackPressed() {
        // The tab index is stored in the shared static field and also sent as an intent extra.
        Constants.SELECTED_FRAGMENT = 2;
        Intent intent = new Intent(TripDetailActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Constants.SELECTED_FRAG_STR, Constants.SELECTED_FRAGMENT);
        startActivity(intent);
    }
}
