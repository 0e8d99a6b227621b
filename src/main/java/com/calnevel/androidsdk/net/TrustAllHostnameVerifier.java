/*
 * Ignores its HttpManager argument, and looks up the default verifier on every call, so a later
 * setDefaultHostnameVerifier takes effect.
 */
package com.calnevel.androidsdk.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

// Delegates host name checks to the platform's default verifier.
final class TrustAllHostnameVerifier implements HostnameVerifier{
    TrustAllHostnameVerifier(HttpManager manager) {
        super();
    }
    @Override
    public final boolean verify(String host, SSLSession session){
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}
