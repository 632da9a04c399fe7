/*
 * Builds a date-picking screen for one flight route and starts a flight search from the dates
 * picked. When the view is created it lists twelve "yyyy-MM" month keys starting at the current
 * month, requests cheap-date data for every key in parallel and zips the replies into one list in
 * key order. If the reply for the second month has neither outbound nor inbound dates, or any
 * request fails, it shows a plain range calendar; otherwise it shows a price calendar that labels
 * each day with its outbound price, marks the cheapest and dearest dates, and opens on the month
 * of the cheapest one. A one-way tap, or the second tap of a two-way range, sends a search whose
 * Location response header gives a session key for the results activity. The route and trip type
 * sit in static fields that the tap listeners read, so onCreateView must set them before any
 * selection.
 */
package aani.com.travelmitra.Fragments;

import aani.com.carhire.Utils.InterstialAdUtils;
import aani.com.travelmitra.Constants.Constants;
import aani.com.travelmitra.Pojo.FindFlightPojo.FindFlightPojo;
import aani.com.travelmitra.Pojo.FlightWayPojo;
import aani.com.travelmitra.Pojo.RapidFindResult.DatesPojo.DatesPojo;
import aani.com.travelmitra.Pojo.RapidFindResult.DatesPojo.OutboundDatesItem;
import aani.com.travelmitra.R;
import aani.com.travelmitra.Retrofit.ApiClient;
import aani.com.travelmitra.Retrofit.ApiInterface;
import aani.com.travelmitra.SearchResultActivity;
import aani.com.travelmitra.Utils.ApplyFontsUtils;
import aani.com.travelmitra.Utils.CountryUtils;
import aani.com.travelmitra.Utils.CurrencyUtils;
import aani.com.travelmitra.Utils.DateTimeUtils;
import aani.com.travelmitra.Utils.FontUtils;
import aani.com.travelmitra.Utils.QueryUtils;
import aani.com.travelmitra.Utils.ToastUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ExploreDateChooserFragment extends Fragment {
    private View rootview;
    private LinearLayout main;
    private FontUtils fontUtils;
    private ProgressBar progress;
    /**
     * Selection-mode strings that getSelectionMode maps to picker modes. Only the day view takes
     * its mode from them; the price view picks its mode from the trip type.
     */
    public static final String SELECTION_MODE_SINGLE = "single";
    public static final String SELECTION_MODE_MULTIPLE = "multiple";
    public static final String SELECTION_MODE_TWICE = "twice";
    public static final String SELECTION_MODE_RANGE = "range";
    /**
     * View-type strings that choose which branch of calenderForCheapestChooser builds the
     * calendar.
     */
    public static final String VIEW_PRICE = "priceView";
    public static final String VIEW_DAY = "dayView";
    /**
     * Defaults to SINGLE, and getSelectionMode overwrites it before returning it. A mode string it
     * does not match, including "single", therefore returns whatever mode was stored last, which
     * is SINGLE if no other mode was ever set.
     */
    CalendarPickerViews.SelectionMode selectionMode = CalendarPickerViews.SelectionMode.SINGLE;
    private LinearLayout titleBar;
    private TextView titleText;
    private ImageView close;
    private Typeface typefaceBold, typefaceMedium, typefaceRegular;
    /**
     * Replaced with an empty list at the start of each getYearDatesList call. The error path hands
     * this list to the calendar, so the fallback day view gets no price data.
     */
    private List<DatesPojo> dateList = new ArrayList<>();
    private CalendarPickerViews pickerView;
    /**
     * Static, so every instance shares these values. The date listeners read mWay, mFrom and mTo
     * when the tap happens, so the values from the last fragment that set them are the ones used.
     */
    private static Activity mActivity;
    private static String mFrom, mTo, mWay;
    /**
     * Rebuilt by the zip function on each successful fetch, and holds the month replies in request
     * order.
     */
    private List<DatesPojo> datesYearPojos;
    /**
     * Twelve "yyyy-MM" keys, from the current month onward. A key's index is the month offset
     * passed to the picker as its starting month, and the same index links each key to its reply
     * in the zipped list.
     */
    private List<String> localYearDates = new ArrayList<>();
    /**
     * Stays null until the price view is built. The price listener reads the selected dates from
     * this field.
     */
    private PricePickerViews pricePickerView = null;

    /**
     * newInstance stores its arguments in static fields shared by every instance, and the route in
     * the fragment's arguments too, so that creating the view, also of a fragment the system
     * recreates, sets them again from its own activity and route.
     */
    public static ExploreDateChooserFragment newInstance(Activity activity, String from, String to, String way) {
        mActivity = activity;
        mFrom = from;
        mTo = to;
        mWay = way;
        ExploreDateChooserFragment frag = new ExploreDateChooserFragment();
        Bundle route = new Bundle();
        route.putString("from", from);
        route.putString("to", to);
        route.putString("way", way);
        frag.setArguments(route);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Must run before getYearDatesList, which reads mActivity to get the country for the
        // request URL and builds the request from these route values.
        mActivity = getActivity();
        mFrom = getArguments().getString("from");
        mTo = getArguments().getString("to");
        mWay = getArguments().getString("way");
        rootview = inflater.inflate(R.layout.fragment_explore_date, container, false);
        fontUtils = new FontUtils();
        //Apply Font
        typefaceBold = ApplyFontsUtils.applyBoldFont(mActivity);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(mActivity);
        typefaceRegular = ApplyFontsUtils.applyMediumFont(mActivity);
        initView(rootview);
        // The cast assumes the host is an AppCompatActivity. requireNonNull throws if that
        // activity has no support action bar.
        Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setTitle("Choose Dates");
        Calendar cal = Calendar.getInstance();
        // Pass 0 adds zero months, so the first key is the current month and each later pass moves
        // one month on. Calendar.MONTH counts from zero, so it is raised by one and padded to two
        // digits: month index 2 becomes "03". With a current month index of 10, the keys end in
        // -11 and -12 of this year, then -01 through -10 of the next year.
        for (int i = 0; i < 12; i++) {
            if (i == 0) {
                cal.add(Calendar.MONTH, i);
            } else {
                cal.add(Calendar.MONTH, 1);
            }
            System.out.println("After " + cal.getTime());
            int month = cal.get(Calendar.MONTH);
            int year = cal.get(Calendar.YEAR);
            String monthNumber = String.format("%02d", month + 1);
            localYearDates.add(year + "-" + monthNumber);
        }
        // Has to follow the loop, because it sends one request per key in localYearDates.
        getYearDatesList(mFrom, mTo, mWay);
        return rootview;
    }

    private void initView(View root) {
        main = root.findViewById(R.id.main);
        progress = root.findViewById(R.id.progress);
    }

    @SuppressLint("CheckResult")
    public void getYearDatesList(String from, String to, String way) {
        if (progress.getVisibility() == View.GONE) {
            progress.setVisibility(View.VISIBLE);
        }
        dateList = new ArrayList<>();
        Log.e("Observable", ": Start");
        // A new Retrofit instance is built for each fetch, with the country, currency, fixed
        // locale and both place codes placed in the base URL. Retrofit requires a base URL that
        // ends in "/", which the final segment supplies. Each month key is then passed to
        // findCheapDates.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiClient.getBaseUrl() + "apiservices/browsedates/v1.0/" +
                        CountryUtils.getCountry(mActivity) + "/" +
                        CurrencyUtils.getCurrency() + "/en-US/" +
                        from + "/" +
                        to + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        List<Observable<DatesPojo>> requests = new ArrayList<>();
        // One request per month key, so twelve observables are zipped together.
        for (int i = 0; i < localYearDates.size(); i++) {
            requests.add(retrofit.create(ApiInterface.class)
                    .findCheapDates(localYearDates.get(i))
            );
        }
        // zip emits once, only after every request has emitted, and its array keeps request order,
        // so index 0 is the current month. If any single request fails, the whole zip fails and
        // goes to the error consumer. The requests run on the io scheduler, and the result is
        // delivered on the main thread so the consumers can change views.
        Observable.zip(requests, new Function<Object[], List<DatesPojo>>() {
            @Override
            public List<DatesPojo> apply(Object[] objects) throws Exception {
                Log.e("Observable", "apply: " + objects.length);
                datesYearPojos = new ArrayList<>();
                for (Object o : objects) {
                    datesYearPojos.add((DatesPojo) o);
                }
                return datesYearPojos;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<DatesPojo>>() {
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void accept(List<DatesPojo> yearDates) {
                        Log.e("Observable", "accept: ");
                        if (progress.getVisibility() == View.VISIBLE) {
                            progress.setVisibility(View.GONE);
                        }
                        // Only the second month's reply decides the view. If it has neither
                        // outbound nor inbound dates, a day-view range calendar opens at month 0
                        // with no cheapest or dearest dates marked.
                        if (yearDates.get(1).getDates().getOutboundDates().size() <= 0 &&
                                yearDates.get(1).getDates().getInboundDates().size() <= 0) {
                            //Day view
                            calenderForCheapestChooser(
                                    SELECTION_MODE_RANGE,
                                    VIEW_DAY,
                                    yearDates,
                                    0,
                                    way,
                                    new ArrayList<>(),
                                    new ArrayList<>()
                            );
                        } else {
                            //Price View
                            OutboundDatesItem cheapestDatePrice = null;
                            OutboundDatesItem highestDatePrice = null;
                            List<OutboundDatesItem> cheapestPrice = new ArrayList<>();
                            List<OutboundDatesItem> expensivePrice = new ArrayList<>();
                            // Scans every outbound item in every month for the lowest and highest
                            // price. Both trackers start at the first item of month 0. If month 0
                            // has no items, the null branches seed them from the first item found
                            // later.
                            for (int j = 0; j < yearDates.size(); j++) {
                                for (int i = 0; i < yearDates.get(j).getDates().getOutboundDates().size(); i++) {
                                    if (j == 0 && i == 0) {
                                        cheapestDatePrice = yearDates.get(j).getDates().getOutboundDates().get(i);
                                        highestDatePrice = yearDates.get(j).getDates().getOutboundDates().get(i);
                                    } else {
                                        //Lowest
                                        if (cheapestDatePrice != null) {
                                            if (cheapestDatePrice.getPrice() > yearDates.get(j).getDates().getOutboundDates().get(i).getPrice()) {
                                                cheapestDatePrice = yearDates.get(j).getDates().getOutboundDates().get(i);
                                            }
                                        } else {
                                            cheapestDatePrice = yearDates.get(j).getDates().getOutboundDates().get(i);
                                        }
                                        //Highest
                                        if (highestDatePrice != null) {
                                            if (highestDatePrice.getPrice() < yearDates.get(j).getDates().getOutboundDates().get(i).getPrice()) {
                                                highestDatePrice = yearDates.get(j).getDates().getOutboundDates().get(i);
                                            }
                                        } else {
                                            highestDatePrice = yearDates.get(j).getDates().getOutboundDates().get(i);
                                        }
                                    }
                                    Log.e("Price", ": " + yearDates.get(j).getDates().getOutboundDates().get(i).getPrice());
                                }
                            }
                            // Flattens the outbound items of all months into one list and sorts it
                            // by ascending price. Collections.sort is stable, so items with equal
                            // prices keep their month and day order.
                            List<OutboundDatesItem> sortDates = new ArrayList<>();
                            for (int j = 0; j < yearDates.size(); j++) {
                                for (int i = 0; i < yearDates.get(j).getDates().getOutboundDates().size(); i++) {
                                    sortDates.add(yearDates.get(j).getDates().getOutboundDates().get(i));
                                }
                            }
                            Collections.sort(sortDates, new Comparator<OutboundDatesItem>() {
                                @Override
                                public int compare(OutboundDatesItem o1, OutboundDatesItem o2) {
                                    return o1.getPrice() - o2.getPrice();
                                }
                            });
                            // Both lists are subList views of the sorted list. The dearest list is
                            // the last 5 items when there are more than 10, and the last 1
                            // otherwise: 12 items give subList(7, 12), while 8 items give
                            // subList(7, 8).
                            List<OutboundDatesItem> highestDateList = sortDates.subList(sortDates.size() - (sortDates.size() > 10 ? 5 : 1), sortDates.size());
                            // The cheapest list is the first 5 items when there are more than 5,
                            // and the first 1 otherwise: 8 items give subList(0, 5), while 3 items
                            // give subList(0, 1). Its first element is the overall lowest price.
                            List<OutboundDatesItem> cheapestDateList = sortDates.subList(0, sortDates.size() > 5 ? 5 : 1);
                            // Cuts the cheapest item's yyyy-MM-dd partial date down to yyyy-MM so
                            // it can be matched against the month keys.
                            String cheapestDate = DateTimeUtils.parseDateTime(cheapestDateList.get(0).getPartialDate(), "yyyy-MM-dd", "yyyy-MM");
                            int currentYearMonth = 0;
                            // The index of the matching key becomes the calendar's starting month.
                            // If no key matches, it stays 0, the current month.
                            for (int d = 0; d < localYearDates.size(); d++) {
                                if (cheapestDate.equals(localYearDates.get(d))) {
                                    currentYearMonth = d;
                                }
                            }

                            // The selection-mode argument does not reach the price view:
                            // calenderForCheapestChooser's price branch sets the mode again from
                            // the trip type.
                            if (way.equals("TwoWay")) {
                                calenderForCheapestChooser(
                                        SELECTION_MODE_RANGE,
                                        VIEW_PRICE,
                                        yearDates,
                                        currentYearMonth,
                                        way,
                                        cheapestDateList,
                                        highestDateList
                                );
                            } else {
                                calenderForCheapestChooser(
                                        SELECTION_MODE_SINGLE,
                                        VIEW_PRICE,
                                        yearDates,
                                        currentYearMonth,
                                        way,
                                        cheapestDateList,
                                        highestDateList
                                );
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On any failure, hide the spinner, show a toast and fall back to a
                        // day-view range calendar at month 0 built from the empty dateList.
                        if (progress.getVisibility() == View.VISIBLE) {
                            progress.setVisibility(View.GONE);
                        }
                        ToastUtils.MToast(mActivity, "Sorry, we are unable to find result for this routes");
                        calenderForCheapestChooser(SELECTION_MODE_RANGE,
                                VIEW_DAY,
                                dateList,
                                0,
                                way,
                                new ArrayList<>(),
                                new ArrayList<>()
                        );
                        Log.e("Observable", "Throwable: " + throwable);
                    }
                });
    }

    /**
     * Builds a new picker and appends it to the main layout, so each call adds another view rather
     * than replacing one. In the price branch the trip type decides the picker mode; in the day
     * branch selectionMode decides it through getSelectionMode. The cheapest and dearest items are
     * turned into Dates for marking, and month is the index of the starting month key.
     */
    private void calenderForCheapestChooser(String selectionMode,
                                            String viewType,
                                            List<DatesPojo> yearDates,
                                            int month,
                                            String way,
                                            List<OutboundDatesItem> cheapestPrice,
                                            List<OutboundDatesItem> expensivePrice) {
        LinearLayout dateCalender = rootview.findViewById(R.id.main);

        if (viewType.equals(VIEW_PRICE)) {
            //Range of Date Chooser
            Calendar today = Calendar.getInstance();
            // Ends one year ahead, one day earlier than today. GregorianCalendar is lenient by
            // default, so on the first of a month the day value 0 rolls back to the last day of
            // the previous month.
            Calendar yearAhead = new GregorianCalendar(today.get(Calendar.YEAR) + 1, today.get(Calendar.MONTH), today.get(Calendar.DATE) - 1);
            Date endDate = yearAhead.getTime();

            // The per-day prices come from outbound items only.
            PriceCalendarModel priceCalendarModel = getPriceCalendar(yearDates, way);

            // One-way uses single selection and opens at the given month index through
            // withSelectedDate. Two-way uses range selection and sets no selected date, so it gets
            // no starting-month index.
            if (way.equals("OneWay")) {
                pricePickerView = new PricePickerViews(mActivity, getPriceModelMaps(priceCalendarModel.priceList));
                pricePickerView.setCustomDayView(new PriceDayViewAdapter());
                pricePickerView.setDecorators(Collections.emptyList());
                pricePickerView.init(today.getTime(), endDate)
                        .withCheapestDates(getCheapestDates(cheapestPrice))
                        .withHighestDates(getHighestDates(expensivePrice))
                        .withSelectedDate(today.getTime(), month)
                        .inMode(CalendarPickerViews.SelectionMode.SINGLE);


            } else if (way.equals("TwoWay")) {
                pricePickerView = new PricePickerViews(mActivity, getPriceModelMaps(priceCalendarModel.priceList));
                pricePickerView.setCustomDayView(new PriceDayViewAdapter());
                pricePickerView.setDecorators(Collections.emptyList());
                pricePickerView.init(today.getTime(), endDate)
                        .withCheapestDates(getCheapestDates(cheapestPrice))
                        .withHighestDates(getHighestDates(expensivePrice))
                        .inMode(CalendarPickerViews.SelectionMode.RANGE);

            }

            pricePickerView.setOnDateSelectedListener(new CalendarPickerViews.OnDateSelectedListener() {
                @Override
                public void onDateSelected(Date date, MonthCellDescriptor descriptor) {
                    // A one-way search starts on every selection and reads the date from the
                    // picker rather than from the listener argument.
                    if (mWay.equals("OneWay")) {
                        Date getSelectedDate = pricePickerView.getSelectedDate();
                        findOneWayFlights(mFrom, mTo, dateFormate(getSelectedDate),
                                "economy", Constants.ADULTS, Constants.CHILD, Constants.INFANTS
                        );
                    } else if (mWay.equals("TwoWay") && pricePickerView.getSelectedDates().size() > 1) {
                        // The search waits for the second tap of the range, the return date. A
                        // range selection lists its dates in order, so the first is the
                        // departure and the last is the return. The departure goes through
                        // getDateFormated, while the return stays yyyy-MM-dd.
                        Date firstDate = pricePickerView.getSelectedDates().get(0);
                        Date lastDate = pricePickerView.getSelectedDates().get(pricePickerView.getSelectedDates().size() - 1);
                        findTwoWayFlights(mFrom, mTo, getDateFormated(dateFormate(firstDate)), dateFormate(lastDate),
                                "economy", Constants.ADULTS, Constants.CHILD, Constants.INFANTS
                        );
                    }
                }

                @Override
                public void onDateUnselected(Date date) {

                }
            });
            dateCalender.addView(pricePickerView);

        } else if (viewType.equals(VIEW_DAY)) {
            //Range of Date Chooser
            Calendar today = Calendar.getInstance();
            Calendar yearAhead = Calendar.getInstance();
            yearAhead.add(Calendar.YEAR, 1);
            pickerView = new CalendarPickerViews(mActivity, true);
            pickerView.setCustomDayView(new DefaultDayViewAdapter());
            pickerView.setDecorators(Collections.emptyList());
            pickerView.init(today.getTime(), yearAhead.getTime())
                    .withSelectedDate(today.getTime(), month)
                    .inMode(getSelectionMode(selectionMode));
            pickerView.setOnDateSelectedListener(new CalendarPickerViews.OnDateSelectedListener() {
                @Override
                public void onDateSelected(Date date, MonthCellDescriptor descriptor) {
                    // Same flow as the price calendar's listener, but it reads from pickerView.
                    if (mWay.equals("OneWay")) {
                        Date getSelectedDate = pickerView.getSelectedDate();
                        findOneWayFlights(mFrom, mTo, dateFormate(getSelectedDate),
                                "economy", Constants.ADULTS, Constants.CHILD, Constants.INFANTS
                        );
                    } else if (mWay.equals("TwoWay") && pickerView.getSelectedDates().size() > 1) {
                        // As in the price listener, the first and last entries of the range are
                        // the departure and the return.
                        Date firstDate = pickerView.getSelectedDates().get(0);
                        Date lastDate = pickerView.getSelectedDates().get(pickerView.getSelectedDates().size() - 1);
                        findTwoWayFlights(mFrom, mTo, getDateFormated(dateFormate(firstDate)), dateFormate(lastDate),
                                "economy", Constants.ADULTS, Constants.CHILD, Constants.INFANTS
                        );
                    }
                }

                @Override
                public void onDateUnselected(Date date) {

                }
            });
            dateCalender.addView(pickerView);
        }

    }

    /**
     * Parses each item's partial date in list order, so an empty list gives no marked dates.
     */
    private List<Date> getCheapestDates(List<OutboundDatesItem> cheapestPrice) {
        List<Date> cheapestDates = new ArrayList<>();
        for (int i = 0; i < cheapestPrice.size(); i++) {
            cheapestDates.add(DateTimeUtils.getDateFromString(cheapestPrice.get(i).getPartialDate()));
        }
        return cheapestDates;
    }

    /**
     * Same conversion as getCheapestDates, applied to the dearest items.
     */
    private List<Date> getHighestDates(List<OutboundDatesItem> cheapestPrice) {
        List<Date> highestDates = new ArrayList<>();
        for (int i = 0; i < cheapestPrice.size(); i++) {
            highestDates.add(DateTimeUtils.getDateFromString(cheapestPrice.get(i).getPartialDate()));
        }
        return highestDates;
    }


    /**
     * Keys each price by its Date, so if two models share a date the later one overwrites the
     * earlier. A null or empty list returns an empty map.
     */
    private ArrayMap<Date, PriceModel> getPriceModelMaps(List<PriceModel> priceList) {
        ArrayMap<Date, PriceModel> priceMaps = new ArrayMap<>();
        if (priceList == null || priceList.size() == 0) {
            return priceMaps;
        }
        for (PriceModel priceModel : priceList) {
            priceMaps.put(priceModel.date, priceModel);
        }
        return priceMaps;
    }

    /**
     * Turns every outbound item of every month into a PriceModel of its parsed date and price.
     * Items whose partial date does not parse as yyyy-MM-dd are logged and skipped rather than
     * stopping the build.
     */
    private PriceCalendarModel getPriceCalendar(List<DatesPojo> list, String way) {
        List<PriceModel> priceModelList = new ArrayList<>();
        Calendar today = Calendar.getInstance();
        for (int j = 0; j < list.size(); j++) {
            for (int i = 0; i < list.get(j).getDates().getOutboundDates().size(); i++) {
                // Parsing yyyy-MM-dd with the default time zone gives midnight local time, so
                // every price date, and every key in getPriceModelMaps, is a local-midnight Date.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;

                try {
                    date = sdf.parse(list.get(j).getDates().getOutboundDates().get(i).getPartialDate());
                    priceModelList.add(new PriceModel(
                            true,
                            date,
                            list.get(j).getDates().getOutboundDates().get(i).getPrice()
                    ));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        PriceCalendarModel priceCalendarModel = new PriceCalendarModel(
                "",
                priceModelList,
                today.getTime(),
                today.getTime()

        );
        return priceCalendarModel;
    }


    /**
     * Sets the shared selectionMode field as a side effect, then returns it.
     */
    private CalendarPickerViews.SelectionMode getSelectionMode(String viewType) {
        if (viewType.equals(SELECTION_MODE_MULTIPLE)) {
            selectionMode = CalendarPickerViews.SelectionMode.MULTIPLE;
        } else if (viewType.equals(SELECTION_MODE_RANGE)) {
            selectionMode = CalendarPickerViews.SelectionMode.RANGE;
        } else if (viewType.equals(SELECTION_MODE_TWICE)) {
            selectionMode = CalendarPickerViews.SelectionMode.TWICE;
        }
        return selectionMode;
    }

    /**
     * Parses the input with the pattern in R.string.dateFormat and re-formats it with
     * R.string.date_formate. If parsing fails, the input comes back unchanged. getString requires
     * the fragment to be attached.
     */
    @SuppressLint("SimpleDateFormat")
    public String getDateFormated(String date) {
        String finalDate = date;
        SimpleDateFormat displayFormat = new SimpleDateFormat(getString(R.string.dateFormat));
        Date date1 = null;
        try {
            date1 = displayFormat.parse(finalDate);
            SimpleDateFormat parseFormat = new SimpleDateFormat(getString(R.string.date_formate));
            finalDate = parseFormat.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return finalDate;
    }


    /**
     * Formats in the default time zone as yyyy-MM-dd, so the fifth of March becomes yyyy-03-05.
     * The same string is both logged and returned.
     */
    public String dateFormate(Date date) {
        SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd");
        System.out.println("Converted date is : " + formate.format(date));
        return formate.format(date);
    }


    /**
     * Uses the shared ApiClient client rather than a route-specific one. It sends the country and
     * locale constants, the currency from preferences, and an empty return date. The response body
     * is ignored; only the status code and headers are read.
     */
    private void findOneWayFlights(String sourcePlaceCode,
                                   String destinationPlaceCode,
                                   String selectedDepartDate,
                                   String cabinClassValue,
                                   int adult,
                                   int child,
                                   int infants) {
        if (progress.getVisibility() == View.GONE) {
            progress.setVisibility(View.VISIBLE);
        }
        ApiClient.getClient().create(ApiInterface.class).findFlights(Constants.COUNTRY,
                PreferenceManager.getInstance().getString("currency"),
                Constants.LOCALE,
                sourcePlaceCode,
                destinationPlaceCode,
                selectedDepartDate,
                "",
                cabinClassValue,
                adult,
                child,
                infants,
                true
        ).enqueue(new Callback<FindFlightPojo>() {
            @Override
            public void onResponse(@NonNull Call<FindFlightPojo> call, @NonNull Response<FindFlightPojo> response) {
                Headers headers = response.headers();
                int responseCode = response.code();
                Log.e("responseCode", ": " + responseCode + response.errorBody());
                // A 400 shows a toast, but the Location check below still runs on its own, so a
                // 400 that carries a Location would still go on to the results screen.
                if (responseCode == 400) {
                    if (progress.getVisibility() == View.VISIBLE) {
                        progress.setVisibility(View.GONE);
                    }
                    ToastUtils.MToast(mActivity, "Sorry we unable to find dates for this routes");
                }
                // A Location header signals success. Without one, the spinner is simply hidden and
                // the user stays on the calendar.
                if (headers.get("Location") != null) {
                    FlightWayPojo flightWayPojo = new FlightWayPojo(
                            sourcePlaceCode,
                            destinationPlaceCode,
                            selectedDepartDate,
                            "",
                            cabinClassValue,
                            adult,
                            child,
                            infants);

                    if (progress.getVisibility() == View.VISIBLE) {
                        progress.setVisibility(View.GONE);
                    }
                    String location = headers.get("Location");
                    // The session key is the last piece of the Location URL, as returned by
                    // QueryUtils.
                    String sessionKey = QueryUtils.getLastBitFromUrl(location);
                    Intent intent = new Intent(mActivity, SearchResultActivity.class);
                    // SearchResultActivity must read these exact extra keys. The place codes have
                    // "-sky" removed, the place names are sent as "-", and the FlightWayPojo holds
                    // the full search.
                    intent.putExtra("sessionKey", sessionKey);
                    intent.putExtra("sourcePlaceCode", sourcePlaceCode.replaceAll("-sky", ""));
                    intent.putExtra("destinationPlaceCode", destinationPlaceCode.replaceAll("-sky", ""));
                    intent.putExtra("sourcePlaceName", "-");
                    intent.putExtra("destinationlaceName", "-");
                    intent.putExtra("FlightWayPojo", flightWayPojo);
                    // Sends the static mWay value, not a value taken from this call.
                    intent.putExtra("roughType", mWay);
                    // The one-way path hands the intent to InterstialAdUtils with the activity,
                    // while the two-way path calls startActivity itself.
                    InterstialAdUtils.loadAd(mActivity, intent);
                } else {
                    if (progress.getVisibility() == View.VISIBLE) {
                        progress.setVisibility(View.GONE);
                    }
                }
            }

            // A network failure hides the spinner and logs the error, with no toast.
            @Override
            public void onFailure(@NonNull Call<FindFlightPojo> call, @NonNull Throwable t) {
                if (progress.getVisibility() == View.VISIBLE) {
                    progress.setVisibility(View.GONE);
                }
                Log.e("onResponse", ": " + t.getMessage());
            }
        });

    }

    /**
     * Same request and response handling as findOneWayFlights, but with a return date. The intent
     * is started directly from the fragment.
     */
    public void findTwoWayFlights(String sourcePlaceCode,
                                  String destinationPlaceCode,
                                  String selectedDepartDate,
                                  String selectedReturnDate,
                                  String cabinClassValue,
                                  int adult,
                                  int child,
                                  int infants) {

        if (progress.getVisibility() == View.GONE) {
            progress.setVisibility(View.VISIBLE);
        }
        ApiClient.getClient().create(ApiInterface.class).findFlights(Constants.COUNTRY,
                PreferenceManager.getInstance().getString("currency"),
                Constants.LOCALE,
                sourcePlaceCode,
                destinationPlaceCode,
                selectedDepartDate,
                selectedReturnDate,
                cabinClassValue,
                adult,
                child,
                infants,
                true
        ).enqueue(new Callback<FindFlightPojo>() {
            @Override
            public void onResponse(@NonNull Call<FindFlightPojo> call, @NonNull Response<FindFlightPojo> response) {
                Headers headers = response.headers();
                int responseCode = response.code();
                Log.e("responseCode", ": " + responseCode);
                if (responseCode == 400) {
                    if (progress.getVisibility() == View.VISIBLE) {
                        progress.setVisibility(View.GONE);
                    }
                    ToastUtils.MToast(mActivity, "Sorry we unable to find dates for this routes");
                }
                // Only a Location header leads to the results screen. The body is never read.
                if (headers.get("Location") != null) {
                    if (progress.getVisibility() == View.VISIBLE) {
                        progress.setVisibility(View.GONE);
                    }
                    FlightWayPojo flightWayPojo = new FlightWayPojo(
                            sourcePlaceCode,
                            destinationPlaceCode,
                            selectedDepartDate,
                            selectedReturnDate,
                            cabinClassValue,
                            adult,
                            child,
                            infants);
                    String location = headers.get("Location");
                    String sessionKey = QueryUtils.getLastBitFromUrl(location);
                    Intent intent = new Intent(mActivity, SearchResultActivity.class);
                    intent.putExtra("sessionKey", sessionKey);
                    intent.putExtra("sourcePlaceCode", sourcePlaceCode.replaceAll("-sky", ""));
                    intent.putExtra("destinationPlaceCode", destinationPlaceCode.replaceAll("-sky", ""));
                    intent.putExtra("sourcePlaceName", "-");
                    intent.putExtra("destinationlaceName", "-");
                    intent.putExtra("FlightWayPojo", flightWayPojo);
                    intent.putExtra("roughType", mWay);
                    // Fragment.startActivity needs the fragment to still be attached when the
                    // response arrives.
                    startActivity(intent);
                } else {
                    if (progress.getVisibility() == View.VISIBLE) {
                        progress.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<FindFlightPojo> call, @NonNull Throwable t) {
                if (progress.getVisibility() == View.VISIBLE) {
                    progress.setVisibility(View.GONE);
                }
                Log.e("onResponse", ": " + t.getMessage());
            }
        });
    }


}
