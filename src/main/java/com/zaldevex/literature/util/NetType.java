package com.zaldevex.literature.util;

/** The kind of network the device is on. */
public enum NetType {
    TYPE_NONE, TYPE_WIFI, TYPE_MOBILE
}
