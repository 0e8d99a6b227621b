/*
 * X509 trust manager that looks up the platform default trust manager on each check and forwards
 * client and server chain checks to it. A chain therefore passes only if that default accepts it.
 * The HttpManager constructor argument is not kept.
 */
package com.calnevel.androidsdk.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Delegates certificate checks to the platform's default trust manager.
final class TrustAllManager  implements X509TrustManager {
    TrustAllManager(HttpManager manager) {
        super();
    }
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager().checkClientTrusted(chain, authType);
    }
    public final void checkServerTrusted(X509Certificate[] chain,String authType) throws CertificateException {
        systemTrustManager().checkServerTrusted(chain, authType);
    }
    /**
     * Returns an empty array rather than the default manager's issuer list.
     */
    public final X509Certificate[] getAcceptedIssuers(){
        return new X509Certificate[0];
    }

    /**
     * Builds a new factory on every call and initialises it with a null KeyStore, which loads the
     * system default CA store. The first X509TrustManager found is used. A security exception is
     * wrapped in CertificateException so the check methods can throw it under their declared type,
     * and the absence of any X509 manager also fails the check.
     */
    private static X509TrustManager systemTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }
}
