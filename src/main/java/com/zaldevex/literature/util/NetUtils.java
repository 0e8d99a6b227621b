/*
 * Reads the active network from the application's ConnectivityManager and maps it to a NetType. No
 * manager, no active network or one not connected all give TYPE_NONE.
 */
package com.zaldevex.literature.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaldevex.literature.app.ReaderApplication;

public class NetUtils {

    /** The current network: none, Wi-Fi or mobile. */
    public static NetType checkNet() {
        ConnectivityManager cm = (ConnectivityManager) ReaderApplication.sInstance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.TYPE_NONE;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.TYPE_WIFI : NetType.TYPE_MOBILE;
    }
}
