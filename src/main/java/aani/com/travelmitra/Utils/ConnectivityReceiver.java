/*
 * On each broadcast it checks the network afresh through ConnectionUtils instead of reading the
 * intent, and passes the result to the single static listener.
 */
package aani.com.travelmitra.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the screen registered through AppUtils.setConnectivityListener when the network comes or
 * goes.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Package-private and static, so AppUtils can set it; the value lives for the whole process.
     */
    static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before any screen registers, or after null is set, are ignored.
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(ConnectionUtils.checkConnection(context));
        }
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
