/*
 * Shows flight routes passed in through the intent, cheapest first, and lets the user drill into
 * one. onCreate reads country names from a local database, sets the toolbar and header texts, and
 * binds an adapter to an empty list. arrangeItems then joins each route with its origin and
 * destination places, sorts them and hands the result to that adapter. A tapped row reaches
 * itemClick: if either end names a country, a new route search opens
 * ExploreOriginFlightRoutesActivity. Otherwise a one-way or two-way flight search runs, and its
 * Location header yields a session key for SearchResultActivity.
 */
package aani.com.travelmitra;

import aani.com.carhire.Utils.InterstialAdUtils;
import aani.com.travelmitra.Adapter.ExplorePlaceAdapter;
import aani.com.travelmitra.Constants.Constants;
import aani.com.travelmitra.DBFlow.RecentSearch;
import aani.com.travelmitra.Pojo.AdapterPojo.Routes.RoutesAdapterPojo;
import aani.com.travelmitra.Pojo.FindFlightPojo.FindFlightPojo;
import aani.com.travelmitra.Pojo.RapidFindResult.RoutesPojo.PlacesItem;
import aani.com.travelmitra.Pojo.RapidFindResult.RoutesPojo.RoutesItem;
import aani.com.travelmitra.Pojo.RapidFindResult.RoutesPojo.RoutesPojo;
import aani.com.travelmitra.Retrofit.ApiClient;
import aani.com.travelmitra.Retrofit.ApiInterface;
import aani.com.travelmitra.Utils.ApplyFontsUtils;
import aani.com.travelmitra.Utils.CountryCodeDB.CountryPojo;
import aani.com.travelmitra.Utils.CountryCodeDB.DatabaseAccess;
import aani.com.travelmitra.Utils.FontUtils;
import aani.com.travelmitra.Utils.QueryUtils;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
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

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExploreDestinationFlightsRouteActivity extends AppCompatActivity implements ExplorePlaceAdapter.Callbacks {
    private FontUtils fontUtils;
    private Typeface typefaceBold, typefaceMedium, typefaceRegular;
    private AppBarLayout appBar;
    private CollapsingToolbarLayout toolbarLayout;
    private Toolbar toolbar;
    private TextView originPlace, destinationPlace;
    private RecyclerView recyclerView;
    private FrameLayout progressLayout;
    /**
     * Routes joined with their place data, sorted by ascending price before the priced/unpriced
     * split. Rebuilt on each arrangeItems call.
     */
    private List<RoutesAdapterPojo> routesAdapterList;
    /**
     * The list the adapter shows. It starts empty so the adapter can exist before routes are
     * arranged. arrangeItems then replaces it with a new list.
     */
    private List<RoutesAdapterPojo> sortedList = new ArrayList<>();
    /**
     * Stays null until setExploreAdapter runs. arrangeItems pushes its sorted list to the adapter
     * only when this is set.
     */
    private ExplorePlaceAdapter adapter = null;
    /**
     * Country rows read once in onCreate. itemClick compares place names with getCountryName to
     * decide whether a tapped end is a whole country.
     */
    private List<CountryPojo> countryList = new ArrayList<>();
    /**
     * Both flags are reset to true on each click and cleared when the matching place name equals a
     * country name.
     */
    private boolean isCountryOrigin = true, isCountryDestination = true;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // fontUtils and the typefaces must be set before initView, which applies the medium
        // typeface to the two header texts.
        fontUtils = new FontUtils();
        typefaceBold = ApplyFontsUtils.applyBoldFont(this);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(this);
        typefaceRegular = ApplyFontsUtils.applyMediumFont(this);

        setContentView(R.layout.activity_explore_destination_flights_route);
        initView();
        Log.e("onCreate", ": Explore Destination");
        // Read once here so that itemClick can check place names without querying the database
        // again.
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();
        countryList = databaseAccess.getCode();
        databaseAccess.close();

        // String concatenation turns a missing "destination" extra into the title "Explore null".
        toolbar.setTitle("Explore " + getIntent().getStringExtra("destination"));
        setSupportActionBar(toolbar);
        ApplyFontsUtils.changeToolbarFont(toolbar, this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        originPlace.setText(getIntent().getStringExtra("origin"));
        destinationPlace.setText(getIntent().getStringExtra("destination"));

        // The adapter is created before arrangeItems runs, so adapter is non-null there and
        // updateList receives the sorted list.
        setExploreAdapter(sortedList);
        RoutesPojo routesPojo = (RoutesPojo) getIntent().getSerializableExtra("routePojo");
        arrangeItems(routesPojo);
    }

    /**
     * Joins routes to places by ID. For each route it scans every place, filling origin fields on
     * a match with getOriginId and destination fields on a match with getDestinationId. One place
     * can fill both sides. Fields with no matching place are left unset, and itemClick falls back
     * to the intent's "originId" when the origin place ID is null.
     */
    private void arrangeItems(RoutesPojo routesPojo) {
        if (routesPojo != null) {
            routesAdapterList = new ArrayList<>();
            for (int i = 0; i < routesPojo.getRoutes().size(); i++) {
                RoutesAdapterPojo pojo = new RoutesAdapterPojo();
                for (int j = 0; j < routesPojo.getPlaces().size(); j++) {
                    if (routesPojo.getRoutes().get(i).getOriginId() == routesPojo.getPlaces().get(j).getPlaceId()) {
                        pojo.setOriginId(routesPojo.getPlaces().get(j).getPlaceId());
                        pojo.setOriginName(routesPojo.getPlaces().get(j).getName());
                        pojo.setOriginPlaceID(routesPojo.getPlaces().get(j).getCityId());
                        pojo.setOriginCityName(routesPojo.getPlaces().get(j).getCityName());
                        pojo.setOriginScannerCode(routesPojo.getPlaces().get(j).getSkyscannerCode());
                        pojo.setOriginType(routesPojo.getPlaces().get(j).getType());
                    }
                    if (routesPojo.getRoutes().get(i).getDestinationId() == routesPojo.getPlaces().get(j).getPlaceId()) {
                        pojo.setDestinationId(routesPojo.getPlaces().get(j).getPlaceId());
                        pojo.setDestinationName(routesPojo.getPlaces().get(j).getName());
                        pojo.setDestinationPlaceID(routesPojo.getPlaces().get(j).getCityId());
                        pojo.setDestinationCityName(routesPojo.getPlaces().get(j).getCityName());
                        pojo.setDestinationScannerCode(routesPojo.getPlaces().get(j).getSkyscannerCode());
                        pojo.setDestinationType(routesPojo.getPlaces().get(j).getType());
                    }
                }
                // Quote IDs are copied from the route only when the response contains at least one
                // quote.
                if (routesPojo.getQuotes().size() > 0) {
                    for (int m = 0; m < routesPojo.getQuotes().size(); m++) {
                        pojo.setQuoteIds(routesPojo.getRoutes().get(i).getQuoteIds());
                    }
                }
                // A price of 0 is treated below as "no price" and moved to the end of the list.
                pojo.setPrice(routesPojo.getRoutes().get(i).getPrice());
                routesAdapterList.add(pojo);
            }
        }
        // Ascending by price, so a price of 0 sorts first here. For example, prices 120, 0, 45
        // become 0, 45, 120.
        Collections.sort(routesAdapterList, new Comparator<RoutesAdapterPojo>() {
            @Override
            public int compare(RoutesAdapterPojo lhs, RoutesAdapterPojo rhs) {
                return lhs.getPrice() - rhs.getPrice();
            }
        });


        // A fresh list on each call. The adapter keeps its old list until updateList is called
        // below.
        sortedList = new ArrayList<>();

        // Priced routes first, routes without a price at the end
        for (int i = 0; i < routesAdapterList.size(); i++){
            // Continuing the example, 0, 45, 120 becomes 45, 120 from this loop, then 0 from the
            // next one, giving 45, 120, 0.
            if (routesAdapterList.get(i).getPrice() != 0){
                sortedList.add(routesAdapterList.get(i));
            }
        }
        for (int i = 0; i < routesAdapterList.size(); i++){
            if (routesAdapterList.get(i).getPrice() == 0){
                sortedList.add(routesAdapterList.get(i));
            }
        }

        Log.e("onCreate", ": "+sortedList.toString());

        // The null check matters only if arrangeItems were called before setExploreAdapter, which
        // the order in onCreate prevents.
        if (adapter != null) {
            adapter.updateList(sortedList);
        }

    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        originPlace = findViewById(R.id.originPlace);
        destinationPlace = findViewById(R.id.destinationPlace);
        recyclerView = findViewById(R.id.recycler_view);

        fontUtils.applyFontToView(originPlace, typefaceMedium);
        fontUtils.applyFontToView(destinationPlace, typefaceMedium);

        appBar = findViewById(R.id.app_bar);
        toolbarLayout = findViewById(R.id.toolbar_layout);
        progressLayout = findViewById(R.id.progress_layout);
    }

    /**
     * This activity is both the context and the Callbacks receiver, so row taps arrive in
     * itemClick. Each call builds a new adapter and layout manager.
     */
    public void setExploreAdapter(List<RoutesAdapterPojo> list) {
        adapter = new ExplorePlaceAdapter(ExploreDestinationFlightsRouteActivity.this, list, ExploreDestinationFlightsRouteActivity.this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Decides between drilling further into routes and searching flights. The decision uses exact,
     * case-sensitive matches of the tapped route's place names against the country list.
     */
    @Override
    public void itemClick(RoutesAdapterPojo pojo) {
        isCountryOrigin = true;
        isCountryDestination = true;
        // Scans the whole list without stopping early. Origin and destination can each clear their
        // flag from different country rows.
        for (int i = 0; i < countryList.size(); i++) {
            if (countryList.get(i).getCountryName().equals(pojo.getOriginName())) {
                Log.e("OneWay", ": " + countryList.get(i).getCountryName() + " : " + countryList.get(i).getCountryCode());
                isCountryOrigin = false;
            }
            if (countryList.get(i).getCountryName().equals(pojo.getDestinationName())) {
                Log.e("OneWay", ": " + countryList.get(i).getCountryName() + " : " + countryList.get(i).getCountryCode());
                isCountryDestination = false;
            }
        }

        // Neither end is a country, so a flight search runs. Place IDs get a "-sky" suffix unless
        // they already end with it: "ABC" becomes "ABC-sky", while "ABC-sky" stays unchanged.
        if (isCountryDestination && isCountryOrigin) {
            // roughType must be "OneWay" or "TwoWay". Any other value makes the tap do nothing.
            if (getIntent().getStringExtra("roughType").equals("OneWay")) {
                findOneWayFlights(
                        pojo.getOriginPlaceID().endsWith("-sky") ? pojo.getOriginPlaceID() : pojo.getOriginPlaceID() + "-sky",
                        pojo.getDestinationPlaceID().endsWith("-sky") ? pojo.getDestinationPlaceID() : pojo.getDestinationPlaceID() + "-sky",
                        getIntent().getStringExtra("outDate"),
                        getIntent().getStringExtra("cabinClassValue"),
                        getIntent().getIntExtra("adult", 0),
                        getIntent().getIntExtra("child", 0),
                        getIntent().getIntExtra("infants", 0));

            } else if (getIntent().getStringExtra("roughType").equals("TwoWay")) {
                findTwoWayFlights(
                        pojo.getOriginPlaceID().endsWith("-sky") ? pojo.getOriginPlaceID() : pojo.getOriginPlaceID() + "-sky",
                        pojo.getDestinationPlaceID().endsWith("-sky") ? pojo.getDestinationPlaceID() : pojo.getDestinationPlaceID() + "-sky",
                        getIntent().getStringExtra("outDate"),
                        getIntent().getStringExtra("inDate"),
                        getIntent().getStringExtra("cabinClassValue"),
                        getIntent().getIntExtra("adult", 0),
                        getIntent().getIntExtra("child", 0),
                        getIntent().getIntExtra("infants", 0));
            }
        } else {
            // At least one end is a country, so routes are searched again. destinationCityName
            // becomes the next screen's destination label.
            findRoutes(
                    pojo.getOriginPlaceID() != null ? pojo.getOriginPlaceID() : getIntent().getStringExtra("originId"),
                    pojo.getDestinationPlaceID(),
                    getIntent().getStringExtra("outDate"),
                    getIntent().getStringExtra("inDate"),
                    pojo.getDestinationCityName()
            );
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Runs an asynchronous route query built by QueryUtils.findRoute. The overlay is shown first
     * and hidden when a response or failure arrives. Only a response with a body opens the next
     * screen.
     */
    private void findRoutes(String originId, String destinationId, String outDate, String inDate, String destinationCityName) {
        if (progressLayout.getVisibility() == View.GONE) {
            progressLayout.setVisibility(View.VISIBLE);
        }

        Call<RoutesPojo> call = ApiClient.getClient().create(ApiInterface.class).findFlightRoutes(QueryUtils.findRoute(originId, destinationId, outDate, inDate, this));
        call.enqueue(new Callback<RoutesPojo>() {
            @Override
            public void onResponse(Call<RoutesPojo> call, Response<RoutesPojo> response) {
                response.headers();
                // A 400 response, or any without a body, hides the progress overlay. A body is
                // still checked afterwards, and navigation happens only when one is present.
                if (response.code() == 400 || response.body() == null) {
                    if (progressLayout.getVisibility() == View.VISIBLE) {
                        progressLayout.setVisibility(View.GONE);
                    }
                }

                RoutesPojo pojo = response.body();
                if (pojo != null) {
                    if (progressLayout.getVisibility() == View.VISIBLE) {
                        progressLayout.setVisibility(View.GONE);
                    }

                    // The next screen gets the new routes plus this activity's origin label,
                    // dates, cabin class and passenger counts, so the same search parameters carry
                    // through each drill-down.
                    Intent intent = new Intent(ExploreDestinationFlightsRouteActivity.this, ExploreOriginFlightRoutesActivity.class);
                    intent.putExtra("routePojo", pojo);
                    intent.putExtra("roughType", getIntent().getStringExtra("roughType"));
                    intent.putExtra("origin", getIntent().getStringExtra("origin"));
                    intent.putExtra("destination", destinationCityName);
                    intent.putExtra("outDate", getIntent().getStringExtra("outDate"));
                    intent.putExtra("inDate", getIntent().getStringExtra("inDate"));
                    intent.putExtra("cabinClassValue", getIntent().getStringExtra("cabinClassValue"));
                    intent.putExtra("adult", getIntent().getIntExtra("adult", 0));
                    intent.putExtra("child", getIntent().getIntExtra("child", 0));
                    intent.putExtra("infants", getIntent().getIntExtra("infants", 0));
                    // The intent goes to InterstialAdUtils.loadAd rather than being started here.
                    InterstialAdUtils.loadAd(ExploreDestinationFlightsRouteActivity.this, intent);
                }
            }

            @Override
            public void onFailure(Call<RoutesPojo> call, Throwable t) {
                if (progressLayout.getVisibility() == View.VISIBLE) {
                    progressLayout.setVisibility(View.GONE);
                }
                // A failed call only hides the overlay and logs; the user stays on this screen.
                Log.e("onResponse", ": " + t.getMessage());
            }
        });

    }

    /**
     * Starts a live flight search with an empty inbound date. Success is signalled by a Location
     * header, not by the response body. The last segment of that header's URL becomes the session
     * key for SearchResultActivity.
     */
    private void findOneWayFlights(String originPlaceID, String destinationPlaceID, String departDate, String cabinClassValue, int adult, int child, int infants) {
        if (progressLayout.getVisibility() == View.GONE) {
            progressLayout.setVisibility(View.VISIBLE);
        }

        // Country and locale come from Constants and the currency from saved preferences.
        // Passenger counts default to 0 when the intent lacks them.
        Call<FindFlightPojo> call = ApiClient.getClient().create(ApiInterface.class).findFlights(Constants.COUNTRY,
                PreferenceManager.getInstance().getString("currency"),
                Constants.LOCALE,
                originPlaceID,
                destinationPlaceID,
                departDate,
                "",
                cabinClassValue,
                adult,
                child,
                infants,
                true);
        call.enqueue(new Callback<FindFlightPojo>() {
            @Override
            public void onResponse(Call<FindFlightPojo> call, Response<FindFlightPojo> response) {
                Headers headers = response.headers();

                // Hides the overlay on a 400 or a missing Location. If Location is present it is
                // hidden again below, so both branches can run for one response.
                if (response.code() == 400 || headers.get("Location") == null) {
                    if (progressLayout.getVisibility() == View.VISIBLE) {
                        progressLayout.setVisibility(View.GONE);
                    }
                }

                if (headers.get("Location") != null) {
                    if (progressLayout.getVisibility() == View.VISIBLE) {
                        progressLayout.setVisibility(View.GONE);
                    }

                    // Saves the search with the "-sky" place IDs in both the name and ID fields.
                    // The inbound date is empty for a one-way trip.
                    RecentSearch recentSearch = new RecentSearch();
                    recentSearch.setOrigin(originPlaceID);
                    recentSearch.setDestination(destinationPlaceID);
                    recentSearch.setOriginId(originPlaceID);
                    recentSearch.setDestinationId(destinationPlaceID);
                    recentSearch.setOutbound(departDate);
                    recentSearch.setInbound("");
                    recentSearch.save();

                    // For a Location URL ending in ".../abc123", the session key is "abc123".
                    String sessionKey = QueryUtils.getLastBitFromUrl(headers.get("Location"));
                    Intent intent = new Intent(ExploreDestinationFlightsRouteActivity.this, SearchResultActivity.class);
                    intent.putExtra("sessionKey", sessionKey);
                    intent.putExtra("roughType", getIntent().getStringExtra("roughType"));
                    // The display names come from this activity's "origin" and "destination"
                    // extras, not from the tapped route's place names.
                    SearchResultActivity.putSearchExtras(intent, originPlaceID, destinationPlaceID, getIntent().getStringExtra("origin"),
                            getIntent().getStringExtra("destination"), departDate, "", cabinClassValue, adult, child, infants);
                    // The one-way path starts the results screen directly, while the two-way path
                    // goes through loadAd.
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

    /**
     * Same flow as findOneWayFlights but with an inbound date. Only a missing Location hides the
     * overlay early; the response code is logged without being checked.
     */
    public void findTwoWayFlights(String originPlaceID, String destinationPlaceID, String outboundPartialDate, String inboundPartialDate, String cabinClassValue, int adult, int child, int infants) {
        if (progressLayout.getVisibility() == View.GONE) {
            progressLayout.setVisibility(View.VISIBLE);
        }

        Call<FindFlightPojo> call = ApiClient.getClient().create(ApiInterface.class).findFlights(Constants.COUNTRY, PreferenceManager.getInstance().getString("currency"), Constants.LOCALE, originPlaceID, destinationPlaceID, outboundPartialDate, inboundPartialDate, cabinClassValue, adult, child, infants, true);
        call.enqueue(new Callback<FindFlightPojo>() {
            @Override
            public void onResponse(Call<FindFlightPojo> call, Response<FindFlightPojo> response) {
                Headers headers = response.headers();
                Log.e("responseCode", ": " + response.code());
                if (headers.get("Location") == null) {
                    if (progressLayout.getVisibility() == View.VISIBLE) {
                        progressLayout.setVisibility(View.GONE);
                    }
                }
                if (headers.get("Location") != null) {
                    if (progressLayout.getVisibility() == View.VISIBLE) {
                        progressLayout.setVisibility(View.GONE);
                    }

                    // Stores both outbound and inbound dates, so a recent two-way search keeps its
                    // return date.
                    RecentSearch recentSearch = new RecentSearch();
                    recentSearch.setOrigin(originPlaceID);
                    recentSearch.setDestination(destinationPlaceID);
                    recentSearch.setOriginId(originPlaceID);
                    recentSearch.setDestinationId(destinationPlaceID);
                    recentSearch.setOutbound(outboundPartialDate);
                    recentSearch.setInbound(inboundPartialDate);
                    recentSearch.save();

                    String sessionKey = QueryUtils.getLastBitFromUrl(headers.get("Location"));
                    Intent intent = new Intent(ExploreDestinationFlightsRouteActivity.this, SearchResultActivity.class);
                    intent.putExtra("sessionKey", sessionKey);
                    intent.putExtra("roughType", getIntent().getStringExtra("roughType"));
                    SearchResultActivity.putSearchExtras(intent, originPlaceID, destinationPlaceID, getIntent().getStringExtra("origin"),
                            getIntent().getStringExtra("destination"), outboundPartialDate, inboundPartialDate, cabinClassValue, adult, child, infants);
                    // Unlike the one-way path, the results intent is passed to
                    // InterstialAdUtils.loadAd instead of startActivity.
                    InterstialAdUtils.loadAd(ExploreDestinationFlightsRouteActivity.this, intent);
                }
            }

            @Override
            public void onFailure(Call<FindFlightPojo> call, Throwable t) {
                // A network failure leaves the user on this screen with the overlay hidden and
                // only a log entry.
                if (progressLayout.getVisibility() == View.VISIBLE) {
                    progressLayout.setVisibility(View.GONE);
                }
                Log.e("onResponse", ": " + t.getMessage());
            }
        });

    }
}
