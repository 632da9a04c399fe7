/*
 * Runs a car-hire search from the intent's extras and shows the offers, grouped by vehicle name,
 * in a RecyclerView. The search takes two requests: getCarsSessionKey asks for a session and reads
 * the Location header of its response, then pollSession fetches the results once.
 * arrangeCarsResponse flattens, sorts, groups and seat-filters those results before handing them
 * to the adapter. Start-up, the retry button, swipe-to-refresh and a currency choice all rerun the
 * same search with the same seven extras. Once results exist, the menu offers a filter sheet that
 * regroups the last results by class and features, and a currency sheet that stores a code and
 * searches again.
 */
package aani.com.carhire;

import aani.com.carhire.Adapter.CarsResultAdapter;
import aani.com.carhire.Adapter.CurrencyAdapter;
import aani.com.carhire.AdapterPojo.CarsPojo;
import aani.com.carhire.AdapterPojo.DropOffPojo;
import aani.com.carhire.AdapterPojo.FuelPojo;
import aani.com.carhire.AdapterPojo.IncludedMileagePojo;
import aani.com.carhire.AdapterPojo.InsurancePojo;
import aani.com.carhire.AdapterPojo.LocationPojo;
import aani.com.carhire.AdapterPojo.MergePojo;
import aani.com.carhire.AdapterPojo.PickUpPojo;
import aani.com.carhire.AdapterPojo.ValueAddPojo;
import aani.com.carhire.AdapterPojo.VendorPojo;
import aani.com.carhire.Pojo.CarSearchResponsePojo.CarClassesItem;
import aani.com.carhire.Pojo.CarSearchResponsePojo.CarSearchResponse;
import aani.com.carhire.Pojo.CarSearchResponsePojo.CarsItem;
import aani.com.carhire.Pojo.CarSearchResponsePojo.ImagesItem;
import aani.com.carhire.Pojo.CarSearchResponsePojo.WebsitesItem;
import aani.com.carhire.Retrofit.ApiClient;
import aani.com.carhire.Retrofit.ApiInterface;
import aani.com.carhire.Utils.ApplyFontsUtils;
import aani.com.carhire.Utils.FontUtils;
import aani.com.carhire.Utils.InterstialAdUtils;
import aani.com.carhire.Utils.QueryUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mynameismidori.currencypicker.ExtendedCurrency;
import com.techhunt.preferencemanager.PreferenceManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the callback target for both the results adapter and the currency adapter, since each
 * adapter is constructed with this activity passed in.
 */
public class CarResultActivity extends AppCompatActivity  implements CarsResultAdapter.Callbacks,
        CurrencyAdapter.Callbacks{

    private Toolbar toolbar;
    private RecyclerView carsRecyclerView;
    private RelativeLayout loadingLayout;
    private LottieAnimationView animationView;
    private TextView findingNote;
    private FontUtils fontUtils;
    private Typeface typefaceBold, typefaceMedium, typefaceRegular;
    private RelativeLayout retryLayout ;
    private TextView errorText;
    private AppCompatButton retry;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Initial, empty list the results adapter is built with; arrangeCarsResponse later reassigns
     * this field to the freshly grouped list, but the adapter receives its data through
     * refreshCarsList instead.
     */
    private List<MergePojo> mergePojoList=new ArrayList<>();
    /**
     * Flat, price-sorted list of every car from the last poll; the filter sheet always filters
     * from this full list, so an earlier filter never narrows a later one.
     */
    private ArrayList<CarsPojo> carsPojoList=new ArrayList<>();
    /**
     * The results adapter, set in onCreate through setAdapter.
     */
    private CarsResultAdapter adapter=null;
    /**
     * Shared by both bottom sheets: each sheet replaces it with a new dialog, and onItemClick and
     * the filter's apply button dismiss whatever it currently holds.
     */
    public BottomSheetDialog dialog=null;
    /**
     * Per-class tallies recomputed each time filterSheet opens, deciding which class checkboxes
     * are shown.
     */
    private int miniCount=0,economyCount=0,compactCount=0,intermediateCount=0,
            fullsizeCount=0,premiumCount=0,freeCancellationCount=0,unlimitedMileageCount=0;
    /**
     * Last applied checkbox state of the filter sheet, one flag per box; filterSheet restores the
     * boxes from them and the apply button writes them back.
     */
    private boolean isMinis =true,isEconomys=true,isCompacts=true,isIntermediates=true,isFullsizes=true,
            isPremiums=true,isFreeCancellations=true,isUnlimitedMileages=true;
    /**
     * Checkbox views from the most recently inflated filter sheet, rebound on every filterSheet
     * call.
     */
    private CheckBox isEconomy,isCompact,isIntermediate,isFullsize,isPremium,isFreeCancellation,isUnlimitedMileage,isMini;
    private AppCompatButton applyFilter;
    private TextView carClassTitle,featuresTitle;
    /**
     * Menu entries kept so arrangeCarsResponse can reveal them once results exist; they stay null
     * until onCreateOptionsMenu runs.
     */
    private MenuItem filterItem=null,currencyItem=null;

    /**
     * Sets up the views, attaches an empty results adapter and starts the first search; the retry
     * and refresh listeners wired afterwards repeat that same search.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // fontUtils and the typefaces must exist before initView, which applies typefaceBold to
        // findingNote through fontUtils.
        fontUtils=new FontUtils();
        typefaceBold = ApplyFontsUtils.applyBoldFont(this);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(this);
        typefaceRegular = ApplyFontsUtils.applyRegularFont(this);

        setContentView(R.layout.activity_car_result);

        // Must run before toolbar, retry or swipeContainer are touched, because findViewById here
        // is what fills those fields.
        initView();

        toolbar.setTitle("Search Result");
        setSupportActionBar(toolbar);
        ApplyFontsUtils.changeToolbarFont(toolbar,this);
        // getSupportActionBar returns the toolbar set just above, so it is not null at this point.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Attaches the adapter with the empty list before the request. Results arrive later
        // through refreshCarsList on this adapter.
        setAdapter(mergePojoList);
        try {
            // The seven extras are read as strings and passed on unchanged; a missing extra
            // arrives as null from getStringExtra and is handed to QueryUtils as is.
            getCarsSessionKey(getIntent().getStringExtra("pick_up_place"),
                    getIntent().getStringExtra("drop_off_place"),
                    getIntent().getStringExtra("pick_up_date"),
                    getIntent().getStringExtra("pick_up_time"),
                    getIntent().getStringExtra("drop_off_date"),
                    getIntent().getStringExtra("drop_off_time"),
                    getIntent().getStringExtra("driver_age"));
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is only printed; when it is raised while the request is built,
            // no request is enqueued.
            e.printStackTrace();
        }

        // Retry hides its own layout and reruns the search; getCarsSessionKey then shows the
        // loading layout again.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryLayout.getVisibility()==View.VISIBLE){
                    retryLayout.setVisibility(View.GONE);
                }
                try {
                    getCarsSessionKey(getIntent().getStringExtra("pick_up_place"),
                            getIntent().getStringExtra("drop_off_place"),
                            getIntent().getStringExtra("pick_up_date"),
                            getIntent().getStringExtra("pick_up_time"),
                            getIntent().getStringExtra("drop_off_date"),
                            getIntent().getStringExtra("drop_off_time"),
                            getIntent().getStringExtra("driver_age"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        refreshLayout();

    }

    /**
     * Wires the pull-to-refresh gesture to the same search; the spinner it starts is stopped by
     * setRefreshing(false) on each response or failure path of the two requests.
     */
    private void refreshLayout(){
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    getCarsSessionKey(getIntent().getStringExtra("pick_up_place"),
                            getIntent().getStringExtra("drop_off_place"),
                            getIntent().getStringExtra("pick_up_date"),
                            getIntent().getStringExtra("pick_up_time"),
                            getIntent().getStringExtra("drop_off_date"),
                            getIntent().getStringExtra("drop_off_time"),
                            getIntent().getStringExtra("driver_age"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * First step of the search: sends the query built by QueryUtils and expects, instead of cars,
     * a Location header naming the session to poll. Any response without that header, whatever its
     * status, is treated like a failure and shows retry.
     */
    public void  getCarsSessionKey(String pickUpLocation,
                                   String dropOffLocation,
                                   String carPickupDate,
                                   String carPickupTime,
                                   String carDropoffDate,
                                   String carDropoffTime,
                                   String carDriverAge) throws UnsupportedEncodingException {
        // Shown again here because retry, refresh and a currency change can call this after an
        // earlier run has hidden it.
        if (loadingLayout.getVisibility()==View.GONE){
            loadingLayout.setVisibility(View.VISIBLE);
        }
        ApiClient.getClient().create(ApiInterface.class).findSearchedCars(
                QueryUtils.carSearchUrlForSessionKey(this,pickUpLocation,dropOffLocation,carPickupDate,carPickupTime,carDropoffDate,
                        carDropoffTime,carDriverAge)).enqueue(new Callback<CarSearchResponse>() {
            @Override
            public void onResponse(Call<CarSearchResponse> call, Response<CarSearchResponse> response) {
                Headers headers = response.headers();
                // The loading layout stays visible across this hand-off; pollSession shows it
                // again and only the poll's outcome hides it.
                if(headers.get("Location")!=null){
                    pollSession(QueryUtils.getLastBitFromUrl(Objects.requireNonNull(headers.get("Location"))),
                            QueryUtils.getApiKey(headers.get("Location")));
                }else {
                    swipeContainer.setRefreshing(false);
                    if (loadingLayout.getVisibility()==View.VISIBLE){
                        loadingLayout.setVisibility(View.GONE);
                    }
                    if (retryLayout.getVisibility()==View.GONE){
                        retryLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<CarSearchResponse> call, Throwable t) {
                swipeContainer.setRefreshing(false);
                if (loadingLayout.getVisibility()==View.VISIBLE){
                    loadingLayout.setVisibility(View.GONE);
                }
                if (retryLayout.getVisibility()==View.GONE){
                    retryLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Second step: fetches the session's results once, with no repeat poll, and passes the body on
     * even when it is null.
     */
    public void pollSession(String lastBit, String apiKey){
        if (loadingLayout.getVisibility()==View.GONE){
            loadingLayout.setVisibility(View.VISIBLE);
        }
        ApiClient.getClient().create(ApiInterface.class).pollCarsSession(QueryUtils.carSearchUrlForPollSession(lastBit,apiKey))
                .enqueue(new Callback<CarSearchResponse>() {
                    @Override
                    public void onResponse(Call<CarSearchResponse> call, Response<CarSearchResponse> response) {
                        // A non-2xx status gives a null body from Retrofit; arrangeCarsResponse
                        // swaps it for an empty response, which ends in the retry screen.
                        arrangeCarsResponse(response.body());
                    }

                    @Override
                    public void onFailure(Call<CarSearchResponse> call, Throwable t) {
                        swipeContainer.setRefreshing(false);
                        if (loadingLayout.getVisibility()==View.VISIBLE){
                            loadingLayout.setVisibility(View.GONE);
                        }
                        if (retryLayout.getVisibility()==View.GONE){
                            retryLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Replaces the adapter field; later result and filter updates go through refreshCarsList on
     * it.
     */
    public void setAdapter(List<MergePojo> mergePojoList){
        adapter = new CarsResultAdapter(this, mergePojoList,this);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        carsRecyclerView.setLayoutManager(linearLayoutManager);
        carsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        carsRecyclerView.setAdapter(adapter);
    }

    /**
     * Opens the detail screen for the tapped group; the whole MergePojo is put under the key
     * "CarsPojo", and the intent is handed to InterstialAdUtils.loadAd instead of being started
     * here.
     */
    @Override
    public void carItemClick(MergePojo mergePojo) {
        Intent i=new Intent(this, CarDetailActivity.class);
        i.putExtra("CarsPojo", mergePojo);
        InterstialAdUtils.loadAd(this,i);
    }

    /**
     * Turns the poll response into the grouped list the adapter shows. It builds a CarsPojo for
     * each car using lookups into the response's class, image and website tables, sorts by price,
     * groups by vehicle name, sorts the groups, and keeps those whose first offer seats the
     * "passenger" extra.
     */
    private void arrangeCarsResponse(CarSearchResponse carSearchResponse){
        List<CarsItem> carsItems=new ArrayList<>();

        // carsItems is replaced only when the response has cars. Otherwise (no body, no cars list
        // or an empty one) it stays an empty list and falls through to the branch that shows retry.
        if (carSearchResponse==null){
            carSearchResponse=new CarSearchResponse();
        }
        if (carSearchResponse.getCars()!=null && carSearchResponse.getCars().size()>0){
            carsItems=carSearchResponse.getCars();

        }
        // These three tables are searched by id for every car below, and they are read only when
        // the response has cars.
        List<CarClassesItem> carsClasses= carSearchResponse.getCarClasses();
        List<WebsitesItem> websiteItems=carSearchResponse.getWebsites();
        List<ImagesItem> imagesItems=carSearchResponse.getImages();

        carsPojoList=new ArrayList<>();

        if (carsItems!=null){
            if (carsItems.size()>0){

                // Resets the filter flags whenever a poll returns cars, so the next filter sheet
                // opens with every box ticked for the new results.
                isMinis =isEconomys=isCompacts=isIntermediates=isFullsizes=isPremiums=isFreeCancellations=
                        isUnlimitedMileages=true;

                // Copies each response car into a CarsPojo, nested pick-up, drop-off, vendor and
                // value-add objects included; the chained getters expect every car to carry a
                // location, a vendor, and a value-add with fuel, insurance and mileage.
                for (int i=0;i<carsItems.size();i++){
                    CarsPojo carsPojo=new CarsPojo();
                    carsPojo.setAirConditioning(carsItems.get(i).isAirConditioning());
                    carsPojo.setBags(carsItems.get(i).getBags());
                    carsPojo.setDeeplinkUrl(carsItems.get(i).getDeeplinkUrl());
                    carsPojo.setManual(carsItems.get(i).isManual());
                    carsPojo.setSeats(carsItems.get(i).getSeats());
                    carsPojo.setVehicleName(carsItems.get(i).getVehicle());
                    carsPojo.setDoors(carsItems.get(i).getDoors());
                    carsPojo.setMandatoryChauffeur(carsItems.get(i).isMandatoryChauffeur());
                    carsPojo.setPriceAllDays(carsItems.get(i).getPriceAllDays());

                    //Pick up Location details
                    PickUpPojo pickUpPojo=new PickUpPojo();
                    pickUpPojo.setAddress(carsItems.get(i).getLocation().getPickUp().getAddress());
                    pickUpPojo.setDistanceToSearchLocationInKm(carsItems.get(i).getLocation().getPickUp()
                            .getDistanceToSearchLocationInKm());

                    //Drop off Location details
                    DropOffPojo dropOffPojo=new DropOffPojo();
                    dropOffPojo.setAddress(carsItems.get(i).getLocation().getDropOff().getAddress());
                    dropOffPojo.setDistanceToSearchLocationInKm(carsItems.get(i).getLocation().getDropOff()
                            .getDistanceToSearchLocationInKm());

                    //Location details
                    LocationPojo location=new LocationPojo();
                    location.setDropOff(dropOffPojo);
                    location.setPickUp(pickUpPojo);
                    carsPojo.setLocation(location);

                    //Vendor details
                    VendorPojo vendor=new VendorPojo();
                    vendor.setId(carsItems.get(i).getVendor().getId());
                    vendor.setLogoUrl(carsItems.get(i).getVendor().getLogoUrl());
                    vendor.setName(carsItems.get(i).getVendor().getName());
                    carsPojo.setVendor(vendor);

                    //Fuel details
                    FuelPojo fuel=new FuelPojo();
                    fuel.setFair(carsItems.get(i).getValueAdd().getFuel().isFair());
                    fuel.setPolicy(carsItems.get(i).getValueAdd().getFuel().getPolicy());
                    fuel.setType(carsItems.get(i).getValueAdd().getFuel().getType());

                    //Insurance details
                    InsurancePojo insurance=new InsurancePojo();
                    insurance.setFreeCollisionWaiver(carsItems.get(i).getValueAdd().getInsurance().isFreeCollisionWaiver());
                    insurance.setTheftProtection(carsItems.get(i).getValueAdd().getInsurance().isTheftProtection());
                    insurance.setThirdPartyCover(carsItems.get(i).getValueAdd().getInsurance().isThirdPartyCover());

                    //IncludeMileage details
                    IncludedMileagePojo mileagePojo=new IncludedMileagePojo();
                    mileagePojo.setUnlimited(carsItems.get(i).getValueAdd().getIncludedMileage().isUnlimited());

                    //ValueAdd details
                    ValueAddPojo valueAdd=new ValueAddPojo();
                    valueAdd.setFuel(fuel);
                    valueAdd.setInsurance(insurance);
                    valueAdd.setIncludedMileage(mileagePojo);
                    valueAdd.setOneWaySurcharge(carsItems.get(i).getValueAdd().isOneWaySurcharge());
                    valueAdd.setFreeCancellation(carsItems.get(i).getValueAdd().isFreeCancellation());

                    carsPojo.setValueAdd(valueAdd);

                    //Car class name
                    for (int j = 0; j < carsClasses.size(); j++) {
                        if (carsClasses.get(j).getId()==carsItems.get(i).getCarClassId()){
                            carsPojo.setCarClass(carsClasses.get(j).getName());
                        }
                    }

                    //Car image
                    for (int j = 0; j < imagesItems.size(); j++) {
                        if (imagesItems.get(j).getId()==carsItems.get(i).getImageId()){
                            carsPojo.setImageUrl(imagesItems.get(j).getUrl());
                        }
                    }

                    //Booking website
                    for (int j = 0; j < websiteItems.size(); j++) {
                        if (websiteItems.get(j).getId().equals(carsItems.get(i).getWebsiteId())){
                            carsPojo.setWebsiteImageUrl(websiteItems.get(j).getImageUrl());
                            carsPojo.setWebSiteName(websiteItems.get(j).getName());
                        }
                    }
                    carsPojoList.add(carsPojo);
                }
            }else {
                // Empty cars list: retry is shown, yet the method still runs on below with an
                // empty carsPojoList, which leaves the adapter's current list in place and hides
                // loading.
                swipeContainer.setRefreshing(false);
                if (loadingLayout.getVisibility()==View.VISIBLE){
                    loadingLayout.setVisibility(View.GONE);
                }
                if (retryLayout.getVisibility()==View.GONE){
                    retryLayout.setVisibility(View.VISIBLE);
                }
            }
        }else {
            swipeContainer.setRefreshing(false);
            if (loadingLayout.getVisibility()==View.VISIBLE){
                loadingLayout.setVisibility(View.GONE);
            }
            if (retryLayout.getVisibility()==View.GONE){
                retryLayout.setVisibility(View.VISIBLE);
            }
        }

        // Orders cars cheapest first by subtracting the prices cast to int; if prices carry
        // fractions, 45.9 and 45.1 both become 45 and compare as equal, and Collections.sort keeps
        // such ties in their previous order.
        Collections.sort(carsPojoList, new Comparator<CarsPojo>() {
            @Override
            public int compare(CarsPojo o1, CarsPojo o2) {
                return (int) o1.getPriceAllDays() - (int) o2.getPriceAllDays();
            }
        });

        // Grouping step: distinct vehicle names are collected through a HashSet, whose iteration
        // order is arbitrary, and then each name's cars are gathered into one MergePojo.
        mergePojoList=new ArrayList<>();
        List<CarsPojo> tempList=new ArrayList<>();
        List<String> items = new ArrayList<>();

        for (int i = 0; i < carsPojoList.size(); i++) {
            items.add(carsPojoList.get(i).getVehicleName());
        }
        Set<String> set = new HashSet<>();
        set.addAll(items);
        items.clear();
        items.addAll(set);

        // carsPojoList is already price-sorted and is scanned in order, so each group's cars stay
        // cheapest first and get(0) is the group's lowest offer; a vehicle name with offers at 40,
        // 52 and 61 gives a group starting at 40.
        for (int j = 0; j < items.size(); j++) {
            for (int k = 0; k < carsPojoList.size(); k++) {
                if (items.get(j).equals(carsPojoList.get(k).getVehicleName())){
                    tempList.add(carsPojoList.get(k));
                }
            }
            MergePojo mergePojo = new MergePojo();
            mergePojo.setCarsList(tempList);
            mergePojoList.add(mergePojo);
            // A fresh list for each group, so no two groups are handed the same list object.
            tempList=new ArrayList<>();
        }

        // Orders groups by their cheapest offer, replacing the HashSet's arbitrary order; every
        // name came from at least one car, so get(0) is present in each group.
        Collections.sort(mergePojoList, new Comparator<MergePojo>() {
            @Override
            public int compare(MergePojo o1, MergePojo o2) {
                return (int) o1.getCarsList().get(0).getPriceAllDays()
                        - (int) o2.getCarsList().get(0).getPriceAllDays();
            }
        });

        List<MergePojo> tempSortedList=new ArrayList<>();

        for (int i=0;i<mergePojoList.size();i++){
            // Keeps a group only when its first, cheapest offer has at least as many seats as the
            // "passenger" extra, which defaults to 1. With passenger 4, a group whose first car
            // has 5 seats stays, and one whose first car has 2 seats is dropped, whatever the
            // other cars in that group seat.
            if (mergePojoList.get(i).getCarsList().get(0).getSeats()>= getIntent().getIntExtra("passenger",1)){
                tempSortedList.add(mergePojoList.get(i));
            }
        }

        // filterItem and currencyItem are assigned in onCreateOptionsMenu, so this step expects
        // the menu to exist by the time results arrive. When no group survives, the menu stays
        // hidden and the adapter is not refreshed, so the list it already held stays on screen.
        if (tempSortedList.size()>0){
            filterItem.setVisible(true);
            currencyItem.setVisible(true);
            adapter.refreshCarsList(tempSortedList);
        }

        // Ends the loading state on every path through this method, including the empty one, where
        // retry is visible as well.
        swipeContainer.setRefreshing(false);
        if (loadingLayout.getVisibility()==View.VISIBLE){
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the activity's views into fields and starts the looping Lottie animation from the
     * asset car_animation.json on the loading layout.
     */
    private void initView(){
        toolbar=findViewById(R.id.toolbar);
        carsRecyclerView=findViewById(R.id.cars_recycler_view);
        loadingLayout=findViewById(R.id.loadingLayout);
        animationView=findViewById(R.id.animation_view);
        findingNote=findViewById(R.id.finding_note);
        animationView.setAnimation("car_animation.json");
        animationView.playAnimation();
        animationView.loop(true);

        fontUtils.applyFontToView(findingNote,typefaceBold);

        retryLayout=findViewById(R.id.retryLayout);
        errorText=findViewById(R.id.error_text);
        retry=findViewById(R.id.retry);
        swipeContainer=findViewById(R.id.swipeContainer);
    }

    /**
     * Inflates the menu with both actions hidden; arrangeCarsResponse makes them visible once at
     * least one group passes the seat check.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter, menu);
        filterItem = menu.findItem(R.id.action_filter);
        currencyItem = menu.findItem(R.id.action_currency);
        filterItem.setVisible(false);
        currencyItem.setVisible(false);
        return true;
    }

    /**
     * The filter always receives the full carsPojoList field from the last poll, not the list
     * currently on screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.action_filter) {
            filterSheet(carsPojoList);
            return true;
        }
        else if (id == R.id.action_currency){
            chooseCurrencySheet();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Builds a new filter bottom sheet on each call. It rebinds the checkbox fields, restores
     * their checked state from the flags, and hides class boxes for classes with no cars. The
     * parameter carsPojoList hides the field of the same name inside this method and its listener.
     */
    public void filterSheet(List<CarsPojo> carsPojoList){
        LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.filter_bottom_sheet, null);
        dialog = new BottomSheetDialog(this);
        dialog.setCancelable(true);
        dialog.setContentView(layout);

        carClassTitle=layout.findViewById(R.id.car_class_title);
        isMini=layout.findViewById(R.id.isMini);
        isEconomy=layout.findViewById(R.id.isEconomy);
        isCompact=layout.findViewById(R.id.isCompact);
        isIntermediate=layout.findViewById(R.id.isIntermediate);
        isFullsize=layout.findViewById(R.id.isFullsize);
        isPremium=layout.findViewById(R.id.isPremium);
        featuresTitle=layout.findViewById(R.id.features_title);
        isFreeCancellation=layout.findViewById(R.id.isFreeCancellation);
        isUnlimitedMileage=layout.findViewById(R.id.isUnlimitedMileage);
        applyFilter=layout.findViewById(R.id.apply_filter);


        fontUtils.applyFontToView(carClassTitle,typefaceBold);
        fontUtils.applyFontToView(featuresTitle,typefaceBold);
        fontUtils.applyFontToView(isMini,typefaceRegular);
        fontUtils.applyFontToView(isEconomy,typefaceRegular);
        fontUtils.applyFontToView(isCompact,typefaceRegular);
        fontUtils.applyFontToView(isIntermediate,typefaceRegular);
        fontUtils.applyFontToView(isFullsize,typefaceRegular);
        fontUtils.applyFontToView(isPremium,typefaceRegular);
        fontUtils.applyFontToView(isFreeCancellation,typefaceRegular);
        fontUtils.applyFontToView(isUnlimitedMileage,typefaceRegular);
        fontUtils.applyFontToView(applyFilter,typefaceBold);


        /*Restoring the checkbox states from the last applied filter*/
        isMini.setChecked(isMinis);
        isEconomy.setChecked(isEconomys);
        isCompact.setChecked(isCompacts);
        isIntermediate.setChecked(isIntermediates);
        isFullsize.setChecked(isFullsizes);
        isPremium.setChecked(isPremiums);
        isFreeCancellation.setChecked(isFreeCancellations);
        isUnlimitedMileage.setChecked(isUnlimitedMileages);

        /*Setting visibility gone while the car class is not available in the list*/
        miniCount=economyCount=compactCount=intermediateCount=fullsizeCount=premiumCount=0;
        for (int i = 0; i < carsPojoList.size(); i++) {

            if (carsPojoList.get(i).getCarClass().equals("Mini")){
                miniCount++;
            }else if (carsPojoList.get(i).getCarClass().equals("Economy")){
                economyCount++;
            }else if (carsPojoList.get(i).getCarClass().equals("Compact")){
                compactCount++;
            }else if (carsPojoList.get(i).getCarClass().equals("Intermediate")){
                intermediateCount++;
            }else if (carsPojoList.get(i).getCarClass().equals("Fullsize")){
                fullsizeCount++;
            }else if (carsPojoList.get(i).getCarClass().equals("Premium")){
                premiumCount++;
            }
        }

        // A class box is shown only when at least one car has that class. Hiding a box leaves its
        // checked state untouched, and that state is still saved into the flags when the filter is
        // applied.
        if (miniCount>0){
            isMini.setVisibility(View.VISIBLE);
        }else {
            isMini.setVisibility(View.GONE);
        }
        if (economyCount>0){
            isEconomy.setVisibility(View.VISIBLE);
        }else {
            isEconomy.setVisibility(View.GONE);
        }
        if (compactCount>0){
            isCompact.setVisibility(View.VISIBLE);
        }else {
            isCompact.setVisibility(View.GONE);
        }
        if (intermediateCount>0){
            isIntermediate.setVisibility(View.VISIBLE);
        }else {
            isIntermediate.setVisibility(View.GONE);
        }
        if (fullsizeCount>0){
            isFullsize.setVisibility(View.VISIBLE);
        }else {
            isFullsize.setVisibility(View.GONE);
        }
        if (premiumCount>0){
            isPremium.setVisibility(View.VISIBLE);
        }else {
            isPremium.setVisibility(View.GONE);
        }


        // On apply, stores the boxes' states into the flags and filters the full list. It then
        // regroups by vehicle name and sorts the groups by cheapest offer, as arrangeCarsResponse
        // does.
        applyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Clear temp list
                List<CarsPojo> tempCarsPojoList=new ArrayList<>();

                //Update Isminis, isEconomys, isCompacts, isIntermediates, isFullsizes, isPremiums, isFreeCancellations,
                // isUnlimitedMileages value as per changes on car class and car features checkboxes
                isMinis =isMini.isChecked();
                isEconomys=isEconomy.isChecked();
                isCompacts=isCompact.isChecked();
                isIntermediates=isIntermediate.isChecked();
                isFullsizes=isFullsize.isChecked();
                isPremiums=isPremium.isChecked();
                isFreeCancellations=isFreeCancellation.isChecked();
                isUnlimitedMileages=isUnlimitedMileage.isChecked();

                /*Updating temp list while the car features value checked*/
                for (int i=0; i<carsPojoList.size(); i++){
                    // A car passes when its class box is checked and also at least one feature
                    // matches: free cancellation with that box checked, or unlimited mileage with
                    // that box checked. With both feature boxes unchecked, no car passes. Like the
                    // results, it must also seat the "passenger" extra.
                    if (((carsPojoList.get(i).getCarClass().equals("Mini")&& isMinis) ||
                            (carsPojoList.get(i).getCarClass().equals("Economy")&& isEconomys) ||
                            (carsPojoList.get(i).getCarClass().equals("Compact")&& isCompacts) ||
                            (carsPojoList.get(i).getCarClass().equals("Intermediate")&& isIntermediates) ||
                            (carsPojoList.get(i).getCarClass().equals("Fullsize")&& isFullsizes) ||
                            (carsPojoList.get(i).getCarClass().equals("Premium")&& isPremiums))
                            && (((carsPojoList.get(i).getValueAdd().isFreeCancellation())&&
                            isFreeCancellations) || ((carsPojoList.get(i).getValueAdd().getIncludedMileage().isUnlimited())&& isUnlimitedMileages))
                            && carsPojoList.get(i).getSeats()>= getIntent().getIntExtra("passenger",1)
                    ){
                        // The seat check here applies to each car, whereas arrangeCarsResponse
                        // checks only a group's first offer. A car whose class is none of the six
                        // listed names never passes. Example: a Compact car with free cancellation
                        // but limited mileage fails when Compact is ticked, free cancellation is
                        // unticked and unlimited mileage is ticked, because neither feature pair
                        // holds.
                        tempCarsPojoList.add(carsPojoList.get(i));
                    }
                }

                /*Initialization values to show view with applying temp list*/
                List<MergePojo> tempMergeList = new ArrayList<>();
                List<CarsPojo> tempCarsList = new ArrayList<>();
                List<String> tempCarsName = new ArrayList<>();

                // Same HashSet step as in arrangeCarsResponse, giving distinct names in arbitrary
                // order; the sort below sets the final order.
                for (int j = 0; j < tempCarsPojoList.size(); j++) {
                    tempCarsName.add(tempCarsPojoList.get(j).getVehicleName());
                }
                Set<String> set = new HashSet<>();
                set.addAll(tempCarsName);
                tempCarsName.clear();
                tempCarsName.addAll(set);

                // tempCarsPojoList keeps the price order of carsPojoList, so each group again
                // starts with its cheapest offer.
                for (int j = 0; j < tempCarsName.size(); j++) {
                    for (int k = 0; k < tempCarsPojoList.size(); k++) {
                        if (tempCarsName.get(j).equals(tempCarsPojoList.get(k).getVehicleName())) {
                            tempCarsList.add(tempCarsPojoList.get(k));
                        }
                    }
                    MergePojo mergePojo = new MergePojo();
                    mergePojo.setCarsList(tempCarsList);
                    tempMergeList.add(mergePojo);
                    // A fresh list for each group, so no two groups are handed the same list
                    // object.
                    tempCarsList = new ArrayList<>();
                }

                // Each group holds at least one car, because every name came from a matching car,
                // so get(0) is always present here.
                Collections.sort(tempMergeList, new Comparator<MergePojo>() {
                    @Override
                    public int compare(MergePojo o1, MergePojo o2) {
                        return (int) o1.getCarsList().get(0).getPriceAllDays()
                                - (int) o2.getCarsList().get(0).getPriceAllDays();
                    }
                });

                //Updating list in car result list, emptied when nothing matches
                adapter.refreshCarsList(tempMergeList);
                // Closes the sheet currently held in the dialog field once the adapter has the new
                // list.
                dialog.dismiss();
            }
        });

        // Clears the dialog window's background so that only the inflated layout's own background
        // is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Builds a new currency sheet listing every currency from ExtendedCurrency.getAllCurrencies; a
     * tap arrives in onItemClick through the CurrencyAdapter callbacks.
     */
    public void chooseCurrencySheet(){

        LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.currency_bottom_sheet, null);
        dialog = new BottomSheetDialog(this);
        dialog.setCancelable(true);
        dialog.setContentView(layout);

        List<ExtendedCurrency> currencies = ExtendedCurrency.getAllCurrencies();

        RecyclerView recyclerView=layout.findViewById(R.id.recycler_view);
        TextView chooseCurrencyText=layout.findViewById(R.id.currency_text);

        fontUtils.applyFontToView(chooseCurrencyText,typefaceBold);

        // This local adapter hides the results adapter field of the same name, so the results list
        // keeps its own adapter.
        CurrencyAdapter adapter=new CurrencyAdapter(this,currencies,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Writes every currency code to the log at error level; the loop has no effect on the
        // sheet.
        for (int i = 0; i < currencies.size(); i++) {
            Log.e("chooseCurrencySheet",": "+currencies.get(i).getCode());
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Stores the chosen code under "currency" with PreferenceManager, closes the sheet and reruns
     * the search with the unchanged extras. The code is saved before the new request is built.
     */
    @Override
    public void onItemClick(ExtendedCurrency currency) {
        PreferenceManager.
                getInstance().
                putString("currency",currency.getCode());
        // The field may hold whichever sheet was opened last, and the isShowing check makes the
        // dismiss do nothing when that sheet is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        try {
            getCarsSessionKey(getIntent().getStringExtra("pick_up_place"),
                    getIntent().getStringExtra("drop_off_place"),
                    getIntent().getStringExtra("pick_up_date"),
                    getIntent().getStringExtra("pick_up_time"),
                    getIntent().getStringExtra("drop_off_date"),
                    getIntent().getStringExtra("drop_off_time"),
                    getIntent().getStringExtra("driver_age"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the toolbar's up arrow behave like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Adds nothing to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
