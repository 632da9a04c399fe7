/*
 * Shows flight search results for a one-way or two-way trip, picked by the "roughType" intent
 * extra ("OneWay" or "TwoWay"). onCreate sets up both result lists, then polls findFlights with
 * the session key the calling screen already obtained. findFlights fetches that session's results,
 * re-polls up to twice while itineraries are empty but agents are listed, and hands the body to
 * manageOneWayFlight or manageFlightDetails. Those methods join itineraries with legs, places,
 * carriers and segments into row objects for the adapters. A swipe refresh or a currency pick
 * calls findOneWayFlights or findTwoWayFlights, which create a new session and feed its key back
 * into findFlights, so the fields count, resultList, oneWayList and the emptyLayout overlay are
 * shared by every request in flight.
 */
package aani.com.travelmitra;

import aani.com.carhire.Adapter.CurrencyAdapter;
import aani.com.carhire.Utils.InterstialAdUtils;
import aani.com.travelmitra.Adapter.SearchingFlightOneWayResultAdapter;
import aani.com.travelmitra.Adapter.SearchingFlightResultAdapter;
import aani.com.travelmitra.Constants.Constants;
import aani.com.travelmitra.Pojo.AdapterPojo.OneWay.OneWayListPojo;
import aani.com.travelmitra.Pojo.AdapterPojo.OneWay.OneWayStopStationPojo;
import aani.com.travelmitra.Pojo.AdapterPojo.ResultListPojo;
import aani.com.travelmitra.Pojo.AdapterPojo.StopStationPojo;
import aani.com.travelmitra.Pojo.FindFlightPojo.FindFlightPojo;
import aani.com.travelmitra.Pojo.FlightWayPojo;
import aani.com.travelmitra.Pojo.RapidFindResult.FindResult.AgentsItem;
import aani.com.travelmitra.Pojo.RapidFindResult.FindResult.CarriersItem;
import aani.com.travelmitra.Pojo.RapidFindResult.FindResult.ItinerariesItem;
import aani.com.travelmitra.Pojo.RapidFindResult.FindResult.LegsItem;
import aani.com.travelmitra.Pojo.RapidFindResult.FindResult.PlacesItem;
import aani.com.travelmitra.Pojo.RapidFindResult.FindResult.RapidApiFindFlightResultPojo;
import aani.com.travelmitra.Pojo.RapidFindResult.FindResult.SegmentsItem;
import aani.com.travelmitra.Retrofit.ApiClient;
import aani.com.travelmitra.Retrofit.ApiInterface;
import aani.com.travelmitra.Utils.ApplyFontsUtils;
import aani.com.travelmitra.Utils.BounceInterpolator;
import aani.com.travelmitra.Utils.DateUtils;
import aani.com.travelmitra.Utils.FontUtils;
import aani.com.travelmitra.Utils.QueryUtils;
import aani.com.travelmitra.Utils.ToastUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mynameismidori.currencypicker.ExtendedCurrency;
import com.techhunt.preferencemanager.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives row taps from both result adapters and currency taps from the currency sheet, so all
 * three callback interfaces point back at this activity.
 */
public class SearchResultActivity extends AppCompatActivity implements SearchingFlightResultAdapter.Callbacks, SearchingFlightOneWayResultAdapter.Callbacks, CurrencyAdapter.Callbacks {

    private Toolbar toolbar;
    private ProgressBar progressCircular;
    private RecyclerView searchResultOneRecyclerView, searchResultTwoRecyclerView;
    /**
     * Full, unfiltered two-way rows from the latest response. manageFlightDetails replaces this
     * reference with a new list instead of clearing it, and the "Cheap" filter pushes it back to
     * the adapter to undo a "Direct" filter.
     */
    List<ResultListPojo> resultList = new ArrayList<>();
    /**
     * Full one-way rows, kept the same way as resultList. filterList reads it when "Direct" is
     * chosen and pushes it back unchanged for "Cheap".
     */
    List<OneWayListPojo> oneWayList = new ArrayList<>();
    /**
     * Two-way adapter, built in onCreate before any request is enqueued. Later results reach it
     * through updateList rather than a new adapter.
     */
    private SearchingFlightResultAdapter adapter = null;
    /**
     * One-way adapter, created and fed in the same way as the two-way adapter.
     */
    private SearchingFlightOneWayResultAdapter oneWayResultAdapter = null;
    private FontUtils fontUtils;
    private Typeface typefaceBold, typefaceRegular, typefaceMedium;
    private LinearLayout topQueryLayout, filterLayout;
    private TextView labelDepartureFrom, departureFrom, departureTime, labelArrivalFrom, arrivalFrom, arrivalTime, cheapestFlight, directFlight, sourcePlaceCode, sourcePlaceName, destinationPlaceCode, destinationPlaceName, emptyLabel;
    private ImageView imageLoading, flightCityUi, closeBtn;
    private Animation rotation;
    private RelativeLayout emptyLayout;
    private SwipeRefreshLayout swipeContainer;
    private MenuItem currencyItem = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fonts and FontUtils must exist before initView runs, because initView applies these
        // typefaces to the views it looks up. Moving these lines below initView would pass null
        // fonts and a null fontUtils.
        fontUtils = new FontUtils();
        typefaceBold = ApplyFontsUtils.applyBoldFont(this);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(this);
        typefaceRegular = ApplyFontsUtils.applyRegularFont(this);

        // The layout must be set before initView, since every findViewById there reads from this
        // content view.
        setContentView(R.layout.activity_search_result);

        initView();
        toolbar.setTitle(R.string.result);
        // setSupportActionBar has to come before getSupportActionBar below; before it, the
        // activity has no action bar to return for this toolbar.
        setSupportActionBar(toolbar);
        ApplyFontsUtils.changeToolbarFont(toolbar, this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both recycler views get an adapter with the current empty lists, whatever the trip type.
        // Only the one matching "roughType" is later filled, through updateList.
        setTwoResultAdapter(resultList);
        setOneWayResultAdapter(oneWayList);

        // This query object lets refresh and currency changes start a new search. The calling
        // screen has to put it under this key, as putSearchExtras does.
        final FlightWayPojo flightPojo = (FlightWayPojo) getIntent().getSerializableExtra("FlightWayPojo");

        // The swipe listener captures this pojo, so every refresh repeats the query the screen was
        // opened with.
        refreshLayout(flightPojo);

        cheapestFlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped chip plays the bounce animation with this interpolator before the
                // list is filtered.
                final Animation myAnim = AnimationUtils.loadAnimation(SearchResultActivity.this, R.anim.bounce);
                BounceInterpolator interpolator = new BounceInterpolator(0.1, 20);
                myAnim.setInterpolator(interpolator);
                v.startAnimation(myAnim);

                Log.e("", "" + oneWayList.toString());
                // The two chips swap drawables and text colours so only the tapped one looks
                // selected.
                cheapestFlight.setBackgroundResource(R.drawable.way_item_selected_custom_drawable);
                cheapestFlight.setTextColor(getResources().getColor(R.color.colorTextSecondary));
                directFlight.setBackgroundResource(R.drawable.way_item_unselected_custom_drawable);
                directFlight.setTextColor(getResources().getColor(R.color.colorTextPrimary));

                // "Cheap" puts the full list back in the order the response listed it. No sorting
                // happens here, so cheapest-first depends on that response order.
                filterList("Cheap", getIntent().getStringExtra("roughType"));
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        directFlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Animation myAnim = AnimationUtils.loadAnimation(SearchResultActivity.this, R.anim.bounce);
                BounceInterpolator interpolator = new BounceInterpolator(0.1, 20);
                myAnim.setInterpolator(interpolator);
                v.startAnimation(myAnim);

                // Mirrors the cheapest chip: this chip becomes selected and the other one
                // unselected.
                directFlight.setBackgroundResource(R.drawable.way_item_selected_custom_drawable);
                directFlight.setTextColor(getResources().getColor(R.color.colorTextSecondary));
                cheapestFlight.setBackgroundResource(R.drawable.way_item_unselected_custom_drawable);
                cheapestFlight.setTextColor(getResources().getColor(R.color.colorTextPrimary));

                // Shows only direct rows. For two-way trips, both legs must be direct; see
                // filterList.
                filterList("Direct", getIntent().getStringExtra("roughType"));
            }
        });


        // Header codes and names come straight from intent extras. The key read for the
        // destination name matches the one putSearchExtras writes.
        sourcePlaceCode.setText(getIntent().getStringExtra("sourcePlaceCode"));
        destinationPlaceCode.setText(getIntent().getStringExtra("destinationPlaceCode"));

        sourcePlaceName.setText(getIntent().getStringExtra("sourcePlaceName"));
        destinationPlaceName.setText(getIntent().getStringExtra("destinationlaceName"));

        // The first poll uses the session key the calling screen created, so no new search request
        // is made on open.
        findFlights(getIntent().getStringExtra("sessionKey"), getIntent().getStringExtra("roughType"));

    }

    /**
     * Registers the swipe handler. A swipe starts a new search session with the stored query
     * instead of re-polling the old key. A "roughType" other than the two known values starts
     * nothing.
     */
    private void refreshLayout(final FlightWayPojo flightWayPojo) {
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (getIntent().getStringExtra("roughType").equals("TwoWay")) {
                    findTwoWayFlights(flightWayPojo.getDepartId(), flightWayPojo.getFlyingId(), flightWayPojo.getOutboundPartialDate(), flightWayPojo.getInboundPartialDate(),
                            flightWayPojo.getCabinClassValue(), flightWayPojo.getAdult(), flightWayPojo.getChild(), flightWayPojo.getInfant());
                } else if (getIntent().getStringExtra("roughType").equals("OneWay")) {
                    findOneWayFlights(flightWayPojo.getDepartId(), flightWayPojo.getFlyingId(), flightWayPojo.getOutboundPartialDate(), flightWayPojo.getCabinClassValue(),
                            flightWayPojo.getAdult(), flightWayPojo.getChild(), flightWayPojo.getInfant());
                }
            }
        });
    }

    /**
     * Builds a filtered copy and hands it to the adapter, leaving resultList and oneWayList
     * untouched so "Cheap" can restore them. For example, of three two-way rows where one has a
     * direct outbound but a one-stop inbound, only the other two can pass "Direct".
     */
    private void filterList(String filterType, String roughType) {
        if (filterType.equals("Direct")) {
            if (roughType.equals("OneWay")) {
                List<OneWayListPojo> tempOneWayList = new ArrayList<>();
                for (int i = 0; i < oneWayList.size(); i++) {
                    if (oneWayList.get(i).isDirect())
                        tempOneWayList.add(oneWayList.get(i));
                }
                // The filtered list goes only to the adapter. oneWayList keeps every row.
                if (oneWayResultAdapter != null)
                    oneWayResultAdapter.updateList(tempOneWayList);
            } else if (roughType.equals("TwoWay")) {
                List<ResultListPojo> tempResultList = new ArrayList<>();
                for (int i = 0; i < resultList.size(); i++) {
                    // A two-way row counts as direct only when both its inbound and outbound flags
                    // are set by manageFlightDetails.
                    if (resultList.get(i).isInDirect() && resultList.get(i).isOutDirect())
                        tempResultList.add(resultList.get(i));
                }
                if (adapter != null)
                    adapter.updateList(tempResultList);
            }
        } else if (filterType.equals("Cheap")) {
            if (roughType.equals("OneWay")) {
                // Restores the unfiltered one-way list that manageOneWayFlight built last.
                if (oneWayResultAdapter != null)
                    oneWayResultAdapter.updateList(oneWayList);
            } else if (roughType.equals("TwoWay")) {
                if (adapter != null) {
                    adapter.updateList(resultList);
                }
            }
        }
    }

    /**
     * Looks up every view this screen uses and applies fonts to them, so it depends on fontUtils
     * and the typefaces already being set in onCreate. It also starts the loading spinner's
     * rotation.
     */
    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        progressCircular = findViewById(R.id.progress_circular);

        searchResultOneRecyclerView = findViewById(R.id.search_result_one_recycler_view);
        searchResultTwoRecyclerView = findViewById(R.id.search_result_two_recycler_view);

        topQueryLayout = findViewById(R.id.top_query_layout);
        labelDepartureFrom = findViewById(R.id.label_departure_from);
        departureFrom = findViewById(R.id.departure_from);
        departureTime = findViewById(R.id.departure_time);

        labelArrivalFrom = findViewById(R.id.label_arrival_from);
        arrivalFrom = findViewById(R.id.arrival_from);
        arrivalTime = findViewById(R.id.arrival_time);

        filterLayout = findViewById(R.id.filter_layout);
        cheapestFlight = findViewById(R.id.cheapest_flight);
        directFlight = findViewById(R.id.direct_flight);

        fontUtils.applyFontToView(labelDepartureFrom, typefaceRegular);
        fontUtils.applyFontToView(labelArrivalFrom, typefaceRegular);
        fontUtils.applyFontToView(departureFrom, typefaceBold);
        fontUtils.applyFontToView(arrivalFrom, typefaceBold);
        fontUtils.applyFontToView(departureTime, typefaceMedium);
        fontUtils.applyFontToView(arrivalTime, typefaceMedium);
        fontUtils.applyFontToView(cheapestFlight, typefaceMedium);
        fontUtils.applyFontToView(directFlight, typefaceMedium);

        imageLoading = findViewById(R.id.image_loading);
        sourcePlaceCode = findViewById(R.id.source_place_code);
        sourcePlaceName = findViewById(R.id.source_place_name);
        destinationPlaceCode = findViewById(R.id.destination_place_code);
        destinationPlaceName = findViewById(R.id.destination_place_name);
        emptyLabel = findViewById(R.id.empty_label);
        flightCityUi = findViewById(R.id.flight_city_ui);

        fontUtils.applyFontToView(sourcePlaceCode, typefaceBold);
        fontUtils.applyFontToView(destinationPlaceCode, typefaceBold);
        fontUtils.applyFontToView(sourcePlaceName, typefaceMedium);
        fontUtils.applyFontToView(destinationPlaceName, typefaceMedium);
        fontUtils.applyFontToView(emptyLabel, typefaceMedium);

        // setFillAfter keeps the spinner at its final rotation when the animation ends. The
        // rotation is cleared only by imageLoading.setAnimation(null) when a poll gives up.
        rotation = AnimationUtils.loadAnimation(SearchResultActivity.this, R.anim.rotate);
        rotation.setFillAfter(true);
        imageLoading.startAnimation(rotation);

        emptyLayout = findViewById(R.id.empty_layout);
        closeBtn = findViewById(R.id.closeBtn);

        // The swipe container is looked up last. refreshLayout and the search callbacks call
        // setRefreshing on it.
        swipeContainer = findViewById(R.id.swipeContainer);
    }

    /**
     * Creates the two-way adapter over the given list and attaches it with a vertical linear
     * layout and the default item animator. Calling this again would replace the adapter that
     * filterList and manageFlightDetails update.
     */
    public void setTwoResultAdapter(List<ResultListPojo> resultList) {
        adapter = new SearchingFlightResultAdapter(SearchResultActivity.this, resultList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        searchResultTwoRecyclerView.setLayoutManager(mLayoutManager);
        searchResultTwoRecyclerView.setItemAnimator(new DefaultItemAnimator());
        searchResultTwoRecyclerView.setAdapter(adapter);
    }

    /**
     * Same setup as setTwoResultAdapter, for the one-way list and its recycler view.
     */
    public void setOneWayResultAdapter(List<OneWayListPojo> resultList) {
        oneWayResultAdapter = new SearchingFlightOneWayResultAdapter(SearchResultActivity.this, resultList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        searchResultOneRecyclerView.setLayoutManager(mLayoutManager);
        searchResultOneRecyclerView.setItemAnimator(new DefaultItemAnimator());
        searchResultOneRecyclerView.setAdapter(oneWayResultAdapter);
    }

    /*
     **************************** getting Flights OneWay Information *******************************
     */
    private void findOneWayFlights(final String departId, final String flyingId, String outboundPartialDate, String cabinClassValue, int adult, int child, int infant) {

        // The overlay stays visible while the request runs. The response and failure paths below
        // hide it again.
        if (emptyLayout.getVisibility() == View.GONE) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        final String country = Constants.COUNTRY;
        // The currency is read from preferences on each call. onItemClick saves a new code before
        // calling this, so the new search uses the chosen currency.
        String currency = PreferenceManager.getInstance().getString("currency");
        final String locale = Constants.LOCALE;
        final String originPlace = departId;
        final String destinationPlace = flyingId;
        final String outboundPartialDateval = outboundPartialDate;
        // A one-way search sends an empty inbound date through the same findFlights call that the
        // two-way search uses.
        final String inboundPartialDate = "";
        final String cabinClass = cabinClassValue;
        final int adults = adult;
        final int children = child;
        final int infants = infant;
        final boolean includeCarriers = true;

        // The call runs asynchronously. Its callbacks touch views directly, because Retrofit on
        // Android delivers them on the main thread by default.
        Call<FindFlightPojo> findOneWayFlightsCall = apiInterface.findFlights(country, currency, locale, originPlace, destinationPlace, outboundPartialDateval,
                inboundPartialDate, cabinClass, adults, children, infants, includeCarriers);
        findOneWayFlightsCall.enqueue(new Callback<FindFlightPojo>() {
            @Override
            public void onResponse(Call<FindFlightPojo> call, Response<FindFlightPojo> response) {
                Headers headers = response.headers();
                int responseCode = response.code();
                Log.e("responseCode", ": " + responseCode + response.errorBody());
                // A 400 response shows a toast, then still falls through to the Location check
                // below, which normally takes the else path and hides the overlay.
                if (responseCode == 400) {
                    ToastUtils.MToast(SearchResultActivity.this, "Something went wrong");
                }
                // A Location header means the search session was created. Its last path segment
                // becomes the key polled right away, with the re-poll count started again. A
                // response without it stops the refresh spinner and hides the overlay, as a
                // failure does.
                if (headers.get("Location") != null) {
                    swipeContainer.setRefreshing(false);
                    FlightWayPojo flightWayPojo = new FlightWayPojo(originPlace, destinationPlace, outboundPartialDateval, inboundPartialDate, cabinClass, adults, children, infants);
                    String sessionKey = QueryUtils.getLastBitFromUrl(headers.get("Location"));
                    count = 0;
                    findFlights(sessionKey, getIntent().getStringExtra("roughType"));
                } else {
                    swipeContainer.setRefreshing(false);
                    if (emptyLayout.getVisibility() == View.VISIBLE) {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<FindFlightPojo> call, Throwable t) {
                // On a network failure the spinner stops and the overlay hides. The list keeps
                // showing whatever rows it had before the refresh.
                swipeContainer.setRefreshing(false);
                if (emptyLayout.getVisibility() == View.VISIBLE) {
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        });
    }


    /*
     **************************** getting Flights TwoWay Information *******************************
     */
    public void findTwoWayFlights(final String departId, final String flyingId, String outboundPartialDate, String inboundPartialdate, String cabinClassValue, int adult, int child, int infant) {

        // Same flow as findOneWayFlights, except that the caller's inbound date is sent. The
        // overlay shows until a response or failure arrives.
        if (emptyLayout.getVisibility() == View.GONE) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        final String country = Constants.COUNTRY;
        // Read on every call, so a currency saved in onItemClick applies to this request.
        String currency = PreferenceManager.getInstance().getString("currency");
        final String locale = Constants.LOCALE;
        final String originPlace = departId;
        final String destinationPlace = flyingId;
        final String outboundPartialDateval = outboundPartialDate;
        // Unlike the one-way search, the inbound date is passed through, which makes the session a
        // return trip.
        final String inboundPartialDate = inboundPartialdate;
        final String cabinClass = cabinClassValue;
        final int adults = adult;
        final int children = child;
        final int infants = infant;
        final boolean includeCarriers = true;

        Call<FindFlightPojo> findOneWayFlightsCall = apiInterface.findFlights(country, currency, locale, originPlace, destinationPlace, outboundPartialDateval,
                inboundPartialDate, cabinClass, adults, children, infants, includeCarriers);
        findOneWayFlightsCall.enqueue(new Callback<FindFlightPojo>() {
            @Override
            public void onResponse(Call<FindFlightPojo> call, Response<FindFlightPojo> response) {
                Headers headers = response.headers();
                int responseCode = response.code();
                Log.e("responseCode", ": " + responseCode);
                // As in the one-way search, only a Location header moves on to polling. Otherwise
                // the swipe spinner stops and the overlay hides.
                if (headers.get("Location") != null) {
                    swipeContainer.setRefreshing(false);
                    FlightWayPojo flightWayPojo = new FlightWayPojo(originPlace, destinationPlace, outboundPartialDateval, inboundPartialDate, cabinClass, adults, children, infants);
                    String sessionKey = QueryUtils.getLastBitFromUrl(headers.get("Location"));
                    count = 0;
                    findFlights(sessionKey, getIntent().getStringExtra("roughType"));
                } else {
                    swipeContainer.setRefreshing(false);
                    if (emptyLayout.getVisibility() == View.VISIBLE) {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<FindFlightPojo> call, Throwable t) {
                // A failure stops the spinner, hides the overlay and logs the message. No retry is
                // made.
                swipeContainer.setRefreshing(false);
                if (emptyLayout.getVisibility() == View.VISIBLE) {
                    emptyLayout.setVisibility(View.GONE);
                }
                Log.e("onResponse", ": " + t.getMessage());
            }
        });
    }


    /*
     **************************************** getting Flights Details **************************************
     */
    /**
     * Puts the route and the query this screen reads from its intent, for the screens that open it
     * from a route list.
     */
    public static void putSearchExtras(Intent intent, String from, String to, String fromName, String toName, String outDate,
                                       String inDate, String cabinClassValue, int adult, int child, int infants) {
        // The codes shown in the header drop the "-sky" suffix, while FlightWayPojo keeps the raw
        // ids for later search requests. The method puts neither "sessionKey" nor "roughType", so
        // the caller must add both before starting this screen.
        intent.putExtra("sourcePlaceCode", from.replaceAll("-sky", ""));
        intent.putExtra("destinationPlaceCode", to.replaceAll("-sky", ""));
        intent.putExtra("sourcePlaceName", fromName);
        // This key must match the one onCreate reads for the destination name.
        intent.putExtra("destinationlaceName", toName);
        intent.putExtra("FlightWayPojo", new FlightWayPojo(from, to, outDate, inDate, cabinClassValue, adult, child, infants));
    }

    /**
     * Number of re-polls made for the current session. The two search methods reset it to 0 when a
     * new session key arrives. Tracing findFlights, a session is requested at most three times:
     * the first poll at 0, a retry that sets it to 1, a retry that sets it to 2, and then the
     * give-up path.
     */
    private int count = 0;

    public void findFlights(String sessionKey, String roughType) {

        // Shows the overlay for every poll, including retries, so it stays up across the whole
        // polling sequence.
        if (emptyLayout.getVisibility() == View.GONE) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // QueryUtils builds the full results URL from the session key, and getResultForSearch
        // fetches that URL directly.
        apiInterface.getResultForSearch(QueryUtils.getSearchFlightUrlFromRAPID(sessionKey)).enqueue(new Callback<RapidApiFindFlightResultPojo>() {
            @Override
            public void onResponse(Call<RapidApiFindFlightResultPojo> call, Response<RapidApiFindFlightResultPojo> response) {
                Log.e("ResponseCode", ": " + response.code());
                // "roughType" comes from the parameter captured by this callback, not from the
                // intent, so a retry parses its response the same way.
                if (roughType.equals("OneWay")) {
                    RapidApiFindFlightResultPojo rapidApiFindFlightResultPojo = response.body();

                    // Logs the first pricing option of the first itinerary. The size check keeps
                    // get(0) in range when the list is empty.
                    if (rapidApiFindFlightResultPojo != null && rapidApiFindFlightResultPojo.getItineraries().size() > 0){
                        Log.e("onResponse", "MinPrice: "+String.valueOf(rapidApiFindFlightResultPojo.getItineraries().get(0).getPricingOptions().get(0)));
                    }

                    if (rapidApiFindFlightResultPojo != null) {
                        // Empty itineraries with at least one agent are treated as results still
                        // being gathered. Empty itineraries with no agents go to
                        // manageOneWayFlight, which pushes an empty list and hides the overlay.
                        if (rapidApiFindFlightResultPojo.getItineraries().size() == 0 && rapidApiFindFlightResultPojo.getAgents().size() > 0) {
                            if (count < 2) {
                                // A retry polls the same session as this call, which after a
                                // refresh or a currency change is no longer the intent's.
                                findFlights(sessionKey, roughType);
                                // count rises right after the retry is enqueued, before its
                                // response can arrive, so the next response already sees the new
                                // value.
                                count++;
                            } else {
                                // After the last retry the overlay stays up, the empty label
                                // appears and the spinner's rotation is cleared.
                                if (emptyLabel.getVisibility() == View.GONE) {
                                    emptyLabel.setVisibility(View.VISIBLE);
                                }
                                imageLoading.setAnimation(null);
                            }
                        } else {
                            manageOneWayFlight(rapidApiFindFlightResultPojo);
                        }
                    }
                } else if (roughType.equals("TwoWay")) {
                    RapidApiFindFlightResultPojo rapidApiFindFlightResultPojo = response.body();
                    // A missing body, which Retrofit gives for a non-2xx response, ends the
                    // callback and leaves the overlay as it is.
                    if (rapidApiFindFlightResultPojo == null) {
                        return;
                    }
                    // Same pending-results rule as the one-way branch, with the same count limit
                    // and give-up display.
                    if (rapidApiFindFlightResultPojo.getItineraries().size() == 0 && rapidApiFindFlightResultPojo.getAgents().size() > 0) {
                        if (count < 2) {
                            findFlights(sessionKey, roughType);
                            count++;
                        } else {
                            if (emptyLabel.getVisibility() == View.GONE) {
                                emptyLabel.setVisibility(View.VISIBLE);
                            }
                            imageLoading.setAnimation(null);
                        }
                    } else {
                        // Non-empty itineraries, or an empty response with no agents, are turned
                        // into two-way rows.
                        manageFlightDetails(rapidApiFindFlightResultPojo);
                    }
                }
            }

            @Override
            public void onFailure(Call<RapidApiFindFlightResultPojo> call, Throwable t) {
                // A failed poll hides the overlay without retrying and leaves count as it was.
                Log.e("onResponse", ": " + t.getMessage());
                if (emptyLayout.getVisibility() == View.VISIBLE) {
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * Joins each itinerary to its outbound leg, the leg's places and carriers, and its segments to
     * build one OneWayListPojo per itinerary. Every join is a linear scan by id, so the work grows
     * with itineraries × legs × places.
     */
    private void manageOneWayFlight(RapidApiFindFlightResultPojo rapidApiFindFlightResultPojo) {
        List<LegsItem> legs = rapidApiFindFlightResultPojo.getLegs();
        List<AgentsItem> agents = rapidApiFindFlightResultPojo.getAgents();
        List<CarriersItem> carriers = rapidApiFindFlightResultPojo.getCarriers();
        List<ItinerariesItem> itineraries = rapidApiFindFlightResultPojo.getItineraries();
        List<SegmentsItem> segments = rapidApiFindFlightResultPojo.getSegments();
        List<PlacesItem> places = rapidApiFindFlightResultPojo.getPlaces();

        // A new list replaces the field instead of clearing it. filterList therefore reads this
        // response's rows, while earlier filtered lists handed to the adapter are left unchanged.
        oneWayList = new ArrayList<>();
        for (int i = 0; i < itineraries.size(); i++) {

            OneWayListPojo oneWayListPojo = new OneWayListPojo();

            oneWayListPojo.setOutBoundId(itineraries.get(i).getOutboundLegId());
            for (int j = 0; j < legs.size(); j++) {

                // Several legs are scanned for one itinerary. Any leg whose id matches the
                // itinerary's outbound leg id fills the row, with no break after the first match.
                if (itineraries.get(i).getOutboundLegId().equals(legs.get(j).getId())) {
                    for (int k = 0; k < places.size(); k++) {
                        // Origin and destination station ids on the leg are resolved to a place
                        // code and name. The code feeds the header; the name feeds the row.
                        if (places.get(k).getId() == legs.get(j).getOriginStation()) {
                            oneWayListPojo.setOutBoundOriginStation(places.get(k).getCode());
                            oneWayListPojo.setOutBoundOriginStationName(places.get(k).getName());
                        }
                        if (places.get(k).getId() == legs.get(j).getDestinationStation()) {
                            oneWayListPojo.setOutBoundDestinationStation(places.get(k).getCode());
                            oneWayListPojo.setOutBoundDestinationStationName(places.get(k).getName());
                        }
                    }
                    // Times, carriers, duration and stops are filled only for a leg marked
                    // "Outbound". A matching leg with any other label gets just its place codes.
                    if (legs.get(j).getDirectionality().equals("Outbound")) {

                        String carrierName = "";
                        String carrierLogo = "";
                        // Two or more carriers are joined in leg order with " + " and leave the
                        // logo empty. A single carrier gives its name and image URL. For example,
                        // carriers A and B give "A + B" and no logo, while A alone gives "A" and
                        // A's logo.
                        for (int m = 0; m < legs.get(j).getCarriers().size(); m++) {
                            for (int k = 0; k < carriers.size(); k++) {
                                if (carriers.get(k).getId() == legs.get(j).getCarriers().get(m)) {
                                    if (legs.get(j).getCarriers().size() > 1) {
                                        if (!carrierName.equals("")) {
                                            carrierName = carrierName + " + " + carriers.get(k).getName();
                                        } else {
                                            carrierName = carriers.get(k).getName();
                                        }
                                    } else {
                                        carrierName = carriers.get(k).getName();
                                        carrierLogo = carriers.get(k).getImageUrl();
                                    }
                                }
                            }
                        }

                        oneWayListPojo.setOutBoundArrivalTime(legs.get(j).getArrival());
                        oneWayListPojo.setOutBoundDepartTime(legs.get(j).getDeparture());
                        oneWayListPojo.setOutBoundCarrierName(carrierName);
                        oneWayListPojo.setOutBoundCarrierLogo(carrierLogo);
                        // Duration is computed by DateUtils from the leg's departure and arrival
                        // strings.
                        oneWayListPojo.setOutBoundDuration(DateUtils.getDurationWithinTwoDifference(legs.get(j).getDeparture(), legs.get(j).getArrival()));

                        for (int l = 0; l < legs.get(j).getStops().size(); l++) {
                            for (int k = 0; k < places.size(); k++) {
                                if (places.get(k).getId() == legs.get(j).getStops().get(l)) {

                                }
                            }
                        }

                        // Stops are derived from the segments, not from the leg's stop list.
                        List<OneWayStopStationPojo> stopStationPojoList = new ArrayList<>();

                        // Each segment id of the leg is looked up, and the segment is paired with
                        // the one listed right after it. This relies on the response listing a
                        // leg's segments consecutively and in order. k stops one short of the end,
                        // so k + 1 stays in range and the last segment of the whole list is never
                        // taken as k.
                        for (int m = 0; m < legs.get(j).getSegmentIds().size(); m++) {
                            for (int k = 0; k < segments.size() - 1; k++) {
                                if (segments.get(k).getId() == legs.get(j).getSegmentIds().get(m)) {
                                    // stopArrivalDateTime is segment k's arrival, the moment the
                                    // traveller reaches the stop; stopDepartDateTime is segment
                                    // k+1's departure, the moment they leave it.
                                    String stopArrivalDateTime = segments.get(k).getArrivalDateTime();
                                    int originPlace = segments.get(k + 1).getOriginStation();
                                    int destinationPlace = segments.get(k).getDestinationStation();
                                    String stopDepartDateTime = segments.get(k + 1).getDepartureDateTime();
                                    // A stop is recorded only when the next segment starts at the
                                    // same place where segment k ends, and that place is not the
                                    // leg's final destination. For example, with X→Y as segment k,
                                    // Y→Z as segment k + 1 and leg destination Z, Y matches both
                                    // checks and becomes a stop. A leg's final segment, followed
                                    // by another leg's segment, ends at the destination and adds
                                    // nothing.
                                    for (int l = 0; l < places.size(); l++) {
                                        if (places.get(l).getId() == originPlace && places.get(l).getId() == destinationPlace
                                                && originPlace == destinationPlace && places.get(l).getId() != legs.get(j).getDestinationStation()) {

                                            OneWayStopStationPojo stopStationPojo = new OneWayStopStationPojo();
                                            stopStationPojo.setStopPlaceArriveTime(stopArrivalDateTime);
                                            stopStationPojo.setStopPlaceDepartTime(stopDepartDateTime);
                                            stopStationPojo.setStopPlaceCode(places.get(l).getCode());
                                            stopStationPojo.setStopPlaceName(places.get(l).getName());
                                            // The stop takes the carrier of segment k, the flight
                                            // that arrives at the stop.
                                            for (int n = 0; n < carriers.size(); n++) {
                                                if (carriers.get(n).getId() == segments.get(k).getCarrier()) {
                                                    stopStationPojo.setCarrierName(carriers.get(n).getName());
                                                    stopStationPojo.setCarrierLogo(carriers.get(n).getImageUrl());
                                                }
                                            }
                                            // The layover is the time between arriving on segment
                                            // k and leaving on segment k + 1, computed by
                                            // DateUtils.
                                            stopStationPojo.setStopPlaceLayover(DateUtils.getDurationWithinTwoDifference(stopArrivalDateTime, stopDepartDateTime));
                                            stopStationPojoList.add(stopStationPojo);
                                        }
                                    }
                                }
                            }
                        }
                        oneWayListPojo.setOutBoundStops(stopStationPojoList);
                    }
                }
            }

            // "Direct" means the segment pairing above found no stop. filterList's "Direct" option
            // reads this flag.
            if (oneWayListPojo.getOutBoundStops().size() == 0) {
                oneWayListPojo.setDirect(true);
            } else {
                oneWayListPojo.setDirect(false);
            }

            // Only the first pricing option supplies the shown price, and the int cast drops the
            // fraction, so 123.75 shows as "123". Each itinerary is expected to have at least one
            // pricing option.
            oneWayListPojo.setPrice(String.valueOf((int) itineraries.get(i).getPricingOptions().get(0).getPrice()));
            // All pricing options travel with the row as well, so the next screen receives more
            // than the single shown price.
            oneWayListPojo.setPricingOptionsItem(itineraries.get(i).getPricingOptions());
            // Each row gets the same full agents list from the response.
            oneWayListPojo.setAgentsList(agents);
            oneWayList.add(oneWayListPojo);
        }

        // The header shows the first row's stations and times, converted to 12-hour text by
        // getTime. When there are no rows the header keeps its previous content.
        if (oneWayList.size() > 0) {
            if (topQueryLayout.getVisibility() == View.GONE)
                topQueryLayout.setVisibility(View.VISIBLE);
            departureFrom.setText(oneWayList.get(0).getOutBoundOriginStation());
            arrivalFrom.setText(oneWayList.get(0).getOutBoundDestinationStation());

            departureTime.setText(getTime(oneWayList.get(0).getOutBoundDepartTime()));
            arrivalTime.setText(getTime(oneWayList.get(0).getOutBoundArrivalTime()));
        }

        // The adapter exists from onCreate. Here the progress bar and overlay hide, and the full
        // list replaces whatever the adapter showed, including a list filtered by "Direct".
        if (oneWayResultAdapter != null) {
            if (progressCircular.getVisibility() == View.VISIBLE) {
                progressCircular.setVisibility(View.GONE);
            }
            if (emptyLayout.getVisibility() == View.VISIBLE) {
                emptyLayout.setVisibility(View.GONE);
            }
            oneWayResultAdapter.updateList(oneWayList);
        }

    }

    /**
     * Builds one ResultListPojo per itinerary from its outbound and inbound legs, with the same
     * place, carrier and segment joins as the one-way method. It also writes a readable text trace
     * to standard output.
     */
    @SuppressLint("SetTextI18n")
    private void manageFlightDetails(RapidApiFindFlightResultPojo rapidApiFindFlightResultPojo) {
        List<LegsItem> legs = rapidApiFindFlightResultPojo.getLegs();
        List<AgentsItem> agents = rapidApiFindFlightResultPojo.getAgents();
        List<CarriersItem> carriers = rapidApiFindFlightResultPojo.getCarriers();
        List<ItinerariesItem> itineraries = rapidApiFindFlightResultPojo.getItineraries();
        List<SegmentsItem> segments = rapidApiFindFlightResultPojo.getSegments();
        List<PlacesItem> places = rapidApiFindFlightResultPojo.getPlaces();

        // Collects a plain-text trace of every parsed itinerary, printed once after the loop.
        StringBuilder stringBuilder = new StringBuilder();

        resultList = new ArrayList<>();
        for (int i = 0; i < itineraries.size(); i++) {
            // These flags make only the first leg matching each id fill the row, so a repeated leg
            // id cannot overwrite it.
            boolean outboundFound = false;
            boolean inboundFound = false;

            ResultListPojo resultListPojo = new ResultListPojo();

            resultListPojo.setInBoundId(itineraries.get(i).getInboundLegId());
            resultListPojo.setOutBoundId(itineraries.get(i).getOutboundLegId());

            for (int j = 0; j < legs.size(); j++) {

                // Place codes and stops are filled for the first leg matching the outbound id.
                // Carrier, times and duration also need the "Outbound" label below.
                if (itineraries.get(i).getOutboundLegId().equals(legs.get(j).getId()) && !outboundFound) {
                    stringBuilder.append("OutBound Id: " + legs.get(j).getId() + "\n");
                    outboundFound = true;
                    for (int k = 0; k < places.size(); k++) {
                        if (places.get(k).getId() == legs.get(j).getOriginStation()) {
                            resultListPojo.setOutBoundOriginStation(places.get(k).getCode());
                            resultListPojo.setOutBoundOriginStationName(places.get(k).getName());
                            stringBuilder.append("OriginStation: " + legs.get(j).getOriginStation() + ": " + places.get(k).getName() + "\n");
                        }
                        if (places.get(k).getId() == legs.get(j).getDestinationStation()) {
                            resultListPojo.setOutBoundDestinationStation(places.get(k).getCode());
                            resultListPojo.setOutBoundDestinationStationName(places.get(k).getName());
                            stringBuilder.append("DestinationStation: " + legs.get(j).getDestinationStation() + ": " + places.get(k).getName() + "\n");
                        }
                    }
                    if (legs.get(j).getDirectionality().equals("Outbound")) {

                        String carrierName = "";
                        String carrierLogo = "";
                        for (int m = 0; m < legs.get(j).getCarriers().size(); m++) {
                            for (int k = 0; k < carriers.size(); k++) {
                                if (carriers.get(k).getId() == legs.get(j).getCarriers().get(m)) {
                                    // Same carrier naming as the one-way method: several carriers
                                    // are joined with " + " and no logo, and a single carrier
                                    // gives a name and logo.
                                    if (legs.get(j).getCarriers().size() > 1) {
                                        if (!carrierName.equals("")) {
                                            carrierName = carrierName + " + " + carriers.get(k).getName();
                                        } else {
                                            carrierName = carriers.get(k).getName();
                                        }
                                    } else {
                                        carrierName = carriers.get(k).getName();
                                        carrierLogo = carriers.get(k).getImageUrl();
                                    }
                                }
                            }
                        }

                        resultListPojo.setOutBoundCarrierName(carrierName);
                        resultListPojo.setOutBoundCarrierLogo(carrierLogo);
                        resultListPojo.setOutBoundArrivalTime(legs.get(j).getArrival());
                        resultListPojo.setOutBoundDepartTime(legs.get(j).getDeparture());
                        resultListPojo.setOutBoundDuration(DateUtils.getDurationWithinTwoDifference(legs.get(j).getDeparture(), legs.get(j).getArrival()));

                        stringBuilder.append("Direction: " + legs.get(j).getDirectionality() + "\n");
                        stringBuilder.append("Carrier: " + carrierName + "\n");
                        stringBuilder.append("CarrierLogo: " + carrierLogo + "\n");
                        stringBuilder.append("Duration: " + DateUtils.getDurationWithinTwoDifference(legs.get(j).getDeparture(), legs.get(j).getArrival()) + "\n");
                    }
                    // Leg stop ids are resolved here for the text trace only. Stop rows come from
                    // the segment pairing that follows.
                    for (int l = 0; l < legs.get(j).getStops().size(); l++) {
                        for (int k = 0; k < places.size(); k++) {
                            if (places.get(k).getId() == legs.get(j).getStops().get(l)) {
                                stringBuilder.append("OutBound Stop: " + places.get(k).getCode() + " " + places.get(k).getName() + "\n");
                            }
                        }
                    }
                    List<StopStationPojo> stopStationPojoList = new ArrayList<>();
                    // Same segment pairing as manageOneWayFlight. These stop objects carry times,
                    // place and layover but no carrier.
                    for (int m = 0; m < legs.get(j).getSegmentIds().size(); m++) {
                        for (int k = 0; k < segments.size() - 1; k++) {
                            if (segments.get(k).getId() == legs.get(j).getSegmentIds().get(m)) {
                                String stopArrivalDateTime = segments.get(k).getArrivalDateTime();
                                int originPlace = segments.get(k + 1).getOriginStation();
                                int destinationPlace = segments.get(k).getDestinationStation();
                                String stopDepartDateTime = segments.get(k + 1).getDepartureDateTime();
                                for (int l = 0; l < places.size(); l++) {
                                    if (places.get(l).getId() == originPlace && places.get(l).getId() == destinationPlace && originPlace == destinationPlace && places.get(l).getId() != legs.get(j).getDestinationStation()) {
                                        stringBuilder.append("Layover At: " + places.get(l).getCode() + " - Duration: " + DateUtils.getDurationWithinTwoDifference(stopArrivalDateTime, stopDepartDateTime) + "\n");
                                        StopStationPojo stopStationPojo = new StopStationPojo();
                                        stopStationPojo.setStopPlaceArriveTime(stopArrivalDateTime);
                                        stopStationPojo.setStopPlaceDepartTime(stopDepartDateTime);
                                        stopStationPojo.setStopPlaceCode(places.get(l).getCode());
                                        stopStationPojo.setStopPlaceName(places.get(l).getName());
                                        stopStationPojo.setStopPlaceLayover(DateUtils.getDurationWithinTwoDifference(stopArrivalDateTime, stopDepartDateTime));
                                        stopStationPojoList.add(stopStationPojo);
                                    }
                                }
                            }
                        }
                    }

                    // Sets the outbound half of the two-way "Direct" filter.
                    if (stopStationPojoList.size() == 0) {
                        resultListPojo.setOutDirect(true);
                    } else {
                        resultListPojo.setOutDirect(false);
                    }
                    resultListPojo.setOutBoundStops(stopStationPojoList);
                }

                // The inbound leg is matched independently in the same pass over legs, so the
                // outbound and inbound legs can appear in either order in the list.
                if (itineraries.get(i).getInboundLegId().equals(legs.get(j).getId()) && !inboundFound) {
                    stringBuilder.append("InBound Id: " + legs.get(j).getId() + "\n");
                    inboundFound = true;
                    for (int k = 0; k < places.size(); k++) {
                        if (places.get(k).getId() == legs.get(j).getOriginStation()) {
                            resultListPojo.setInBoundOriginStation(places.get(k).getCode());
                            resultListPojo.setInBoundOriginStationName(places.get(k).getName());
                            stringBuilder.append("OriginStation: " + legs.get(j).getOriginStation() + ": " + places.get(k).getName() + "\n");
                        }
                        if (places.get(k).getId() == legs.get(j).getDestinationStation()) {
                            resultListPojo.setInBoundDestinationStation(places.get(k).getCode());
                            resultListPojo.setInBoundDestinationStationName(places.get(k).getName());
                            stringBuilder.append("DestinationStation: " + legs.get(j).getDestinationStation() + ": " + places.get(k).getName() + "\n");
                        }
                    }
                    // Carrier, times and duration for the inbound side are filled only when the
                    // matched leg is labeled "Inbound".
                    if (legs.get(j).getDirectionality().equals("Inbound")) {

                        String carrierName = "";
                        String carrierLogo = "";
                        for (int m = 0; m < legs.get(j).getCarriers().size(); m++) {
                            for (int k = 0; k < carriers.size(); k++) {
                                if (carriers.get(k).getId() == legs.get(j).getCarriers().get(m)) {
                                    if (legs.get(j).getCarriers().size() > 1) {
                                        if (!carrierName.equals("")) {
                                            carrierName = carrierName + " + " + carriers.get(k).getName();
                                        } else {
                                            carrierName = carriers.get(k).getName();
                                        }
                                    } else {
                                        carrierName = carriers.get(k).getName();
                                        carrierLogo = carriers.get(k).getImageUrl();
                                    }
                                }
                            }
                        }
                        resultListPojo.setInBoundArrivalTime(legs.get(j).getArrival());
                        resultListPojo.setInBoundDepartTime(legs.get(j).getDeparture());
                        resultListPojo.setInBoundCarrierName(carrierName);
                        resultListPojo.setInBoundCarrierLogo(carrierLogo);
                        resultListPojo.setInBoundDuration(DateUtils.getDurationWithinTwoDifference(legs.get(j).getDeparture(), legs.get(j).getArrival()));

                        stringBuilder.append("Direction: " + legs.get(j).getDirectionality() + "\n");
                        stringBuilder.append("Carrier: " + carrierName + "\n");
                        stringBuilder.append("CarrierLogo: " + carrierLogo + "\n");

                        stringBuilder.append("Direction: " + legs.get(j).getDirectionality() + "\n");
                        stringBuilder.append("Duration: " + DateUtils.getDurationWithinTwoDifference(legs.get(j).getDeparture(), legs.get(j).getArrival()) + "\n");
                    }
                    for (int l = 0; l < legs.get(j).getStops().size(); l++) {
                        for (int k = 0; k < places.size(); k++) {
                            if (places.get(k).getId() == legs.get(j).getStops().get(l)) {
                                stringBuilder.append("InBound Stop: " + places.get(k).getCode() + " " + places.get(k).getName() + "\n");
                            }
                        }
                    }
                    List<StopStationPojo> stopStationPojoList = new ArrayList<>();

                    // The inbound leg's layovers use the same pairing rule, checked against the
                    // inbound leg's own destination.
                    for (int m = 0; m < legs.get(j).getSegmentIds().size(); m++) {
                        for (int k = 0; k < segments.size() - 1; k++) {
                            if (segments.get(k).getId() == legs.get(j).getSegmentIds().get(m)) {
                                String stopArrivalDateTime = segments.get(k).getArrivalDateTime();
                                int originPlace = segments.get(k + 1).getOriginStation();
                                int destinationPlace = segments.get(k).getDestinationStation();
                                String stopDepartDateTime = segments.get(k + 1).getDepartureDateTime();
                                for (int l = 0; l < places.size(); l++) {
                                    if (places.get(l).getId() == originPlace && places.get(l).getId() == destinationPlace && originPlace == destinationPlace && places.get(l).getId() != legs.get(j).getDestinationStation()) {
                                        stringBuilder.append("Layover At: " + places.get(l).getCode() + " - Duration: " + DateUtils.getDurationWithinTwoDifference(stopArrivalDateTime, stopDepartDateTime) + "\n");
                                        StopStationPojo stopStationPojo = new StopStationPojo();
                                        stopStationPojo.setStopPlaceArriveTime(stopArrivalDateTime);
                                        stopStationPojo.setStopPlaceDepartTime(stopDepartDateTime);
                                        stopStationPojo.setStopPlaceCode(places.get(l).getCode());
                                        stopStationPojo.setStopPlaceName(places.get(l).getName());
                                        stopStationPojo.setStopPlaceLayover(DateUtils.getDurationWithinTwoDifference(stopArrivalDateTime, stopDepartDateTime));
                                        stopStationPojoList.add(stopStationPojo);
                                    }
                                }
                            }
                        }
                    }
                    // Sets the inbound half of the "Direct" filter. A row passes only when both
                    // this flag and the outbound one are true.
                    if (stopStationPojoList.size() == 0) {
                        resultListPojo.setInDirect(true);
                    } else {
                        resultListPojo.setInDirect(false);
                    }
                    resultListPojo.setInBoundStops(stopStationPojoList);
                    // Price and pricing options are set inside the inbound match, so they are
                    // filled once the itinerary's inbound leg is found. As in the one-way rows,
                    // the first option's price is cut to an int.
                    resultListPojo.setPrice(String.valueOf((int) itineraries.get(i).getPricingOptions().get(0).getPrice()));
                    resultListPojo.setPricingOptionsItemList(itineraries.get(i).getPricingOptions());
                    stringBuilder.append("Price: " + itineraries.get(i).getPricingOptions().get(0).getPrice() + "\n");
                }
            }
            // Each itinerary is added, with the full agents list, whether or not its legs were
            // found.
            resultListPojo.setAgentsList(agents);
            resultList.add(resultListPojo);
            stringBuilder.append("==============================================\n\n");
        }
        // The whole trace goes to standard output in one write after all itineraries are parsed.
        System.out.print(stringBuilder.toString());

        // The header shows the first row's outbound stations and times. It is left as it was when
        // the response had no itineraries.
        if (resultList.size() > 0) {
            if (topQueryLayout.getVisibility() == View.GONE)
                topQueryLayout.setVisibility(View.VISIBLE);
            departureFrom.setText(resultList.get(0).getOutBoundOriginStation());
            arrivalFrom.setText(resultList.get(0).getOutBoundDestinationStation());

            departureTime.setText(getTime(resultList.get(0).getOutBoundDepartTime()));
            arrivalTime.setText(getTime(resultList.get(0).getOutBoundArrivalTime()));
        }

        // With an adapter present, the loading views hide and the new list replaces the shown one.
        // Otherwise the overlay stays, the empty label shows and the spinner's rotation is
        // cleared.
        if (adapter != null) {
            if (progressCircular.getVisibility() == View.VISIBLE) {
                progressCircular.setVisibility(View.GONE);
            }
            if (emptyLayout.getVisibility() == View.VISIBLE) {
                emptyLayout.setVisibility(View.GONE);
            }
            adapter.updateList(resultList);
        } else {
            if (emptyLayout.getVisibility() == View.GONE) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            if (emptyLabel.getVisibility() == View.GONE) {
                emptyLabel.setVisibility(View.VISIBLE);
            }
            imageLoading.setAnimation(null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The currency item is kept from the inflated menu, and taps on it are handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.flight_currency_chooser_menu, menu);
        currencyItem = menu.findItem(R.id.action_currency);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Only the currency action is handled here. Other items, such as the home arrow, go to the
        // superclass.
        if (id == R.id.action_currency) {
            chooseCurrencySheet();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns a timestamp of the form yyyy-MM-dd'T'HH:mm:ss, read in the default time zone, into
     * 12-hour text. The input must match that pattern for a date to be parsed.
     */
    public String getTime(String stringDate) {
        String dtStart = stringDate;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(dtStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // HOUR_OF_DAY is 0 to 23, so the AM/PM choice and the 12-hour value both come from it. A
        // value ending in T13:30:00 gives "01:30 PM", and one ending in T00:05:00 gives "12:05
        // AM".
        int hours = cal.get(Calendar.HOUR_OF_DAY);
        int minutes = cal.get(Calendar.MINUTE);
        StringBuilder timeSet = new StringBuilder();
        timeSet.append(String.format("%02d", hours % 12 == 0 ? 12 : hours % 12)); // changing 24 hours into 12 hours format
        timeSet.append(":");
        timeSet.append(String.format("%02d", minutes));
        timeSet.append(" ");
        timeSet.append((hours >= 12) ? "PM" : "AM");
        return timeSet.toString();
    }

    /**
     * Kept as a field so onItemClick can dismiss the sheet after a currency is picked. Each call
     * to chooseCurrencySheet replaces it with a new dialog.
     */
    private BottomSheetDialog currencyDialog = null;

    /**
     * Builds a new bottom sheet listing every currency from ExtendedCurrency.getAllCurrencies,
     * with this activity as the tap callback. Opening it again creates a fresh sheet and adapter.
     */
    public void chooseCurrencySheet() {
        LayoutInflater layoutInflater =
                (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.currency_bottom_sheet, null);
        currencyDialog = new BottomSheetDialog(this);
        currencyDialog.setCancelable(true);
        currencyDialog.setContentView(view);
        List<ExtendedCurrency> allCurrencies = ExtendedCurrency.getAllCurrencies();

        RecyclerView currencies = view.findViewById(R.id.recycler_view);
        CurrencyAdapter currencyAdapter = new CurrencyAdapter(this, allCurrencies, this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        currencies.setLayoutManager(mLayoutManager);
        currencies.setItemAnimator(new DefaultItemAnimator());
        currencies.setAdapter(currencyAdapter);

        for (int i = 0; i < allCurrencies.size(); i++) {
            Log.e("chooseCurrencySheet", ": " + allCurrencies.get(i).getCode());
        }

        // The dialog window's background is replaced with a transparent drawable, so only the
        // inflated sheet layout draws a background.
        currencyDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));

        if (currencyDialog != null && !currencyDialog.isShowing()) {
            currencyDialog.show();
        }
    }

    @Override
    public void onItemClick(ExtendedCurrency currency) {
        // The code is saved before the new search starts, because findOneWayFlights and
        // findTwoWayFlights read "currency" from preferences when they build the request.
        PreferenceManager.getInstance().putString("currency", currency.getCode());
        if (currencyDialog != null && currencyDialog.isShowing()) {
            currencyDialog.dismiss();
        }

        // Reruns the original query from the intent in the new currency. setRefreshing(true) shows
        // the swipe spinner until the search callback turns it off.
        final FlightWayPojo flightPojo = (FlightWayPojo) getIntent().getSerializableExtra("FlightWayPojo");
        swipeContainer.setRefreshing(true);
        if (getIntent().getStringExtra("roughType").equals("TwoWay")) {
            findTwoWayFlights(flightPojo.getDepartId(), flightPojo.getFlyingId(), flightPojo.getOutboundPartialDate(), flightPojo.getInboundPartialDate(),
                    flightPojo.getCabinClassValue(), flightPojo.getAdult(), flightPojo.getChild(), flightPojo.getInfant());
        } else if (getIntent().getStringExtra("roughType").equals("OneWay")) {
            findOneWayFlights(flightPojo.getDepartId(), flightPojo.getFlyingId(), flightPojo.getOutboundPartialDate(), flightPojo.getCabinClassValue(),
                    flightPojo.getAdult(), flightPojo.getChild(), flightPojo.getInfant());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Opens the details screen for a tapped two-way row, passing the row and the trip type. The
     * intent is handed to InterstialAdUtils.loadAd instead of being started here. For this
     * putExtra call to compile, ResultListPojo must be Serializable or Parcelable.
     */
    @Override
    public void itemClick(ResultListPojo resultListPojo) {
        Intent intent = new Intent(SearchResultActivity.this, FlightInforamtionActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP is set, so if FlightInforamtionActivity is already in this task,
        // the activities above it are closed rather than stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("journeyType", getIntent().getStringExtra("roughType"));
        intent.putExtra("TwoWayTrip", resultListPojo);
        InterstialAdUtils.loadAd(SearchResultActivity.this, intent);
    }

    @Override
    public void itemOneWayClick(OneWayListPojo oneWayListPojo) {
        // Same as itemClick for one-way rows, with the row under the "OneWayTrip" key instead of
        // "TwoWayTrip".
        Intent intent = new Intent(SearchResultActivity.this, FlightInforamtionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("journeyType", getIntent().getStringExtra("roughType"));
        intent.putExtra("OneWayTrip", oneWayListPojo);
        InterstialAdUtils.loadAd(SearchResultActivity.this, intent);
    }
}
