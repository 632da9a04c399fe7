/*
 * Builds the car hire search form and hands the chosen values to CarResultActivity. onCreate wires
 * the views, gives each place field its own suggestion adapter and text watcher, and fills the
 * date and time fields with defaults. Typing in a place field calls getPlaces, whose reply fills
 * that field's list. Tapping a suggestion calls itemClick, which stores the place id and name so
 * the watcher ignores the text it then sets. searchCars needs both place ids plus driver age and
 * passengers before it starts the result screen through InterstialAdUtils. The type string "P"
 * selects the pick-up views, and any other value selects the drop-off ones.
 */
package aani.com.carhire;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import aani.com.carhire.Adapter.FindPlaceSuggestionAdapter;
import aani.com.carhire.Constants.Constants;
import aani.com.carhire.Pojo.PlacesItem;
import aani.com.carhire.Retrofit.ApiClient;
import aani.com.carhire.Retrofit.ApiInterface;
import aani.com.carhire.Utils.ApplyFontsUtils;
import aani.com.carhire.Utils.FontUtils;
import aani.com.carhire.Utils.InterstialAdUtils;
import aani.com.carhire.Utils.QueryUtils;
import aani.com.travelmitra.Utils.ToastUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The car hire search form: pick-up and drop-off places from the place suggestions, pick-up and
 * drop-off dates and times, driver age and passengers. Search opens CarResultActivity with them.
 */
public class CMainActivity extends AppCompatActivity implements FindPlaceSuggestionAdapter.Callbacks {

    private Toolbar toolbar;
    /**
     * Each place field is paired with its own progress bar, suggestion list and adapter, and
     * getPlaces and itemClick choose the pair by the type string.
     */
    private EditText pickUpPlace, dropOffPlace, pickUpDate, pickUpTime, dropOffDate, dropOffTime, driverAge, passenger;
    private ProgressBar pickUpProgress, dropOffProgress;
    private RecyclerView pickUpRecyclerView, dropOffRecyclerView;
    private Button searchCars;
    private FindPlaceSuggestionAdapter pickUpAdapter, dropOffAdapter;
    private FontUtils fontUtils;
    private Typeface typefaceBold, typefaceMedium;

    /**
     * The picked places' ids, and their names, which the text watchers compare with so that a pick
     * starts no new lookup.
     */
    private String pickUpId = "", dropOffId = "", pickUpName = "", dropOffName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fonts are loaded before initView because initView applies typefaceBold and
        // typefaceMedium; with the calls reversed it would be handed null typefaces.
        fontUtils = new FontUtils();
        typefaceBold = ApplyFontsUtils.applyBoldFont(this);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(this);
        // The layout must be set before initView, or every findViewById there returns null.
        setContentView(R.layout.activity_car_main);
        initView();

        toolbar.setTitle("Car Hire");
        setSupportActionBar(toolbar);
        ApplyFontsUtils.changeToolbarFont(toolbar, this);
        // The up arrow this enables is handled by onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both adapters start empty and take this activity as their Callbacks, so a tap in either
        // list comes back to itemClick with the type that getPlaces passed to refreshCityList.
        pickUpAdapter = new FindPlaceSuggestionAdapter(this, new ArrayList<PlacesItem>(), this);
        dropOffAdapter = new FindPlaceSuggestionAdapter(this, new ArrayList<PlacesItem>(), this);
        pickUpRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        pickUpRecyclerView.setAdapter(pickUpAdapter);
        dropOffRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        dropOffRecyclerView.setAdapter(dropOffAdapter);

        // "P" and "D" travel through getPlaces and refreshCityList and back into itemClick, which
        // treats anything but "P" as drop-off.
        findPlace(pickUpPlace, "P");
        findPlace(dropOffPlace, "D");

        // The search starts tomorrow at 10:00 and returns three days later until changed.
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so the day after the last day of a month
        // becomes the 1st of the next.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        pickUpDate.setText(dateText(calendar));
        // The same calendar is advanced again, so the 3 counts from the pick-up day and the
        // drop-off lands four days after today.
        calendar.add(Calendar.DAY_OF_MONTH, 3);
        dropOffDate.setText(dateText(calendar));
        pickUpTime.setText("10:00");
        dropOffTime.setText("10:00");
        // These only attach click listeners; the default texts set above stay until the user picks
        // a value.
        chooseDate(pickUpDate);
        chooseDate(dropOffDate);
        chooseTime(pickUpTime);
        chooseTime(dropOffTime);

        searchCars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchCars();
            }
        });
    }

    /**
     * Only the search button and the two place fields get custom fonts; the date, time, age and
     * passenger fields keep the layout's font.
     */
    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        pickUpPlace = findViewById(R.id.pick_up_place);
        dropOffPlace = findViewById(R.id.drop_off_place);
        pickUpProgress = findViewById(R.id.pick_up_progress);
        dropOffProgress = findViewById(R.id.drop_off_progress);
        pickUpRecyclerView = findViewById(R.id.pick_up_recycler_view);
        dropOffRecyclerView = findViewById(R.id.drop_off_recycler_view);
        pickUpDate = findViewById(R.id.pick_up_date);
        pickUpTime = findViewById(R.id.pick_up_time);
        dropOffDate = findViewById(R.id.drop_off_date);
        dropOffTime = findViewById(R.id.drop_off_time);
        driverAge = findViewById(R.id.driver_age);
        passenger = findViewById(R.id.passenger);
        searchCars = findViewById(R.id.search_cars);

        fontUtils.applyFontToView(searchCars, typefaceBold);
        fontUtils.applyFontToView(pickUpPlace, typefaceMedium);
        fontUtils.applyFontToView(dropOffPlace, typefaceMedium);
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1: month index 0 and day 5 give "…-01-05".
     * Locale.US keeps the digits ASCII whatever the device locale is.
     */
    private static String dateText(Calendar calendar) {
        return String.format(Locale.US, "%04d-%02d-%02d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** Typing in a place field looks places up, unless the text is the place just picked. */
    private void findPlace(final EditText field, final String type) {
        // Only afterTextChanged acts; the other two callbacks are required by TextWatcher and left
        // empty.
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When itemClick writes the picked name into the field, this equality stops a new
                // lookup. Empty text is also skipped. Editing the text after a pick starts a
                // lookup but leaves the stored id as it was until another suggestion is tapped.
                String picked = type.equals("P") ? pickUpName : dropOffName;
                if (!s.toString().equals("") && !s.toString().equals(picked)) {
                    getPlaces(s.toString(), type);
                }
            }
        });
    }

    private void getPlaces(String text, final String type) {
        // The progress bar is chosen before the call and captured, so the callback hides the same
        // bar it showed.
        final ProgressBar progress = type.equals("P") ? pickUpProgress : dropOffProgress;
        progress.setVisibility(View.VISIBLE);
        // getClient reuses one Retrofit instance unless the API root has changed. Each text change
        // enqueues its own request, and whichever reply arrives last fills the list.
        ApiClient.getClient().create(ApiInterface.class).findSearchedPlace(QueryUtils.carPlaceUrl(this, text))
                .enqueue(new Callback<List<PlacesItem>>() {
                    @Override
                    public void onResponse(Call<List<PlacesItem>> call, Response<List<PlacesItem>> response) {
                        // The bar is hidden on every reply, including one with no body.
                        progress.setVisibility(View.GONE);
                        // Retrofit gives a null body for a non-2xx reply, which leaves the current
                        // list and its visibility untouched.
                        if (response.body() != null) {
                            (type.equals("P") ? pickUpAdapter : dropOffAdapter).refreshCityList(response.body(), type);
                            (type.equals("P") ? pickUpRecyclerView : dropOffRecyclerView).setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<PlacesItem>> call, Throwable t) {
                        // A network failure only hides the bar; the suggestions already shown
                        // stay.
                        progress.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void itemClick(PlacesItem placesItem, String type) {
        if (type.equals("P")) {
            pickUpId = placesItem.getPlaceId();
            pickUpName = placesItem.getPlaceName();
            pickUpPlace.setText(pickUpName);
            pickUpRecyclerView.setVisibility(View.GONE);
        } else {
            dropOffId = placesItem.getPlaceId();
            dropOffName = placesItem.getPlaceName();
            dropOffPlace.setText(dropOffName);
            dropOffRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog always opens on today's date, not on the date already in the field. The month
     * DatePicker reports is zero-based like Calendar's, so it goes straight into Calendar.set and
     * then through dateText.
     */
    private void chooseDate(final EditText field) {
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(CMainActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar picked = Calendar.getInstance();
                        picked.set(year, month, dayOfMonth);
                        field.setText(dateText(picked));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /**
     * The dialog always opens at 10:00 in 24-hour mode. The pick is zero-padded, so hour 9 and
     * minute 5 become "09:05".
     */
    private void chooseTime(final EditText field) {
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(CMainActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        field.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
                    }
                }, 10, 0, true).show();
            }
        });
    }

    /**
     * The checks run on the stored ids, so text typed without tapping a suggestion fails the first
     * check. The first failing check shows its toast and returns.
     */
    private void searchCars() {
        if (pickUpId.equals("") || dropOffId.equals("")) {
            ToastUtils.MToast(this, "Select pick-up and drop-off places");
            return;
        }
        // These fields are only checked for emptiness: driver age is sent as text, while
        // passengers is parsed to an int below.
        if (driverAge.getText().toString().equals("") || passenger.getText().toString().equals("")) {
            ToastUtils.MToast(this, "Enter driver age and passengers");
            return;
        }
        Intent intent = new Intent(this, CarResultActivity.class);
        // The extras are keyed by the car hire Constants, which CarResultActivity must read back
        // with the same keys.
        intent.putExtra(Constants.PICKUP_PLACE, pickUpId);
        intent.putExtra(Constants.DROPOFF_PLACE, dropOffId);
        intent.putExtra(Constants.PICKUP_DATE, pickUpDate.getText().toString());
        intent.putExtra(Constants.PICKUP_TIME, pickUpTime.getText().toString());
        intent.putExtra(Constants.DROPOFF_DATE, dropOffDate.getText().toString());
        intent.putExtra(Constants.DROPOFF_TIME, dropOffTime.getText().toString());
        intent.putExtra(Constants.DRIVER_AGE, driverAge.getText().toString());
        intent.putExtra(Constants.PASSENGER, Integer.parseInt(passenger.getText().toString()));
        // The intent is passed to InterstialAdUtils, which starts it.
        InterstialAdUtils.loadAd(this, intent);
    }

    /**
     * Returning true marks the up press as handled after it has been routed to the back behaviour.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
