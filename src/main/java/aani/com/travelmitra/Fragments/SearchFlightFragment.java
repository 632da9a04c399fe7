/*
 * Runs the flight search form: two place fields with live suggestion lists, one-way or two-way
 * date fields, passenger and cabin choices, and a strip of recent searches read from the local
 * DBFlow table. Typing in a place field starts a Retrofit place lookup, and picking a suggestion
 * stores its id in departId or flyingId, which every later request uses. A date field opens a
 * bottom-sheet calendar; when both ids are set and neither place text equals a country name from
 * the local country database, a month or a year of per-day prices is fetched with RxJava and shown
 * in a price calendar, otherwise a plain day calendar opens. The find button checks the form, then
 * either starts a flight search whose Location header gives the session key for the results
 * screen, or, when a place text is a country, fetches routes and opens an explore screen. The
 * chosen ids, the mode, the passenger counts and the open dialog live in fields that all these
 * handlers share.
 */
package aani.com.travelmitra.Fragments;

import aani.com.carhire.Utils.InterstialAdUtils;
import aani.com.carhire.Utils.NativeAdsUtils;
import aani.com.travelmitra.Adapter.FindPlaceSuggestionAdapter;
import aani.com.travelmitra.Adapter.MonthPickerAdapter;
import aani.com.travelmitra.Adapter.RecentSearchAdapter;
import aani.com.travelmitra.Constants.Constants;
import aani.com.travelmitra.DBFlow.RecentSearch;
import aani.com.travelmitra.DBFlow.RecentSearch_Table;
import aani.com.travelmitra.ExploreDestinationFlightsRouteActivity;
import aani.com.travelmitra.ExploreOriginFlightRoutesActivity;
import aani.com.travelmitra.MainActivity;
import aani.com.travelmitra.Pojo.FindFlightPojo.FindFlightPojo;
import aani.com.travelmitra.Pojo.FlightWayPojo;
import aani.com.travelmitra.Pojo.RapidFindResult.DatesPojo.DatesPojo;
import aani.com.travelmitra.Pojo.RapidFindResult.DatesPojo.InboundDatesItem;
import aani.com.travelmitra.Pojo.RapidFindResult.DatesPojo.OutboundDatesItem;
import aani.com.travelmitra.Pojo.RapidFindResult.PlacePojo.PlacePojo;
import aani.com.travelmitra.Pojo.RapidFindResult.PlacePojo.PlacesItem;
import aani.com.travelmitra.Pojo.RapidFindResult.RoutesPojo.RoutesPojo;
import aani.com.travelmitra.R;
import aani.com.travelmitra.Retrofit.ApiClient;
import aani.com.travelmitra.Retrofit.ApiInterface;
import aani.com.travelmitra.SearchResultActivity;
import aani.com.travelmitra.Utils.AlarmReceiver;
import aani.com.travelmitra.Utils.ApplyFontsUtils;
import aani.com.travelmitra.Utils.BounceInterpolator;
import aani.com.travelmitra.Utils.ConnectionUtils;
import aani.com.travelmitra.Utils.CountryCodeDB.CountryPojo;
import aani.com.travelmitra.Utils.CountryCodeDB.DatabaseAccess;
import aani.com.travelmitra.Utils.CountryUtils;
import aani.com.travelmitra.Utils.CurrencyUtils;
import aani.com.travelmitra.Utils.DateTimeUtils;
import aani.com.travelmitra.Utils.FontUtils;
import aani.com.travelmitra.Utils.QueryUtils;
import aani.com.travelmitra.Utils.ToastUtils;
import aani.com.travelmitra.Views.Spinner.MaterialSpinner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.raizlabs.android.dbflow.config.FlowLog;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.techhunt.preferencemanager.PreferenceManager;
import com.yumi.calendar.CalendarPickerViews;
import com.yumi.calendar.PricePickerViews;
import com.yumi.calendar.adapter.DefaultDayViewAdapter;
import com.yumi.calendar.adapter.PriceDayViewAdapter;
import com.yumi.calendar.descriptor.MonthCellDescriptor;
import com.yumi.calendar.model.PriceCalendarModel;
import com.yumi.calendar.model.PriceModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements all three adapter callbacks: itemClick for place suggestions, monthClick for the
 * month sheet and recentItemClick for the recent-search strip. Each adapter built here is handed
 * this fragment as its callback, so their clicks come back into the shared fields below.
 */
public class SearchFlightFragment extends Fragment implements FindPlaceSuggestionAdapter.Callbacks, MonthPickerAdapter.Callbacks, RecentSearchAdapter.Callbacks {

    public static final String DATE_PICK_TYPE_KEY = "date_pick_type";

    /**
     * VIEW_DAY and VIEW_PRICE pick which branch each calendar builder takes, and the four
     * selection-mode strings are turned into the picker's SelectionMode by getSelectionMode.
     */
    public static final String VIEW_DAY = "dayView";
    public static final String VIEW_PRICE = "priceView";
    public static final String SELECTION_MODE_SINGLE = "single";
    public static final String SELECTION_MODE_MULTIPLE = "multiple";
    public static final String SELECTION_MODE_RANGE = "range";
    public static final String SELECTION_MODE_TWICE = "twice";

    private EditText departFrom;
    private EditText flyingTo;
    private RecyclerView deployRecyclerView;
    private RecyclerView flyingRecyclerView;
    private RelativeLayout frameLayout;
    private Button findFlights;
    /**
     * Holds the latest place suggestions. getPlaces replaces it with each response body's list,
     * and at start both suggestion adapters are built on this same empty list object.
     */
    List<PlacesItem> placesItemList = new ArrayList<>();
    private LinearLayout dateLayout;
    private EditText outboundPartialDate;
    private EditText inboundPartialDate;
    private TextView oneWay;
    private TextView twoWay;
    private TextView infantsCount;
    private TextView adultCount;
    private TextView childCount;
    private ImageView backButton;
    private Button cabinClass;
    private LinearLayout passenger;
    private ProgressBar departProgress;
    private ProgressBar flyingProgress;
    private ProgressBar progress;
    private FrameLayout departFrame;
    private FrameLayout flyingFrame;
    private TextView recentSerachLabel;
    private RecyclerView horizontalRecyclerView;
    /**
     * Reassigned by every day-view sheet. The date listeners read the selection through this
     * field, not through a local, so they always see whichever picker was built last.
     */
    private CalendarPickerViews pickerView = null;
    private RecentSearchAdapter recentSearchAdapter = null;

    /**
     * Static and set only by newInstance, so the fragment must be made through newInstance before
     * onCreateView runs. Every instance shares the one value, and all dialogs, adapters, toasts,
     * database reads and requests here use it as their context.
     */
    private static Activity mActivity;

    private Typeface typefaceBold;
    private Typeface typefaceMedium;
    private Typeface typefaceRegular;
    private FontUtils fontUtils;

    private FrameLayout departEdit;
    private FrameLayout flyingEdit;
    private View rootview;
    private LinearLayout recentLayout;
    private RelativeLayout titleBar;
    private TextView searchTitle;
    private TextView cheapDayFrom;
    private TextView cheapDayTo;
    private PricePickerViews pricePickerView;
    /**
     * Written by getSelectionMode each time a day-view sheet is built. It starts as SINGLE.
     */
    CalendarPickerViews.SelectionMode selectionMode = CalendarPickerViews.SelectionMode.SINGLE;
    private FrameLayout progressFrame;
    private RelativeLayout retryLayout;
    private TextView errorText;
    private AppCompatButton retry;
    /**
     * Six yyyy-MM strings from the current month on, filled in onCreateView and listed by the
     * month sheet.
     */
    List<String> localDates = new ArrayList<>();
    /**
     * Twelve yyyy-MM strings from the current month on. getYearDatesList sends one request per
     * entry and looks up the cheapest month's index here to open the calendar there.
     */
    private List<String> localYearDates = new ArrayList<>();

    /**
     * Set when a calendar sheet is shown and cleared when a date is picked or the close button is
     * tapped. While it is set, a newly built calendar sheet is not shown.
     */
    boolean dialogShownOnce = false;


    public SearchFlightFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the activity in the static field and then creates the fragment, which gets no
     * arguments bundle. Calling it again replaces the activity for every existing instance too.
     */
    public static SearchFlightFragment newInstance(Activity mActivty) {
        mActivity=mActivty;
        SearchFlightFragment fragment = new SearchFlightFragment();
        return fragment;
    }

    /**
     * Builds the whole form. Fonts come first because initView applies them to the views it binds;
     * then the month lists, suggestion adapters, text watchers, recent searches and every click
     * handler. The handlers share state through the field block further down, mainly departId,
     * flyingId, defaultMode and the passenger counts.
     */
    @Override
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.activity_search_flight, container, false);

        // fontUtils and the typefaces must exist before initView runs, because initView calls
        // applyFontToView with them.
        fontUtils=new FontUtils();
        typefaceBold = ApplyFontsUtils.applyBoldFont(mActivity);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(mActivity);
        typefaceRegular = ApplyFontsUtils.applyMediumFont(mActivity);
        initView(rootview);
        // Lifts every StrictMode check for this thread, so the country database reads here and in
        // the click handlers, and the DBFlow queries and saves, run on the main thread without
        // StrictMode reporting them.
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);

        // countryPojos is read once here and captured by the find-flights handler, which compares
        // the place texts against each country name. The date-field handlers read the table again
        // on every tap instead.
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(mActivity);
        databaseAccess.open();
        List<CountryPojo> countryPojos = databaseAccess.getCode();
        databaseAccess.close();

        // next 6 months as "yyyy-MM" for the month picker
        Calendar cal = Calendar.getInstance();
        // The first pass adds zero months, so the current month is the first entry, and later
        // passes add one month each. Run in month 11 of year Y, the list reads Y-11, Y-12, then
        // Y+1 months 01 to 04; Calendar.add rolls the year over by itself. cal stays in scope and
        // the find handler later reuses it for the reminder time.
        for(int i=0;i<6;i++){
            if (i==0){
                cal.add(Calendar.MONTH, i);
            }else {
                cal.add(Calendar.MONTH, 1);
            }
            System.out.println("After " + cal.getTime());
            int month = cal.get(Calendar.MONTH);
            int year = cal.get(Calendar.YEAR);
            // The month from Calendar is zero-based, so one is added and %02d pads it: month index
            // 0 becomes 01 and index 10 becomes 11. This yyyy-MM shape is what the month sheet
            // lists and what getDatesList sends as the month.
            localDates.add(year + "-" + String.format("%02d", (month + 1)));
        }

        // next 12 months as "yyyy-MM" for the cheapest-day search
        Calendar yearCal = Calendar.getInstance();
        // Same scheme as the loop above, but over twelve months and on its own Calendar.
        for(int i=0;i<12;i++){
            if (i==0){
                yearCal.add(Calendar.MONTH, i);
            }else {
                yearCal.add(Calendar.MONTH, 1);
            }
            System.out.println("After " + yearCal.getTime());
            int month = yearCal.get(Calendar.MONTH);
            int year = yearCal.get(Calendar.YEAR);
            localYearDates.add(year + "-" + String.format("%02d", (month + 1)));
        }


        // Both suggestion lists start on the empty placesItemList. getPlaces later refreshes the
        // matching adapter through refreshCityList instead of building a new one.
        notifyDepartAdapter(placesItemList);
        notifyFlyingAdapter(placesItemList);

        // findPlace attaches the text watchers that start lookups, and hideRecyclerView the tap
        // handlers that show one suggestion list and hide the other.
        findPlace();
        hideRecyclerView();
        NativeAdsUtils.loadNative(mActivity,frameLayout);

        // Reads every saved search, reverses the order the query returned, and keeps at most the
        // first ten. With 14 rows the strip shows 10, with 3 rows all 3.
        List<RecentSearch> list=  SQLite.select()
                .from(RecentSearch.class)
                .queryList();
        Collections.reverse(list);

        List<RecentSearch> adapterList=new ArrayList<>();
        int limit=list.size()>10?10:list.size();
        for (int i=0;i<limit;i++){
            adapterList.add(list.get(i));
        }
        // With at least one row the strip adapter is built; an empty table hides recentLayout and
        // builds no adapter at all.
        if (adapterList.size()>0){
            recentAdapter(adapterList);
        }else {
            recentLayout.setVisibility(View.GONE);
        }
        // Without both place ids only the plain day calendar can open, in range mode for two-way
        // and single mode otherwise. With both ids, each tap resets both country flags to true,
        // clears dateList and rereads the country table; a flag turns false when its place text
        // equals some country name. Only when both stay true does the month sheet open to fetch
        // prices, and that also needs a connection.
        inboundPartialDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (departId.equals("")||flyingId.equals("")){
                    if (defaultMode.equals("TwoWay")){
                        calenderChooserIN(SELECTION_MODE_RANGE, VIEW_DAY, dateList, 0,"in",new ArrayList<>(),new ArrayList<>());
                    }else {
                        calenderChooserIN(SELECTION_MODE_SINGLE, VIEW_DAY, dateList, 0,"in",new ArrayList<>(),new ArrayList<>());
                    }
                }else {
                    // The flags are fields shared with the find handler and findRoutes, so they
                    // are reset here before each check rather than keeping an earlier result.
                    isCountryDestination=true;
                    isCountryOrigin=true;
                    dateList = new ArrayList<>();
                    Log.e("Observable", ": Start");
                    // The country table is reread on every tap rather than using the list captured
                    // in onCreateView.
                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(mActivity);
                    databaseAccess.open();
                    List<CountryPojo> countryPojos = databaseAccess.getCode();
                    databaseAccess.close();
                    for (int i = 0; i < countryPojos.size(); i++) {
                        if (countryPojos.get(i).getCountryName().equals(departFrom.getText().toString())) {
                            Log.e("OneWay", ": " + countryPojos.get(i).getCountryName() + " : " + countryPojos.get(i).getCountryCode());
                            isCountryOrigin=false;
                        }
                        if (countryPojos.get(i).getCountryName().equals(flyingTo.getText().toString())) {
                            Log.e("OneWay", ": " + countryPojos.get(i).getCountryName() + " : " + countryPojos.get(i).getCountryCode());
                            isCountryDestination=false;
                        }
                    }
                    // Example: the departure text names a city and the destination text equals a
                    // stored country name, so isCountryDestination becomes false and the day
                    // calendar opens instead of the price sheets.
                    if (isCountryOrigin&&isCountryDestination){
                        if (ConnectionUtils.checkConnection(mActivity)){
                            // The ids and the direction in are passed to the month sheet, whose
                            // adapter hands them back through monthClick to getDatesList.
                            calenderMonthChooser(departId,flyingId,"in");
                        }else {
                            ConnectionUtils.showSnack(mActivity);
                        }
                    }else{
                        if (defaultMode.equals("TwoWay")){
                            calenderChooserIN(SELECTION_MODE_RANGE, VIEW_DAY, dateList, 0,"in",new ArrayList<>(),new ArrayList<>());
                        }else {
                            calenderChooserIN(SELECTION_MODE_SINGLE, VIEW_DAY, dateList, 0,"in",new ArrayList<>(),new ArrayList<>());
                        }
                    }
                }


            }
        });


        // Same decision as the inbound handler, but every sheet it opens carries the direction
        // out, which getDatesList and the price sheets use to pick outbound prices and the
        // outbound field.
        outboundPartialDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (departId.equals("")||flyingId.equals("")){
                    if (defaultMode.equals("TwoWay")){
                        calenderChooser(SELECTION_MODE_RANGE, VIEW_DAY, dateList, 0,"out",new ArrayList<>(),new ArrayList<>());
                    }else {
                        calenderChooser(SELECTION_MODE_SINGLE, VIEW_DAY, dateList, 0,"out",new ArrayList<>(),new ArrayList<>());
                    }
                }else {
                    isCountryDestination=true;
                    isCountryOrigin=true;
                    dateList = new ArrayList<>();
                    Log.e("Observable", ": Start");
                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(mActivity);
                    databaseAccess.open();
                    List<CountryPojo> countryPojos = databaseAccess.getCode();
                    databaseAccess.close();
                    for (int i = 0; i < countryPojos.size(); i++) {
                        if (countryPojos.get(i).getCountryName().equals(departFrom.getText().toString())) {
                            Log.e("OneWay", ": " + countryPojos.get(i).getCountryName() + " : " + countryPojos.get(i).getCountryCode());
                            isCountryOrigin=false;
                        }
                        if (countryPojos.get(i).getCountryName().equals(flyingTo.getText().toString())) {
                            Log.e("OneWay", ": " + countryPojos.get(i).getCountryName() + " : " + countryPojos.get(i).getCountryCode());
                            isCountryDestination=false;
                        }
                    }
                    if (isCountryOrigin&&isCountryDestination){
                        if (ConnectionUtils.checkConnection(mActivity)){
                            // A tapped month then fetches outbound prices for that month alone.
                            calenderMonthChooser(departId,flyingId,"out");
                        }else {
                            ConnectionUtils.showSnack(mActivity);
                        }
                    }else{
                        if (defaultMode.equals("TwoWay")){
                            calenderChooser(SELECTION_MODE_RANGE, VIEW_DAY, dateList, 0,"out",new ArrayList<>(),new ArrayList<>());
                        }else {
                            calenderChooser(SELECTION_MODE_SINGLE, VIEW_DAY, dateList, 0,"out",new ArrayList<>(),new ArrayList<>());
                        }
                    }
                }

            }
        });

        // Fetches a whole year of outbound prices through getYearDatesList. Unlike the date fields
        // there is no country check here, only that both ids are set and a connection exists.
        cheapDayFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectionUtils.checkConnection(mActivity)){
                    if (departId.equals("")||flyingId.equals("")){
                        ToastUtils.MToast(mActivity,"Select places first");
                    }else {
                        getYearDatesList(departId,flyingId,"out");
                    }
                }else {
                    ConnectionUtils.showSnack(mActivity);
                }

            }
        });

        // Inbound counterpart: getYearDatesList then asks only for months from the chosen outbound
        // month on, and sends nothing when no outbound date is set yet.
        cheapDayTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ConnectionUtils.checkConnection(mActivity)){
                    if (departId.equals("")||flyingId.equals("")){
                        ToastUtils.MToast(mActivity,"Select places first");
                    }else {
                        getYearDatesList(departId,flyingId,"in");

                    }
                }else {
                    ConnectionUtils.showSnack(mActivity);
                }

            }
        });

        // Checks run in order and stop at the first failure: origin text, destination text,
        // outbound date, then children and then infants each at most the adult count. So 1 adult
        // with 2 children and 3 infants gets only the child message.
        findFlights.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both country flags start true on every press and are cleared below by the name
                // match, so each press judges the current texts only.
                isCountryDestination=true;
                isCountryOrigin=true;
                if (departFrom.getText().toString().equals("")) {
                    ToastUtils.MToast(mActivity, "Please select origin station");
                } else if (flyingTo.getText().toString().equals("")) {
                    ToastUtils.MToast(mActivity, "Please select destination station");
                } else if (outboundPartialDate.getText().toString().equals("")) {
                    ToastUtils.MToast(mActivity, "Please select outbound date");
                } else if (adult < child) {
                    ToastUtils.MToast(mActivity, "child not greater then adult");
                } else if (adult < infant) {
                    ToastUtils.MToast(mActivity, "infant not greater then adult");
                } else {

                    // Without a connection nothing is saved or sent; only the snackbar shows.
                    if (ConnectionUtils.checkConnection(mActivity)){
                        if (defaultMode.equals("OneWay")) {
                            // A flag becomes false when its place text equals a country name from
                            // the table read in onCreateView; both staying true means an ordinary
                            // point-to-point search.
                            for (int i = 0; i < countryPojos.size(); i++) {
                                if (countryPojos.get(i).getCountryName().equals(departFrom.getText().toString())) {
                                    Log.e("OneWay", ": " + countryPojos.get(i).getCountryName() + " : " + countryPojos.get(i).getCountryCode());
                                    isCountryOrigin=false;
                                }
                                if (countryPojos.get(i).getCountryName().equals(flyingTo.getText().toString())) {
                                    Log.e("OneWay", ": " + countryPojos.get(i).getCountryName() + " : " + countryPojos.get(i).getCountryCode());
                                    isCountryDestination=false;
                                }
                            }
                            if (isCountryOrigin&&isCountryDestination){

                                // The search is saved before the reminder is set, because the
                                // query below reads the reminder's origin, destination and date
                                // back from the table.
                                RecentSearch recentSearch=new RecentSearch();
                                recentSearch.setOrigin(departFrom.getText().toString());
                                recentSearch.setOriginId(departId);
                                recentSearch.setDestinationId(flyingId);
                                recentSearch.setDestination(flyingTo.getText().toString());
                                recentSearch.setOutbound(outboundPartialDate.getText().toString());
                                recentSearch.setInbound(inboundPartialDate.getText().toString());
                                // DBFlow writes the row here on the main thread, which the
                                // StrictMode policy set in onCreateView allows.
                                recentSearch.save();

                                // When the field holds yyyy-MM-dd, as the one-way sheets write it
                                // through dateFormate, this parse gives the outbound day at
                                // midnight in the default time zone.
                                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = null;
                                try {
                                    date = formatter.parse(outboundPartialDate.getText().toString());
                                } catch (ParseException e) {
                                    Log.e(FlowLog.TAG,"Parsing date time failed",e);
                                }
                                // reminder alarm at 9:00 on the outbound day
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(date);
                                int year = calendar.get(Calendar.YEAR);
                                int month = calendar.get(Calendar.MONTH);
                                int day = calendar.get(Calendar.DAY_OF_MONTH);
                                // Only year, month, day, hour and minute are set on cal, the
                                // Calendar reused from the month loop; its seconds and
                                // milliseconds keep whatever they held when onCreateView ran.
                                cal.set(year,month,day,9,00);


                                // The row saved above matches on origin id, destination id and
                                // outbound text, so the list has at least that row, and the first
                                // match supplies the reminder's extras.
                                List<RecentSearch> list=  SQLite.select()
                                        .from(RecentSearch.class)
                                        .where(RecentSearch_Table.originId.eq(departId))
                                        .and(RecentSearch_Table.destinationId.eq(flyingId))
                                        .and(RecentSearch_Table.outbound.eq(outboundPartialDate.getText().toString()))
                                        .queryList();

                                AlarmManager alarmManager = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
                                Intent intent = new Intent(mActivity, AlarmReceiver.class);
                                intent.putExtra("origin", list.get(0).getOrigin());
                                intent.putExtra("destination", list.get(0).getDestination());
                                intent.putExtra("date", list.get(0).getOutbound());
                                // Request code 0 and an intent that differs only in its extras
                                // give the same PendingIntent on every search, and
                                // FLAG_UPDATE_CURRENT puts this search's extras into it; nothing
                                // fills it in later, so it is immutable.
                                // AlarmManager.set therefore replaces the alarm set before, so at
                                // most one reminder is pending at a time.
                                PendingIntent pendingIntent = PendingIntent.getBroadcast(mActivity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                // RTC_WAKEUP measures cal's time in wall-clock milliseconds and
                                // may wake the device to deliver the broadcast.
                                alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);

                                // The search itself starts after the reminder is set, and sends
                                // the place ids, not the texts shown in the fields.
                                findOneWayFlights(progress, departId, flyingId, outboundPartialDate.getText().toString(),
                                        cabinClassValue, adult, child, infant);


                            }else{
                                // At least one text is a country name. The flags go along so
                                // findRoutes can choose which explore screen to open; no recent
                                // search or reminder is saved on this path.
                                findRoutes(departId,flyingId,outboundPartialDate.getText().toString(),inboundPartialDate.getText().toString(),isCountryOrigin,isCountryDestination,cabinClassValue,adult,child,infant);
                            }

                        } else if (defaultMode.equals("TwoWay")) {
                            // Two-way needs the outbound date not after the inbound one. Equal
                            // dates give compareTo 0 and pass; an outbound later than the inbound
                            // gets the toast and no search.
                            if (DateTimeUtils.getDateFromString(outboundPartialDate.getText().toString()).
                                    compareTo(DateTimeUtils.getDateFromString(inboundPartialDate.getText().toString()))>0){
                                ToastUtils.MToast(mActivity,"Selected inbound date is in past");
                            }else{
                                for (int i = 0; i < countryPojos.size(); i++) {
                                    if (countryPojos.get(i).getCountryName().equals(departFrom.getText().toString())) {
                                        Log.e("OneWay", ": " + countryPojos.get(i).getCountryName() + " : " + countryPojos.get(i).getCountryCode());
                                        isCountryOrigin=false;
                                    }
                                    if (countryPojos.get(i).getCountryName().equals(flyingTo.getText().toString())) {
                                        Log.e("OneWay", ": " + countryPojos.get(i).getCountryName() + " : " + countryPojos.get(i).getCountryCode());
                                        isCountryDestination=false;
                                    }
                                }
                                // Two-way saves a recent search as one-way does, but sets no
                                // reminder alarm.
                                if (isCountryOrigin&&isCountryDestination){
                                    RecentSearch recentSearch=new RecentSearch();
                                    recentSearch.setOrigin(departFrom.getText().toString());
                                    recentSearch.setDestination(flyingTo.getText().toString());
                                    recentSearch.setOriginId(departId);
                                    recentSearch.setDestinationId(flyingId);
                                    recentSearch.setOutbound(outboundPartialDate.getText().toString());
                                    recentSearch.setInbound(inboundPartialDate.getText().toString());
                                    recentSearch.save();

                                    // Both date fields go to the search as they stand: filled by
                                    // the day sheet they hold getDateFormated output, filled by a
                                    // price sheet they hold yyyy-MM-dd.
                                    findTwoWayFlights(progress, departId, flyingId, outboundPartialDate.getText().toString()
                                            , inboundPartialDate.getText().toString(),
                                            cabinClassValue, adult, child, infant);
                                }else{
                                    findRoutes(departId,flyingId,outboundPartialDate.getText().toString(),inboundPartialDate.getText().toString(),isCountryOrigin,isCountryDestination,cabinClassValue,adult,child,infant);
                                }
                            }

                        }
                    }else{
                        ConnectionUtils.showSnack(mActivity);
                    }


                }
            }
        });

        // Only hides the retry panel. No request is repeated, so the user has to press find again.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryLayout.getVisibility()==View.VISIBLE){
                    retryLayout.setVisibility(View.GONE);
                }
            }
        });

        // The host activity must be MainActivity, or the cast fails.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.onBackPressed();

            }
        });

        // Losing focus hides the departure list and its spinner; gaining it shows the list again
        // with whatever it last held.
        departFrom.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (deployRecyclerView.getVisibility() == View.VISIBLE) {
                        deployRecyclerView.setVisibility(View.GONE);
                        departProgress.setVisibility(View.GONE);
                    }
                } else {
                    if (deployRecyclerView.getVisibility() == View.GONE) {
                        deployRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Same behaviour for the destination field, its list and its spinner.
        flyingTo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (flyingRecyclerView.getVisibility() == View.VISIBLE) {
                        flyingRecyclerView.setVisibility(View.GONE);
                        flyingProgress.setVisibility(View.GONE);
                    }
                } else {
                    if (flyingRecyclerView.getVisibility() == View.GONE) {
                        flyingRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Makes one-way the mode that the find handler, the calendar sheets and recent-search
        // clicks all read, and hides the inbound field and its cheapest-day button. The inbound
        // text itself is left as it was.
        oneWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounce animation on the tapped toggle is only visual and plays alongside the
                // mode change.
                Animation myAnim = AnimationUtils.loadAnimation(mActivity, R.anim.bounce);
                BounceInterpolator interpolator = new BounceInterpolator(0.1, 20);
                myAnim.setInterpolator(interpolator);
                v.startAnimation(myAnim);
                inboundPartialDate.setAnimation(aani.com.travelmitra.Utils.AnimationUtils.outToRightAnimation());
                if (inboundPartialDate.getVisibility() == View.VISIBLE) {
                    inboundPartialDate.setVisibility(View.GONE);
                }
                if (cheapDayTo.getVisibility() == View.VISIBLE) {
                    cheapDayTo.setVisibility(View.GONE);
                }
                defaultMode = "OneWay";
                oneWay.setBackgroundResource(R.drawable.way_item_selected_custom_drawable);
                oneWay.setTextColor(getResources().getColor(R.color.colorTextSecondary));
                twoWay.setBackgroundResource(R.drawable.way_item_unselected_custom_drawable);
                twoWay.setTextColor(getResources().getColor(R.color.colorTextPrimary));
            }
        });
        // Shows the inbound field and its cheapest-day button again and makes two-way the mode;
        // any earlier inbound text is still there.
        twoWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (inboundPartialDate.getVisibility() == View.GONE) {
                    inboundPartialDate.setVisibility(View.VISIBLE);
                }
                if (cheapDayTo.getVisibility() == View.GONE) {
                    cheapDayTo.setVisibility(View.VISIBLE);
                }
                inboundPartialDate.setAnimation(aani.com.travelmitra.Utils.AnimationUtils.inFromRightAnimation());
                Animation myAnim = AnimationUtils.loadAnimation(mActivity, R.anim.bounce);
                BounceInterpolator interpolator = new BounceInterpolator(0.1, 20);
                myAnim.setInterpolator(interpolator);
                v.startAnimation(myAnim);
                defaultMode = "TwoWay";
                twoWay.setBackgroundResource(R.drawable.way_item_selected_custom_drawable);
                twoWay.setTextColor(getResources().getColor(R.color.colorTextSecondary));
                oneWay.setBackgroundResource(R.drawable.way_item_unselected_custom_drawable);
                oneWay.setTextColor(getResources().getColor(R.color.colorTextPrimary));
            }
        });

        // Opens the cabin sheet; the choice lands in cabinClassValue for the next search.
        cabinClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseCabinClass();
            }
        });

        // Passes the current counts so the sheet preselects them.
        passenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePassengers(adult, child, infant);
            }
        });


        return rootview;
    }

    /**
     * Opens a sheet with three spinners. Each spinner lists 0 to 8, so an item's index equals its
     * count and setSelectedIndex(adult) preselects the matching entry, for example 2 adults
     * selects the item 2; counts must stay within 0 to 8 for that to hold. Picks write straight to
     * the fields and count labels with no check here; the limits against the adult count are
     * checked when find is pressed.
     */
    private void choosePassengers(int adult, int child, int infant) {

        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View sheetView = layoutInflater.inflate(R.layout.passengers_information, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(mActivity);
        dialog.setContentView(sheetView);

        MaterialSpinner adult_spinner = sheetView.findViewById(R.id.adult_spinner);
        MaterialSpinner children_spinner = sheetView.findViewById(R.id.children_spinner);
        MaterialSpinner infants_spinner = sheetView.findViewById(R.id.infants_spinner);
        ImageView closeBtn=sheetView.findViewById(R.id.closeBtn);
        TextView passenger_label = sheetView.findViewById(R.id.passenger_label);
        fontUtils.applyFontToView(passenger_label,typefaceBold);
        String[] passengers = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8"};

        adult_spinner.setItems(passengers);
        children_spinner.setItems(passengers);
        infants_spinner.setItems(passengers);

        adult_spinner.setSelectedIndex(adult);
        children_spinner.setSelectedIndex(child);
        infants_spinner.setSelectedIndex(infant);

        adult_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // parseInt always succeeds here, because every item is one of the digit strings
                // listed above.
                SearchFlightFragment.this.adult = Integer.parseInt(item);
                adultCount.setText("" + SearchFlightFragment.this.adult);
            }
        });
        children_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                SearchFlightFragment.this.child = Integer.parseInt(item);
                childCount.setText("" + SearchFlightFragment.this.child);
            }
        });
        infants_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                SearchFlightFragment.this.infant = Integer.parseInt(item);
                infantsCount.setText("" + SearchFlightFragment.this.infant);
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The transparent window background leaves only the sheet layout's own background drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Each button stores a fixed value and shows that same text on the cabin button: economy,
     * premiumeconomy, business or first. The value goes unchanged into the flight request as the
     * cabin class; economy is the starting value of cabinClassValue.
     */
    private void chooseCabinClass() {
        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View sheetView = layoutInflater.inflate(R.layout.cabin_class_bottom_sheet, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(mActivity);
        dialog.setContentView(sheetView);
        TextView cabin_class_label = sheetView.findViewById(R.id.cabin_class_label);

        Button economy = sheetView.findViewById(R.id.economy);
        Button primium_economy = sheetView.findViewById(R.id.primium_economy);
        Button business = sheetView.findViewById(R.id.business);
        Button first_class = sheetView.findViewById(R.id.first_class);
        ImageView closeBtn = sheetView.findViewById(R.id.closeBtn);

        fontUtils.applyFontToView(cabin_class_label, typefaceBold);
        fontUtils.applyFontToView(economy, typefaceMedium);
        fontUtils.applyFontToView(primium_economy, typefaceMedium);
        fontUtils.applyFontToView(business, typefaceMedium);
        fontUtils.applyFontToView(first_class, typefaceMedium);

        economy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cabinClassValue = "economy";
                cabinClass.setText(cabinClassValue);
                dialog.dismiss();
            }
        });
        primium_economy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cabinClassValue = "premiumeconomy";
                cabinClass.setText(cabinClassValue);
                dialog.dismiss();
            }
        });
        business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cabinClassValue = "business";
                cabinClass.setText(cabinClassValue);
                dialog.dismiss();
            }
        });
        first_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cabinClassValue = "first";
                cabinClass.setText(cabinClassValue);
                dialog.dismiss();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * dialog holds the calendar sheet of whichever builder ran last, and its listeners dismiss
     * through this field. monthDialog holds the month sheet separately, so monthClick can still
     * dismiss it after a calendar sheet has been built.
     */
    private BottomSheetDialog dialog = null;
    private BottomSheetDialog monthDialog = null;

    private DatesPojo datesPojo = null;
    /**
     * Builds the outbound-typed calendar sheet. VIEW_PRICE shows a price calendar from list, marks
     * cheapest and highest days and writes the pick to the field chosen by way; VIEW_DAY shows a
     * plain calendar in the mode from selectionMode and fills fields by defaultMode. Any other
     * viewType leaves the sheet with only its close button. The sheet cannot be cancelled by back
     * or an outside tap, so a date pick or close is the only exit, and both clear dialogShownOnce.
     */
    private void calenderChooser(String selectionMode, String viewType, List<DatesPojo> list, int pos, String way,List<OutboundDatesItem> cheapest, List<OutboundDatesItem> heighest) {


        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View sheetView = layoutInflater.inflate(R.layout.price_calender_bottom_sheet, null);
        dialog = new BottomSheetDialog(mActivity);
        dialog.setCancelable(false);
        dialog.setContentView(sheetView);
        LinearLayout main=sheetView.findViewById(R.id.main);
        Button closeBtn=sheetView.findViewById(R.id.closeBtn);

        if (viewType.equals(VIEW_PRICE)){
            Calendar today = Calendar.getInstance();
            // The range ends one day before the same date next year. GregorianCalendar is lenient,
            // so on day 1 the day 0 rolls back: day 1 of month 4 gives the last day of month 3 of
            // next year.
            GregorianCalendar yearAhead = new GregorianCalendar(today.get(Calendar.YEAR) + 1, today.get(Calendar.MONTH), today.get(Calendar.DATE) - 1);

            Date endDate = yearAhead.getTime();
            // getPriceCalendar flattens the fetched months for this direction into price entries,
            // and getPriceModelMaps keys them by day for the picker.
            PriceCalendarModel model = getPriceCalendar(list ,way);
            ArrayMap<Date, PriceModel> dateMap = getPriceModelMaps(model.priceList);
            pricePickerView = new PricePickerViews(mActivity, dateMap);
            pricePickerView.setCustomDayView(new PriceDayViewAdapter());
            pricePickerView.setDecorators(Collections.emptyList());
            // withSelectedDate gets today and pos, the month index the caller worked out; the
            // price view always runs in single mode, whatever selectionMode says.
            pricePickerView.init(today.getTime(), endDate).withCheapestDates(getCheapestDates(cheapest))
                    .withHighestDates(getHighestDates(heighest))
                    .withSelectedDate(today.getTime(), pos)
                    .inMode(CalendarPickerViews.SelectionMode.SINGLE);
            pricePickerView.setOnDateSelectedListener(new CalendarPickerViews.OnDateSelectedListener() {
                @Override
                public void onDateSelected(Date date, MonthCellDescriptor cell) {
                    // way decides the field: out fills the outbound date and in the inbound one,
                    // both as yyyy-MM-dd through dateFormate.
                    if (way.equals("out")){
                        outboundPartialDate.setText(dateFormate(pricePickerView.getSelectedDate()));
                    }else if (way.equals("in")){
                        inboundPartialDate.setText(dateFormate(pricePickerView.getSelectedDate()));
                    }
                    // Clearing the flag before dismissing lets the next builder call show its
                    // sheet.
                    dialogShownOnce = false;
                    dialog.dismiss();
                }

                @Override
                public void onDateUnselected(Date date) {

                }
            });
            main.addView(pricePickerView);
        }else if (viewType.equals(VIEW_DAY)){
            // The day view spans today to the same date next year, one day past the price view's
            // end.
            Calendar today = Calendar.getInstance();
            Calendar yearAhead = Calendar.getInstance();
            yearAhead.add(Calendar.YEAR, 1);

            pickerView = new CalendarPickerViews(mActivity,true);
            pickerView.setCustomDayView(new DefaultDayViewAdapter());
            pickerView.setDecorators(Collections.emptyList());
            pickerView.init(today.getTime(), yearAhead.getTime())
                    .withSelectedDate(today.getTime(), pos)
                    .inMode(getSelectionMode(selectionMode));
            pickerView.setOnDateSelectedListener(new CalendarPickerViews.OnDateSelectedListener() {
                @Override
                public void onDateSelected(final Date date, MonthCellDescriptor cell) {
                    // In the day view, one-way writes the single date as yyyy-MM-dd. Two-way fills
                    // both fields from the first and last selected dates, passed through
                    // getDateFormated. A range takes two taps: the first only marks its start and
                    // the sheet stays open.
                    if (defaultMode.equals("OneWay")) {
                        outboundPartialDate.setText(dateFormate(pickerView.getSelectedDate()));
                    }else if (defaultMode.equals("TwoWay")) {
                        if (selectionMode.equals(SELECTION_MODE_RANGE) && pickerView.getSelectedDates().size() < 2) {
                            return;
                        }
                        outboundPartialDate.setText(getDateFormated(dateFormate(pickerView.getSelectedDates().get(0))));
                        inboundPartialDate.setText(getDateFormated(dateFormate(pickerView.getSelectedDates().get(pickerView.getSelectedDates().size() - 1))));
                    }

                    dialogShownOnce = false;
                    dialog.dismiss();
                }

                @Override
                public void onDateUnselected(Date date) {

                }
            });
            main.addView(pickerView);
        }
        // Close clears the gate and dismisses without touching either date field.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShownOnce = false;
                dialog.dismiss();
            }
        });
        // dialog was just created, so the null check always passes; the gate that matters is
        // dialogShownOnce, and while an earlier sheet has it set this new sheet is built but not
        // shown.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (dialog != null && !dialogShownOnce) {
            if (!dialog.isShowing()) {
                dialogShownOnce = true;
                dialog.show();
            }
        }
    }
    /**
     * Inbound-typed twin of calenderChooser with the same sheet, ranges and listeners; only the
     * cheapest and highest markers come from InboundDatesItem lists through the IN helpers.
     */
    private void calenderChooserIN(String selectionMode, String viewType, List<DatesPojo> list, int pos, String way,List<InboundDatesItem> cheapest, List<InboundDatesItem> heighest) {


        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View sheetView = layoutInflater.inflate(R.layout.price_calender_bottom_sheet, null);
        dialog = new BottomSheetDialog(mActivity);
        dialog.setCancelable(false);
        dialog.setContentView(sheetView);
        LinearLayout main=sheetView.findViewById(R.id.main);
        Button closeBtn=sheetView.findViewById(R.id.closeBtn);

        if (viewType.equals(VIEW_PRICE)){
            Calendar today = Calendar.getInstance();
            GregorianCalendar yearAhead = new GregorianCalendar(today.get(Calendar.YEAR) + 1, today.get(Calendar.MONTH), today.get(Calendar.DATE) - 1);

            Date endDate = yearAhead.getTime();
            PriceCalendarModel model = getPriceCalendar(list ,way);
            ArrayMap<Date, PriceModel> dateMap = getPriceModelMaps(model.priceList);
            pricePickerView = new PricePickerViews(mActivity, dateMap);
            pricePickerView.setCustomDayView(new PriceDayViewAdapter());
            pricePickerView.setDecorators(Collections.emptyList());
            // The markers here come from getCheapestDatesIN and getHighestDatesIN; the picker
            // itself still runs in single mode.
            pricePickerView.init(today.getTime(), endDate).withCheapestDates(getCheapestDatesIN(cheapest))
                    .withHighestDates(getHighestDatesIN(heighest))
                    .withSelectedDate(today.getTime(), pos)
                    .inMode(CalendarPickerViews.SelectionMode.SINGLE);
            pricePickerView.setOnDateSelectedListener(new CalendarPickerViews.OnDateSelectedListener() {
                @Override
                public void onDateSelected(Date date, MonthCellDescriptor cell) {
                    if (way.equals("out")){
                        outboundPartialDate.setText(dateFormate(pricePickerView.getSelectedDate()));
                    }else if (way.equals("in")){
                        inboundPartialDate.setText(dateFormate(pricePickerView.getSelectedDate()));
                    }
                    dialogShownOnce = false;
                    dialog.dismiss();
                }

                @Override
                public void onDateUnselected(Date date) {

                }
            });
            main.addView(pricePickerView);
        }else if (viewType.equals(VIEW_DAY)){
            Calendar today = Calendar.getInstance();
            Calendar yearAhead = Calendar.getInstance();
            yearAhead.add(Calendar.YEAR, 1);

            pickerView = new CalendarPickerViews(mActivity,true);
            pickerView.setCustomDayView(new DefaultDayViewAdapter());
            pickerView.setDecorators(Collections.emptyList());
            pickerView.init(today.getTime(), yearAhead.getTime())
                    .withSelectedDate(today.getTime(), pos)
                    .inMode(getSelectionMode(selectionMode));
            pickerView.setOnDateSelectedListener(new CalendarPickerViews.OnDateSelectedListener() {
                @Override
                public void onDateSelected(final Date date, MonthCellDescriptor cell) {
                    // Day-view picks fill fields by defaultMode, not by way, so in one-way a pick
                    // made from the inbound field's sheet writes the outbound field.
                    if (defaultMode.equals("OneWay")) {
                        outboundPartialDate.setText(dateFormate(pickerView.getSelectedDate()));
                    }else if (defaultMode.equals("TwoWay")) {
                        if (selectionMode.equals(SELECTION_MODE_RANGE) && pickerView.getSelectedDates().size() < 2) {
                            return;
                        }
                        outboundPartialDate.setText(getDateFormated(dateFormate(pickerView.getSelectedDates().get(0))));
                        inboundPartialDate.setText(getDateFormated(dateFormate(pickerView.getSelectedDates().get(pickerView.getSelectedDates().size() - 1))));
                    }

                    dialogShownOnce = false;
                    dialog.dismiss();
                }

                @Override
                public void onDateUnselected(Date date) {

                }
            });
            main.addView(pickerView);
        }
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShownOnce = false;
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (dialog != null && !dialogShownOnce) {
            if (!dialog.isShowing()) {
                dialogShownOnce = true;
                dialog.show();
            }
        }
    }

    /**
     * Sheet opened by getYearDatesList for outbound prices. It differs from calenderChooser only
     * in its day-view listener, which fills both two-way fields from the first and last selected
     * dates on every pick.
     */
    private void calenderForCheapestChooser(String selectionMode, String viewType, List<DatesPojo> list, int pos, String way,List<OutboundDatesItem> cheapest, List<OutboundDatesItem> heighest
            ) {


        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View sheetView = layoutInflater.inflate(R.layout.price_calender_bottom_sheet, null);
        dialog = new BottomSheetDialog(mActivity);
        dialog.setCancelable(false);
        dialog.setContentView(sheetView);
        LinearLayout main=sheetView.findViewById(R.id.main);
        Button closeBtn=sheetView.findViewById(R.id.closeBtn);

        if (viewType.equals(VIEW_PRICE)){
            Calendar today = Calendar.getInstance();
            GregorianCalendar yearAhead = new GregorianCalendar(today.get(Calendar.YEAR) + 1, today.get(Calendar.MONTH), today.get(Calendar.DATE) - 1);

            Date endDate = yearAhead.getTime();
            PriceCalendarModel model = getPriceCalendar(list ,way);
            ArrayMap<Date, PriceModel> dateMap = getPriceModelMaps(model.priceList);
            pricePickerView = new PricePickerViews(mActivity, dateMap);
            pricePickerView.setCustomDayView(new PriceDayViewAdapter());
            pricePickerView.setDecorators(Collections.emptyList());
            // posPicker from getYearDatesList arrives as pos, so the price calendar opens at the
            // month of the cheapest date found.
            pricePickerView.init(today.getTime(), endDate).withCheapestDates(getCheapestDates(cheapest))
                    .withHighestDates(getHighestDates(heighest))
                    .withSelectedDate(today.getTime(), pos)
                    .inMode(CalendarPickerViews.SelectionMode.SINGLE);
            pricePickerView.setOnDateSelectedListener(new CalendarPickerViews.OnDateSelectedListener() {
                @Override
                public void onDateSelected(Date date, MonthCellDescriptor cell) {
                    if (way.equals("out")){
                        outboundPartialDate.setText(dateFormate(pricePickerView.getSelectedDate()));
                    }else if (way.equals("in")){
                        inboundPartialDate.setText(dateFormate(pricePickerView.getSelectedDate()));
                    }
                    dialogShownOnce = false;
                    dialog.dismiss();
                }

                @Override
                public void onDateUnselected(Date date) {

                }
            });
            main.addView(pricePickerView);
        }else if (viewType.equals(VIEW_DAY)){
            Calendar today = Calendar.getInstance();
            Calendar yearAhead = Calendar.getInstance();
            yearAhead.add(Calendar.YEAR, 1);

            pickerView = new CalendarPickerViews(mActivity,true);
            pickerView.setCustomDayView(new DefaultDayViewAdapter());
            pickerView.setDecorators(Collections.emptyList());
            pickerView.init(today.getTime(), yearAhead.getTime())
                    .withSelectedDate(today.getTime(), pos)
                    .inMode(getSelectionMode(selectionMode));
            pickerView.setOnDateSelectedListener(new CalendarPickerViews.OnDateSelectedListener() {
                @Override
                public void onDateSelected(final Date date, MonthCellDescriptor cell) {
                    if (defaultMode.equals("OneWay")) {
                        outboundPartialDate.setText(dateFormate(pickerView.getSelectedDate()));
                    }else if (defaultMode.equals("TwoWay")) {
                        outboundPartialDate.setText(getDateFormated(dateFormate(pickerView.getSelectedDates().get(0))));
                        inboundPartialDate.setText(getDateFormated(dateFormate(pickerView.getSelectedDates().get(pickerView.getSelectedDates().size() - 1))));
                    }

                    dialogShownOnce = false;
                    dialog.dismiss();
                }

                @Override
                public void onDateUnselected(Date date) {

                }
            });
            main.addView(pickerView);
        }
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShownOnce = false;
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (dialog != null && !dialogShownOnce) {
            if (!dialog.isShowing()) {
                dialogShownOnce = true;
                dialog.show();
            }
        }
    }
    /**
     * Inbound counterpart of calenderForCheapestChooser, marking days from InboundDatesItem lists.
     */
    private void calenderForCheapestChooserIN(String selectionMode, String viewType, List<DatesPojo> list, int pos, String way,List<InboundDatesItem> cheapest, List<InboundDatesItem> heighest
    ) {


        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View sheetView = layoutInflater.inflate(R.layout.price_calender_bottom_sheet, null);
        dialog = new BottomSheetDialog(mActivity);
        dialog.setCancelable(false);
        dialog.setContentView(sheetView);
        LinearLayout main=sheetView.findViewById(R.id.main);
        Button closeBtn=sheetView.findViewById(R.id.closeBtn);

        if (viewType.equals(VIEW_PRICE)){
            Calendar today = Calendar.getInstance();
            GregorianCalendar yearAhead = new GregorianCalendar(today.get(Calendar.YEAR) + 1, today.get(Calendar.MONTH), today.get(Calendar.DATE) - 1);

            Date endDate = yearAhead.getTime();
            PriceCalendarModel model = getPriceCalendar(list ,way);
            ArrayMap<Date, PriceModel> dateMap = getPriceModelMaps(model.priceList);
            pricePickerView = new PricePickerViews(mActivity, dateMap);
            pricePickerView.setCustomDayView(new PriceDayViewAdapter());
            pricePickerView.setDecorators(Collections.emptyList());
            pricePickerView.init(today.getTime(), endDate).withCheapestDates(getCheapestDatesIN(cheapest))
                    .withHighestDates(getHighestDatesIN(heighest))
                    .withSelectedDate(today.getTime(), pos)
                    .inMode(CalendarPickerViews.SelectionMode.SINGLE);
            pricePickerView.setOnDateSelectedListener(new CalendarPickerViews.OnDateSelectedListener() {
                @Override
                public void onDateSelected(Date date, MonthCellDescriptor cell) {
                    if (way.equals("out")){
                        outboundPartialDate.setText(dateFormate(pricePickerView.getSelectedDate()));
                    }else if (way.equals("in")){
                        inboundPartialDate.setText(dateFormate(pricePickerView.getSelectedDate()));
                    }
                    dialogShownOnce = false;
                    dialog.dismiss();
                }

                @Override
                public void onDateUnselected(Date date) {

                }
            });
            main.addView(pricePickerView);
        }else if (viewType.equals(VIEW_DAY)){
            Calendar today = Calendar.getInstance();
            Calendar yearAhead = Calendar.getInstance();
            yearAhead.add(Calendar.YEAR, 1);

            pickerView = new CalendarPickerViews(mActivity,true);
            pickerView.setCustomDayView(new DefaultDayViewAdapter());
            pickerView.setDecorators(Collections.emptyList());
            pickerView.init(today.getTime(), yearAhead.getTime())
                    .withSelectedDate(today.getTime(), pos)
                    .inMode(getSelectionMode(selectionMode));
            pickerView.setOnDateSelectedListener(new CalendarPickerViews.OnDateSelectedListener() {
                @Override
                public void onDateSelected(final Date date, MonthCellDescriptor cell) {
                    if (defaultMode.equals("OneWay")) {
                        outboundPartialDate.setText(dateFormate(pickerView.getSelectedDate()));
                    }else if (defaultMode.equals("TwoWay")) {
                        outboundPartialDate.setText(getDateFormated(dateFormate(pickerView.getSelectedDates().get(0))));
                        inboundPartialDate.setText(getDateFormated(dateFormate(pickerView.getSelectedDates().get(pickerView.getSelectedDates().size() - 1))));
                    }

                    dialogShownOnce = false;
                    dialog.dismiss();
                }

                @Override
                public void onDateUnselected(Date date) {

                }
            });
            main.addView(pickerView);
        }
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShownOnce = false;
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (dialog != null && !dialogShownOnce) {
            if (!dialog.isShowing()) {
                dialogShownOnce = true;
                dialog.show();
            }
        }
    }


    /**
     * Turns each item's partial date into a Date, in list order, for the picker's cheapest
     * markers. getHighestDates and the two IN versions do the same conversion; they differ only in
     * item type and in which list callers pass.
     */
    private List<Date> getCheapestDates( List<OutboundDatesItem> pojoList){
        List<Date>dateList=new ArrayList<>();
        for (int i=0;i<pojoList.size();i++){
            dateList.add(DateTimeUtils.getDateFromString(pojoList.get(i).getPartialDate()));
        }
        return dateList;
    }
    /**
     * Same conversion, used for the highest-price markers.
     */
    private List<Date> getHighestDates( List<OutboundDatesItem> pojoList){
        List<Date>dateList=new ArrayList<>();
        for (int i=0;i<pojoList.size();i++){
            dateList.add(DateTimeUtils.getDateFromString(pojoList.get(i).getPartialDate()));
        }
        return dateList;
    }

    /**
     * Inbound version of getCheapestDates for InboundDatesItem lists.
     */
    private List<Date> getCheapestDatesIN( List<InboundDatesItem> pojoList){
        List<Date>dateList=new ArrayList<>();
        for (int i=0;i<pojoList.size();i++){
            dateList.add(DateTimeUtils.getDateFromString(pojoList.get(i).getPartialDate()));
        }
        return dateList;
    }
    /**
     * Inbound version of getHighestDates for InboundDatesItem lists.
     */
    private List<Date> getHighestDatesIN( List<InboundDatesItem> pojoList){
        List<Date>dateList=new ArrayList<>();
        for (int i=0;i<pojoList.size();i++){
            dateList.add(DateTimeUtils.getDateFromString(pojoList.get(i).getPartialDate()));
        }
        return dateList;
    }

    /**
     * Shows the six months of localDates. The adapter gets from, to and way and reports a tapped
     * month through monthClick, which fetches that month's prices; the cheapest button instead
     * closes the sheet and fetches a whole year through getYearDatesList. Unlike the calendar
     * sheets this one can be cancelled, and it has no shown-once gate, only an isShowing check on
     * the new dialog.
     */
    @SuppressLint("WrongConstant")
    private void calenderMonthChooser(String from,String to,String way){


        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View sheetView = layoutInflater.inflate(R.layout.month_chooser_dialog_sheet, null);
        monthDialog = new BottomSheetDialog(mActivity);
        monthDialog.setCancelable(true);
        monthDialog.setContentView(sheetView);

        RecyclerView recyclerView=sheetView.findViewById(R.id.recycler_view_month);
        TextView monthText=sheetView.findViewById(R.id.month_text);
        ImageView closeBtn=sheetView.findViewById(R.id.closeBtn);
        Button cheapestMonth=sheetView.findViewById(R.id.cheapestMonth);

        fontUtils.applyFontToView(monthText,typefaceBold);
        fontUtils.applyFontToView(cheapestMonth,typefaceMedium);

        // The adapter is given this fragment as its callback, which is how a month tap reaches
        // monthClick.
        MonthPickerAdapter pickerAdapter=new MonthPickerAdapter(mActivity,localDates,this,from,to,way);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(pickerAdapter);


        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthDialog.dismiss();
            }
        });

        cheapestMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The month sheet closes before the year fetch starts; the spinner frame covers
                // the wait.
                monthDialog.dismiss();
                getYearDatesList(from,to,way);
            }
        });

        monthDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (monthDialog != null) {
            if (!monthDialog.isShowing()) {
                monthDialog.show();
            }
        }
    }
    /**
     * dateList collects the month results handed to the price sheets and their fallbacks. outMonth
     * and inMonth remember the last month tapped for each direction and are passed together to
     * getDatesList.
     */
    private List<DatesPojo>dateList=new ArrayList<>();
    private String oldDeparture="";
    private String oldFlying="";
    private String outMonth="";
    private String inMonth="";
    /**
     * Records the month for its direction and starts the fetch with both remembered months. For
     * example, tapping a month for out sets outMonth and keeps inMonth from an earlier inbound
     * tap, or empty. The month sheet is dismissed right after the fetch starts, before any result
     * has come back.
     */
    @Override
    public void monthClick(String monthOP, String from, String to, int pos, String way) {
        Log.e("monthClick", ": "+monthOP);
        if (way.equals("out")){
            outMonth=monthOP;
        }else if (way.equals("in")) {
            inMonth=monthOP;
        }
        getDatesList(from,to,outMonth,inMonth,pos,way);
        if (monthDialog != null && monthDialog.isShowing()) {
            monthDialog.dismiss();
        }
    }

    /**
     * Keys each entry by its date; entries with equal dates keep the later one, because put
     * replaces. A null or empty list gives an empty map, which shows a price calendar without
     * prices.
     */
    private ArrayMap<Date, PriceModel> getPriceModelMaps(List<PriceModel> priceList) {
        ArrayMap<Date, PriceModel> dateSet = new ArrayMap<>();
        if (priceList == null || priceList.size() == 0) {
            return dateSet;
        }
        for (PriceModel priceModel : priceList) {
            dateSet.put(priceModel.date, priceModel);
        }
        return dateSet;
    }

    /**
     * The result is kept in the field selectionMode and returned from there. Strings other than
     * single, multiple, range and twice leave the field as it was.
     */
    private CalendarPickerViews.SelectionMode getSelectionMode(String mode) {
        if (mode.equals(SELECTION_MODE_SINGLE)) {
            selectionMode = CalendarPickerViews.SelectionMode.SINGLE;
        } else if (mode.equals(SELECTION_MODE_MULTIPLE)) {
            selectionMode = CalendarPickerViews.SelectionMode.MULTIPLE;
        } else if (mode.equals(SELECTION_MODE_RANGE)) {
            selectionMode = CalendarPickerViews.SelectionMode.RANGE;
        } else if (mode.equals(SELECTION_MODE_TWICE)) {
            selectionMode = CalendarPickerViews.SelectionMode.TWICE;
        }
        return selectionMode;
    }


    /**
     * Flattens every fetched month's outbound or inbound entries into price models carrying their
     * prices. An entry whose partial date does not parse as yyyy-MM-dd is printed and skipped,
     * since the add sits after the parse inside the try. A way other than out or in gives an empty
     * list, and the model's description is empty with both dates set to today.
     */
    private PriceCalendarModel getPriceCalendar(List<DatesPojo> pojoList,String way) {
        List<PriceModel> priceList = new ArrayList<>();
        String desc = "";
        Calendar today = Calendar.getInstance();
        if(way.equals("out")){
            for (int i=0;i<pojoList.size();i++){
                for (int j=0;j<pojoList.get(i).getDates().getOutboundDates().size();j++){
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                    java.util.Date date = null;
                    try {
                        date = sdf1.parse(pojoList.get(i).getDates().getOutboundDates().get(j).getPartialDate());
                        priceList.add(new PriceModel(true, date, pojoList.get(i).getDates().getOutboundDates().get(j).getPrice()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }else
        if(way.equals("in")){
            for (int i=0;i<pojoList.size();i++){
                for (int j=0;j<pojoList.get(i).getDates().getInboundDates().size();j++){
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                    java.util.Date date = null;
                    try {
                        date = sdf1.parse(pojoList.get(i).getDates().getInboundDates().get(j).getPartialDate());
                        priceList.add(new PriceModel(true, date, pojoList.get(i).getDates().getInboundDates().get(j).getPrice()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return new PriceCalendarModel(desc, priceList, today.getTime(), today.getTime());
    }

    /**
     * Formats as yyyy-MM-dd in the default time zone. Every date written to a field in one-way
     * mode and by the price sheets goes through here, and the find handler parses that same
     * pattern.
     */
    public String dateFormate(Date date){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = formatter.format(date);
        System.out.println("Converted date is : "+strDate);
        return strDate;
    }

    /**
     * findRoutes is called only when at least one place names a country. The find button is hidden
     * and the spinner shown while the request runs. The query is built by QueryUtils.findRoute
     * from both ids and both dates.
     */
    private void findRoutes(String departId, String flyingId, String outDate,String inDate,boolean isCountryOrigin,boolean isCountryDestination,String cabinClassValue, int adult, int child, int infants) {
        // The find button disappears so it cannot be pressed while this request runs; every
        // outcome below brings it back.
        if (findFlights.getVisibility() == View.VISIBLE) {
            findFlights.setVisibility(View.GONE);
        }
        if (progress.getVisibility() == View.GONE) {
            progress.setVisibility(View.VISIBLE);
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<RoutesPojo> call = apiInterface.findFlightRoutes(
                QueryUtils.findRoute(departId,flyingId,outDate,inDate,mActivity)
        );

        // enqueue runs the request off the main thread and delivers both callbacks on the main
        // thread, where the views are updated.
        call.enqueue(new Callback<RoutesPojo>() {
            @Override
            public void onResponse(Call<RoutesPojo> call, Response<RoutesPojo> response) {
                Headers headers=response.headers();
                Log.e("responseCode", ": "+response.code());
                RoutesPojo responsePojo=response.body();
                // With a body the button comes back and the screen is chosen: a destination that
                // is a country name opens the destination explore screen, else an origin that is a
                // country name opens the origin one. The extras carry the routes plus the current
                // form, ids, dates, cabin and counts.
                if (responsePojo!=null){

                    if (findFlights.getVisibility() == View.GONE) {
                        findFlights.setVisibility(View.VISIBLE);
                    }
                    if (progress.getVisibility() == View.VISIBLE) {
                        progress.setVisibility(View.GONE);
                    }

                    if (!isCountryDestination){
                        Intent intent=new Intent(mActivity, ExploreDestinationFlightsRouteActivity.class);
                        intent.putExtra("routePojo",responsePojo);
                        intent.putExtra("roughType",defaultMode);
                        intent.putExtra("origin",departFrom.getText().toString());
                        intent.putExtra("originId",departId);
                        intent.putExtra("destination",flyingTo.getText().toString());
                        intent.putExtra("destinationId",flyingId);
                        intent.putExtra("outDate",outboundPartialDate.getText().toString());
                        intent.putExtra("inDate",inboundPartialDate.getText().toString());
                        intent.putExtra("cabinClassValue",cabinClassValue);
                        intent.putExtra("adult",adult);
                        intent.putExtra("child",child);
                        intent.putExtra("infants",infants);
                        // The intent is handed to InterstialAdUtils.loadAd instead of calling
                        // startActivity here.
                        InterstialAdUtils.loadAd(mActivity,intent);
                    }else if (!isCountryOrigin){
                        Intent intent=new Intent(mActivity, ExploreOriginFlightRoutesActivity.class);
                        intent.putExtra("routePojo",responsePojo);
                        intent.putExtra("roughType",defaultMode);
                        intent.putExtra("origin",departFrom.getText().toString());
                        intent.putExtra("originId",departId);
                        intent.putExtra("destination",flyingTo.getText().toString());
                        intent.putExtra("destinationId",flyingId);
                        intent.putExtra("outDate",outboundPartialDate.getText().toString());
                        intent.putExtra("inDate",inboundPartialDate.getText().toString());
                        intent.putExtra("cabinClassValue",cabinClassValue);
                        intent.putExtra("adult",adult);
                        intent.putExtra("child",child);
                        intent.putExtra("infants",infants);
                        InterstialAdUtils.loadAd(mActivity,intent);

                    }

                }else {
                    // An error status has no body: the find button comes back as on a failure.
                    if (findFlights.getVisibility() == View.GONE) {
                        findFlights.setVisibility(View.VISIBLE);
                    }
                    if (progress.getVisibility() == View.VISIBLE) {
                        progress.setVisibility(View.GONE);
                    }
                }

            }
            @Override
            public void onFailure(Call<RoutesPojo> call, Throwable t) {
                if (findFlights.getVisibility() == View.GONE) {
                    findFlights.setVisibility(View.VISIBLE);
                }
                if (progress.getVisibility() == View.VISIBLE) {
                    progress.setVisibility(View.GONE);
                }
                Log.e("onResponse", ": "+t.getMessage());
            }
        });
    }

    /**
     * Starts a flight search for one date, passing the country and locale constants, the currency
     * saved in preferences, an empty inbound date and true as the last argument. progress1 is the
     * form's own bar or, from recentItemClick, the tapped recent item's bar, and every outcome
     * hides it again. Results come not in the body but through the Location header, whose last
     * path part becomes the session key.
     */
    private void findOneWayFlights(ProgressBar progress1,String from,String to, String departDate,String cabinClassValue, int adult, int child, int infants) {
        if (findFlights.getVisibility() == View.VISIBLE) {
            findFlights.setVisibility(View.GONE);
        }
        if (progress1.getVisibility() == View.GONE) {
            progress1.setVisibility(View.VISIBLE);
        }
        // Starting a search hides any retry panel left over from the previous one.
        if (retryLayout.getVisibility()==View.VISIBLE){
            retryLayout.setVisibility(View.GONE);
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<FindFlightPojo> call = apiInterface.findFlights(
                Constants.COUNTRY, PreferenceManager.getInstance().getString("currency"), Constants.LOCALE, from, to,
                departDate, "", cabinClassValue, adult, child, infants, true
        );

        call.enqueue(new Callback<FindFlightPojo>() {
            @Override
            public void onResponse(Call<FindFlightPojo> call, Response<FindFlightPojo> response) {
                Headers headers=response.headers();
                // A 400 shows a toast and the retry panel. The header check below still runs, so a
                // 400 without a Location header also takes the else branch, which only repeats the
                // restore.
                if (response.code()==400){
                    if (findFlights.getVisibility() == View.GONE) {
                        findFlights.setVisibility(View.VISIBLE);
                    }
                    if (progress1.getVisibility() == View.VISIBLE) {
                        progress1.setVisibility(View.GONE);
                    }
                    ToastUtils.MToast(mActivity,"Sorry, we are unable to find result for this routes");
                    if (retryLayout.getVisibility()==View.GONE){
                        retryLayout.setVisibility(View.VISIBLE);
                    }
                }
                if (headers.get("Location")!=null){
                    // The request values are bundled so the result screen gets the same ids,
                    // dates, cabin and counts; in one-way the inbound date is empty.
                    FlightWayPojo flightWayPojo=new FlightWayPojo(from,to,departDate,"",cabinClassValue,adult,child,infants);
                    if (findFlights.getVisibility() == View.GONE) {
                        findFlights.setVisibility(View.VISIBLE);
                    }
                    if (progress1.getVisibility() == View.VISIBLE) {
                        progress1.setVisibility(View.GONE);
                    }

                    String result = QueryUtils.getLastBitFromUrl(headers.get("Location"));
                    Intent intent=new Intent(mActivity, SearchResultActivity.class);
                    intent.putExtra("sessionKey",result);
                    // replaceAll removes every -sky from the ids, so an id XYZ-sky is passed as
                    // XYZ; the place names come from the text fields, not from the ids.
                    intent.putExtra("sourcePlaceCode",from.replaceAll("-sky",""));
                    intent.putExtra("destinationPlaceCode",to.replaceAll("-sky",""));
                    intent.putExtra("sourcePlaceName",departFrom.getText().toString());
                    intent.putExtra("destinationlaceName",flyingTo.getText().toString());
                    intent.putExtra("FlightWayPojo",flightWayPojo);
                    intent.putExtra("roughType",defaultMode);
                    InterstialAdUtils.loadAd(mActivity,intent);

                }
                else {
                    if (findFlights.getVisibility() == View.GONE) {
                        findFlights.setVisibility(View.VISIBLE);
                    }
                    if (progress1.getVisibility() == View.VISIBLE) {
                        progress1.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onFailure(Call<FindFlightPojo> call, Throwable t) {
                if (findFlights.getVisibility() == View.GONE) {
                    findFlights.setVisibility(View.VISIBLE);
                }
                if (progress1.getVisibility() == View.VISIBLE) {
                    progress1.setVisibility(View.GONE);
                }

                if (retryLayout.getVisibility()==View.GONE){
                    retryLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Two-way version of findOneWayFlights that sends both dates; its result screen is opened with
     * startActivity directly, not through InterstialAdUtils.loadAd as the one-way and route
     * searches do. recentItemClick calls it with a recent item's progress bar.
     */
    public void findTwoWayFlights(ProgressBar progress1,String from,String to, String outDate,String inDate,String cabinClassValue, int adult, int child, int infants) {
        if (findFlights.getVisibility() == View.VISIBLE) {
            findFlights.setVisibility(View.GONE);
        }
        if (progress1.getVisibility() == View.GONE) {
            progress1.setVisibility(View.VISIBLE);
        }
        if (retryLayout.getVisibility()==View.VISIBLE){
            retryLayout.setVisibility(View.GONE);
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<FindFlightPojo> call = apiInterface.findFlights(
                Constants.COUNTRY, PreferenceManager.getInstance().getString("currency"), Constants.LOCALE, from, to,
                outDate, inDate, cabinClassValue, adult, child, infants, true
        );

        call.enqueue(new Callback<FindFlightPojo>() {
            @Override
            public void onResponse(Call<FindFlightPojo> call, Response<FindFlightPojo> response) {
                Headers headers=response.headers();
                // A 400 is handled as in the one-way search: toast, retry panel, and then the
                // Location check below still runs.
                if (response.code()==400){
                    if (findFlights.getVisibility() == View.GONE) {
                        findFlights.setVisibility(View.VISIBLE);
                    }
                    if (progress1.getVisibility() == View.VISIBLE) {
                        progress1.setVisibility(View.GONE);
                    }
                    ToastUtils.MToast(mActivity,"Sorry, we are unable to find result for this routes");
                    if (retryLayout.getVisibility()==View.GONE){
                        retryLayout.setVisibility(View.VISIBLE);
                    }
                }
                if (headers.get("Location")!=null){
                    if (findFlights.getVisibility() == View.GONE) {
                        findFlights.setVisibility(View.VISIBLE);
                    }
                    if (progress1.getVisibility() == View.VISIBLE) {
                        progress1.setVisibility(View.GONE);
                    }

                    // Both dates go into the bundle unchanged, in whatever format the fields held.
                    FlightWayPojo flightWayPojo=new FlightWayPojo(from,to,outDate,inDate,cabinClassValue,adult,child,infants);
                    String result = QueryUtils.getLastBitFromUrl(headers.get("Location"));
                    Intent intent=new Intent(mActivity, SearchResultActivity.class);
                    intent.putExtra("sessionKey",result);
                    intent.putExtra("sourcePlaceCode",from.replaceAll("-sky",""));
                    intent.putExtra("destinationPlaceCode",to.replaceAll("-sky",""));
                    intent.putExtra("sourcePlaceName",departFrom.getText().toString());
                    intent.putExtra("destinationlaceName",flyingTo.getText().toString());
                    intent.putExtra("FlightWayPojo",flightWayPojo);
                    intent.putExtra("roughType",defaultMode);
                    startActivity(intent);

                }
                else {
                    if (findFlights.getVisibility() == View.GONE) {
                        findFlights.setVisibility(View.VISIBLE);
                    }
                    if (progress1.getVisibility() == View.VISIBLE) {
                        progress1.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onFailure(Call<FindFlightPojo> call, Throwable t) {
                if (findFlights.getVisibility() == View.GONE) {
                    findFlights.setVisibility(View.VISIBLE);
                }
                if (progress1.getVisibility() == View.VISIBLE) {
                    progress1.setVisibility(View.GONE);
                }
                Log.e("onResponse", ": "+t.getMessage());
                if (retryLayout.getVisibility()==View.GONE){
                    retryLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * from is D for departure or F for destination and picks which spinner and adapter the result
     * goes to; other values send the request but update nothing. Every text change starts one
     * call, and responses are applied in the order they arrive. The result replaces the shared
     * placesItemList; a response without a body leaves it as it was, so the adapter is refreshed
     * with the last list received.
     */
    public void getPlaces(String city,String from){

        if (from.equals("D")){
            if (departProgress.getVisibility()==View.GONE){
                departProgress.setVisibility(View.VISIBLE);
            }
        }if (from.equals("F")){
            if (flyingProgress.getVisibility()==View.GONE){
                flyingProgress.setVisibility(View.VISIBLE);
            }
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // The query is built by QueryUtils.findCityAirport from the typed text and the activity.
        Call<PlacePojo> call = apiInterface.findSearchedPlace(QueryUtils.findCityAirport(city,mActivity));

        call.enqueue(new Callback<PlacePojo>() {
            @Override
            public void onResponse(Call<PlacePojo> call, Response<PlacePojo> response) {
                if (response.body()!=null){
                    placesItemList = response.body().getPlaces();
                }

                if (placesItemList!=null){
                    if (from.equals("D")){
                        if (departProgress.getVisibility()==View.VISIBLE){
                            departProgress.setVisibility(View.GONE);
                        }
                        if (departAdapter!=null){
                            // isDepartSet goes false when fresh suggestions arrive and becomes
                            // true again when one is picked in itemClick.
                            isDepartSet=false;
                            departAdapter.refreshCityList(placesItemList,"D");
                        }
                    }else if (from.equals("F")){
                        if (flyingProgress.getVisibility()==View.VISIBLE){
                            flyingProgress.setVisibility(View.GONE);
                        }
                        if (flyingAdapter!=null){
                            isFlyingSet=false;
                            flyingAdapter.refreshCityList(placesItemList,"F");
                        }
                    }
                }else {
                    Log.e("onResponse", ": No data found" );
                }
            }
            @Override
            public void onFailure(Call<PlacePojo> call, Throwable t) {
                if (from.equals("D")){
                    if (departProgress.getVisibility()==View.VISIBLE){
                        departProgress.setVisibility(View.GONE);
                    }
                }if (from.equals("F")){
                    if (flyingProgress.getVisibility()==View.VISIBLE){
                        flyingProgress.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Fetches prices for one month through a Retrofit client built for this route, whose base path
     * holds country, currency, locale and both place ids. out asks for outDate alone; in asks for
     * the outbound field's month and inDate joined by a slash, so outbound Y-03-14 with inbound
     * month Y-04 gives Y-03/Y-04. Each result is also appended to dateList, which the error path
     * hands to the day calendar.
     */
    @SuppressLint("CheckResult")
    public void getDatesList(String from,String to,String outDate,String inDate,int pos,String way){
        if (progressFrame.getVisibility()==View.GONE){
            progressFrame.setVisibility(View.VISIBLE);
        }
        // dateList is cleared and both month fields are set from the arguments, so a call replaces
        // what monthClick stored rather than adding to it.
        dateList=new ArrayList<>();
         outMonth=outDate;
         inMonth=inDate;

        Log.e("Observable", ": Start" );

        // A new Retrofit is built per call because the route, country and currency are part of the
        // base URL. Gson converts the bodies, and the RxJava2 adapter lets findCheapDates return
        // the observables that zip combines.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiClient.getBaseUrl() + "apiservices/browsedates/v1.0/"+CountryUtils.getCountry(mActivity)+"/"+ CurrencyUtils.getCurrency()+"/en-US/"+from+"/"+to+"/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        List requestsList = new ArrayList<>();
        if (way.equals("out")){
            requestsList.add(retrofit.create(ApiInterface.class).findCheapDates(outDate));
        }else if (way.equals("in")){
            // inbound month is requested together with the chosen outbound month
            requestsList.add(retrofit.create(ApiInterface.class).findCheapDates(DateTimeUtils.parseDateTime(outboundPartialDate.getText().toString(),"yyyy-MM-dd","yyyy-MM")
                    +"/"+inDate));
        }

        // Zip over the one request emits a single array with one result. It is subscribed on the
        // io scheduler and observed on the main thread, so the sheets open on the UI thread.
        Observable.zip(requestsList, new Function<Object[], List<DatesPojo>>() {
            @Override
            public List<DatesPojo> apply(Object[] objects) {
                Log.e("Observable", "apply: "+ objects.length  );
                List<DatesPojo> datesPojos = new ArrayList<>();
                for (Object object : objects) {
                    datesPojos.add((DatesPojo) object);
                    dateList.add((DatesPojo) object);
                }
                return datesPojos;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<DatesPojo>>() {
                    @Override
                    public void accept(List<DatesPojo> datesPojos) {
                        Log.e("Observable", "accept: " );
                        if (progressFrame.getVisibility()==View.VISIBLE){
                            progressFrame.setVisibility(View.GONE);
                        }

                        // Only the first month decides: any outbound or inbound entry there opens
                        // a price sheet, otherwise the day calendar opens in range mode.
                        if (datesPojos.get(0).getDates().getOutboundDates().size()>0||datesPojos.get(0).getDates().getInboundDates().size()>0){
                            if (way.equals("out")){
                                List<OutboundDatesItem> minOPList = new ArrayList<>();
                                List<OutboundDatesItem> maxOPList = new ArrayList<>();
                                OutboundDatesItem minOutboundTemp = null;
                                OutboundDatesItem maxOutboundTemp = null;
                                for (int i=0;i<datesPojos.size();i++){
                                    for (int j=0;j<datesPojos.get(i).getDates().getOutboundDates().size();j++){
                                        if (i==0&&j==0){
                                            minOutboundTemp=datesPojos.get(i).getDates().getOutboundDates().get(j);
                                            maxOutboundTemp=datesPojos.get(i).getDates().getOutboundDates().get(j);
                                        }else{
                                            if (minOutboundTemp.getPrice()>
                                                    datesPojos.get(i).getDates().getOutboundDates().get(j).getPrice()){
                                                minOutboundTemp=datesPojos.get(i).getDates().getOutboundDates().get(j);
                                            }
                                            if (maxOutboundTemp.getPrice()<
                                                    datesPojos.get(i).getDates().getOutboundDates().get(j).getPrice()){
                                                maxOutboundTemp=datesPojos.get(i).getDates().getOutboundDates().get(j);
                                            }
                                        }
                                        Log.e("Price", ": "+datesPojos.get(i).getDates().getOutboundDates().get(j).getPrice());
                                    }
                                }

                                // All outbound entries are flattened and sorted by price, lowest
                                // first. The comparator subtracts prices: 120 against 95 gives 25,
                                // so 95 sorts first.
                                List<OutboundDatesItem> datesItems=new ArrayList<>();
                                for (int i=0;i<datesPojos.size();i++){
                                    for (int j=0;j<datesPojos.get(i).getDates().getOutboundDates().size();j++){
                                        datesItems.add(datesPojos.get(i).getDates().getOutboundDates().get(j));
                                    }
                                }
                                Collections.sort(datesItems, new Comparator<OutboundDatesItem>() {
                                    @Override
                                    public int compare(final OutboundDatesItem object1, final OutboundDatesItem object2) {
                                        return object1.getPrice() - object2.getPrice();
                                    }
                                });

                                // most expensive and cheapest dates, highlighted in the price calendar
                                int index=datesItems.size()>10?5:1;
                                // More than ten entries mark five at each end, else one. For 12
                                // sorted entries leastThree is indices 0 to 4 and topThree 7 to
                                // 11; for 3 entries they are index 0 and index 2.
                                List<OutboundDatesItem> topThree = datesItems.subList(datesItems.size()-index,datesItems.size());
                                List<OutboundDatesItem> leastThree=datesItems.subList(0,datesItems.size()>10?5:1);
                                if (defaultMode.equals("TwoWay")){
                                    if (way.equals("out")){
                                        calenderChooser(SELECTION_MODE_RANGE, VIEW_PRICE, datesPojos, pos,way,leastThree,topThree);
                                    }else {
                                        calenderChooser(SELECTION_MODE_RANGE, VIEW_PRICE, datesPojos, pos,way,leastThree,topThree);
                                    }
                                }else {
                                    calenderChooser(SELECTION_MODE_SINGLE, VIEW_PRICE, datesPojos, pos,way,leastThree,topThree);
                                }
                            }
                            // Inbound results take the same steps with InboundDatesItem entries
                            // and open the IN sheet.
                            if (way.equals("in")){
                                List<InboundDatesItem> minIPList = new ArrayList<>();
                                List<InboundDatesItem> maxIPList = new ArrayList<>();
                                InboundDatesItem minInboundTemp = null;
                                InboundDatesItem maxInboundTemp = null;
                                for (int i=0;i<datesPojos.size();i++){
                                    for (int j=0;j<datesPojos.get(i).getDates().getInboundDates().size();j++){
                                        if (i==0&&j==0){
                                            minInboundTemp=datesPojos.get(i).getDates().getInboundDates().get(j);
                                            maxInboundTemp=datesPojos.get(i).getDates().getInboundDates().get(j);
                                        }else{
                                            if (minInboundTemp.getPrice()
                                                    >
                                                    datesPojos.get(i).getDates().getInboundDates().get(j).getPrice()){
                                                minInboundTemp=datesPojos.get(i).getDates().getInboundDates().get(j);
                                            }
                                            if (maxInboundTemp.getPrice()<
                                                    datesPojos.get(i).getDates().getInboundDates().get(j).getPrice()){
                                                maxInboundTemp=datesPojos.get(i).getDates().getInboundDates().get(j);
                                            }
                                        }
                                        Log.e("Price", ": "+datesPojos.get(i).getDates().getInboundDates().get(j).getPrice());
                                    }
                                }

                                List<InboundDatesItem> datesItems=new ArrayList<>();
                                for (int i=0;i<datesPojos.size();i++){
                                    for (int j=0;j<datesPojos.get(i).getDates().getInboundDates().size();j++){
                                        datesItems.add(datesPojos.get(i).getDates().getInboundDates().get(j));
                                    }
                                }
                                Collections.sort(datesItems, new Comparator<InboundDatesItem>() {
                                    @Override
                                    public int compare(final InboundDatesItem object1, final InboundDatesItem object2) {
                                        return object1.getPrice() - object2.getPrice();
                                    }
                                });

                                // Same five-or-one rule as the outbound side: more than ten
                                // inbound entries mark five cheapest and five highest, otherwise
                                // one each.
                                int index=datesItems.size()>10?5:1;
                                List<InboundDatesItem> topThree = datesItems.subList(datesItems.size()-index,datesItems.size());
                                List<InboundDatesItem> leastThree=datesItems.subList(0,datesItems.size()>10?5:1);

                                if (defaultMode.equals("TwoWay")){
                                    if (way.equals("out")){
                                        calenderChooserIN(SELECTION_MODE_RANGE, VIEW_PRICE, datesPojos, pos,way,leastThree,topThree);
                                    }else {
                                        calenderChooserIN(SELECTION_MODE_RANGE, VIEW_PRICE, datesPojos, pos,way,leastThree,topThree);
                                    }
                                }else {
                                    calenderChooserIN(SELECTION_MODE_SINGLE, VIEW_PRICE, datesPojos, pos,way,leastThree,topThree);
                                }
                            }

                        }else{
                            calenderChooser(SELECTION_MODE_RANGE, VIEW_DAY, datesPojos, pos,way,new ArrayList<>(),new ArrayList<>());
                        }

                    }
                }, new Consumer<Throwable>() {
                    // A failed request or conversion hides the spinner, opens the day calendar in
                    // the current mode with whatever dateList holds, and shows a toast.
                    @Override
                    public void accept(Throwable throwable) {
                        if (progressFrame.getVisibility()==View.VISIBLE){
                            progressFrame.setVisibility(View.GONE);
                        }
                        if (defaultMode.equals("TwoWay")){
                            calenderChooser(SELECTION_MODE_RANGE, VIEW_DAY, dateList, 0,way,new ArrayList<>(),new ArrayList<>());
                        }else {
                            calenderChooser(SELECTION_MODE_SINGLE, VIEW_DAY, dateList, 0,way,new ArrayList<>(),new ArrayList<>());

                        }
                        ToastUtils.MToast(mActivity,"Sorry we unable to find dates for this routes");
                        Log.e("Observable", "Throwable: "+ throwable );
                    }
                });

    }

    /**
     * Replaced by each year fetch with that fetch's months in request order.
     */
    private List<DatesPojo> datesYearPojos;
    @SuppressLint("CheckResult")
    public void getYearDatesList(String from,String to,String way){
        if (progressFrame.getVisibility()==View.GONE){
            progressFrame.setVisibility(View.VISIBLE);
        }
        dateList=new ArrayList<>();

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(mActivity);
        databaseAccess.open();
        databaseAccess.getCode();
        databaseAccess.close();
        // Same per-route Retrofit as in getDatesList, built anew for each year fetch.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiClient.getBaseUrl() + "apiservices/browsedates/v1.0/"+CountryUtils.getCountry(mActivity)+"/"+ CurrencyUtils.getCurrency()+"/en-US/"+from+"/"+to+"/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        // one request per month of the coming year; inbound only from the outbound month on
        List requestsList = new ArrayList<>();
        // For out this sends twelve requests, one per listed month.
        for (int i=0;i<localYearDates.size();i++){
            if (way.equals("out")){
                requestsList.add(retrofit.create(ApiInterface.class).findCheapDates(localYearDates.get(i)));
            }else if (way.equals("in")){
                // The outbound field must already hold a yyyy-MM-dd date, because both the
                // comparison and the request path are derived from it.
                if (!outboundPartialDate.getText().toString().equals("")){
                    int dateCompares = DateTimeUtils.getMonthDateFromString(outboundPartialDate.getText().toString()).
                            compareTo(DateTimeUtils.getMonthDateFromString(localYearDates.get(i)));
                    if (dateCompares <=0){
                        requestsList.add(retrofit.create(ApiInterface.class).findCheapDates(DateTimeUtils.parseDateTime(outboundPartialDate.getText().toString(),"yyyy-MM-dd","yyyy-MM")
                                +"/"+localYearDates.get(i)));
                    }

                }else {
                    if (progressFrame.getVisibility()==View.VISIBLE){
                        progressFrame.setVisibility(View.GONE);
                    }
                }

            }
        }

        // Zip waits for every monthly request and emits once with all months in request order; if
        // any one request fails, the whole fetch goes to the error path and no partial prices are
        // shown.
        Observable.zip(requestsList, new Function<Object[], List<DatesPojo>>() {
            @Override
            public List<DatesPojo> apply(Object[] objects) {
                Log.e("Observable", "apply: "+ objects.length  );


                datesYearPojos = new ArrayList<>();
                for (Object object : objects) {
                    datesYearPojos.add((DatesPojo) object);
                }
                return datesYearPojos;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<DatesPojo>>() {
                    @Override
                    public void accept(List<DatesPojo> datesPojos) {
                        Log.e("Observable", "accept: " );
                        if (progressFrame.getVisibility()==View.VISIBLE){
                            progressFrame.setVisibility(View.GONE);
                        }

                        // Any month with prices opens the price calendar; with none the day
                        // calendar opens, as on a failure.
                        boolean priced = false;
                        for (DatesPojo month : datesPojos) {
                            priced = priced || month.getDates().getOutboundDates().size()>0||month.getDates().getInboundDates().size()>0;
                        }
                        if (priced){

                            if (way.equals("out")) {
                                List<OutboundDatesItem> outboundDatesItems=new ArrayList<>();
                                List<OutboundDatesItem> maxOPList = new ArrayList<>();
                                OutboundDatesItem minOutboundTemp = null;
                                OutboundDatesItem maxOutboundTemp = null;
                                for (int i = 0; i < datesPojos.size(); i++) {
                                    for (int j = 0; j < datesPojos.get(i).getDates().getOutboundDates().size(); j++) {
                                        if (i==0&&j==0){
                                            minOutboundTemp=datesPojos.get(i).getDates().getOutboundDates().get(j);
                                            maxOutboundTemp=datesPojos.get(i).getDates().getOutboundDates().get(j);
                                        }else{
                                            if (minOutboundTemp!=null){
                                                if (minOutboundTemp.getPrice()>=
                                                        datesPojos.get(i).getDates().getOutboundDates().get(j).getPrice()){
                                                            minOutboundTemp=datesPojos.get(i).getDates().getOutboundDates().get(j);
                                                            Log.e("MINIMUM"," :"+minOutboundTemp.getPrice());
                                                            outboundDatesItems.add(minOutboundTemp);

                                                }

                                            }else{
                                                minOutboundTemp=datesPojos.get(i).getDates().getOutboundDates().get(j);
                                            }
                                            if (maxOutboundTemp!=null){
                                                if (maxOutboundTemp.getPrice()<=
                                                        datesPojos.get(i).getDates().getOutboundDates().get(j).getPrice()){
                                                            maxOutboundTemp=datesPojos.get(i).getDates().getOutboundDates().get(j);
                                                            Log.e("MAXIMUM"," :"+maxOutboundTemp.getPrice());
                                                            outboundDatesItems.add(maxOutboundTemp);
                                                }
                                            }else{
                                                maxOutboundTemp=datesPojos.get(i).getDates().getOutboundDates().get(j);

                                            }
                                        }
                                        Log.e("Price", ": " + datesPojos.get(i).getDates().getOutboundDates().get(j).getPrice());
                                    }
                                }


                                // Every outbound entry of every month is flattened and sorted by
                                // price, lowest first, as in getDatesList.
                                List<OutboundDatesItem> datesItems=new ArrayList<>();
                                for (int i=0;i<datesPojos.size();i++){
                                    for (int j=0;j<datesPojos.get(i).getDates().getOutboundDates().size();j++){
                                        datesItems.add(datesPojos.get(i).getDates().getOutboundDates().get(j));
                                    }
                                }
                                Collections.sort(datesItems, new Comparator<OutboundDatesItem>() {
                                    @Override
                                    public int compare(final OutboundDatesItem object1, final OutboundDatesItem object2) {
                                        return object1.getPrice() - object2.getPrice();
                                    }
                                });

                                int index=datesItems.size()>10?5:1;
                                List<OutboundDatesItem> topThree = datesItems.subList(datesItems.size()-index,datesItems.size());
                                // Here the cheap end takes five entries once there are more than
                                // five, while the high end still needs more than ten. 8 entries
                                // give leastThree indices 0 to 4 and topThree only index 7.
                                List<OutboundDatesItem> leastThree=datesItems.subList(0,datesItems.size()>5?5:1);
                                // open the calendar at the month of the cheapest date
                                int posPicker=0;
                                // leastThree.get(0) is the cheapest entry overall, whose date is
                                // cut to its month to find where the calendar should open.
                                String cheapMonth=DateTimeUtils.parseDateTime(leastThree.get(0).getPartialDate(),
                                        "yyyy-MM-dd","yyyy-MM");
                                // posPicker is the index of the cheapest entry's month in
                                // localYearDates and stays 0 when that month is not listed; a
                                // cheapest date in the third listed month gives 2. Entries are
                                // unique, so at most one index matches.
                                for (int i=0;i<localYearDates.size();i++){
                                    if (cheapMonth.equals(localYearDates.get(i))){
                                        posPicker=i;
                                    }
                                }
                                Log.e("Cheapest",": "+minOutboundTemp);
                                Log.e("Highest",": "+maxOutboundTemp);
                                // The sheet opens at posPicker with the cheapest and highest
                                // markers picked above.
                                if (defaultMode.equals("TwoWay")){
                                    calenderForCheapestChooser(SELECTION_MODE_RANGE, VIEW_PRICE, datesPojos, posPicker,way,leastThree,topThree);
                                }else {

                                    calenderForCheapestChooser(SELECTION_MODE_SINGLE, VIEW_PRICE, datesPojos, posPicker,way,leastThree,topThree);
                                }
                            }else if (way.equals("in")){
                                List<InboundDatesItem> inboundDatesItems=new ArrayList<>();
                                List<InboundDatesItem> maxIPList = new ArrayList<>();
                                InboundDatesItem minInboundTemp = null;
                                InboundDatesItem maxInboundTemp = null;
                                for (int i=0;i<datesPojos.size();i++){
                                    for (int j=0;j<datesPojos.get(i).getDates().getInboundDates().size();j++){
                                        if (i==0&&j==0){
                                            minInboundTemp=datesPojos.get(i).getDates().getInboundDates().get(j);
                                            maxInboundTemp=datesPojos.get(i).getDates().getInboundDates().get(j);
                                        }else{
                                            if (minInboundTemp!=null){
                                                if (minInboundTemp.getPrice()>=
                                                        datesPojos.get(i).getDates().getInboundDates().get(j).getPrice()){
                                                    minInboundTemp=datesPojos.get(i).getDates().getInboundDates().get(j);
                                                    Log.e("MINIMUM"," :"+minInboundTemp.getPrice());
                                                    inboundDatesItems.add(minInboundTemp);


                                                }

                                            }else{
                                                minInboundTemp=datesPojos.get(i).getDates().getInboundDates().get(j);
                                            }
                                            if (maxInboundTemp!=null){
                                                if (maxInboundTemp.getPrice()<=
                                                        datesPojos.get(i).getDates().getInboundDates().get(j).getPrice()){
                                                    maxInboundTemp=datesPojos.get(i).getDates().getInboundDates().get(j);
                                                    Log.e("MAXIMUM"," :"+maxInboundTemp.getPrice());
                                                    inboundDatesItems.add(maxInboundTemp);

                                                }
                                            }else{
                                                maxInboundTemp=datesPojos.get(i).getDates().getInboundDates().get(j);

                                            }
                                        }
                                        Log.e("Price", ": "+datesPojos.get(i).getDates().getInboundDates().get(j).getPrice());
                                    }
                                }


                                List<InboundDatesItem> datesItems=new ArrayList<>();
                                for (int i=0;i<datesPojos.size();i++){
                                    for (int j=0;j<datesPojos.get(i).getDates().getInboundDates().size();j++){
                                        datesItems.add(datesPojos.get(i).getDates().getInboundDates().get(j));
                                    }
                                }
                                Collections.sort(datesItems, new Comparator<InboundDatesItem>() {
                                    @Override
                                    public int compare(final InboundDatesItem object1, final InboundDatesItem object2) {
                                        return object1.getPrice() - object2.getPrice();
                                    }
                                });

                                // The inbound side uses the same sizes: five highest only past ten
                                // entries, five cheapest past five.
                                int index=datesItems.size()>10?5:1;
                                List<InboundDatesItem> topThree = datesItems.subList(datesItems.size()-index,datesItems.size());
                                List<InboundDatesItem> leastThree=datesItems.subList(0,datesItems.size()>5?5:1);
                                int posPicker=0;
                                // The cheapest inbound date picks the opening month the same way
                                // as on the outbound side.
                                String cheapMonth=DateTimeUtils.parseDateTime(leastThree.get(0).getPartialDate(),
                                        "yyyy-MM-dd","yyyy-MM");
                                for (int i=0;i<localYearDates.size();i++){
                                    if (cheapMonth.equals(localYearDates.get(i))){
                                        posPicker=i;
                                    }
                                }


                                Log.e("Cheapest",": "+minInboundTemp);
                                Log.e("Highest",": "+maxInboundTemp);
                                if (defaultMode.equals("TwoWay")){
                                    calenderForCheapestChooserIN(SELECTION_MODE_RANGE, VIEW_PRICE, datesPojos, posPicker,way,leastThree,topThree);
                                }else {

                                    calenderForCheapestChooserIN(SELECTION_MODE_SINGLE, VIEW_PRICE, datesPojos, posPicker,way,leastThree,topThree);
                                }
                            }else {
                                calenderForCheapestChooserIN(SELECTION_MODE_SINGLE, VIEW_DAY, datesPojos, 0,way,new ArrayList<>(),new ArrayList<>());
                            }
                        }else {
                            // No month had prices: the day calendar opens in the current mode,
                            // with the toast explaining why.
                            if (defaultMode.equals("TwoWay")){
                                calenderChooser(SELECTION_MODE_RANGE, VIEW_DAY, dateList, 0,way,new ArrayList<>(),new ArrayList<>());
                            }else {
                                calenderChooser(SELECTION_MODE_SINGLE, VIEW_DAY, dateList, 0,way,new ArrayList<>(),new ArrayList<>());
                            }
                            ToastUtils.MToast(mActivity,"Sorry we unable to find dates for this routes");
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failure follows the same path as the no-price case: day calendar in the
                        // current mode and a toast.
                        if (progressFrame.getVisibility()==View.VISIBLE){
                            progressFrame.setVisibility(View.GONE);
                        }
                        if (defaultMode.equals("TwoWay")){
                            calenderChooser(SELECTION_MODE_RANGE, VIEW_DAY, dateList, 0,way,new ArrayList<>(),new ArrayList<>());
                        }else {
                            calenderChooser(SELECTION_MODE_SINGLE, VIEW_DAY, dateList, 0,way,new ArrayList<>(),new ArrayList<>());

                        }
                        ToastUtils.MToast(mActivity,"Sorry we unable to find dates for this routes");
                    }
                });

    }


    /**
     * Reparses the string with the pattern in R.string.dateFormat and reformats it with
     * R.string.date_formate. If parsing fails the stack trace is printed and the input comes back
     * unchanged. The two-way day sheets write both date fields through it.
     */
    @SuppressLint("SimpleDateFormat")
    public String getDateFormated(String date){
        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.dateFormat));
        java.util.Date date1 = null;
        try {
            date1 = sdf.parse(date);

            sdf = new SimpleDateFormat(getString(R.string.date_formate));
            date = sdf.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Tapping a place field shows its own suggestion list and hides the other one, so at most one
     * list is open after a tap; the focus listeners in onCreateView hide a list when its field
     * loses focus.
     */
    private void hideRecyclerView() {
        departFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flyingRecyclerView.getVisibility() == View.VISIBLE) {
                    flyingRecyclerView.setVisibility(View.GONE);
                }
                if (deployRecyclerView.getVisibility() == View.GONE) {
                    deployRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
        flyingTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deployRecyclerView.getVisibility() == View.VISIBLE) {
                    deployRecyclerView.setVisibility(View.GONE);
                }
                if (flyingRecyclerView.getVisibility() == View.GONE) {
                    flyingRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * departId and flyingId stay empty until itemClick stores a picked suggestion's place id; the
     * date-field and cheapest-day handlers test them for empty before fetching prices.
     */
    private String departId="";
    private String flyingId="";

    private String outDate="";
    private String inDate="";
    /**
     * defaultMode holds OneWay or TwoWay and is changed only by the two toggle buttons.
     */
    private String defaultMode="OneWay";
    private boolean isFlyingSet = false;
    private boolean isDepartSet = false;
    private String flyingPlace="";
    private String departPlace="";
    /**
     * Search defaults: economy cabin, one adult, no children and no infants.
     */
    private String cabinClassValue="economy";
    private int adult=1;
    private int child=0;
    private int infant=0;
    /**
     * isCountryOrigin and isCountryDestination stay true while the origin or destination text
     * matches no country name. The date and find handlers reset them to true before each check,
     * and findRoutes receives them as arguments.
     */
    private boolean isCountryOrigin=true;
    private boolean isCountryDestination=true;
    /**
     * Each text change that leaves a non-empty text different from the last picked name starts one
     * lookup. Comparing with departPlace or flyingPlace stops the text written by itemClick from
     * starting a lookup of its own, and clearing a field starts nothing. Without a connection a
     * snackbar shows instead.
     */
    private void findPlace() {
        departFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Typing after a pick changes the text away from departPlace, so lookups resume
                // with the next keystroke.
                if (!s.toString().equals("") && !departPlace.equals(departFrom.getText().toString())){
                        if (ConnectionUtils.checkConnection(mActivity)){
                            getPlaces(s.toString(),"D");
                        }else {
                            ConnectionUtils.showSnack(mActivity);
                        }

                }
            }
        });
        flyingTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the destination field, compared against flyingPlace.
                if (!s.toString().equals("")&& !flyingPlace.equals(flyingTo.getText().toString())){
                        if (ConnectionUtils.checkConnection(mActivity)){
                            getPlaces(s.toString(),"F");
                        }else {
                            ConnectionUtils.showSnack(mActivity);
                        }

                }
            }
        });
    }

    /**
     * Binds every view the handlers use and gives the labels their typefaces. It must run after
     * the typefaces are loaded, as onCreateView does, and before any listener is attached to these
     * fields.
     */
    private void initView(View view) {
        departFrom = view.findViewById(R.id.depart_from);
        flyingTo = view.findViewById(R.id.flying_to);
        deployRecyclerView = view.findViewById(R.id.deploy_recycler_view);
        flyingRecyclerView = view.findViewById(R.id.flying_recycler_view);
        findFlights = view.findViewById(R.id.find_flights);
        dateLayout = view.findViewById(R.id.date_layout);
        outboundPartialDate = view.findViewById(R.id.outboundPartialDate);
        inboundPartialDate = view.findViewById(R.id.inboundPartialDate);
        oneWay = view.findViewById(R.id.oneWay);
        twoWay = view.findViewById(R.id.twoWay);
        infantsCount = view.findViewById(R.id.infants_count);
        backButton=view.findViewById(R.id.back_button);
        frameLayout=view.findViewById(R.id.frame_layout);
        departProgress=view.findViewById(R.id.depart_progress);
        flyingProgress=view.findViewById(R.id.flying_progress);
        departFrame=view.findViewById(R.id.depart_frame);
        flyingFrame=view.findViewById(R.id.flying_frame);
        progress=view.findViewById(R.id.progress);
        cabinClass=view.findViewById(R.id.cabinClass);
        passenger=view.findViewById(R.id.passenger);
        adultCount=view.findViewById(R.id.adult_count);
        childCount=view.findViewById(R.id.child_count);
        progressFrame=view.findViewById(R.id.progress_frame);
        recentSerachLabel=view.findViewById(R.id.recent_serach_label);
        horizontalRecyclerView=view.findViewById(R.id.horizontal_recyclerView);
        departEdit=view.findViewById(R.id.depart_edit);
        flyingEdit=view.findViewById(R.id.flying_edit);
        recentLayout=view.findViewById(R.id.recent_layout);
        titleBar=view.findViewById(R.id.title_bar);
        searchTitle=view.findViewById(R.id.search_title);
        cheapDayFrom=view.findViewById(R.id.cheap_day_from);
        cheapDayTo=view.findViewById(R.id.cheap_day_to);
        retryLayout=view.findViewById(R.id.retryLayout);
        errorText=view.findViewById(R.id.error_text);
        retry=view.findViewById(R.id.retry);


        fontUtils.applyFontToView(errorText,typefaceBold);
        fontUtils.applyFontToView(retry,typefaceBold);
        fontUtils.applyFontToView(cheapDayFrom,typefaceMedium);
        fontUtils.applyFontToView(cheapDayTo,typefaceMedium);
        fontUtils.applyFontToView(departFrom,typefaceMedium);
        fontUtils.applyFontToView(flyingTo,typefaceMedium);
        fontUtils.applyFontToView(findFlights,typefaceMedium);
        fontUtils.applyFontToView(cabinClass,typefaceMedium);
        fontUtils.applyFontToView(passenger,typefaceMedium);
        fontUtils.applyFontToView(outboundPartialDate,typefaceMedium);
        fontUtils.applyFontToView(inboundPartialDate,typefaceMedium);
        fontUtils.applyFontToView(oneWay,typefaceMedium);
        fontUtils.applyFontToView(twoWay,typefaceMedium);
        fontUtils.applyFontToView(adultCount,typefaceMedium);
        fontUtils.applyFontToView(childCount,typefaceMedium);
        fontUtils.applyFontToView(childCount,typefaceMedium);
        fontUtils.applyFontToView(recentSerachLabel,typefaceMedium);
        fontUtils.applyFontToView(searchTitle,typefaceBold);

    }

    /**
     * Built once in onCreateView and reused afterwards; getPlaces refreshes them in place and
     * checks them for null first.
     */
    private FindPlaceSuggestionAdapter departAdapter = null;
    private FindPlaceSuggestionAdapter flyingAdapter = null;
    /**
     * Adapter for the departure suggestions, tagged "D" by getPlaces. Its item clicks come back to
     * itemClick. notifyFlyingAdapter does the same for the destination list with "F".
     */
    public void notifyDepartAdapter(List<PlacesItem> list){
        departAdapter=new FindPlaceSuggestionAdapter(mActivity, list,this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        deployRecyclerView.setLayoutManager(linearLayoutManager);
        deployRecyclerView.setItemAnimator(new DefaultItemAnimator());
        deployRecyclerView.setAdapter(departAdapter);
    }

    /**
     * Shows the recent searches in a horizontal strip; a tap reaches recentItemClick with the item
     * and its own progress bar.
     */
    public void recentAdapter(List<RecentSearch> list){
        recentSearchAdapter =new RecentSearchAdapter(mActivity, list,this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalRecyclerView.setLayoutManager(linearLayoutManager);
        horizontalRecyclerView.setItemAnimator(new DefaultItemAnimator());
        horizontalRecyclerView.setAdapter(recentSearchAdapter);
    }

    /**
     * Reruns a saved search in the current mode, with the current cabin and counts and the stored
     * place ids. A stored outbound date earlier than the present moment is replaced by the dates
     * now in the form, and if the outbound field is empty a toast asks for one. Otherwise the
     * stored dates are used. The tapped item's progress bar is the spinner this search shows and
     * hides.
     */
    @Override
    public void recentItemClick(final RecentSearch pojo, ProgressBar progress) throws ParseException {
        if (defaultMode.equals("OneWay")) {
            if (DateTimeUtils.getDateFromString(pojo.getOutbound()).before(new Date())) {
                if (outboundPartialDate.getText().toString().equals("")) {
                    ToastUtils.MToast(mActivity, "Please select outbound date");
                } else {
                    findOneWayFlights(progress,pojo.getOriginId(),pojo.getDestinationId(),outboundPartialDate.getText().toString(),cabinClassValue,adult,child,infant);
                }
            }else{
                findOneWayFlights(progress,pojo.getOriginId(),pojo.getDestinationId(),pojo.getOutbound(),cabinClassValue,adult,child,infant);
            }


        } else if (defaultMode.equals("TwoWay")) {
            // In two-way the stored inbound date is used only when the stored outbound date is
            // still ahead; a saved one-way search holds whatever the inbound field had at that
            // time.
            if (DateTimeUtils.getDateFromString(pojo.getOutbound()).before(new Date())) {
                if (outboundPartialDate.getText().toString().equals("")) {
                    ToastUtils.MToast(mActivity, "Please select outbound date");
                } else {
                    findTwoWayFlights(progress,pojo.getOriginId(),pojo.getDestinationId(),outboundPartialDate.getText().toString(),inboundPartialDate.getText().toString(),cabinClassValue,adult,child,infant);
                }
            } else {
                findTwoWayFlights(progress,pojo.getOriginId(), pojo.getDestinationId(), pojo.getOutbound(),pojo.getInbound(),cabinClassValue,adult,child,infant);
            }

        }
    }

    public void notifyFlyingAdapter(List<PlacesItem> list){
        flyingAdapter=new FindPlaceSuggestionAdapter(mActivity, list,this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        flyingRecyclerView.setLayoutManager(linearLayoutManager);
        flyingRecyclerView.setItemAnimator(new DefaultItemAnimator());
        flyingRecyclerView.setAdapter(flyingAdapter);
    }

    /**
     * clearFocus runs first so the focus listener hides the list and its spinner. departPlace is
     * set before setText so the text watcher, which runs inside setText, sees equal text and skips
     * a lookup. The picked place id becomes departId, which the date and search handlers use.
     */
    @Override
    public void itemClick(PlacesItem placesItem, String from) {
        if (from.equals("D")){
            departFrom.clearFocus();
            departPlace=placesItem.getPlaceName();
            departFrom.setText(placesItem.getPlaceName());
            isDepartSet=true;
            departId=placesItem.getPlaceId();
            if (deployRecyclerView.getVisibility()==View.VISIBLE){
                deployRecyclerView.setVisibility(View.GONE);
            }
        }else if (from.equals("F")){
            // The destination branch follows the same order with flyingPlace, flyingTo and
            // flyingId.
            flyingTo.clearFocus();
            flyingPlace=placesItem.getPlaceName();
            flyingTo.setText(placesItem.getPlaceName());
            isFlyingSet=true;
            flyingId=placesItem.getPlaceId();
            if (flyingRecyclerView.getVisibility()==View.VISIBLE){
                flyingRecyclerView.setVisibility(View.GONE);
            }
        }
    }
}
