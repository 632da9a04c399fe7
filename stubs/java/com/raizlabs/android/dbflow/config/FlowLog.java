// Stand-in for DBFlow's FlowLog: only the log tag the app uses.
package com.raizlabs.android.dbflow.config;

public class FlowLog {
    public static final String TAG = "FlowLog";
}
