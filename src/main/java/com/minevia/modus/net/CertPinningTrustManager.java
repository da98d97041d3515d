/*
 * Custom X509 trust manager that pins the one certificate passed to its constructor.
 * checkServerTrusted first requires the leaf of the chain to equal the pinned certificate and the
 * auth type to be ECDHE_RSA. It then passes the chain through every trust manager of the
 * platform's default factory. Last, it date-checks the chain certificates in order until it
 * reaches one whose subject name contains a fixed host string. Client chains are only walked and
 * described, never rejected, and no accepted issuers are reported.
 */
package com.minevia.modus.net;

import java.math.BigInteger;
import java.security.KeyStore;
import java.security.Principal;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class CertPinningTrustManager implements X509TrustManager {

    /**
     * The single pinned certificate; the first certificate of each server chain must match it.
     */
    X509Certificate trustedCert;

    CertPinningTrustManager(final X509Certificate trustedCert) {
        this.trustedCert = trustedCert;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] x509Certificates, String authType) {

        // A null client chain is skipped, and each certificate is only described, so no client
        // chain is ever refused here.
        if (x509Certificates != null) {
            for (int i=0; i<x509Certificates.length; ++i) {
                logCertificate(x509Certificates[i]);
            }
        }
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        // Certificate.equals compares encoded forms, so only a leaf that is byte-for-byte the
        // pinned certificate passes this first check.
        X509Certificate certificate = certs[0];
        boolean isTrustedCert = certificate.equals(trustedCert);
        if (!isTrustedCert) {
            throw new CertificateException("checkServerTrusted No trusted server cert found!");
        }

        if (certs != null) {
            for (int i=0; i<certs.length; ++i) {
                logCertificate(certs[i]);
            }
        }

        // Only the ECDHE_RSA key exchange is accepted, compared case-insensitively; a null auth
        // type fails as well.
        if (authType == null || !authType.equalsIgnoreCase("ECDHE_RSA")) {
            throw new CertificateException("checkServerTrusted: AuthType is not RSA");
        }

        Principal issuerDN = certs[0].getIssuerDN();
        Principal trustedIssuerDN = this.trustedCert.getIssuerDN();
        Principal subjectDN = this.trustedCert.getSubjectDN();

        StringBuilder sb = new StringBuilder("issuerDn= ");
        sb.append(issuerDN);
        sb.append(",subjectDn= ");
        sb.append(subjectDN);
        sb.append(",issuerDn=");
        sb.append(trustedIssuerDN);

        try {
            // A null KeyStore makes the factory use the device's default CA store, so the pinned
            // leaf must also chain to a trusted CA; any failure, including a missing X509
            // algorithm, is rethrown wrapped in a CertificateException.
            TrustManagerFactory factory = TrustManagerFactory.getInstance("X509");
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                ((X509TrustManager) trustManager).checkServerTrusted(certs, authType);
            }
        } catch (Exception ex) {
            throw new CertificateException(ex);
        }

        // The cast throws ClassCastException when the leaf's public key is not RSA.
        RSAPublicKey rsaPublicKey = (RSAPublicKey)certs[0].getPublicKey();
        // The encoded key bytes are read as a positive BigInteger and rendered in hex, so leading
        // zero bytes do not appear in the string.
        final String leafKeyHex = new BigInteger(1, rsaPublicKey.getEncoded()).toString(16);

        final String trustedKeyHex = new BigInteger(1, this.trustedCert.getPublicKey().getEncoded()).toString(16);
        trustedKeyHex.equalsIgnoreCase(leafKeyHex);

        boolean hostCertFound = false;
        // checkValidity throws when a certificate is expired or not yet valid; the loop stops at
        // the first subject name containing the host string, so certificates after it are not
        // date-checked.
        for (X509Certificate x509Certificate : certs) {
            x509Certificate.checkValidity();
            Principal principal = x509Certificate.getSubjectDN();
            StringBuilder sb2 = new StringBuilder("principal.getName():");
            sb2.append(principal.getName());
            if (principal != null && principal.getName().indexOf("t.petapp.example") != -1) {
                hostCertFound = true;
                break;
            }
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // Reports no accepted issuers.
        return new X509Certificate[0];
    }

    /**
     * Reads version, signature algorithm, type, key algorithm, serial number and issuer name, and
     * joins them into one text line.
     */
    private static void logCertificate(final X509Certificate x509Certificate) {
        final int version = x509Certificate.getVersion();
        final String sigAlgName = x509Certificate.getSigAlgName();
        final String type = x509Certificate.getType();
        final String algorithm = x509Certificate.getPublicKey().getAlgorithm();
        final BigInteger serialNumber = x509Certificate.getSerialNumber();
        final String name = x509Certificate.getIssuerDN().getName();

        StringBuilder sb = new StringBuilder("version=");
        sb.append(version);
        sb.append(", sigAlgName=");
        sb.append(sigAlgName);
        sb.append(", type=");
        sb.append(type);
        sb.append(", algorithm=");
        sb.append(algorithm);
        sb.append(", serialNumber=");
        sb.append(serialNumber);
        sb.append(", principalName=");
        sb.append(name);
    }

}
