/*
 * Shows the details of one flight result passed in through the launching Intent, either a one-way
 * itinerary or a round trip with an outbound and an inbound leg. onCreate reads the "journeyType"
 * extra and, for each leg, builds a list of timeline segments from the stop list and gives it to a
 * RecyclerView adapter. It fills the header views with station codes, names, formatted times, stop
 * summaries and layovers, and joins each pricing option's agent ids with the agent list into
 * agentPricingList, which the book button later shows in a bottom sheet. Saved trips in the local
 * DBFlow tables decide whether the add-to-trip button stays visible, and addToTrip writes one trip
 * row plus one row per outbound stop. Sharing a screenshot needs storage permission and runs again
 * from the permission callback once both permissions are granted.
 */
package aani.com.travelmitra;

import aani.com.carhire.Utils.NativeAdsUtils;
import aani.com.travelmitra.Adapter.AgentDetailsAdapter;
import aani.com.travelmitra.Adapter.TimeLineAdapter;
import aani.com.travelmitra.DBFlow.TripStopTable;
import aani.com.travelmitra.DBFlow.TripTable;
import aani.com.travelmitra.Pojo.AdapterPojo.AgentPricingPojo;
import aani.com.travelmitra.Pojo.AdapterPojo.OneWay.OneWayListPojo;
import aani.com.travelmitra.Pojo.AdapterPojo.OneWay.OneWayStopStationPojo;
import aani.com.travelmitra.Pojo.AdapterPojo.ResultListPojo;
import aani.com.travelmitra.Pojo.AdapterPojo.StopStationPojo;
import aani.com.travelmitra.Pojo.RapidFindResult.FindResult.AgentsItem;
import aani.com.travelmitra.Pojo.RapidFindResult.FindResult.PricingOptionsItem;
import aani.com.travelmitra.Pojo.TimeLine.TimeLinePojo;
import aani.com.travelmitra.Pojo.TimeLineModel;
import aani.com.travelmitra.Utils.AnimationUtils;
import aani.com.travelmitra.Utils.ApplyFontsUtils;
import aani.com.travelmitra.Utils.CurrencyUtils;
import aani.com.travelmitra.Utils.FontUtils;
import aani.com.travelmitra.Utils.ShareUtils;
import aani.com.travelmitra.Utils.ToastUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Screen state is mostly view references bound in initView, plus typefaces, timeline adapters and
 * the agent pricing list. initView must run before any view field is read, because every handler
 * and fill step in onCreate dereferences these fields directly.
 */
public class FlightInforamtionActivity extends AppCompatActivity {

    /**
     * The out and in fields mirror each other. The out views show the outbound leg for both
     * journey types, while the in views are filled only in the TwoWay branch of onCreate.
     */
    private ImageView outBoundIcon, inBoundIcon;
    private RelativeLayout headerOne;
    private ImageView outBoundCarrierImage, inBoundCarrierImage;
    private ProgressBar outProgress, inProgress;
    private TextView outBoundCarrierName, inBoundCarrierName;
    private TextView outBoundJourneyType, inBoundJourneyType;
    private TextView outDepartureDate, inDepartureDate;
    private TextView outDepartureTime, inDepartureTime;
    private TextView outDepartureFromCode, inDepartureFromCode;
    private TextView outDepartureFromName, inDepartureFromName;
    private View viewOutBound, viewInBound;
    private TextView isOutDirect, isInDirect;
    private TextView outArrivalDate, inArrivalDate;
    private TextView outArrivalTime, inArrivalTime;
    private TextView outArrivalAtCode, inArrivalAtCode;
    private TextView outArrivalAtName, inArrivalAtName;
    private TextView outLayover, inLayover;
    private TextView outDuration, inDuration;
    private TextView totalCostPriceLabel;
    private TextView totalCostPrice;
    private Button bookNow;
    private TextView noticeLabel;
    private TextView description;
    private RelativeLayout bottomHeader;
    /**
     * Each RecyclerView gets its own TimeLineAdapter and LinearLayoutManager, so the outbound and
     * inbound timelines never share a data list.
     */
    private RecyclerView recyclerViewOutbound, recyclerViewInbound;
    private TextView outboundLabel, inboundLabel;
    private LinearLayout outboundLableLayout, inboundLableLayout;
    private RelativeLayout outBoundItemView, inBoundItemView;
    private LinearLayout outboundCard;
    /**
     * Tapping the matching item view toggles these detail layouts. Their current visibility
     * decides between collapse and expand, and shareScreenShot expands them when they are GONE so
     * the details are visible when sharing.
     */
    private LinearLayout outBoundExpandLayout;
    private LinearLayout inboundCard;
    private LinearLayout inBoundExpandLayout;
    private LinearLayout shareTrip;
    private TextView shareTripTitle;
    /**
     * addTrip is hidden once the shown flight matches a saved trip or has just been saved, so the
     * same flight is not offered for saving twice on this screen.
     */
    private LinearLayout addTrip;
    private TextView addTripTitle;

    private FontUtils fontUtils;
    private Typeface typefaceBold, typefaceMedium, typefaceRegular;
    private Toolbar toolbar;
    /**
     * Both adapters and layout managers are replaced on each initOutRecyclerView or
     * initInRecyclerView call; they are not reused.
     */
    private TimeLineAdapter mAdapter, mAdapter2;
    private LinearLayoutManager mLayoutManager, mLayoutManager2;
    /**
     * Filled once in onCreate with one entry for each match between a pricing option's agent id
     * and a known agent. The book button reads it and opens the agent sheet only when it is
     * non-empty.
     */
    List<AgentPricingPojo> agentPricingList = new ArrayList<>();
    private List<TimeLineModel> list = new ArrayList<>();
    /**
     * scrollView is the view handed to ShareUtils.shareTrip when sharing.
     */
    private LinearLayout screenShot;
    private NestedScrollView scrollView;
    /**
     * Container that NativeAdsUtils.loadNative receives at the end of onCreate.
     */
    private RelativeLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The font helper and the three typefaces are created before setContentView and initView,
        // because initView applies them to views right after binding. If they were created later,
        // applyFontToView would receive null typefaces.
        fontUtils = new FontUtils();
        typefaceBold = ApplyFontsUtils.applyBoldFont(this);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(this);
        typefaceRegular = ApplyFontsUtils.applyRegularFont(this);
        // The layout must be inflated before initView, since findViewById only finds views in the
        // content that has been set.
        setContentView(R.layout.activity_flight_detail);
        initView();
        toolbar.setTitle(R.string.flight_detail);
        setSupportActionBar(toolbar);
        ApplyFontsUtils.changeToolbarFont(toolbar, this);
        // getSupportActionBar is non-null here because setSupportActionBar was just called. The up
        // arrow is routed through onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The "journeyType" extra selects the branch. "OneWay" deserializes an OneWayListPojo from
        // "OneWayTrip" and "TwoWay" deserializes a ResultListPojo from "TwoWayTrip". Because
        // equals is called on the returned string, the launching Intent must carry this extra. Any
        // other value fills no flight data, but the listeners below are still wired.
        if (getIntent().getStringExtra("journeyType").equals("OneWay")) {
            OneWayListPojo data = (OneWayListPojo) getIntent().getSerializableExtra("OneWayTrip");
            List<TimeLinePojo> list = new ArrayList<>();
            // With n stops the timeline gets n + 1 segments: origin to stop 0, stop i to stop i +
            // 1, and last stop to destination. For example, origin X, stops A and B, and
            // destination Y give X to A, A to B and B to Y. Each segment carries the layover of
            // the stop it ends at.
            if (data.getOutBoundStops().size() > 0) {

                // The first segment starts at the origin station and departure time and ends at
                // stop 0's arrival, carrying stop 0's layover.
                TimeLinePojo timeLinePojo1 = new TimeLinePojo();
                timeLinePojo1.setOriginName(data.getOutBoundOriginStationName());
                timeLinePojo1.setOriginDate(data.getOutBoundDepartTime());
                timeLinePojo1.setDestName(data.getOutBoundStops().get(0).getStopPlaceName());
                timeLinePojo1.setDestDate(data.getOutBoundStops().get(0).getStopPlaceArriveTime());
                timeLinePojo1.setLayover(data.getOutBoundStops().get(0).getStopPlaceLayover());

                list.add(timeLinePojo1);

                // The loop runs n - 1 times, so with a single stop it adds nothing. The list is
                // then just origin to stop and stop to destination.
                for (int i = 0; i < data.getOutBoundStops().size() - 1; i++) {
                    TimeLinePojo timeLinePojo2 = new TimeLinePojo();
                    timeLinePojo2.setOriginName(data.getOutBoundStops().get(i).getStopPlaceName());
                    timeLinePojo2.setOriginDate(data.getOutBoundStops().get(i).getStopPlaceDepartTime());
                    timeLinePojo2.setDestName(data.getOutBoundStops().get(i + 1).getStopPlaceName());
                    timeLinePojo2.setDestDate(data.getOutBoundStops().get(i + 1).getStopPlaceArriveTime());
                    timeLinePojo2.setLayover(data.getOutBoundStops().get(i + 1).getStopPlaceLayover());
                    list.add(timeLinePojo2);
                }

                    // The closing segment leaves the last stop at its depart time and ends at the
                    // destination. No layover is set, because none follows arrival.
                    TimeLinePojo timeLinePojo3 = new TimeLinePojo();
                    timeLinePojo3.setOriginName(data.getOutBoundStops().get(data.getOutBoundStops().size() - 1).getStopPlaceName());
                    timeLinePojo3.setOriginDate(data.getOutBoundStops().get(data.getOutBoundStops().size() - 1).getStopPlaceDepartTime());
                    timeLinePojo3.setDestName(data.getOutBoundDestinationStationName());
                    timeLinePojo3.setDestDate(data.getOutBoundArrivalTime());
                    list.add(timeLinePojo3);

            }else {
                // A flight without stops is shown as one segment straight from origin to
                // destination.
                TimeLinePojo timeLinePojo1 = new TimeLinePojo();
                timeLinePojo1.setOriginName(data.getOutBoundOriginStationName());
                timeLinePojo1.setOriginDate(data.getOutBoundDepartTime());
                timeLinePojo1.setDestName(data.getOutBoundDestinationStationName());
                timeLinePojo1.setDestDate(data.getOutBoundArrivalTime());

                list.add(timeLinePojo1);
            }
            initOutRecyclerView(list);
            // A one-way trip has no return leg, so the inbound label and card are hidden. The
            // visibility checks only skip a set that would change nothing.
            if (inboundLableLayout.getVisibility() == View.VISIBLE) {
                inboundLableLayout.setVisibility(View.GONE);
            }

            if (inBoundItemView.getVisibility() == View.VISIBLE) {
                inBoundItemView.setVisibility(View.GONE);
            }

            // An empty logo URL hides both the image and its progress bar. Otherwise Picasso loads
            // the logo without keeping it in its memory cache. Both callbacks hide the spinner, so
            // it stops whether the load succeeds or fails.
            if (!(data.getOutBoundCarrierLogo().equals(""))) {
                outBoundCarrierName.setText(data.getOutBoundCarrierName());
                Picasso.get().load(data.getOutBoundCarrierLogo()).memoryPolicy(MemoryPolicy.NO_STORE).into(outBoundCarrierImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        outProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        outProgress.setVisibility(View.GONE);
                    }
                });
            }else {
                if (outBoundCarrierImage.getVisibility() == View.VISIBLE){
                    outBoundCarrierImage.setVisibility(View.GONE);
                    outProgress.setVisibility(View.GONE);
                }
            }

            // Joins pricing options with agents. For every option i, every known agent j and every
            // agent id k listed by option i, a matching id adds one entry with the agent's details
            // and option i's deeplink and price. For example, an option priced 123.75 that lists
            // ids 5 and 9, when both are known, adds two entries priced "123". An id that matches
            // no agent adds nothing.
            for (int i = 0; i < data.getPricingOptionsItem().size(); i++) {
                for (int j = 0; j < data.getAgentsList().size(); j++) {
                    for (int k = 0; k < data.getPricingOptionsItem().get(i).getAgents().size(); k++) {
                        if (data.getPricingOptionsItem().get(i).getAgents().get(k).intValue() == data.getAgentsList().get(j).getId()) {
                            AgentPricingPojo agentPricingPojo = new AgentPricingPojo();
                            agentPricingPojo.setAgentId(data.getPricingOptionsItem().get(i).getAgents().get(k));
                            agentPricingPojo.setAgentName(data.getAgentsList().get(j).getName());
                            agentPricingPojo.setType(data.getAgentsList().get(j).getType());
                            agentPricingPojo.setMobileFriendly(data.getAgentsList().get(j).isOptimisedForMobile());
                            agentPricingPojo.setRedirectLink(data.getPricingOptionsItem().get(i).getDeeplinkUrl());
                            // The cast truncates the price toward zero, so 123.75 is stored as
                            // "123". chooseAgents can parse that string as an int.
                            agentPricingPojo.setPrice(String.valueOf((int) (data.getPricingOptionsItem().get(i).getPrice())));
                            agentPricingList.add(agentPricingPojo);
                        }
                    }
                }
            }


            // The carrier name is set here whether or not a logo exists, so it shows even when the
            // logo branch hid the image.
            outBoundCarrierName.setText(data.getOutBoundCarrierName());
            outDuration.setText(data.getOutBoundDuration());
            outDepartureFromCode.setText(data.getOutBoundOriginStation());
            outDepartureFromName.setText(data.getOutBoundOriginStationName());
            outArrivalAtCode.setText(data.getOutBoundDestinationStation());
            outArrivalAtName.setText(data.getOutBoundDestinationStationName());
            // getTime and getDate both expect the "yyyy-MM-dd'T'HH:mm:ss" shape. The same stored
            // string yields the time and the date labels.
            outDepartureTime.setText(getTime(data.getOutBoundDepartTime()));
            outDepartureDate.setText(getDate(data.getOutBoundDepartTime()));
            outArrivalTime.setText(getTime(data.getOutBoundArrivalTime()));
            outArrivalDate.setText(getDate(data.getOutBoundArrivalTime()));

            // Builds the stop summary by joining the stop codes with ", " and prefixing the count.
            // For example, stops coded AAA and BBB show "2 Stop AAA, BBB" in red, and a flight
            // without stops shows "Direct" in green.
            if (data.getOutBoundStops().size() > 0) {
                String stopArray = "";
                for (int i = 0; i < data.getOutBoundStops().size(); i++) {
                    if (stopArray.equals("")) {
                        stopArray = data.getOutBoundStops().get(i).getStopPlaceCode();
                    } else {
                        stopArray = stopArray + ", " + data.getOutBoundStops().get(i).getStopPlaceCode();
                    }
                }
                isOutDirect.setTextColor(this.getResources().getColor(R.color.colorRed));
                isOutDirect.setText(data.getOutBoundStops().size() + " Stop " + stopArray);
            } else {
                isOutDirect.setText("Direct");
                isOutDirect.setTextColor(this.getResources().getColor(R.color.colorGreen));
            }

            // Layovers are joined the same way behind " Layover ". For a flight without stops the
            // layover view is hidden instead of left empty.
            if (data.getOutBoundStops().size() > 0) {
                String layover = "";
                for (int i = 0; i < data.getOutBoundStops().size(); i++) {
                    if (layover.equals("")) {
                        layover = data.getOutBoundStops().get(i).getStopPlaceLayover();
                    } else {
                        layover = layover + ", " + data.getOutBoundStops().get(i).getStopPlaceLayover();
                    }
                }
                outLayover.setTextColor(this.getResources().getColor(R.color.colorRed));
                outLayover.setText(" Layover " + layover);
            } else {
                if (outLayover.getVisibility() == View.VISIBLE) {
                    outLayover.setVisibility(View.GONE);
                }
            }


            // The total is parsed with Integer.parseInt, so the price string must be a whole
            // number such as "450". A value like "450.5" would throw before CurrencyUtils formats
            // it.
            totalCostPrice.setText(CurrencyUtils.setCurrency(Integer.parseInt(data.getPrice())));
        } else if (getIntent().getStringExtra("journeyType").equals("TwoWay")) {
            // The round-trip branch repeats the one-way steps for the outbound leg, then does the
            // same for the inbound leg with the in views.
            ResultListPojo data = (ResultListPojo) getIntent().getSerializableExtra("TwoWayTrip");


            // Outbound timeline, built with the same n + 1 segment rule as the one-way branch.
            List<TimeLinePojo> list = new ArrayList<>();
            if (data.getOutBoundStops().size() > 0) {

                TimeLinePojo timeLinePojo1 = new TimeLinePojo();
                timeLinePojo1.setOriginName(data.getOutBoundOriginStationName());
                timeLinePojo1.setOriginDate(data.getOutBoundDepartTime());
                timeLinePojo1.setDestName(data.getOutBoundStops().get(0).getStopPlaceName());
                timeLinePojo1.setDestDate(data.getOutBoundStops().get(0).getStopPlaceArriveTime());
                timeLinePojo1.setLayover(data.getOutBoundStops().get(0).getStopPlaceLayover());

                list.add(timeLinePojo1);

                for (int i = 0; i < data.getOutBoundStops().size() - 1; i++) {
                    TimeLinePojo timeLinePojo2 = new TimeLinePojo();
                    timeLinePojo2.setOriginName(data.getOutBoundStops().get(i).getStopPlaceName());
                    timeLinePojo2.setOriginDate(data.getOutBoundStops().get(i).getStopPlaceDepartTime());
                    timeLinePojo2.setDestName(data.getOutBoundStops().get(i + 1).getStopPlaceName());
                    timeLinePojo2.setDestDate(data.getOutBoundStops().get(i + 1).getStopPlaceArriveTime());
                    timeLinePojo2.setLayover(data.getOutBoundStops().get(i + 1).getStopPlaceLayover());
                    list.add(timeLinePojo2);
                }

                TimeLinePojo timeLinePojo3 = new TimeLinePojo();
                timeLinePojo3.setOriginName(data.getOutBoundStops().get(data.getOutBoundStops().size() - 1).getStopPlaceName());
                timeLinePojo3.setOriginDate(data.getOutBoundStops().get(data.getOutBoundStops().size() - 1).getStopPlaceDepartTime());
                timeLinePojo3.setDestName(data.getOutBoundDestinationStationName());
                timeLinePojo3.setDestDate(data.getOutBoundArrivalTime());
                list.add(timeLinePojo3);
            }
            else {
                TimeLinePojo timeLinePojo1 = new TimeLinePojo();
                timeLinePojo1.setOriginName(data.getOutBoundOriginStationName());
                timeLinePojo1.setOriginDate(data.getOutBoundDepartTime());
                timeLinePojo1.setDestName(data.getOutBoundDestinationStationName());
                timeLinePojo1.setDestDate(data.getOutBoundArrivalTime());

                list.add(timeLinePojo1);
            }
            initOutRecyclerView(list);
            // The inbound timeline goes into its own list so that it and the outbound list back
            // separate adapters. For example, one inbound stop gives two segments.
            List<TimeLinePojo> list2 = new ArrayList<>();
            if (data.getInBoundStops().size() > 0) {

                TimeLinePojo timeLinePojo1 = new TimeLinePojo();
                timeLinePojo1.setOriginName(data.getInBoundOriginStationName());
                timeLinePojo1.setOriginDate(data.getInBoundDepartTime());
                timeLinePojo1.setDestName(data.getInBoundStops().get(0).getStopPlaceName());
                timeLinePojo1.setDestDate(data.getInBoundStops().get(0).getStopPlaceArriveTime());
                timeLinePojo1.setLayover(data.getInBoundStops().get(0).getStopPlaceLayover());

                list2.add(timeLinePojo1);

                for (int i = 0; i < data.getInBoundStops().size() - 1; i++) {
                    TimeLinePojo timeLinePojo2 = new TimeLinePojo();
                    timeLinePojo2.setOriginName(data.getInBoundStops().get(i).getStopPlaceName());
                    timeLinePojo2.setOriginDate(data.getInBoundStops().get(i).getStopPlaceDepartTime());
                    timeLinePojo2.setDestName(data.getInBoundStops().get(i + 1).getStopPlaceName());
                    timeLinePojo2.setDestDate(data.getInBoundStops().get(i + 1).getStopPlaceArriveTime());
                    timeLinePojo2.setLayover(data.getInBoundStops().get(i + 1).getStopPlaceLayover());
                    list2.add(timeLinePojo2);
                }

                TimeLinePojo timeLinePojo3 = new TimeLinePojo();
                timeLinePojo3.setOriginName(data.getInBoundStops().get(data.getInBoundStops().size() - 1).getStopPlaceName());
                timeLinePojo3.setOriginDate(data.getInBoundStops().get(data.getInBoundStops().size() - 1).getStopPlaceDepartTime());
                timeLinePojo3.setDestName(data.getInBoundDestinationStationName());
                timeLinePojo3.setDestDate(data.getInBoundArrivalTime());
                list2.add(timeLinePojo3);
            }
            else {
                TimeLinePojo timeLinePojo1 = new TimeLinePojo();
                timeLinePojo1.setOriginName(data.getInBoundOriginStationName());
                timeLinePojo1.setOriginDate(data.getInBoundDepartTime());
                timeLinePojo1.setDestName(data.getInBoundDestinationStationName());
                timeLinePojo1.setDestDate(data.getInBoundArrivalTime());

                list2.add(timeLinePojo1);
            }
            initInRecyclerView(list2);
            // Round trips need the inbound card, so it is made visible if it is GONE.
            if (inBoundItemView.getVisibility() == View.GONE) {
                inBoundItemView.setVisibility(View.VISIBLE);
            }

            if (!(data.getOutBoundCarrierLogo().equals(""))) {
                outBoundCarrierName.setText(data.getOutBoundCarrierName());
                Picasso.get().load(data.getOutBoundCarrierLogo()).memoryPolicy(MemoryPolicy.NO_STORE).into(outBoundCarrierImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        outProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        outProgress.setVisibility(View.GONE);
                    }
                });
            }else {
                if (outBoundCarrierImage.getVisibility() == View.VISIBLE){
                    outBoundCarrierImage.setVisibility(View.GONE);
                    outProgress.setVisibility(View.GONE);
                }
            }
            // The same triple-loop join of pricing options and agents, read from the round-trip
            // result's option list. Every entry therefore carries the round-trip price of its
            // option.
            for (int i = 0; i < data.getPricingOptionsItemList().size(); i++) {
                for (int j = 0; j < data.getAgentsList().size(); j++) {
                    for (int k = 0; k < data.getPricingOptionsItemList().get(i).getAgents().size(); k++) {
                        if (data.getPricingOptionsItemList().get(i).getAgents().get(k).intValue() == data.getAgentsList().get(j).getId()) {
                            AgentPricingPojo agentPricingPojo = new AgentPricingPojo();
                            agentPricingPojo.setAgentId(data.getPricingOptionsItemList().get(i).getAgents().get(k));
                            agentPricingPojo.setAgentName(data.getAgentsList().get(j).getName());
                            agentPricingPojo.setType(data.getAgentsList().get(j).getType());
                            agentPricingPojo.setMobileFriendly(data.getAgentsList().get(j).isOptimisedForMobile());
                            agentPricingPojo.setRedirectLink(data.getPricingOptionsItemList().get(i).getDeeplinkUrl());
                            agentPricingPojo.setPrice(String.valueOf((int) (data.getPricingOptionsItemList().get(i).getPrice())));
                            agentPricingList.add(agentPricingPojo);
                        }
                    }
                }
            }

            // Outbound header fields are filled exactly as in the one-way branch.
            outBoundCarrierName.setText(data.getOutBoundCarrierName());
            outDuration.setText(data.getOutBoundDuration());
            outDepartureFromCode.setText(data.getOutBoundOriginStation());
            outDepartureFromName.setText(data.getOutBoundOriginStationName());
            outArrivalAtCode.setText(data.getOutBoundDestinationStation());
            outArrivalAtName.setText(data.getOutBoundDestinationStationName());
            outDepartureTime.setText(getTime(data.getOutBoundDepartTime()));
            outDepartureDate.setText(getDate(data.getOutBoundDepartTime()));
            outArrivalTime.setText(getTime(data.getOutBoundArrivalTime()));
            outArrivalDate.setText(getDate(data.getOutBoundArrivalTime()));

            if (data.getOutBoundStops().size() > 0) {
                String stopArray = "";
                for (int i = 0; i < data.getOutBoundStops().size(); i++) {
                    if (stopArray.equals("")) {
                        stopArray = data.getOutBoundStops().get(i).getStopPlaceCode();
                    } else {
                        stopArray = stopArray + ", " + data.getOutBoundStops().get(i).getStopPlaceCode();
                    }
                }
                isOutDirect.setTextColor(this.getResources().getColor(R.color.colorRed));
                isOutDirect.setText(data.getOutBoundStops().size() + " Stop " + stopArray);
            } else {
                isOutDirect.setText("Direct");
                isOutDirect.setTextColor(this.getResources().getColor(R.color.colorGreen));
            }

            if (data.getOutBoundStops().size() > 0) {
                String layover = "";
                for (int i = 0; i < data.getOutBoundStops().size(); i++) {
                    if (layover.equals("")) {
                        layover = data.getOutBoundStops().get(i).getStopPlaceLayover();
                    } else {
                        layover = layover + ", " + data.getOutBoundStops().get(i).getStopPlaceLayover();
                    }
                }
                outLayover.setTextColor(this.getResources().getColor(R.color.colorRed));
                outLayover.setText(" Layover " + layover);
            } else {
                if (outLayover.getVisibility() == View.VISIBLE) {
                    outLayover.setVisibility(View.GONE);
                }
            }

            // The inbound logo follows the outbound rule: an empty URL hides the image and
            // spinner, and otherwise both Picasso callbacks hide the spinner.
            if (!(data.getInBoundCarrierLogo().equals(""))) {
                inBoundCarrierName.setText(data.getInBoundCarrierName());
                Picasso.get().load(data.getInBoundCarrierLogo()).memoryPolicy(MemoryPolicy.NO_STORE).into(inBoundCarrierImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        inProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        inProgress.setVisibility(View.GONE);
                    }
                });
            }else {
                if (inBoundCarrierImage.getVisibility() == View.VISIBLE){
                    inBoundCarrierImage.setVisibility(View.GONE);
                    inProgress.setVisibility(View.GONE);
                }
            }
            // Inbound header fields use the inbound station codes and names and the inbound depart
            // and arrival strings, formatted through getTime and getDate.
            inBoundCarrierName.setText(data.getInBoundCarrierName());
            inDuration.setText(data.getInBoundDuration());
            inDepartureFromCode.setText(data.getInBoundOriginStation());
            inDepartureFromName.setText(data.getInBoundOriginStationName());
            inArrivalAtCode.setText(data.getInBoundDestinationStation());
            inArrivalAtName.setText(data.getInBoundDestinationStationName());
            inDepartureTime.setText(getTime(data.getInBoundDepartTime()));
            inDepartureDate.setText(getDate(data.getInBoundDepartTime()));
            inArrivalTime.setText(getTime(data.getInBoundArrivalTime()));
            inArrivalDate.setText(getDate(data.getInBoundArrivalTime()));

            // Inbound stop summary, built like the outbound one. For example, one stop coded CCC
            // shows "1 Stop CCC" in red.
            if (data.getInBoundStops().size() > 0) {
                String stopArray = "";
                for (int i = 0; i < data.getInBoundStops().size(); i++) {
                    if (stopArray.equals("")) {
                        stopArray = data.getInBoundStops().get(i).getStopPlaceCode();
                    } else {
                        stopArray = stopArray + ", " + data.getInBoundStops().get(i).getStopPlaceCode();
                    }
                }
                isInDirect.setTextColor(this.getResources().getColor(R.color.colorRed));
                isInDirect.setText(data.getInBoundStops().size() + " Stop " + stopArray);
            } else {
                isInDirect.setText("Direct");
                isInDirect.setTextColor(this.getResources().getColor(R.color.colorGreen));
            }

            // Inbound layovers are joined with ", ". The view is hidden when the return flight has
            // no stops.
            if (data.getInBoundStops().size() > 0) {
                String layover = "";
                for (int i = 0; i < data.getInBoundStops().size(); i++) {
                    if (layover.equals("")) {
                        layover = data.getInBoundStops().get(i).getStopPlaceLayover();
                    } else {
                        layover = layover + ", " + data.getInBoundStops().get(i).getStopPlaceLayover();
                    }
                }
                inLayover.setTextColor(this.getResources().getColor(R.color.colorRed));
                inLayover.setText(" Layover " + layover);
            } else {
                if (inLayover.getVisibility() == View.VISIBLE) {
                    inLayover.setVisibility(View.GONE);
                }
            }

            // Same whole-number requirement on the price string as in the one-way branch.
            totalCostPrice.setText(CurrencyUtils.setCurrency(Integer.parseInt(data.getPrice())));
        }

        // The agent sheet opens only when the join found at least one agent. With an empty list a
        // short toast is shown instead.
        bookNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (agentPricingList.size()>0){
                    chooseAgents(agentPricingList);
                }else {
                    Toast.makeText(FlightInforamtionActivity.this, "null", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Each leg's header toggles its detail layout. AnimationUtils collapses the layout when it
        // is visible and expands it otherwise.
        outBoundItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (outBoundExpandLayout.getVisibility() == View.VISIBLE) {
                    AnimationUtils.collapse(outBoundExpandLayout);
                } else {
                    AnimationUtils.expand(outBoundExpandLayout);
                }
            }
        });

        inBoundItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inBoundExpandLayout.getVisibility() == View.VISIBLE) {
                    AnimationUtils.collapse(inBoundExpandLayout);
                } else {
                    AnimationUtils.expand(inBoundExpandLayout);
                }
            }
        });

        // Sharing goes through shareScreenShot, which checks storage permission first.
        shareTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareScreenShot();
            }
        });

        // Loads every saved trip so the shown flight can be compared against them.
        List<TripTable> tripTableList = SQLite.select().from(TripTable.class).queryList();

            // Hide "add to trip" if this flight is already saved
            for (int i = 0; i < tripTableList.size(); i++) {
                // The match uses the text already placed in the views. Stored origin and
                // destination codes must equal the displayed codes, and stored depart and arrival
                // times, passed through getDate, must equal the displayed dates. So only the
                // outbound route and calendar days count: another flight on the same route and
                // days also counts as saved.
                if (tripTableList.get(i).getOutBoundOriginStation().equals(outDepartureFromCode.getText().toString())
                && tripTableList.get(i).getOutBoundDestinationStation().equals(outArrivalAtCode.getText().toString()) &&
                        getDate(tripTableList.get(i).getOutBoundDepartTime()).equals(outDepartureDate.getText().toString()) &&
                        getDate(tripTableList.get(i).getOutBoundArrivalTime()).equals(outArrivalDate.getText().toString())){
                    // The loop breaks only after hiding the button. If the button is already
                    // hidden, later matches change nothing.
                    if (addTrip.getVisibility() == View.VISIBLE){
                        addTrip.setVisibility(View.GONE);
                        break;
                    }
                }
            }


        // Saving is handled by addToTrip, which also hides this button.
        addTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToTrip();
            }
        });
        // The native ad loads last, after the flight data and listeners are in place.
        NativeAdsUtils.loadNative(this, frameLayout);
    }

    /**
     * Attaches a vertical list with a new adapter over the given segments, replacing any adapter
     * set before.
     */
    private void initOutRecyclerView(List<TimeLinePojo> list) {


        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewOutbound.setLayoutManager(mLayoutManager);
        mAdapter = new TimeLineAdapter(this, list);
        recyclerViewOutbound.setAdapter(mAdapter);


    }

    /**
     * Inbound counterpart of initOutRecyclerView, using the second layout manager and adapter
     * fields.
     */
    private void initInRecyclerView(List<TimeLinePojo> list) {
        mLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewInbound.setLayoutManager(mLayoutManager2);
        mAdapter2 = new TimeLineAdapter(this, list);
        recyclerViewInbound.setAdapter(mAdapter2);
    }

    /**
     * Binds every view field from the inflated layout, then applies fonts. Bold goes to codes,
     * labels and the book button, medium to carrier names, dates and durations, and regular to
     * times, names and text. It must run after setContentView and after the typefaces are created.
     */
    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        outBoundIcon = findViewById(R.id.outBoundIcon);
        headerOne = findViewById(R.id.header_one);
        outBoundCarrierImage = findViewById(R.id.out_bound_carrier_image);
        outProgress = findViewById(R.id.outProgress);
        outBoundCarrierName = findViewById(R.id.out_bound_carrier_name);
        outBoundJourneyType = findViewById(R.id.out_bound_journey_type);
        outDepartureDate = findViewById(R.id.out_departure_date);
        outDepartureTime = findViewById(R.id.out_departure_time);
        outDepartureFromCode = findViewById(R.id.out_departure_from_code);
        outDepartureFromName = findViewById(R.id.out_departure_from_name);
        viewOutBound = findViewById(R.id.view_out_bound);
        isOutDirect = findViewById(R.id.isOutDirect);
        outArrivalDate = findViewById(R.id.out_arrival_date);
        outArrivalTime = findViewById(R.id.out_arrival_time);
        outArrivalAtCode = findViewById(R.id.out_arrival_at_code);
        outArrivalAtName = findViewById(R.id.out_arrival_at_name);
        inBoundIcon = findViewById(R.id.inBoundIcon);
        inBoundCarrierImage = findViewById(R.id.in_bound_carrier_image);
        inProgress = findViewById(R.id.inProgress);
        inBoundCarrierName = findViewById(R.id.in_bound_carrier_name);
        inBoundJourneyType = findViewById(R.id.in_bound_journey_type);
        inDepartureDate = findViewById(R.id.in_departure_date);
        inDepartureTime = findViewById(R.id.in_departure_time);
        inDepartureFromCode = findViewById(R.id.in_departure_from_code);
        inDepartureFromName = findViewById(R.id.in_departure_from_name);
        viewInBound = findViewById(R.id.view_in_bound);
        isInDirect = findViewById(R.id.isInDirect);
        inArrivalDate = findViewById(R.id.in_arrival_date);
        inArrivalTime = findViewById(R.id.in_arrival_time);
        inArrivalAtCode = findViewById(R.id.in_arrival_at_code);
        inArrivalAtName = findViewById(R.id.in_arrival_at_name);
        outLayover = findViewById(R.id.out_layover);
        inLayover = findViewById(R.id.in_layover);
        outDuration = findViewById(R.id.out_duration);
        inDuration = findViewById(R.id.in_duration);
        totalCostPriceLabel = findViewById(R.id.total_cost_price_label);
        totalCostPrice = findViewById(R.id.total_cost_price);
        bookNow = findViewById(R.id.book_now);
        noticeLabel = findViewById(R.id.notice_label);
        description = findViewById(R.id.description);
        bottomHeader = findViewById(R.id.bottom_header);
        recyclerViewOutbound = findViewById(R.id.recyclerView_outbound);
        recyclerViewInbound = findViewById(R.id.recyclerView_inbound);
        outboundLabel = findViewById(R.id.outbound_label);
        inboundLabel = findViewById(R.id.inbound_label);
        outboundLableLayout = findViewById(R.id.outbound_lable_layout);
        inboundLableLayout = findViewById(R.id.inbound_lable_layout);
        outBoundItemView = findViewById(R.id.out_bound_item_view);
        inBoundItemView = findViewById(R.id.in_bound_item_view);
        outboundCard = findViewById(R.id.outbound_card);
        outBoundExpandLayout = findViewById(R.id.out_bound_expand_layout);
        inboundCard = findViewById(R.id.inbound_card);
        inBoundExpandLayout = findViewById(R.id.in_bound_expand_layout);
        shareTrip = findViewById(R.id.shareTrip);
        shareTripTitle = findViewById(R.id.share_trip_title);
        addTrip = findViewById(R.id.addTrip);
        addTripTitle = findViewById(R.id.add_trip_title);

        // applyFontToView receives the typeface fields set in onCreate, which is why those fields
        // are assigned before this method is called.
        fontUtils.applyFontToView(addTripTitle, typefaceMedium);
        fontUtils.applyFontToView(shareTripTitle, typefaceMedium);
        fontUtils.applyFontToView(outboundLabel, typefaceBold);
        fontUtils.applyFontToView(inboundLabel, typefaceBold);
        fontUtils.applyFontToView(outDepartureFromCode, typefaceBold);
        fontUtils.applyFontToView(outArrivalAtCode, typefaceBold);
        fontUtils.applyFontToView(inDepartureFromCode, typefaceBold);
        fontUtils.applyFontToView(inArrivalAtCode, typefaceBold);
        fontUtils.applyFontToView(bookNow, typefaceBold);
        fontUtils.applyFontToView(noticeLabel, typefaceBold);
        fontUtils.applyFontToView(outBoundCarrierName, typefaceMedium);
        fontUtils.applyFontToView(outBoundJourneyType, typefaceMedium);
        fontUtils.applyFontToView(outDepartureDate, typefaceMedium);
        fontUtils.applyFontToView(outArrivalDate, typefaceMedium);
        fontUtils.applyFontToView(inBoundCarrierName, typefaceMedium);
        fontUtils.applyFontToView(inBoundJourneyType, typefaceMedium);
        fontUtils.applyFontToView(inDepartureDate, typefaceMedium);
        fontUtils.applyFontToView(inArrivalDate, typefaceMedium);
        fontUtils.applyFontToView(outDuration, typefaceMedium);
        fontUtils.applyFontToView(inDuration, typefaceMedium);
        fontUtils.applyFontToView(totalCostPrice, typefaceMedium);
        fontUtils.applyFontToView(description, typefaceRegular);
        fontUtils.applyFontToView(totalCostPriceLabel, typefaceRegular);
        fontUtils.applyFontToView(outDepartureTime, typefaceRegular);
        fontUtils.applyFontToView(outDepartureFromName, typefaceRegular);
        fontUtils.applyFontToView(isOutDirect, typefaceRegular);
        fontUtils.applyFontToView(outArrivalTime, typefaceRegular);
        fontUtils.applyFontToView(outArrivalAtName, typefaceRegular);
        fontUtils.applyFontToView(inDepartureTime, typefaceRegular);
        fontUtils.applyFontToView(inDepartureFromName, typefaceRegular);
        fontUtils.applyFontToView(isInDirect, typefaceRegular);
        fontUtils.applyFontToView(inArrivalTime, typefaceRegular);
        fontUtils.applyFontToView(inArrivalAtName, typefaceRegular);
        fontUtils.applyFontToView(outLayover, typefaceRegular);
        fontUtils.applyFontToView(inLayover, typefaceRegular);
        fontUtils.applyFontToView(inLayover, typefaceRegular);
        fontUtils.applyFontToView(inLayover, typefaceRegular);
        // These three views are bound after the font calls. They get no typeface, only references
        // for sharing and the ad.
        screenShot = findViewById(R.id.screenShot);
        scrollView = findViewById(R.id.scrollView);
        frameLayout = findViewById(R.id.frame_layout) ;
    }

    /**
     * Saves the outbound leg of the shown flight to the local trip tables. The Intent extra is
     * deserialized again rather than kept from onCreate. For a round trip only the outbound
     * stations, times, carrier and stops are written, and the carrier name and logo go to both the
     * carrier and outbound-carrier columns.
     */
    public void addToTrip() {
        if (getIntent().getStringExtra("journeyType").equals("OneWay")) {
            OneWayListPojo data = (OneWayListPojo) getIntent().getSerializableExtra("OneWayTrip");
            TripTable tripTable = new TripTable();
            tripTable.setOutBoundOriginStation(data.getOutBoundOriginStation());
            tripTable.setOutBoundOriginStationName(data.getOutBoundOriginStationName());
            tripTable.setOutBoundDestinationStation(data.getOutBoundDestinationStation());
            tripTable.setOutBoundDestinationStationName(data.getOutBoundDestinationStationName());
            tripTable.setCarrierName(data.getOutBoundCarrierName());
            tripTable.setCarrierLogo(data.getOutBoundCarrierLogo());
            tripTable.setOutBoundDepartTime(data.getOutBoundDepartTime());
            tripTable.setOutBoundArrivalTime(data.getOutBoundArrivalTime());
            tripTable.setOutBoundCarrierName(data.getOutBoundCarrierName());
            tripTable.setOutBoundCarrierLogo(data.getOutBoundCarrierLogo());
            // The one-way result's direct flag is stored as is.
            tripTable.setDirect(data.isDirect());
            tripTable.save();
            // The stops are linked to the id that the save above gave the trip. A direct flight
            // skips the loop and writes no stop rows.
            for (int i = 0; i < data.getOutBoundStops().size(); i++) {
                TripStopTable tripStopTable = new TripStopTable();
                tripStopTable.setTripId(tripTable.getId());
                tripStopTable.setStopPlaceCode(data.getOutBoundStops().get(i).getStopPlaceCode());
                tripStopTable.setStopPlaceName(data.getOutBoundStops().get(i).getStopPlaceName());
                tripStopTable.setStopPlaceDepartTime(data.getOutBoundStops().get(i).getStopPlaceDepartTime());
                tripStopTable.setStopPlaceArriveTime(data.getOutBoundStops().get(i).getStopPlaceArriveTime());
                tripStopTable.setStopPlaceLayover(data.getOutBoundStops().get(i).getStopPlaceLayover());
                tripStopTable.save();
            }
            // After saving, a toast confirms and the button is hidden, matching the check onCreate
            // runs against saved trips.
            ToastUtils.MToast(this, "Added to trip");
            if (addTrip.getVisibility() == View.VISIBLE){
                addTrip.setVisibility(View.GONE);
            }
        } else if (getIntent().getStringExtra("journeyType").equals("TwoWay")) {
            // Round-trip save, field for field the same as the one-way save, read from the
            // ResultListPojo.
            ResultListPojo data = (ResultListPojo) getIntent().getSerializableExtra("TwoWayTrip");
            TripTable tripTable = new TripTable();
            tripTable.setOutBoundOriginStation(data.getOutBoundOriginStation());
            tripTable.setOutBoundOriginStationName(data.getOutBoundOriginStationName());
            tripTable.setOutBoundDestinationStation(data.getOutBoundDestinationStation());
            tripTable.setOutBoundDestinationStationName(data.getOutBoundDestinationStationName());
            tripTable.setCarrierName(data.getOutBoundCarrierName());
            tripTable.setCarrierLogo(data.getOutBoundCarrierLogo());
            tripTable.setOutBoundDepartTime(data.getOutBoundDepartTime());
            tripTable.setOutBoundArrivalTime(data.getOutBoundArrivalTime());
            tripTable.setOutBoundCarrierName(data.getOutBoundCarrierName());
            tripTable.setOutBoundCarrierLogo(data.getOutBoundCarrierLogo());
            // A round trip stores the outbound leg's direct flag, since only that leg is written.
            tripTable.setDirect(data.isOutDirect());
            tripTable.save();
            // Same as the one-way branch: the stops get the saved trip's id.
            for (int i = 0; i < data.getOutBoundStops().size(); i++) {
                TripStopTable tripStopTable = new TripStopTable();
                tripStopTable.setTripId(tripTable.getId());
                tripStopTable.setStopPlaceCode(data.getOutBoundStops().get(i).getStopPlaceCode());
                tripStopTable.setStopPlaceName(data.getOutBoundStops().get(i).getStopPlaceName());
                tripStopTable.setStopPlaceDepartTime(data.getOutBoundStops().get(i).getStopPlaceDepartTime());
                tripStopTable.setStopPlaceArriveTime(data.getOutBoundStops().get(i).getStopPlaceArriveTime());
                tripStopTable.setStopPlaceLayover(data.getOutBoundStops().get(i).getStopPlaceLayover());
                tripStopTable.save();
            }
            ToastUtils.MToast(this, "Added to trip");
            if (addTrip.getVisibility() == View.VISIBLE){
                addTrip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns a "yyyy-MM-dd'T'HH:mm:ss" string into a 12-hour "hh:mm AM/PM" label. The pattern has
     * no zone, so the string is parsed and read back in the default time zone, and the hour shown
     * equals the hour in the string.
     */
    public String getTime(String dateInput) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        // Parse errors are printed rather than rethrown.
        try {
            date = format.parse(dateInput);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calender = Calendar.getInstance();
        calender.setTime(date);
        // HOUR_OF_DAY runs from 0 to 23. For example, hour 0 shows "12:mm AM", 12 shows "12:mm
        // PM", and 13 with minute 5 shows "01:05 PM".
        int hour = calender.get(Calendar.HOUR_OF_DAY);
        int minute = calender.get(Calendar.MINUTE);
        // 12-hour clock: midnight and noon show as 12
        String formattedTime = String.format("%02d", hour % 12 == 0 ? 12 : hour % 12) + ":" + String.format("%02d", minute) + " " + (hour >= 12 ? "PM" : "AM");
        return formattedTime;
    }


    /**
     * Turns the same string shape into a label with the short weekday, short month name, day
     * without a leading zero and four-digit year, using the default locale's names.
     */
    public String getDate(String dateInput) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(dateInput);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calender = Calendar.getInstance();
        calender.setTime(date);
        int day = calender.get(Calendar.DAY_OF_MONTH);
        int month = calender.get(Calendar.MONTH);
        int year = calender.get(Calendar.YEAR);
        // The new Calendar keeps the current time of day, and only year, day and month are
        // replaced. Calendar recomputes only when getTime is called, so the order of these set
        // calls cannot roll a day like 31 into the next month partway through.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.MONTH, month);
        SimpleDateFormat df = new SimpleDateFormat("E, MMM d, yyyy");
        String topHomeLB = df.format(cal.getTime());
        return topHomeLB;
    }


    /**
     * Shows the matched agents in a bottom sheet. The header total comes from the first entry's
     * price, formatted as currency in the device locale. The whole list goes to
     * AgentDetailsAdapter, and the close button dismisses the sheet.
     */
    public void chooseAgents(List<AgentPricingPojo> list) {
        final View dialogView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.choose_agents_dialog, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(dialogView);
        RecyclerView recyclerView = dialogView.findViewById(R.id.recycler_view);
        TextView totalCostPrice = dialogView.findViewById(R.id.total_cost_price);
        ImageView closeBtn = dialogView.findViewById(R.id.closeBtn);
        TextView totalCostPriceLabel = dialogView.findViewById(R.id.total_cost_price_label);
        TextView serviceProvider = dialogView.findViewById(R.id.service_provider_label);
        fontUtils.applyFontToView(totalCostPriceLabel, typefaceMedium);
        fontUtils.applyFontToView(totalCostPrice, typefaceBold);
        fontUtils.applyFontToView(serviceProvider, typefaceBold);


        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The first entry follows the order of the pricing options in the result. Its price was
        // stored as an int string in onCreate, so "123" parses and formats as 123 in the default
        // currency.
        if (list.size() > 0) {
            NumberFormat format = NumberFormat.getCurrencyInstance();
            totalCostPrice.setText(format.format(Integer.parseInt(list.get(0).getPrice())) + "");
        }
        AgentDetailsAdapter adapter = new AgentDetailsAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // The dialog window background is made transparent, so only what the inflated layout draws
        // shows around the sheet's content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    /**
     * Captures the trip details for sharing. When both storage permissions are held, any collapsed
     * leg details are expanded first (outbound only for a one-way trip, both legs for a round
     * trip), and then the scroll view is passed to ShareUtils. Without permission it requests
     * them, and onRequestPermissionsResult calls this method again on a grant.
     */
    public void shareScreenShot() {
        View v1 = findViewById(R.id.screenShot);
        if (checkPermission(this)) {
            if (getIntent().getStringExtra("journeyType").equals("OneWay")) {
                if (outBoundExpandLayout.getVisibility() == View.GONE) {
                    AnimationUtils.expand(outBoundExpandLayout);
                }
            } if (getIntent().getStringExtra("journeyType").equals("TwoWay")){
                if (outBoundExpandLayout.getVisibility() == View.GONE) {
                    AnimationUtils.expand(outBoundExpandLayout);
                }
                if (inBoundExpandLayout.getVisibility() == View.GONE){
                    AnimationUtils.expand(inBoundExpandLayout);
                }
            }
            ShareUtils.shareTrip(scrollView, this);
        } else {
            requestPermission(this);
        }
    }

    /**
     * Returns true only when read and write external storage are both granted. One missing
     * permission makes the share path request both.
     */
    private boolean checkPermission(Activity context) {
        int readPermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return (readPermission == PackageManager.PERMISSION_GRANTED) && (writePermission == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Links the permission request to its result callback. Results carrying other request codes
     * are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    private void requestPermission(Activity context) {
        ActivityCompat.requestPermissions(context, new String[]
                {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Results arrive in the order requested, so index 0 is read and index 1 is write. An empty
     * result array skips both branches, so nothing happens. When both are granted, sharing starts
     * again; otherwise a denial toast is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            boolean readPermission = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
            boolean writePermission = (grantResults[1] == PackageManager.PERMISSION_GRANTED);
            if (readPermission && writePermission) {
                shareScreenShot();
            } else {
                ToastUtils.MToast(this, "Permission Denied");
            }
        }
    }

    /**
     * The toolbar up arrow acts like the back button and reports the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Only delegates to the default back behaviour, which finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
