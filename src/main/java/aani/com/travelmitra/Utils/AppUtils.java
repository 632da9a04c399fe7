/*
 * Runs once per process, before any screen. It stores itself for getInstance, sets up the
 * preference store, increments the stored launch count, and registers three DBFlow table adapters
 * on a database definition. Screens must not use PreferenceManager before this onCreate has run.
 */
package aani.com.travelmitra.Utils;

import android.app.Application;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.techhunt.preferencemanager.PreferenceManager;

import aani.com.travelmitra.DBFlow.RecentSearch_Table;
import aani.com.travelmitra.DBFlow.TravelDatabase;
import aani.com.travelmitra.DBFlow.TripStopTable_Table;
import aani.com.travelmitra.DBFlow.TripTable_Table;

/**
 * The Application: sets up the preferences and the trips database, and counts app launches under
 * "inAppLaunch", which HomeActivity reads for its rate prompt.
 */
public class AppUtils extends Application {

    private static AppUtils instance;

    public static AppUtils getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PreferenceManager.initializeInstance(this);
        // Reads the stored count and writes it back plus one, once per process start.
        PreferenceManager.getInstance().putInt("inAppLaunch", PreferenceManager.getInstance().getInt("inAppLaunch") + 1);
        DatabaseDefinition database = new DatabaseDefinition(this, TravelDatabase.NAME, TravelDatabase.VERSION);
        new TripTable_Table(database);
        new TripStopTable_Table(database);
        new RecentSearch_Table(database);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and passing null stops
     * delivery.
     */
    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
