package com.zaldevex.literature.netdetector;

/** Told by NetStateChangeReceiver when the network comes up or goes away. */
public interface NetStateChangeObserver {
    void onNetConnected(NetworkType networkType);

    void onNetDisconnected();
}
