/*
 * A hostname verifier that HttpClient installs during its TLS setup. It always returns the
 * platform default HttpsURLConnection verifier's decision for the given hostname and session.
 */
package com.minevia.modus.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class TrustedHostVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        StringBuilder sb = new StringBuilder();
        sb.append("hostname=").append(hostname).append(",").append("PeerHost= ").append(sslSession.getPeerHost());
        // Every host, the app's own included, goes through the default verification.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }
}
