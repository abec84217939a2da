/*
 * Looks only at the active network. No network or a disconnected one gives 0, wifi gives 1, and
 * any other connected type, ethernet included, is reported as 2.
 */
package com.zentetec.collection.earn.cash.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reports the type of the active connection: 1 wifi, 2 mobile, 0 none.
 */
public class NetworkUtil {
    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    public static int getConnectivityStatusCode(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no default network exists, and the check below
        // treats that as not connected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;
            return TYPE_MOBILE;
        }
        return TYPE_NOT_CONNECTED;
    }
}
