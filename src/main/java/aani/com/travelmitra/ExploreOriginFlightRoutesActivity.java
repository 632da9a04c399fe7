/*
 * Shows the flight routes from one origin, read from a serialized RoutesPojo in the launching
 * Intent, sorted with the cheapest first and unpriced routes last, and starts a live flight search
 * when a route is tapped. onCreate first installs the adapter on an empty list, then arrangeItems
 * joins each route with its origin and destination places, sorts the result and passes it to that
 * adapter. A tap comes back through itemClick, which runs the one-way or the return search
 * according to the "roughType" extra. Both searches share the progress overlay, and when the
 * response carries a Location header they save a RecentSearch and open SearchResultActivity with a
 * session key taken from that header.
 */
package aani.com.travelmitra;

import aani.com.carhire.Utils.InterstialAdUtils;
import aani.com.travelmitra.Adapter.ExplorePlaceAdapter;
import aani.com.travelmitra.Constants.Constants;
import aani.com.travelmitra.DBFlow.RecentSearch;
import aani.com.travelmitra.Pojo.AdapterPojo.Routes.RoutesAdapterPojo;
import aani.com.travelmitra.Pojo.FindFlightPojo.FindFlightPojo;
import aani.com.travelmitra.Pojo.RapidFindResult.RoutesPojo.RoutesPojo;
import aani.com.travelmitra.Retrofit.ApiClient;
import aani.com.travelmitra.Retrofit.ApiInterface;
import aani.com.travelmitra.Utils.ApplyFontsUtils;
import aani.com.travelmitra.Utils.FontUtils;
import aani.com.travelmitra.Utils.QueryUtils;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.techhunt.preferencemanager.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is also the adapter's Callbacks receiver, so taps on list rows arrive in itemClick.
 */
public class ExploreOriginFlightRoutesActivity extends AppCompatActivity implements ExplorePlaceAdapter.Callbacks {

    private AppBarLayout appBar;
    private CollapsingToolbarLayout toolbarLayout;
    private TextView originPlace, destinationPlace;
    private Toolbar toolbar;
    /**
     * sortedList starts empty so the adapter can be built before any route data exists;
     * arrangeItems later replaces it with a new list rather than filling this one.
     */
    private List<RoutesAdapterPojo> sortedList = new ArrayList<>(), routesAdapterList;
    private FrameLayout progressLayout;
    /**
     * Stays null until setExploreAdapter runs; arrangeItems only pushes its results when it is
     * set.
     */
    private ExplorePlaceAdapter adapter = null;
    private RecyclerView recyclerView;
    private Typeface typefaceMedium, typefaceRegular, typefaceBold;
    private FontUtils fontUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fonts are loaded before initView because initView applies typefaceMedium to the two
        // place labels.
        fontUtils = new FontUtils();
        typefaceBold = ApplyFontsUtils.applyBoldFont(this);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(this);
        typefaceRegular = ApplyFontsUtils.applyMediumFont(this);
        setContentView(R.layout.activity_explore_origin_flight_routes);
        initView();
        Log.e("onCreate", ": Explore Origin");
        toolbar.setTitle("Explore " + getIntent().getStringExtra("origin"));
        setSupportActionBar(toolbar);
        ApplyFontsUtils.changeToolbarFont(toolbar, this);
        // setSupportActionBar on the line above supplies the action bar, so requireNonNull does
        // not throw here.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        originPlace.setText(getIntent().getStringExtra("origin"));
        destinationPlace.setText(getIntent().getStringExtra("destination"));
        // This must come before arrangeItems: if the adapter were still null, arrangeItems would
        // skip updateList and the sorted routes would never reach the list.
        setExploreAdapter(sortedList);
        // getSerializableExtra returns null when the "routePojo" extra is absent, and the cast
        // passes that null on to arrangeItems.
        arrangeItems((RoutesPojo) getIntent().getSerializableExtra("routePojo"));
    }

    /**
     * Needs setContentView to have run first, since every lookup here resolves against that
     * layout.
     */
    private void initView() {
        appBar = findViewById(R.id.app_bar);
        toolbarLayout = findViewById(R.id.toolbar_layout);
        originPlace = findViewById(R.id.originPlace);
        destinationPlace = findViewById(R.id.destinationPlace);
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        progressLayout = findViewById(R.id.progress_layout);
        fontUtils.applyFontToView(originPlace, typefaceMedium);
        fontUtils.applyFontToView(destinationPlace, typefaceMedium);
    }

    /**
     * Joins each route to the places it refers to by scanning the whole places list once per
     * route, so the work grows with routes times places. When no place matches an id, that side of
     * the adapter row keeps its default values; when several places match, the last one scanned
     * wins.
     */
    private void arrangeItems(RoutesPojo routesPojo) {
        if (routesPojo != null) {
            routesAdapterList = new ArrayList<>();
            for (int i = 0; i < routesPojo.getRoutes().size(); i++) {
                RoutesAdapterPojo adapterPojo = new RoutesAdapterPojo();
                for (int j = 0; j < routesPojo.getPlaces().size(); j++) {
                    // The origin and destination checks are separate ifs, so a single place can
                    // fill both sides when a route starts and ends at the same id.
                    if (routesPojo.getRoutes().get(i).getOriginId() == routesPojo.getPlaces().get(j).getPlaceId()) {
                        adapterPojo.setOriginId(routesPojo.getPlaces().get(j).getPlaceId());
                        adapterPojo.setOriginName(routesPojo.getPlaces().get(j).getName());
                        adapterPojo.setOriginPlaceID(routesPojo.getPlaces().get(j).getCityId());
                        adapterPojo.setOriginCityName(routesPojo.getPlaces().get(j).getCityName());
                        adapterPojo.setOriginScannerCode(routesPojo.getPlaces().get(j).getSkyscannerCode());
                        adapterPojo.setOriginType(routesPojo.getPlaces().get(j).getType());
                    }
                    if (routesPojo.getRoutes().get(i).getDestinationId() == routesPojo.getPlaces().get(j).getPlaceId()) {
                        adapterPojo.setDestinationId(routesPojo.getPlaces().get(j).getPlaceId());
                        adapterPojo.setDestinationName(routesPojo.getPlaces().get(j).getName());
                        adapterPojo.setDestinationPlaceID(routesPojo.getPlaces().get(j).getCityId());
                        adapterPojo.setDestinationCityName(routesPojo.getPlaces().get(j).getCityName());
                        adapterPojo.setDestinationScannerCode(routesPojo.getPlaces().get(j).getSkyscannerCode());
                        adapterPojo.setDestinationType(routesPojo.getPlaces().get(j).getType());
                    }
                }
                // The inner loop repeats the same assignment for every quote, so its only effect
                // is that a route's quote ids are copied when the response holds at least one
                // quote, and left unset when it holds none.
                if (routesPojo.getQuotes().size() > 0) {
                    for (int k = 0; k < routesPojo.getQuotes().size(); k++) {
                        adapterPojo.setQuoteIds(routesPojo.getRoutes().get(i).getQuoteIds());
                    }
                }
                // A price of 0 is read below as "no price" and moves the row to the end of the
                // list.
                adapterPojo.setPrice(routesPojo.getRoutes().get(i).getPrice());
                routesAdapterList.add(adapterPojo);
            }
        }
        Log.e("ABC", ": " + routesAdapterList.toString());
        // Sorts in ascending order of price by subtraction: a negative result puts the first row
        // ahead of the second.
        Collections.sort(routesAdapterList, new Comparator<RoutesAdapterPojo>() {
            @Override
            public int compare(RoutesAdapterPojo fstPrice, RoutesAdapterPojo secPrice) {
                return fstPrice.getPrice() - secPrice.getPrice();
            }
        });
        // Priced routes first, routes without a price at the end
        sortedList = new ArrayList<>();
        // Because the list is already in ascending order, each pass keeps that order. For example,
        // prices 120, 0, 80 sort to 0, 80, 120, and these two passes then give 80, 120, 0.
        for (int i = 0; i < routesAdapterList.size(); i++) {
            if (routesAdapterList.get(i).getPrice() != 0) {
                sortedList.add(routesAdapterList.get(i));
            }
        }
        for (int i = 0; i < routesAdapterList.size(); i++) {
            if (routesAdapterList.get(i).getPrice() == 0) {
                sortedList.add(routesAdapterList.get(i));
            }
        }
        Log.e("onCreate", ": " + sortedList.toString());

        if (adapter != null) {
            // The adapter receives a new list instance built from this response.
            adapter.updateList(sortedList);
        }
    }

    /**
     * recyclerView must already be looked up by initView. The activity is passed both as the
     * context and as the click receiver.
     */
    public void setExploreAdapter(List<RoutesAdapterPojo> arrayList) {
        adapter = new ExplorePlaceAdapter(this, arrayList,
                this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void itemClick(RoutesAdapterPojo routeAdapterPojo) {
        // The launching Intent must carry "roughType": getStringExtra returns null when it is
        // missing, and calling equals on null throws. A value other than "OneWay" or "TwoWay"
        // makes the tap do nothing.
        if (getIntent().getStringExtra("roughType").equals("OneWay")) {
            // Place ids get a "-sky" suffix unless they already end with one, so "LOND" becomes
            // "LOND-sky" and "LOND-sky" stays as it is. Passenger counts fall back to 0 when their
            // extras are missing.
            findOneWayFlights(
                    routeAdapterPojo.getOriginPlaceID().endsWith("-sky") ? routeAdapterPojo.getOriginPlaceID() : routeAdapterPojo.getOriginPlaceID() + "-sky",
                    routeAdapterPojo.getDestinationPlaceID().endsWith("-sky") ? routeAdapterPojo.getDestinationPlaceID() : routeAdapterPojo.getDestinationPlaceID() + "-sky",
                    getIntent().getStringExtra("outDate"),
                    getIntent().getStringExtra("cabinClassValue"),
                    getIntent().getIntExtra("adult", 0),
                    getIntent().getIntExtra("child", 0),
                    getIntent().getIntExtra("infants", 0)
            );
        } else if (getIntent().getStringExtra("roughType").equals("TwoWay")) {
            // Same arguments as the one-way search, plus the "inDate" extra as the return date.
            findTwoWayFlights(
                    routeAdapterPojo.getOriginPlaceID().endsWith("-sky") ? routeAdapterPojo.getOriginPlaceID() : routeAdapterPojo.getOriginPlaceID() + "-sky",
                    routeAdapterPojo.getDestinationPlaceID().endsWith("-sky") ? routeAdapterPojo.getDestinationPlaceID() : routeAdapterPojo.getDestinationPlaceID() + "-sky",
                    getIntent().getStringExtra("outDate"),
                    getIntent().getStringExtra("inDate"),
                    getIntent().getStringExtra("cabinClassValue"),
                    getIntent().getIntExtra("adult", 0),
                    getIntent().getIntExtra("child", 0),
                    getIntent().getIntExtra("infants", 0)
            );
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the support library the up navigation was handled here.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows the overlay, then sends the search with an empty inbound date, which marks it as
     * one-way. The currency comes from the stored "currency" preference.
     */
    private void findOneWayFlights(String origin, String destination, String outDate, String cabinClassValue, int adult, int child, int infants) {
        if (progressLayout.getVisibility() == View.GONE) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<FindFlightPojo> call = apiInterface.findFlights(Constants.COUNTRY, PreferenceManager.getInstance().getString("currency"),
                Constants.LOCALE, origin, destination, outDate, "",
                cabinClassValue, adult, child, infants, true);
        // enqueue runs the request in the background, and Retrofit delivers the callbacks on the
        // Android main thread, so they can change views directly.
        call.enqueue(new Callback<FindFlightPojo>() {
            @Override
            public void onResponse(Call<FindFlightPojo> call, Response<FindFlightPojo> response) {
                okhttp3.Headers header = response.headers();
                // A 400 response, or any without a Location header, only hides the progress
                // overlay. No result screen opens.
                if (response.code() == 400 || header.get("Location") == null) {
                    if (progressLayout.getVisibility() == View.VISIBLE) {
                        progressLayout.setVisibility(View.GONE);
                    }
                }
                // The recent search stores the "-sky" place ids both as names and as ids, because
                // only the ids are available in this callback.
                if (header.get("Location") != null) {
                    if (progressLayout.getVisibility() == View.VISIBLE) {
                        progressLayout.setVisibility(View.GONE);
                    }
                    RecentSearch recentSearch = new RecentSearch();
                    recentSearch.setOrigin(origin);
                    recentSearch.setDestination(destination);
                    recentSearch.setOriginId(origin);
                    recentSearch.setDestinationId(destination);
                    recentSearch.setOutbound(outDate);
                    recentSearch.setInbound("");
                    recentSearch.save();
                    // The session key that SearchResultActivity needs is taken from the Location
                    // header, not from the response body.
                    String sessionKey = QueryUtils.getLastBitFromUrl(header.get("Location"));
                    Intent intent = new Intent(ExploreOriginFlightRoutesActivity.this, SearchResultActivity.class);
                    intent.putExtra("sessionKey", sessionKey);
                    intent.putExtra("roughType", getIntent().getStringExtra("roughType"));
                    // The result screen gets both the "-sky" ids used for the request and the
                    // display names from this activity's own launch extras.
                    SearchResultActivity.putSearchExtras(intent, origin, destination, getIntent().getStringExtra("origin"),
                            getIntent().getStringExtra("destination"), outDate, "", cabinClassValue, adult, child, infants);
                    // The one-way path passes the intent to InterstialAdUtils.loadAd instead of
                    // calling startActivity itself, unlike the return search below.
                    InterstialAdUtils.loadAd(ExploreOriginFlightRoutesActivity.this, intent);
                }
            }

            @Override
            public void onFailure(Call<FindFlightPojo> call, Throwable t) {
                if (progressLayout.getVisibility() == View.VISIBLE) {
                    progressLayout.setVisibility(View.GONE);
                }
                Log.e("onResponse", ": " + t.getMessage());
            }
        });
    }

    /**
     * Return search. It works like findOneWayFlights but sends the inbound date. Without a
     * Location header the overlay is hidden and nothing opens.
     */
    public void findTwoWayFlights(String origin, String destination, String outDate, String inDate, String cabinClassValue, int adult, int child, int infants) {
        if (progressLayout.getVisibility() == View.GONE) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<FindFlightPojo> call = apiInterface.findFlights(Constants.COUNTRY, PreferenceManager.getInstance().getString("currency"),
                Constants.LOCALE, origin, destination, outDate, inDate,
                cabinClassValue, adult, child, infants, true);
        call.enqueue(new Callback<FindFlightPojo>() {
            @Override
            public void onResponse(Call<FindFlightPojo> call, Response<FindFlightPojo> response) {
                okhttp3.Headers header = response.headers();
                Log.e("responseCode", ": " + response.code());
                // Unlike the one-way search, the status code is not checked here: only the
                // presence of a Location header decides the outcome.
                if (header.get("Location") == null) {
                    if (progressLayout.getVisibility() == View.VISIBLE) {
                        progressLayout.setVisibility(View.GONE);
                    }
                }
                if (header.get("Location") != null) {
                    if (progressLayout.getVisibility() == View.VISIBLE) {
                        progressLayout.setVisibility(View.GONE);
                    }
                    RecentSearch recentSearch = new RecentSearch();
                    recentSearch.setOrigin(origin);
                    recentSearch.setDestination(destination);
                    recentSearch.setOriginId(origin);
                    recentSearch.setDestinationId(destination);
                    recentSearch.setOutbound(outDate);
                    recentSearch.setInbound(inDate);
                    recentSearch.save();
                    String sessionKey = QueryUtils.getLastBitFromUrl(header.get("Location"));
                    Intent intent = new Intent(ExploreOriginFlightRoutesActivity.this, SearchResultActivity.class);
                    intent.putExtra("sessionKey", sessionKey);
                    intent.putExtra("roughType", getIntent().getStringExtra("roughType"));
                    SearchResultActivity.putSearchExtras(intent, origin, destination, getIntent().getStringExtra("origin"),
                            getIntent().getStringExtra("destination"), outDate, inDate, cabinClassValue, adult, child, infants);
                    // The result screen opens directly, with no ad step in between.
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<FindFlightPojo> call, Throwable t) {
                if (progressLayout.getVisibility() == View.VISIBLE) {
                    progressLayout.setVisibility(View.GONE);
                }
                Log.e("onResponse", ": " + t.getMessage());
            }
        });
    }
}
