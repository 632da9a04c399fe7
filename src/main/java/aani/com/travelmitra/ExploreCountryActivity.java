/*
 * Lists destination countries reachable from the origin in the "from" extra, cheapest first, and
 * opens the city list for a tapped country. onCreate binds views and starts an asynchronous
 * browse-routes request whose destination is "anywhere". The callback either builds sorted rows in
 * manageRoutesCountry and passes them to updateList, or shows the retry layout when the body is
 * null, the call fails or no priced rows remain. A row tap passes an intent for
 * ExploreCitiesActivity to the interstitial-ad helper, and back or up both go to MainActivity
 * after setting the shared Constants.SELECTED_FRAGMENT to 1.
 */
package aani.com.travelmitra;

import aani.com.carhire.Utils.InterstialAdUtils;
import aani.com.travelmitra.Adapter.CountryListAdapter;
import aani.com.travelmitra.Constants.Constants;
import aani.com.travelmitra.Pojo.AdapterPojo.CountryAdapterPojo;
import aani.com.travelmitra.Pojo.RapidFindResult.Explore.CountryModel;
import aani.com.travelmitra.Pojo.RapidFindResult.Explore.PlacesItem;
import aani.com.travelmitra.Pojo.RapidFindResult.Explore.RoutesItem;
import aani.com.travelmitra.Retrofit.ApiClient;
import aani.com.travelmitra.Retrofit.ApiInterface;
import aani.com.travelmitra.Utils.ApplyFontsUtils;
import aani.com.travelmitra.Utils.CurrencyUtils;
import aani.com.travelmitra.Utils.FontUtils;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class ExploreCountryActivity extends AppCompatActivity implements CountryListAdapter.Callbacks {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    /**
     * Stays empty; it only seeds the adapter, and fetched rows arrive through updateList.
     */
    private List<CountryAdapterPojo> countriesList = new ArrayList<>();
    private CountryListAdapter adapter = null;
    private ProgressBar progress;
    private RelativeLayout retryLayout;
    private Button retry;
    private Typeface typefaceBold, typefaceMedium, typefaceRegular;
    private FontUtils fontUtils;
    private TextView errorText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // fontUtils and typefaceMedium have to be set before initView, which applies the typeface
        // to the retry button and the error text.
        fontUtils = new FontUtils();
        typefaceBold = ApplyFontsUtils.applyBoldFont(this);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(this);
        typefaceRegular = ApplyFontsUtils.applyMediumFont(this);

        setContentView(R.layout.activity_explore_country);

        initView();

        toolbar.setTitle("Explore Destination");
        setSupportActionBar(toolbar);
        ApplyFontsUtils.changeToolbarFont(toolbar, ExploreCountryActivity.this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The adapter exists before the request starts, so manageRoutesCountry can always call
        // updateList.
        setAdapter(countriesList);
        getCountries(getIntent().getStringExtra("from"));

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCountries(getIntent().getStringExtra("from"));
            }
        });
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        progress = findViewById(R.id.progress);

        retryLayout = findViewById(R.id.retryLayout);
        retry = findViewById(R.id.retry);
        errorText = findViewById(R.id.error_text);
        fontUtils.applyFontToView(retry, typefaceMedium);
        fontUtils.applyFontToView(errorText, typefaceMedium);

    }

    public void setAdapter(List<CountryAdapterPojo> countriesList) {
        adapter = new CountryListAdapter(ExploreCountryActivity.this, countriesList, ExploreCountryActivity.this);

        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager1);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }


    public void getCountries(String from) {
        // Resets the screen to loading before each request, so a retry hides the retry layout
        // while the spinner is showing.
        if (retryLayout.getVisibility() == View.VISIBLE) {
            retryLayout.setVisibility(View.GONE);
        }
        if (progress.getVisibility() == View.GONE) {
            progress.setVisibility(View.VISIBLE);
        }
        // The market segment here is IN and the destination is the literal "anywhere", so one
        // response covers every destination from the origin, for any date.
        Call<CountryModel> call = ApiClient.getClient().create(ApiInterface.class).
                exploreCountries(ApiClient.getBaseUrl() + "apiservices/browseroutes/v1.0/IN/"+ CurrencyUtils.getCurrency()+"/en-US/" + from + "/anywhere/anytime");
        call.enqueue(new retrofit2.Callback<CountryModel>() {
            @Override
            public void onResponse(Call<CountryModel> call, Response<CountryModel> response) {
                // A null body, which Retrofit returns for an unsuccessful status, is handled the
                // same way as onFailure.
                if (response.body() != null) {
                    manageRoutesCountry(response.body());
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
     * Creates one row for each route and place pair whose ids match and whose price is not zero;
     * routes pointing to an unknown place are dropped without notice.
     */
    private void manageRoutesCountry(CountryModel countryModel) {
        List<RoutesItem> routesItems = countryModel.getRoutes();
        List<PlacesItem> placesItems = countryModel.getPlaces();
        List<CountryAdapterPojo> countryAdapterPojos = new ArrayList<>();

        // Pair every priced route with its destination place
        for (int i = 0; i < routesItems.size(); i++) {

            for (int j = 0; j < placesItems.size(); j++) {
                if (placesItems.get(j).getPlaceId() == routesItems.get(i).getDestinationId()) {
                    if (routesItems.get(i).getPrice() != 0) {

                        CountryAdapterPojo countryAdapterPojo = new CountryAdapterPojo(placesItems.get(j).getName(), placesItems.get(j).getSkyscannerCode(), routesItems.get(i).getPrice());
                        countryAdapterPojos.add(countryAdapterPojo);
                    }
                }
            }

        }

        // Sorts by ascending price, so 90, 40 and 60 become 40, 60 and 90 and the cheapest country
        // is at the top.
        Collections.sort(countryAdapterPojos, new Comparator<CountryAdapterPojo>() {
            public int compare(CountryAdapterPojo flight1, CountryAdapterPojo flight2) {
                int price1 = flight1.getPrice();
                int price2 = flight2.getPrice();
                return price1 - price2;
            }
        });

        // Having no priced routes counts as an error, so the retry layout is shown instead of an
        // empty list.
        if (countryAdapterPojos.size() > 0) {
            if (progress.getVisibility() == View.VISIBLE) {
                progress.setVisibility(View.GONE);
            }
            adapter.updateList(countryAdapterPojos);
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
    public void itemClick(CountryAdapterPojo countryAdapterPojo) {
        Intent exploreCitiesIntent = new Intent(ExploreCountryActivity.this, ExploreCitiesActivity.class);
        // If an ExploreCitiesActivity is already in the task, the activities above it are cleared.
        exploreCitiesIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        exploreCitiesIntent.putExtra("from", getIntent().getStringExtra("from"));
        // "-sky" is always appended here; ExploreCitiesActivity shows this value in its title and
        // uses it as the route destination.
        exploreCitiesIntent.putExtra("to", countryAdapterPojo.getCountryCode()+"-sky");
        exploreCitiesIntent.putExtra("way", getIntent().getStringExtra("way"));
        // No startActivity call is made here; the intent is passed to InterstialAdUtils.loadAd
        // together with this activity.
        InterstialAdUtils.loadAd(ExploreCountryActivity.this,exploreCitiesIntent);


    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow takes the same route to MainActivity as the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Sets the shared static field to 1 and also sends that value as an extra on the intent.
        Constants.SELECTED_FRAGMENT = 1;
        Intent mainIntent = new Intent(ExploreCountryActivity.this, MainActivity.class);
        // super.onBackPressed is not called, so leaving depends on this intent; CLEAR_TOP clears
        // any activities above an existing MainActivity in the task.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.putExtra(Constants.SELECTED_FRAG_STR, Constants.SELECTED_FRAGMENT);
        startActivity(mainIntent);
    }
}
