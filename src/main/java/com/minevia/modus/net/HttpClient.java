package com.minevia.modus.net;

import a.aa;
import a.aa$2;
import a.ab;
import a.p;
import a.r;
import a.s;
import a.u;
import a.v;
import a.w;
import a.z;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.minevia.modus.time.CertificateLoader;
import com.minevia.modus.time.TextUtils2;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Http请求封装
 */
public final class HttpClient {

    /**
     * Blocks and requests the url with specific parameters
     *
     * @param context
     * @param url     请求的地址url
     * @param method  http request method
     * @param headers headers of the request
     * @param params  form request parameters
     * @param isJson  true to send json, false to send params as form
     * @return
     */
    public static String requestWithParams(Context context, String url, String method, Map<String, String> headers,
                                           Map<String, String> params, boolean isJson) {
        if (TextUtils2.anyNullOrEmpty(url, method)) {
            throw new IllegalArgumentException("url and method should not be empty");
        }

        w.a_2 builder = new w.a_2();
        setupTls(context, builder);
        w client = builder.a(new LoggingInterceptor()).a();
        z.a_2 requestBuilder = new z.a_2();

        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                requestBuilder.a(key, headers.get(key));
            }
        }

        aa body = null;
        if (!"GET".equalsIgnoreCase(method)) {
            // handle non-GET methods
            if (isJson) {
                body = aa.a(u.a("application/json; charset=utf-8"), JSON.toJSONString(params));
            } else {
                p.a_2 formBuilder = new p.a_2();
                if (params != null && params.size() > 0) {
                    for (String key : params.keySet()) {
                        String value = params.get(key);
                        // 表单编码键值
                        formBuilder.a.add(s.a(key, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true));
                        formBuilder.b.add(s.a(value, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true));
                    }
                }
                body = new p(formBuilder.a, formBuilder.b);
            }
        }
        requestBuilder.a(method, body);

        z request = requestBuilder.a(url).a();

        String result = "";
        try {
            ab response = client.a(request).a();
            result = response.g.d();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 通过json形式发送请求
     *
     * @param context
     * @param url
     * @param method
     * @param headers
     * @param body
     * @return
     */
    public static String requestWithJson(Context context, String url, String method, Map<String, String> headers,
                                         Object body) {
        if (TextUtils2.anyNullOrEmpty(url, method)) {
            throw new IllegalArgumentException("url and method should not be empty");
        }

        w.a_2 builder = new w.a_2();
        setupTls(context, builder);
        w client = builder.a(new LoggingInterceptor()).a();
        z.a_2 requestBuilder = new z.a_2();

        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                requestBuilder.a(key, headers.get(key));
            }
        }

        requestBuilder.a(method, aa.a(u.a("application/json; charset=utf-8"), JSON.toJSONString(body)));

        z request = requestBuilder.a(url).a();

        String result = "";
        try {
            ab response = client.a(request).a();
            result = response.g.d();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Blocks and uploads the file using multipart
     *
     * @param url      upload url
     * @param headers  headers map
     * @param filePath file path
     * @param partName part name
     * @return
     */
    public static String uploadFile(Context context, String url, Map<String, String> headers, String filePath, String partName) {
        if (TextUtils2.anyNullOrEmpty(url)) {
            throw new IllegalArgumentException("url and method should not be empty");
        }

        w.a_2 builder = new w.a_2();
        setupTls(context, builder);
        w client = builder.a(new LoggingInterceptor()).a();

        z.a_2 requestBuilder = new z.a_2();
        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                requestBuilder.a(key, headers.get(key));
            }
        }

        final File file = new File(filePath);
        final u FILE_TYPE = u.a("application/octet-stream");
        aa$2 fileBody = new aa$2(FILE_TYPE, file);

        // set up the body of the request
        v.a_2 multipartBuilder = new v.a_2();
        u formType = v.e;
        if (formType == null) {
            throw new NullPointerException("type == null");
        }
        if (!formType.a.equals("multipart")) {
            throw new IllegalArgumentException("multipart != " + formType);
        }
        multipartBuilder.b_4 = formType;
        String fileName = file.getName();
        if (partName == null) {
            throw new NullPointerException("name == null");
        }
        StringBuilder disposition = new StringBuilder("form-data; name=");
        v.a(disposition, partName);
        if (fileName != null) {
            disposition.append("; filename=");
            v.a(disposition, fileName);
        }
        r partHeaders = r.a("Content-Disposition", disposition.toString());
        if (partHeaders.a("Content-Type") != null) {
            throw new IllegalArgumentException("Unexpected header: Content-Type");
        }
        if (partHeaders.a("Content-Length") != null) {
            throw new IllegalArgumentException("Unexpected header: Content-Length");
        }
        v.b_2 part = new v.b_2(partHeaders, fileBody);
        multipartBuilder.c.add(part);
        if (multipartBuilder.c.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }
        v multipartBody = new v(multipartBuilder.a_4, multipartBuilder.b_4, multipartBuilder.c);
        z request = requestBuilder.a(url).a("POST", multipartBody).a();

        String result = "";
        try {
            ab response = client.a(request).a();

            result = response.g.d();
        } catch (IOException e) {
        }

        return result;
    }

    private static void setupTls(Context context, w.a_2 builder) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }

        try {
            KeyStore clientKS = KeyStore.getInstance("PKCS12");
            clientKS.load(context.getAssets().open("client.p12"), "KEYSTORE_PASSWORD".toCharArray());
            KeyManagerFactory clientKM = KeyManagerFactory.getInstance("X509");
            clientKM.init(clientKS, "KEYSTORE_PASSWORD".toCharArray());

            SSLContext context2way = SSLContext.getInstance("TLS");
            CertPinningTrustManager trustManager = new CertPinningTrustManager(
                    CertificateLoader.loadCertificate(context, "wo.pem")
            );

            context2way.init(clientKM.getKeyManagers(), new TrustManager[]{trustManager},
                    new SecureRandom());
            SSLSocketFactory ssf = context2way.getSocketFactory();
            X509TrustManager x509TrustManager = (X509TrustManager) trustManager;

            if (ssf == null) {
                throw new NullPointerException("sslSocketFactory == null");
            }
            builder.l = ssf;
            builder.m_2 = a.a.g.e.b().a(x509TrustManager);
            builder.n = new TrustedHostVerifier();
        } catch (Exception e) {
        }
    }
}
