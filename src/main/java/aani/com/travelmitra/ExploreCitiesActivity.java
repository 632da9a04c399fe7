/*
 * Shows destination cities reachable from one origin within a chosen destination, cheapest first,
 * and opens a date chooser for the tapped city. onCreate binds views, installs an empty adapter,
 * then starts an asynchronous browse-routes request built from the "from" and "to" intent extras.
 * The Retrofit callback either turns the response into sorted rows through manageRoutesCities or
 * swaps the progress bar for the retry layout. Tapping a row puts a date-chooser fragment tagged
 * "EXPLORE_DATE" into the frame, and back or up removes that fragment before the activity itself
 * is left.
 */
package aani.com.travelmitra;

import aani.com.travelmitra.Adapter.ExploreCitiesAdapter;
import aani.com.travelmitra.Fragments.ExploreDateChooserFragment;
import aani.com.travelmitra.Pojo.AdapterPojo.CitiesAdapterPojo;
import aani.com.travelmitra.Pojo.RapidFindResult.Explore.CountryModel;
import aani.com.travelmitra.Pojo.RapidFindResult.Explore.PlacesItem;
import aani.com.travelmitra.Pojo.RapidFindResult.Explore.RoutesItem;
import aani.com.travelmitra.Retrofit.ApiClient;
import aani.com.travelmitra.Retrofit.ApiInterface;
import aani.com.travelmitra.Utils.ApplyFontsUtils;
import aani.com.travelmitra.Utils.CurrencyUtils;
import aani.com.travelmitra.Utils.FontUtils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ExploreCitiesActivity extends AppCompatActivity implements ExploreCitiesAdapter.Callbacks {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    /**
     * Starts empty and only seeds the adapter in onCreate; fetched rows reach the screen through
     * refreshCityList, not through this list.
     */
    private List<CitiesAdapterPojo> placesItemList = new ArrayList<>();
    private ExploreCitiesAdapter adapter = null;
    /**
     * Holds the date chooser shown most recently; it is reassigned on every row tap.
     */
    private ExploreDateChooserFragment exploreDateChooserFragment = null;
    private ProgressBar progress;
    private RelativeLayout retryLayout;
    private Button retry;
    private FontUtils fontUtils;
    private Typeface typefaceBold,typefaceMedium,typefaceRegular;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fontUtils = new FontUtils();
        typefaceBold = ApplyFontsUtils.applyBoldFont(this);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(this);
        typefaceRegular = ApplyFontsUtils.applyMediumFont(this);

        setContentView(R.layout.activity_explore_cities);

        initView();

        // The "to" extra is shown as it arrives, so a code passed with a "-sky" suffix appears
        // with that suffix in the title.
        toolbar.setTitle("Explore "+getIntent().getStringExtra("to"));
        setSupportActionBar(toolbar);
        ApplyFontsUtils.changeToolbarFont(toolbar,ExploreCitiesActivity.this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The adapter must exist before getCities runs, because manageRoutesCities calls
        // adapter.refreshCityList when the response arrives.
        exploreCitiesAdapter(placesItemList);
        getCities(getIntent().getStringExtra("from"),getIntent().getStringExtra("to"));
        // Retry repeats the request; getCities hides the retry layout itself.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCities(getIntent().getStringExtra("from"),getIntent().getStringExtra("to"));
            }
        });
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        progress = findViewById(R.id.progress);

        retryLayout = findViewById(R.id.retryLayout);
        retry = findViewById(R.id.retry);

        // This depends on onCreate setting fontUtils and typefaceMedium before calling initView;
        // in the other order fontUtils would still be null here.
        fontUtils.applyFontToView(retry,typefaceMedium);
    }

    public void getCities(String from, String to) {
        // Puts the screen back into its loading state before every request, on the first load and
        // on each retry.
        if (retryLayout.getVisibility() == View.VISIBLE) {
            retryLayout.setVisibility(View.GONE);
        }
        if (progress.getVisibility() == View.GONE) {
            progress.setVisibility(View.VISIBLE);
        }
        // The market segment is fixed to US, and the currency is read at request time, giving base
        // + apiservices/browseroutes/v1.0/US/<currency>/en-US/<from>/<to>/anytime.
        Call<CountryModel> call = ApiClient.getClient().create(ApiInterface.class).
                exploreCountries(ApiClient.getBaseUrl() + "apiservices/browseroutes/v1.0/US/"+ CurrencyUtils.getCurrency()+"/en-US/" + from + "/" + to + "/anytime");
        // enqueue returns at once; on Android, Retrofit delivers these callbacks on the main
        // thread, so the view changes inside them are allowed.
        call.enqueue(new retrofit2.Callback<CountryModel>() {
            @Override
            public void onResponse(Call<CountryModel> call, Response<CountryModel> response) {
                // Retrofit gives a null body for an unsuccessful HTTP status, so that case shows
                // the same retry layout as a network failure.
                if (response.body() != null) {
                    manageRoutesCities(response.body());
                } else {
                    if (progress.getVisibility() == View.VISIBLE) {
                        progress.setVisibility(View.GONE);
                    }
                    if (retryLayout.getVisibility() == View.GONE) {
                        retryLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<CountryModel> call, Throwable t) {
                if (progress.getVisibility() == View.VISIBLE) {
                    progress.setVisibility(View.GONE);
                }
                if (retryLayout.getVisibility() == View.GONE) {
                    retryLayout.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * Compares every route with every place, costing routes × places checks. A route that matches
     * no place, or has a price of 0, produces no row, and a place matched by several routes
     * produces one row per route.
     */
    private void manageRoutesCities(CountryModel countryModel) {
        List<RoutesItem> routesItems = countryModel.getRoutes();
        List<PlacesItem> placesItems = countryModel.getPlaces();
        List<CitiesAdapterPojo> citiesAdapterPojos = new ArrayList<>();
        // Pair every priced route with its destination place
        for (int i = 0; i < routesItems.size(); i++) {
            for (int j = 0; j < placesItems.size(); j++) {
                if (placesItems.get(j).getPlaceId() == routesItems.get(i).getDestinationId()) {
                    if (routesItems.get(i).getPrice() != 0) {
                        CitiesAdapterPojo citiesAdapterPojo = new CitiesAdapterPojo(placesItems.get(j).getName(), placesItems.get(j).getSkyscannerCode(), placesItems.get(j).getCityId(), placesItems.get(j).getCityName(),
                                routesItems.get(i).getPrice());
                        citiesAdapterPojos.add(citiesAdapterPojo);
                    }
                }
            }
        }
        // Sorts by ascending price, so prices 300, 120 and 450 come out as 120, 300 and 450.
        Collections.sort(citiesAdapterPojos, new Comparator<CitiesAdapterPojo>() {
            public int compare(CitiesAdapterPojo flight1, CitiesAdapterPojo flight2) {
                int price1 = flight1.getPrice();
                int price2 = flight2.getPrice();
                return price1 - price2;
            }
        });
        // An empty result after filtering is shown as the retry state rather than as an empty
        // list.
        if (citiesAdapterPojos.size() > 0) {
            if (progress.getVisibility() == View.VISIBLE) {
                progress.setVisibility(View.GONE);
            }
            adapter.refreshCityList(citiesAdapterPojos);
        } else {
            if (progress.getVisibility() == View.VISIBLE) {
                progress.setVisibility(View.GONE);
            }
            if (retryLayout.getVisibility() == View.GONE) {
                retryLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This activity is passed as both the context and the click callback, so row taps arrive at
     * itemClick.
     */
    public void exploreCitiesAdapter(List<CitiesAdapterPojo> citiesAdapterPojos) {
        adapter = new ExploreCitiesAdapter(ExploreCitiesActivity.this, citiesAdapterPojos, ExploreCitiesActivity.this);
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(ExploreCitiesActivity.this);
        recyclerView.setLayoutManager(mLayoutManager1);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void itemClick(CitiesAdapterPojo citiesAdapterPojo) {
        // Any "-sky" is removed from the city code before exactly one is appended, so "ABC" and
        // "ABC-sky" both become "ABC-sky". The "way" extra goes into the fourth parameter.
        ExploreDateChooserFragment(ExploreCitiesActivity.this, getIntent().getStringExtra("from"), citiesAdapterPojo.getCityCode().replaceAll("-sky","")+"-sky", getIntent().getStringExtra("way"));

    }

    /**
     * Replaces whatever is in R.id.frame. The "EXPLORE_DATE" tag is what onBackPressed searches
     * for, and because the transaction is not added to the back stack, closing the chooser is
     * handled by hand.
     */
    private void ExploreDateChooserFragment(Activity context, String flyFrom, String to, String from) {

        exploreDateChooserFragment = exploreDateChooserFragment.newInstance(context, flyFrom, to, from);

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame, exploreDateChooserFragment, "EXPLORE_DATE");
        fragmentTransaction.commit();

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open date chooser and restores the toolbar title; only when no
        // chooser is present does default back handling run.
        Fragment fragment = getFragmentManager().findFragmentByTag("EXPLORE_DATE");
        if (fragment != null) {
            toolbar.setTitle("Explore "+getIntent().getStringExtra("to"));
            getFragmentManager().beginTransaction().remove(fragment).commit();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar up arrow through the same fragment-aware back logic.
        onBackPressed();
        return true;
    }
}
