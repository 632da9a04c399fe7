/*
 * Screen where the user builds a new trip by choosing a one-way flight and saving it to the local
 * database. Typing in the from and to fields sends a place lookup on each non-empty change, and
 * the results fill a suggestion list under each field. Tapping a suggestion stores its place id in
 * fromId or toId, and a bottom-sheet calendar fills the date field. The search runs in two
 * requests: the first returns a session key in its Location header, and the second fetches results
 * that arrangeOneWayFlight joins into OneWayListPojo rows for the result list. Tapping a row saves
 * it as a TripTable with TripStopTable stops and returns to MainActivity, which is also where back
 * and up lead.
 */
package aani.com.travelmitra;

import aani.com.carhire.Utils.NativeAdsUtils;
import aani.com.travelmitra.Adapter.FindPlaceSuggestionAdapter;
import aani.com.travelmitra.Adapter.TripFlightAdapter;
import aani.com.travelmitra.Constants.Constants;
import aani.com.travelmitra.DBFlow.TripStopTable;
import aani.com.travelmitra.DBFlow.TripTable;
import aani.com.travelmitra.Pojo.AdapterPojo.OneWay.OneWayListPojo;
import aani.com.travelmitra.Pojo.AdapterPojo.OneWay.OneWayStopStationPojo;
import aani.com.travelmitra.Pojo.FindFlightPojo.FindFlightPojo;
import aani.com.travelmitra.Pojo.RapidFindResult.FindResult.AgentsItem;
import aani.com.travelmitra.Pojo.RapidFindResult.FindResult.CarriersItem;
import aani.com.travelmitra.Pojo.RapidFindResult.FindResult.ItinerariesItem;
import aani.com.travelmitra.Pojo.RapidFindResult.FindResult.LegsItem;
import aani.com.travelmitra.Pojo.RapidFindResult.FindResult.RapidApiFindFlightResultPojo;
import aani.com.travelmitra.Pojo.RapidFindResult.FindResult.SegmentsItem;
import aani.com.travelmitra.Pojo.RapidFindResult.PlacePojo.PlacePojo;
import aani.com.travelmitra.Pojo.RapidFindResult.PlacePojo.PlacesItem;
import aani.com.travelmitra.Retrofit.ApiClient;
import aani.com.travelmitra.Retrofit.ApiInterface;
import aani.com.travelmitra.Utils.AnimationUtils;
import aani.com.travelmitra.Utils.ApplyFontsUtils;
import aani.com.travelmitra.Utils.DateUtils;
import aani.com.travelmitra.Utils.FontUtils;
import aani.com.travelmitra.Utils.QueryUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.techhunt.preferencemanager.PreferenceManager;
import com.yumi.calendar.CalendarPickerViews;
import com.yumi.calendar.adapter.DefaultDayViewAdapter;
import com.yumi.calendar.descriptor.MonthCellDescriptor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewTripActivity extends AppCompatActivity implements FindPlaceSuggestionAdapter.Callbacks, TripFlightAdapter.Callbacks {
    /**
     * Kept as a field so the date listener and the close button can both dismiss it;
     * calenderChooser replaces it with a new sheet on every click of the date field.
     */
    private BottomSheetDialog dialog = null;
    /**
     * Kept as a field because the date-selected listener reads the chosen date back from it rather
     * than from its own parameter.
     */
    private CalendarPickerViews pickerView = null;

    private EditText from, to, date;
    private RecyclerView recyclerViewOutbound, recyclerViewInbound, recyclerViewFlightResult;
    private FrameLayout departEdit, flyingEdit;
    private RelativeLayout frameLayout;
    private ProgressBar fromProgress, toProgress, progress;
    private LinearLayout resultLayout;
    private Button add;

    /**
     * Starts empty so both suggestion adapters can be created in onCreate; each place lookup
     * response reassigns it, to null when the body is missing.
     */
    private List<PlacesItem> placesItemList = new ArrayList<>();
    /**
     * Handed to the result adapter in onCreate; the search button clears it, and
     * arrangeOneWayFlight later swaps in a new list and passes that to the adapter through
     * updateList.
     */
    private List<OneWayListPojo> oneWayList = new ArrayList<>();
    private FindPlaceSuggestionAdapter departAdapter = null, flyingAdapter = null;
    /**
     * Place ids chosen from the suggestion lists, sent as they are to the flight search; both stay
     * empty until a suggestion is tapped, and editing the text afterwards does not change them.
     */
    private String fromId = "", toId = "";

    //Text Font Style
    private Typeface typefaceBold, typefaceMedium, typefaceRegular;
    private FontUtils fontUtils;
    private Toolbar toolbar;

    //FlightAdapter
    private TripFlightAdapter tripFlightAdapter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The font helper and typefaces must exist before initView, which applies typefaceMedium
        // to the fields and the button.
        fontUtils = new FontUtils();
        typefaceBold = ApplyFontsUtils.applyBoldFont(this);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(this);
        typefaceRegular = ApplyFontsUtils.applyMediumFont(this);
        // setContentView must come before initView, because initView looks up every view in this
        // layout, including the toolbar used just below.
        setContentView(R.layout.fragment_new_trip);
        initView();

        toolbar.setTitle("New Trip");
        setSupportActionBar(toolbar);
        ApplyFontsUtils.changeToolbarFont(toolbar, this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Registers click and focus listeners so that at most one suggestion list is expanded at a
        // time.
        hideRecyclerView();

        // The native ad is placed inside the frame_layout container found in initView.
        NativeAdsUtils.loadNative(NewTripActivity.this, frameLayout);

        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calenderChooser();
            }
        });
        // Both suggestion lists start empty; later lookups refresh these same adapters through
        // refreshCityList rather than building new ones.
        notifyDepartAdapter(placesItemList);
        notifyFlyingAdapter(placesItemList);

        // At start oneWayList is empty, so the results area is hidden if the layout shows it.
        if (oneWayList.size() == 0 && resultLayout.getVisibility() == View.VISIBLE) {
            resultLayout.setVisibility(View.GONE);
        }
        flightResultAdapter(oneWayList);

        // Text watchers are attached only after the adapters exist, because the lookup responses
        // refresh those adapters.
        findPlace();


        // The list is shown again because flightItemClick hides it after a selection. The search
        // is fixed to economy class for one adult, no children and no infants. The date text is
        // yyyy-MM-dd from dateFormate, or empty if no date was picked.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneWayList.clear();
                if (recyclerViewFlightResult.getVisibility() == View.GONE) {
                    recyclerViewFlightResult.setVisibility(View.VISIBLE);
                }
                findOneWayFlights(fromId, toId, date.getText().toString(), "economy", 1, 0, 0);

            }
        });
    }

    /**
     * Tapping a field expands its own list and collapses the other one. Losing focus collapses
     * that field's list and hides its spinner, so a lookup still in progress leaves no spinner
     * behind for a field the user has left.
     */
    private void hideRecyclerView() {
        from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtils.collapse(recyclerViewInbound);
                AnimationUtils.expand(recyclerViewOutbound);
            }
        });
        to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtils.collapse(recyclerViewOutbound);
                AnimationUtils.expand(recyclerViewInbound);
            }
        });
        // Gaining focus expands the list just as a tap does, so keyboard navigation between the
        // fields behaves the same way.
        from.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    AnimationUtils.collapse(recyclerViewOutbound);
                    fromProgress.setVisibility(View.GONE);
                } else {
                    AnimationUtils.expand(recyclerViewOutbound);
                }
            }
        });
        to.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    AnimationUtils.collapse(recyclerViewInbound);
                    toProgress.setVisibility(View.GONE);
                } else {
                    AnimationUtils.expand(recyclerViewInbound);
                }
            }
        });

    }

    /**
     * Each non-empty edit starts its own lookup, "D" for the from field and "F" for the to field,
     * with no delay between keystrokes. Typing "del" sends requests for "d", "de" and "del", and
     * whichever response arrives last fills the list. Clearing a field to empty text sends
     * nothing.
     */
    private void findPlace() {
        from.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")) {
                    getPlaces(s.toString(), "D");
                }

            }
        });
        to.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")) {
                    getPlaces(s.toString(), "F");
                }

            }
        });
    }

    /**
     * Must run after setContentView and after the typefaces are created; the toolbar and ad
     * container found here are used by onCreate right after.
     */
    private void initView() {
        from = findViewById(R.id.from);
        recyclerViewOutbound = findViewById(R.id.recyclerView_outbound);
        to = findViewById(R.id.to);
        recyclerViewInbound = findViewById(R.id.recyclerView_inbound);
        date = findViewById(R.id.date);
        add = findViewById(R.id.add);
        fromProgress = findViewById(R.id.from_progress);
        toProgress = findViewById(R.id.to_progress);
        progress = findViewById(R.id.progress);
        recyclerViewFlightResult = findViewById(R.id.recyclerView_flight_result);
        departEdit = findViewById(R.id.depart_edit);
        flyingEdit = findViewById(R.id.flying_edit);
        resultLayout = findViewById(R.id.result_layout);

        fontUtils.applyFontToView(from, typefaceMedium);
        fontUtils.applyFontToView(to, typefaceMedium);
        fontUtils.applyFontToView(date, typefaceMedium);
        fontUtils.applyFontToView(add, typefaceMedium);
        toolbar = findViewById(R.id.toolbar);
        frameLayout = findViewById(R.id.frame_layout);
    }

    /**
     * The type selects which spinner and which adapter a lookup affects: "D" for the from field,
     * "F" for the to field. Any other value shows no spinner and refreshes nothing. The query
     * string comes from QueryUtils.findCityAirport.
     */
    public void getPlaces(String placeStr, final String type) {
        if (type.equals("D")) {
            if (fromProgress.getVisibility() == View.GONE) {
                fromProgress.setVisibility(View.VISIBLE);
            }
        }
        if (type.equals("F")) {
            if (toProgress.getVisibility() == View.GONE) {
                toProgress.setVisibility(View.VISIBLE);
            }
        }

        // A new service instance is created for each call.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<PlacePojo> call = apiService.findSearchedPlace(QueryUtils.findCityAirport(placeStr, NewTripActivity.this));

        call.enqueue(new Callback<PlacePojo>() {
            @Override
            public void onResponse(Call<PlacePojo> call, Response<PlacePojo> response) {
                // The shared field is overwritten by every response, for either field, so it
                // always holds the latest lookup result.
                placesItemList = response.body() != null ? response.body().getPlaces() : null;
                if (placesItemList != null) {
                    if (type.equals("D")) {

                        if (fromProgress.getVisibility() == View.VISIBLE) {
                            fromProgress.setVisibility(View.GONE);
                        }
                        if (departAdapter != null) {
                            departAdapter.refreshCityList(placesItemList, "D");
                        }

                    } else if (type.equals("F")) {
                        if (toProgress.getVisibility() == View.VISIBLE) {
                            toProgress.setVisibility(View.GONE);
                        }
                        if (flyingAdapter != null) {
                            flyingAdapter.refreshCityList(placesItemList, "F");
                        }

                    }
                } else {
                    // With no body or no places, the spinner is hidden and the suggestion list
                    // keeps its previous entries; any type other than "D" hides the to field's
                    // spinner here.
                    Log.e("onResponse", ": No data found");
                    (type.equals("D") ? fromProgress : toProgress).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<PlacePojo> call, Throwable t) {
                // On a network failure only the spinner changes; the suggestions already shown
                // stay as they are.
                if (type.equals("D"))
                    if (fromProgress.getVisibility() == View.VISIBLE) {
                        fromProgress.setVisibility(View.GONE);
                    }
                if (type.equals("F"))
                    if (toProgress.getVisibility() == View.VISIBLE) {
                        toProgress.setVisibility(View.GONE);
                    }


            }
        });
    }

    /**
     * Passes this activity both as the context and as the Callbacks, so taps on a suggestion
     * arrive in itemClick; onCreate calls it once, with an empty list.
     */
    public void notifyDepartAdapter(List<PlacesItem> cityList) {
        departAdapter = new FindPlaceSuggestionAdapter(this, cityList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerViewOutbound.setLayoutManager(mLayoutManager);
        recyclerViewOutbound.setItemAnimator(new DefaultItemAnimator());
        recyclerViewOutbound.setAdapter(departAdapter);
    }

    /**
     * Same setup as the departure list, but for the inbound list; taps arrive in itemClick tagged
     * by the adapter.
     */
    public void notifyFlyingAdapter(List<PlacesItem> cityList) {
        flyingAdapter = new FindPlaceSuggestionAdapter(this, cityList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerViewInbound.setLayoutManager(mLayoutManager);
        recyclerViewInbound.setItemAnimator(new DefaultItemAnimator());
        recyclerViewInbound.setAdapter(flyingAdapter);
    }

    /**
     * Result rows report taps back through flightItemClick on this activity.
     */
    public void flightResultAdapter(List<OneWayListPojo> cityList) {
        tripFlightAdapter = new TripFlightAdapter(this, cityList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerViewFlightResult.setLayoutManager(mLayoutManager);
        recyclerViewFlightResult.setItemAnimator(new DefaultItemAnimator());
        recyclerViewFlightResult.setAdapter(tripFlightAdapter);
    }

    @Override
    public void flightItemClick(OneWayListPojo oneWayListPojo) {
        if (recyclerViewFlightResult.getVisibility() == View.VISIBLE) {
            recyclerViewFlightResult.setVisibility(View.GONE);
        }
        from.setText("");
        to.setText("");
        date.setText("");

        TripTable tripTable = new TripTable();
        tripTable.setOutBoundOriginStation(oneWayListPojo.getOutBoundOriginStation());
        tripTable.setOutBoundOriginStationName(oneWayListPojo.getOutBoundOriginStationName());
        tripTable.setOutBoundDestinationStation(oneWayListPojo.getOutBoundDestinationStation());
        tripTable.setOutBoundDestinationStationName(oneWayListPojo.getOutBoundDestinationStationName());
        tripTable.setCarrierName(oneWayListPojo.getOutBoundCarrierName());
        tripTable.setCarrierLogo(oneWayListPojo.getOutBoundCarrierLogo());
        tripTable.setOutBoundDepartTime(oneWayListPojo.getOutBoundDepartTime());
        tripTable.setOutBoundArrivalTime(oneWayListPojo.getOutBoundArrivalTime());
        tripTable.setOutBoundCarrierName(oneWayListPojo.getOutBoundCarrierName());
        tripTable.setOutBoundCarrierLogo(oneWayListPojo.getOutBoundCarrierLogo());
        tripTable.setDirect(oneWayListPojo.isDirect());
        tripTable.save();

        // Stops are linked to the trip through the id its save above gave it. If the flight has
        // no stops, no stop rows are written.
        for (int i = 0; i < oneWayListPojo.getOutBoundStops().size(); i++) {
            TripStopTable tripStopTable = new TripStopTable();
            tripStopTable.setTripId(tripTable.getId());
            tripStopTable.setStopPlaceCode(oneWayListPojo.getOutBoundStops().get(i).getStopPlaceCode());
            tripStopTable.setStopPlaceName(oneWayListPojo.getOutBoundStops().get(i).getStopPlaceName());
            tripStopTable.setStopPlaceDepartTime(oneWayListPojo.getOutBoundStops().get(i).getStopPlaceDepartTime());
            tripStopTable.setStopPlaceArriveTime(oneWayListPojo.getOutBoundStops().get(i).getStopPlaceArriveTime());
            tripStopTable.setStopPlaceLayover(oneWayListPojo.getOutBoundStops().get(i).getStopPlaceLayover());
            tripStopTable.save();
        }

        Log.e("flightItemClick", ": " + oneWayListPojo);
        // The static selector and the extra both carry 2 to MainActivity. With CLEAR_TOP, if
        // MainActivity is already in the task, the activities above it, including this one, are
        // finished.
        Constants.SELECTED_FRAGMENT = 2;
        Intent intent = new Intent(NewTripActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Constants.SELECTED_FRAG_STR, Constants.SELECTED_FRAGMENT);
        startActivity(intent);
    }

    /**
     * Builds a new bottom sheet on every click. It is not cancelable, so only a date pick or the
     * close button dismisses it. Selectable dates run from today through the same day next year,
     * with today preselected and single selection.
     */
    private void calenderChooser() {
        final Calendar calendarFrom, calendarTo;
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View priceCalenderView = mInflater.inflate(R.layout.price_calender_bottom_sheet, null);
        Button closeBtn;
        dialog = new BottomSheetDialog(this);
        dialog.setCancelable(false);
        dialog.setContentView(priceCalenderView);

        LinearLayout main = priceCalenderView.findViewById(R.id.main);
        closeBtn = priceCalenderView.findViewById(R.id.closeBtn);

        calendarFrom = Calendar.getInstance();
        calendarTo = Calendar.getInstance();
        calendarTo.add(Calendar.YEAR, 1);

        pickerView = new CalendarPickerViews(this, true);

        pickerView.setCustomDayView(new DefaultDayViewAdapter());
        pickerView.setDecorators(Collections.emptyList());
        pickerView.init(calendarFrom.getTime(), calendarTo.getTime())
                .withSelectedDate(calendarFrom.getTime(), 0)
                .inMode(CalendarPickerViews.SelectionMode.SINGLE);

        pickerView.setOnDateSelectedListener(new CalendarPickerViews.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date, MonthCellDescriptor cell) {
                // The listener's own date parameter hides the date field, so the field is reached
                // through NewTripActivity.this; the text comes from the picker's selected date,
                // formatted by dateFormate.
                NewTripActivity.this.date.setText(dateFormate(pickerView.getSelectedDate()));
                dialog.dismiss();
            }

            @Override
            public void onDateUnselected(Date date) {
            }
        });

        // Setting the views in the main
        main.addView(pickerView);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The window behind the sheet is made transparent so only the inflated sheet layout is
        // drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Formats with Locale.US so the digits stay ASCII on any device locale; the fourth day of the
     * second month gives a string shaped like yyyy-02-04, which findOneWayFlights sends as the
     * outbound date.
     */
    public String dateFormate(Date startDate) {
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(startDate);
        System.out.println("Converted date is : " + date);
        return date;
    }

    @Override
    public void itemClick(PlacesItem placesItem, String type) {
        if (type.equals("D")) {
            from.clearFocus();
            from.setText(placesItem.getPlaceName());
            fromId = placesItem.getPlaceId();
            if (recyclerViewOutbound.getVisibility() == View.VISIBLE) {
                recyclerViewOutbound.setVisibility(View.GONE);
            }
        } else if (type.equals("F")) {
            to.clearFocus();
            to.setText(placesItem.getPlaceName());
            toId = placesItem.getPlaceId();
            if (recyclerViewInbound.getVisibility() == View.VISIBLE) {
                recyclerViewInbound.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hiding the button and showing the spinner prevents a second search while one is in progress.
     * This method does not restore them on success; the error branches here, findFlights and
     * arrangeOneWayFlight do that. The inbound date is sent empty and the currency comes from the
     * stored "currency" preference.
     */
    private void findOneWayFlights(String originPlace, String destinationPlace, String outboundPartialDate, final String cabinClass, final int adults, final int childern, int infants) {
        if (add.getVisibility() == View.VISIBLE) {
            add.setVisibility(View.GONE);
        }

        if (progress.getVisibility() == View.GONE) {
            progress.setVisibility(View.VISIBLE);
        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<FindFlightPojo> call = apiInterface.findFlights(Constants.COUNTRY,
                PreferenceManager.getInstance().getString("currency"),
                Constants.LOCALE, originPlace, destinationPlace, outboundPartialDate, "", cabinClass, adults, childern, infants,
                true);
        call.enqueue(new Callback<FindFlightPojo>() {
            @Override
            public void onResponse(Call<FindFlightPojo> call, Response<FindFlightPojo> response) {
                Headers headers = response.headers();
                int responseCode = response.code();

                Log.e("responseCode", ": " + responseCode + response.errorBody());
                // On a 400, or any reply without a session, the search button comes back and the
                // spinner is hidden, so the user can change the input and search again.
                if (responseCode == 400 || headers.get("Location") == null) {
                    if (add.getVisibility() == View.GONE) {
                        add.setVisibility(View.VISIBLE);
                    }
                    if (progress.getVisibility() == View.VISIBLE) {
                        progress.setVisibility(View.GONE);
                    }
                }
                // A reply that carries a Location header goes on to the results call, even when
                // the block above has already run for a 400. The last path segment of that URL is
                // used as the session key.
                String finalUrl = response.headers().get("Location");
                if (finalUrl != null) {
                    String sessionKey = QueryUtils.getLastBitFromUrl(headers.get("Location"));
                    findFlights(sessionKey);
                }
            }

            @Override
            public void onFailure(Call<FindFlightPojo> call, Throwable t) {
                // On a network failure the search controls come back so the user can try again.
                if (add.getVisibility() == View.GONE) {
                    add.setVisibility(View.VISIBLE);
                }
                if (progress.getVisibility() == View.VISIBLE) {
                    progress.setVisibility(View.GONE);
                }

                Log.e("onResponse", ": " + t.getMessage());
            }
        });
    }

    /**
     * Second step of the search: it fetches the results for the session key and hands a non-null
     * body to arrangeOneWayFlight. A missing body only restores the button and hides the spinner,
     * and the previous rows stay in the list.
     */
    public void findFlights(String sessionKey) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<RapidApiFindFlightResultPojo> call = apiService.getResultForSearch(QueryUtils.getSearchFlightUrlFromRAPID(sessionKey));

        call.enqueue(new Callback<RapidApiFindFlightResultPojo>() {
            @Override
            public void onResponse(Call<RapidApiFindFlightResultPojo> call, Response<RapidApiFindFlightResultPojo> response) {
                int statusCode = response.code();
                // A body is handed over as is; building the list depends on it holding legs,
                // places, carriers, segments and itineraries. An error status has none.
                final RapidApiFindFlightResultPojo flightItem = response.body();
                if (flightItem != null) {
                    arrangeOneWayFlight(flightItem);
                } else {
                    if (add.getVisibility() == View.GONE) {
                        add.setVisibility(View.VISIBLE);
                    }
                    if (progress.getVisibility() == View.VISIBLE) {
                        progress.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<RapidApiFindFlightResultPojo> call, Throwable t) {
                if (add.getVisibility() == View.GONE) {
                    add.setVisibility(View.VISIBLE);
                }
                if (progress.getVisibility() == View.VISIBLE) {
                    progress.setVisibility(View.GONE);
                }
                Log.e("onResponse", ": " + t.getMessage());
            }
        });
    }

    /**
     * Joins the response's flat lists by id into one display row per itinerary. The outbound leg
     * id finds the leg. The leg's station ids find place codes and names, its carrier ids find
     * carrier names and logos, and its segment ids give the stops. Price and agents come from the
     * itinerary and the response.
     */
    private void arrangeOneWayFlight(RapidApiFindFlightResultPojo flightItem) {


        List<LegsItem> findResultLegsItems = flightItem.getLegs();
        List<AgentsItem> findResultAgentsItems = flightItem.getAgents();
        List<CarriersItem> findResultCarriersItems = flightItem.getCarriers();
        List<ItinerariesItem> findResultItinerariesItems = flightItem.getItineraries();
        List<SegmentsItem> findResultSegmentsItems = flightItem.getSegments();
        List<aani.com.travelmitra.Pojo.RapidFindResult.FindResult.PlacesItem> findResultPlacesItemList = flightItem.getPlaces();

        // A new list replaces the field instead of refilling the one the adapter was built with;
        // updateList at the end passes the new list to the adapter.
        oneWayList = new ArrayList<>();

        for (int j = 0; j < findResultItinerariesItems.size(); j++) {

            OneWayListPojo oneWayListPojo = new OneWayListPojo();
            oneWayListPojo.setOutBoundId(findResultItinerariesItems.get(j).getOutboundLegId());


            for (int l = 0; l < findResultLegsItems.size(); l++) {
                if (findResultItinerariesItems.get(j).getOutboundLegId().equals(findResultLegsItems.get(l).getId())) {
                    for (int s = 0; s < findResultPlacesItemList.size(); s++) {
                        // Place ids are matched against the leg's station ids; a station with no
                        // matching place leaves that code and name unset.
                        if (findResultPlacesItemList.get(s).getId() == findResultLegsItems.get(l).getOriginStation()) {
                            oneWayListPojo.setOutBoundOriginStation(findResultPlacesItemList.get(s).getCode());
                            oneWayListPojo.setOutBoundOriginStationName(findResultPlacesItemList.get(s).getName());
                        }
                        if (findResultPlacesItemList.get(s).getId() == findResultLegsItems.get(l).getDestinationStation()) {
                            oneWayListPojo.setOutBoundDestinationStation(findResultPlacesItemList.get(s).getCode());
                            oneWayListPojo.setOutBoundDestinationStationName(findResultPlacesItemList.get(s).getName());
                        }
                    }

                    // Only a leg whose directionality is exactly "Outbound" gets times, carrier,
                    // duration and stops.
                    if (findResultLegsItems.get(l).getDirectionality().equals("Outbound")) {

                        String carrierName = "";
                        String logo = "";
                        // With one carrier the row gets its name and logo. With several, the names
                        // are joined in the leg's carrier order and the logo stays empty: carriers
                        // A then B give "A + B".
                        for (int c = 0; c < findResultLegsItems.get(l).getCarriers().size(); c++) {
                            for (int k = 0; k < findResultCarriersItems.size(); k++) {
                                if (findResultCarriersItems.get(k).getId() == findResultLegsItems.get(l).getCarriers().get(c)) {
                                    if (findResultLegsItems.get(l).getCarriers().size() > 1) {
                                        if (!carrierName.equals("")) {
                                            carrierName = carrierName + " + " + findResultCarriersItems.get(k).getName();
                                        } else {
                                            carrierName = findResultCarriersItems.get(k).getName();
                                        }
                                    } else {
                                        carrierName = findResultCarriersItems.get(k).getName();
                                        logo = findResultCarriersItems.get(k).getImageUrl();
                                    }


                                }
                            }

                        }


                        //for OutBound
                        oneWayListPojo.setOutBoundArrivalTime(findResultLegsItems.get(l).getArrival());
                        oneWayListPojo.setOutBoundDepartTime(findResultLegsItems.get(l).getDeparture());
                        oneWayListPojo.setOutBoundCarrierName(carrierName);
                        oneWayListPojo.setOutBoundCarrierLogo(logo);
                        // Duration is computed by DateUtils from the leg's departure and arrival
                        // strings.
                        String durationItem = DateUtils.getDurationWithinTwoDifference(findResultLegsItems.get(l).getDeparture(), findResultLegsItems.get(l).getArrival());
                        oneWayListPojo.setOutBoundDuration(durationItem);


                        for (int m = 0; m < findResultLegsItems.get(l).getStops().size(); m++) {
                            for (int n = 0; n < findResultPlacesItemList.size(); n++) {
                                if (findResultPlacesItemList.get(n).getId() == findResultLegsItems.get(l).getStops().get(m)) {

                                }
                            }
                        }

                        List<OneWayStopStationPojo> stopPlaceList = new ArrayList<>();

                        // Each of the leg's segments is paired with the segment right after it in
                        // the response's segment list. The inner loop stops one short of the end
                        // so that n + 1 stays in range, which also means the last segment in the
                        // list never starts a pair. This relies on a leg's segments being adjacent
                        // and in order in that list.
                        for (int m = 0; m < findResultLegsItems.get(l).getSegmentIds().size(); m++) {
                            for (int n = 0; n < findResultSegmentsItems.size() - 1; n++) {
                                if (findResultSegmentsItems.get(n).getId() == findResultLegsItems.get(l).getSegmentIds().get(m)) {
                                    String stopArrivalDateTime = findResultSegmentsItems.get(n).getArrivalDateTime();
                                    int stopOrigin = findResultSegmentsItems.get(n + 1).getOriginStation();
                                    int arrivalOrigin = findResultSegmentsItems.get(n).getDestinationStation();
                                    String stopDepartDateTime = findResultSegmentsItems.get(n + 1).getDepartureDateTime();

                                    for (int k = 0; k < findResultPlacesItemList.size(); k++) {
                                        // A stop is recorded when the first segment ends where the
                                        // next one starts, a place with that id exists, and it is
                                        // not the leg's final destination. For segments X→Y then
                                        // Y→Z on a leg ending at Z, Y is added with the arrival
                                        // time from X→Y and the departure time from Y→Z.
                                        if (findResultPlacesItemList.get(k).getId() == stopOrigin && findResultPlacesItemList.get(k).getId() == arrivalOrigin &&
                                                stopOrigin == arrivalOrigin && findResultPlacesItemList.get(k).getId() != findResultLegsItems.get(l).getDestinationStation()) {

                                            OneWayStopStationPojo oneWayStopStationPojo = new OneWayStopStationPojo();
                                            oneWayStopStationPojo.setStopPlaceArriveTime(stopArrivalDateTime);
                                            oneWayStopStationPojo.setStopPlaceDepartTime(stopDepartDateTime);
                                            oneWayStopStationPojo.setStopPlaceCode(findResultPlacesItemList.get(k).getCode());
                                            oneWayStopStationPojo.setStopPlaceName(findResultPlacesItemList.get(k).getName());
                                            // The layover is the time from arriving at the stop to
                                            // leaving it, computed by the same DateUtils method as
                                            // the leg duration.
                                            String layOver = DateUtils.getDurationWithinTwoDifference(stopArrivalDateTime, stopDepartDateTime);
                                            oneWayStopStationPojo.setStopPlaceLayover(layOver);
                                            stopPlaceList.add(oneWayStopStationPojo);
                                        }
                                    }
                                }
                            }
                        }

                        oneWayListPojo.setOutBoundStops(stopPlaceList);


                    }
                }
            }

            // A row counts as direct exactly when no stop was found for it.
            if (oneWayListPojo.getOutBoundStops().size() == 0) {
                oneWayListPojo.setDirect(true);
            } else {
                oneWayListPojo.setDirect(false);
            }
            //For price info
            int intPrice = (int) findResultItinerariesItems.get(j).getPricingOptions().get(0).getPrice();
            // intPrice is the first pricing option's price cast to int, which drops the fraction:
            // 249.99 becomes "249". Each itinerary needs at least one pricing option.
            String price = String.valueOf(intPrice);
            oneWayListPojo.setPrice(price);
            oneWayListPojo.setPricingOptionsItem(findResultItinerariesItems.get(j).getPricingOptions());
            // Every row gets the response's complete agent list, together with its own pricing
            // options.
            oneWayListPojo.setAgentsList(findResultAgentsItems);
            oneWayList.add(oneWayListPojo);

        }

        // Either way the search button comes back and the spinner is hidden; the results area is
        // shown and refreshed only when at least one row was built, and hidden otherwise.
        if (oneWayList.size() > 0) {


            if (add.getVisibility() == View.GONE) {
                add.setVisibility(View.VISIBLE);
            }
            if (progress.getVisibility() == View.VISIBLE) {
                progress.setVisibility(View.GONE);
            }
            if (resultLayout.getVisibility() == View.GONE) {
                resultLayout.setVisibility(View.VISIBLE);
            }

            tripFlightAdapter.updateList(oneWayList);
        } else {
            if (add.getVisibility() == View.GONE) {
                add.setVisibility(View.VISIBLE);
            }
            if (progress.getVisibility() == View.VISIBLE) {
                progress.setVisibility(View.GONE);
            }
            if (resultLayout.getVisibility() == View.VISIBLE) {
                resultLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onBackPressed() {
        Constants.SELECTED_FRAGMENT = 2;
        Intent intent = new Intent(NewTripActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Constants.SELECTED_FRAG_STR, Constants.SELECTED_FRAGMENT);
        startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes through the same MainActivity navigation as back, and the method
        // returns false.
        onBackPressed();
        return false;
    }
}
