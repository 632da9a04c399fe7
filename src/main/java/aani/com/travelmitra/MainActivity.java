/*
 * Hosts the flight search, explore and trip screens in one frame, with a bottom navigation bar to
 * switch among them. The "mode" extra from the launching intent is stored in
 * Constants.SELECTED_FRAGMENT and picks which screen and tab show first. Each tab tap builds a new
 * fragment and replaces whatever is in the frame. onResume registers this activity as the
 * connectivity listener.
 */
package aani.com.travelmitra;

import aani.com.travelmitra.Constants.Constants;
import aani.com.travelmitra.Fragments.ExploreFragment;
import aani.com.travelmitra.Fragments.SearchFlightFragment;
import aani.com.travelmitra.Fragments.TripFragment;
import aani.com.travelmitra.Utils.AppUtils;
import aani.com.travelmitra.Utils.ApplyFontsUtils;
import aani.com.travelmitra.Utils.ConnectivityReceiver;
import aani.com.travelmitra.Utils.FontUtils;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    private FrameLayout frame;
    private TripFragment tripFragment;
    private FontUtils fontUtils;
    private Typeface typefaceBold;
    private BottomNavigationView navigation;
    private Typeface typefaceMedium;
    private Typeface typefaceRegular;
    private ExploreFragment exploreFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fontUtils=new FontUtils();
        typefaceBold= ApplyFontsUtils.applyBoldFont(this);
        typefaceMedium= ApplyFontsUtils.applyMediumFont(this);
        // Both typefaceRegular and typefaceMedium come from applyMediumFont.
        typefaceRegular= ApplyFontsUtils.applyMediumFont(this);
        setContentView(R.layout.activity_main);

        initView();
        // A missing extra gives 0, the flight search; any value other than 0, 1 or 2 matches no
        // branch in defaultItem, so no screen is placed in the frame.
        Constants.SELECTED_FRAGMENT=getIntent().getIntExtra("mode",0);
        defaultItem(Constants.SELECTED_FRAGMENT);

        // The listener is attached after defaultItem, so the programmatic selection there does not
        // reach it, and defaultItem shows its fragment itself. Returning true marks the tapped
        // item as selected; an unknown id returns false.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        showFlightSearchFragment(MainActivity.this);
                        return true;
                    case R.id.navigation_explore:
                        showExploreFragment(MainActivity.this);
                        return true;
                    case R.id.navigation_trip:
                        showTripFragment(MainActivity.this);
                        return true;

                }
                return false;
            }
        });


    }

    // 0 = flight search, 1 = explore, 2 = trip
    private void defaultItem(int selected_fragment) {
        if (selected_fragment==0) {
            navigation.setSelectedItemId(R.id.navigation_home);
            showFlightSearchFragment(MainActivity.this);
        } else if (selected_fragment==1) {
            navigation.setSelectedItemId(R.id.navigation_explore);
            showExploreFragment(MainActivity.this);
        } else if(selected_fragment==2){
            navigation.setSelectedItemId(R.id.navigation_trip);
            showTripFragment(MainActivity.this);
        }
    }

    private void initView() {
        frame=findViewById(R.id.frame);
        navigation=findViewById(R.id.navigation);
        // The typeface is applied to the menu items of the navigation bar rather than to a single
        // view.
        fontUtils.applyFontToMenu(navigation.getMenu(),typefaceMedium);

    }

    private SearchFlightFragment searchFlightFragment=null;
    /**
     * Each call creates a new instance instead of reusing the field, and replace removes whichever
     * fragment is in the frame; the tag lets it be found later with findFragmentByTag.
     */
    private void showFlightSearchFragment(Activity mContext) {
        searchFlightFragment = SearchFlightFragment.newInstance(mContext);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.frame,searchFlightFragment,"SEARCH_FLIGHT");
        ft.commit();
    }

    /**
     * Follows the same replace pattern as the flight search, under the "EXPLORE_FLIGHT" tag.
     */
    private void showExploreFragment(Activity mContext) {
        exploreFragment = ExploreFragment.newInstance(mContext);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.frame,exploreFragment,"EXPLORE_FLIGHT");
        ft.commit();
    }

    /**
     * Follows the same replace pattern, under the "TRIP" tag; mode 2 from the home screen reaches
     * this method.
     */
    private void showTripFragment(Activity mContext) {
        tripFragment =TripFragment.newInstance(mContext);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.frame, tripFragment,"TRIP");
        ft.commit();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Registering on every resume points the shared AppUtils instance at this running
        // activity, so network changes are delivered to onNetworkConnectionChanged.
        AppUtils.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }
}
