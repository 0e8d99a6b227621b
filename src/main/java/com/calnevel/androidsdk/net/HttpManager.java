package com.calnevel.androidsdk.net;

/** The SDK's HTTPS client owner; TrustAllManager and TrustAllHostnameVerifier are made for it. */
public class HttpManager {
}
