/*
 * Relays connectivity broadcasts to a static list of observers. registerReceiver hooks a new
 * receiver instance to CONNECTIVITY_ACTION. On each broadcast, onReceive rereads the network type
 * through NetUtils.checkNet and calls onNetDisconnected or onNetConnected on every observer.
 * Observers join and leave through static methods, so all receiver instances share them.
 */
package com.zaldevex.literature.netdetector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

/** Passes the system's connectivity changes on to the registered observers. */
public class NetStateChangeReceiver extends BroadcastReceiver {

    /**
     * Static, so observers registered anywhere are seen by whichever receiver instance gets the
     * broadcast.
     */
    private static final List<NetStateChangeObserver> observers = new ArrayList<>();

    /** Starts listening (ReaderApplication.onCreate). */
    public static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            // RECEIVER_NOT_EXPORTED exists from API 33 on and keeps other apps from delivering
            // broadcasts to this receiver.
            context.registerReceiver(new NetStateChangeReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new NetStateChangeReceiver(), filter);
        }
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        // An observer already in the list is ignored, so it is notified only once per broadcast.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void unregisterObserver(NetStateChangeObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetType type = NetUtils.checkNet();
        // Iterates over a copy so an observer may register or unregister inside its callback
        // without a ConcurrentModificationException on the live list.
        for (NetStateChangeObserver observer : new ArrayList<>(observers)) {
            if (type == NetType.TYPE_NONE) {
                observer.onNetDisconnected();
            } else {
                // Any type other than TYPE_NONE and TYPE_WIFI is reported as NETWORK_MOBILE.
                observer.onNetConnected(type == NetType.TYPE_WIFI ? NetworkType.NETWORK_WIFI : NetworkType.NETWORK_MOBILE);
            }
        }
    }
}
