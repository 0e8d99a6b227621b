package com.zaldevex.literature.netdetector;

/** The kind of network that came up. */
public enum NetworkType {
    NETWORK_WIFI, NETWORK_MOBILE
}
