/*
 * Shows one result group passed in the launching intent. The top area holds the first car's image,
 * class, name, gear, air conditioning, seats and bags, and the agents list below holds one row per
 * car in the group. onCreate loads typefaces, inflates the layout, finds the views, sets up the
 * toolbar with an up arrow, starts a native ad load and then fills the views from the intent
 * extra. Navigating up acts the same as pressing back.
 */
package aani.com.carhire;

import aani.com.carhire.Adapter.AgentsAdapter;
import aani.com.carhire.AdapterPojo.CarsPojo;
import aani.com.carhire.AdapterPojo.MergePojo;
import aani.com.carhire.Utils.ApplyFontsUtils;
import aani.com.carhire.Utils.FontUtils;
import aani.com.carhire.Utils.NativeAdsUtils;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CarDetailActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private AgentsAdapter agentsAdapter = null;
    private  List<CarsPojo> carsPojoList = new ArrayList<>();
    private RelativeLayout imageLayout;
    private ImageView imageView;
    private ProgressBar progress;
    private LinearLayout titleLayout;
    private TextView doors;
    private TextView vehicleName;
    private LinearLayout featureLayout;
    private TextView gearShifting;
    private TextView airConditioner;
    private TextView passenger;
    private TextView luggage;
    private FontUtils fontUtils;
    private Typeface typefaceBold;
    private Typeface typefaceMedium;

    private RelativeLayout feature;
    private TextView carClass;
    private Typeface typefaceRegular;
    private RecyclerView agentsRecyclerView;
    private RelativeLayout belowFeature;
    private RelativeLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Typefaces must be loaded before initView, which applies them as it finds each view.
        fontUtils = new FontUtils();
        typefaceBold = ApplyFontsUtils.applyBoldFont(this);
        typefaceMedium = ApplyFontsUtils.applyMediumFont(this);
        typefaceRegular = ApplyFontsUtils.applyMediumFont(this);
        // The layout must be set before initView, because findViewById searches the inflated
        // content.
        setContentView(R.layout.activity_car_detail);
        initView();
        toolbar.setTitle("Car Information");
        setSupportActionBar(toolbar);
        ApplyFontsUtils.changeToolbarFont(toolbar, this);
        // getSupportActionBar() returns the toolbar only after setSupportActionBar above, so this
        // order is required.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        NativeAdsUtils.loadNative(this, frameLayout);

        Intent intent = getIntent();
        // The extra under key "CarsPojo" holds a serialized MergePojo, not a single car. If the
        // extra is missing, mergePojo is null and the next line throws.
        MergePojo mergePojo = (MergePojo) intent.getSerializableExtra("CarsPojo");
        // The first car fills the header, matching the row the user tapped in the results list.
        CarsPojo carsPojo = mergePojo.getCarsList().get(0);
        Picasso.get().load(carsPojo.getImageUrl())
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .into(imageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        progress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        progress.setVisibility(View.GONE);
                    }
                });
        carClass.setText(carsPojo.getCarClass());
        vehicleName.setText(carsPojo.getVehicleName());
        gearShifting.setText(carsPojo.isManual() ? "M" : "A");
        airConditioner.setText(carsPojo.isAirConditioning() ? "AC" : "Non-AC");
        passenger.setText(carsPojo.getSeats() + "");
        luggage.setText(carsPojo.getBags() + "");


        // The whole group, not just the first car, feeds the agents list, with each car as one
        // offer row.
        setAdapterFeatures(mergePojo.getCarsList());

    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        imageLayout = findViewById(R.id.image_layout);
        imageView = findViewById(R.id.imageView);
        progress = findViewById(R.id.progress);
        titleLayout =findViewById(R.id.title_layout);
        doors =findViewById(R.id.doors);
        vehicleName =findViewById(R.id.vehicle_name);
        featureLayout =findViewById(R.id.feature_layout);
        gearShifting =findViewById(R.id.gear_shifting);
        airConditioner =findViewById(R.id.air_conditioner);
        passenger =findViewById(R.id.passenger);
        luggage =findViewById(R.id.luggage);
        carClass = findViewById(R.id.carClass);
        fontUtils.applyFontToView(carClass, typefaceBold);
        fontUtils.applyFontToView(doors, typefaceBold);
        fontUtils.applyFontToView(vehicleName, typefaceBold);
        fontUtils.applyFontToView(gearShifting, typefaceMedium);
        fontUtils.applyFontToView(airConditioner, typefaceMedium);
        fontUtils.applyFontToView(passenger, typefaceMedium);
        fontUtils.applyFontToView(luggage, typefaceMedium);
        feature = findViewById(R.id.feature);
        agentsRecyclerView = findViewById(R.id.agents_recycler_view);
        belowFeature = findViewById(R.id.below_feature);
        frameLayout = findViewById(R.id.frame_layout);
    }


    /**
     * Builds a new AgentsAdapter with a vertical layout and default animator. Calling it again
     * replaces the list's adapter and contents.
     */
    public void setAdapterFeatures(List<CarsPojo> carsList) {
        agentsAdapter = new AgentsAdapter(this, carsList);
        RecyclerView.LayoutManager featuresLayoutManager = new LinearLayoutManager(this);
        agentsRecyclerView.setLayoutManager(featuresLayoutManager);
        agentsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        agentsRecyclerView.setAdapter(agentsAdapter);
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

}
