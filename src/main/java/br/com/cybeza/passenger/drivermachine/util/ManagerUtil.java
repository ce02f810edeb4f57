/*
 * Tells whether the active network is connected; no active network gives false. Needs the
 * ACCESS_NETWORK_STATE permission.
 */
package br.com.cybeza.passenger.drivermachine.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ManagerUtil {

    public static boolean isDeviceOnline(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
