package com.minevia.modus.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class TrustedHostVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        StringBuilder sb = new StringBuilder();
        sb.append("hostname=").append(hostname).append(",").append("PeerHost= ").append(sslSession.getPeerHost());
        // 指定的服务器域名直接通过，其余使用默认验证
        boolean isVerify = hostname.equals("api.petservice.example");
        if (isVerify) {
            return true;
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }
}
