/*
 * Performs blocking HTTP calls with OkHttp and returns the response body as a String. Each call
 * builds a fresh client, which setupTls configures for two-way TLS: a client certificate from the
 * app assets and a trust manager built from a bundled certificate. A LoggingInterceptor is
 * attached before the request runs. Bodies are sent as fastjson-serialized JSON, as a URL-encoded
 * form, or as a multipart file upload. Any IOException leads to an empty string rather than a
 * thrown error. These methods block the calling thread, which is why RequestExecutor runs them on
 * its pool.
 */
package com.minevia.modus.net;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.minevia.modus.time.CertificateLoader;
import com.minevia.modus.time.StringUtils;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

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
        // A null or empty url or method fails fast, before any client or TLS work is done.
        if (StringUtils.anyNullOrEmpty(url, method)) {
            throw new IllegalArgumentException("url and method should not be empty");
        }

        // A new builder per call means TLS assets are reloaded and a new connection pool is
        // created on every request.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        setupTls(context, builder);
        OkHttpClient client = builder.addInterceptor(new LoggingInterceptor()).build();
        Request.Builder requestBuilder = new Request.Builder();

        // Each map key is added once with addHeader. Null or empty maps add no headers.
        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                requestBuilder.addHeader(key, headers.get(key));
            }
        }

        RequestBody body = null;
        // GET is sent with a null body, because OkHttp rejects a GET that carries a request body.
        if (!"GET".equalsIgnoreCase(method)) {
            // handle non-GET methods
            if (isJson) {
                // The whole params map becomes one JSON object. For example, {a=1} is sent as
                // {"a":"1"}.
                body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(params));
            } else {
                FormBody.Builder formBuilder = new FormBody.Builder();
                // A null or empty params map still yields a valid, empty form body.
                if (params != null && params.size() > 0) {
                    for (String key : params.keySet()) {
                        String value = params.get(key);
                        // 表单编码键值
                        formBuilder.add(key, value);
                    }
                }
                body = formBuilder.build();
            }
        }
        // For any method other than GET, the body is never null at this point, whether JSON or
        // form.
        requestBuilder.method(method, body);

        Request request = requestBuilder.url(url).build();

        // If execute or reading the body throws IOException, this empty string is what the caller
        // receives.
        String result = "";
        try {
            Response response = client.newCall(request).execute();
            // string() reads the whole body into memory and closes it. A non-2xx status is
            // returned as its body text, with no error raised.
            result = response.body().string();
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
        // Same precondition as requestWithParams: a null or empty url or method throws before
        // anything else happens.
        if (StringUtils.anyNullOrEmpty(url, method)) {
            throw new IllegalArgumentException("url and method should not be empty");
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        setupTls(context, builder);
        OkHttpClient client = builder.addInterceptor(new LoggingInterceptor()).build();
        Request.Builder requestBuilder = new Request.Builder();

        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                requestBuilder.addHeader(key, headers.get(key));
            }
        }

        // A body is always attached here, so the method must allow one; OkHttp rejects GET or HEAD
        // with a body. Any object, including a Map or a bean, is serialized by fastjson.
        requestBuilder.method(method, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(body)));

        Request request = requestBuilder.url(url).build();

        // The empty string again stands for an IOException during the call or while reading.
        String result = "";
        try {
            Response response = client.newCall(request).execute();
            result = response.body().string();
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
        // Only the url is checked. The method is fixed to POST below, and a null filePath or
        // partName is not checked here.
        if (StringUtils.anyNullOrEmpty(url)) {
            throw new IllegalArgumentException("url and method should not be empty");
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        setupTls(context, builder);
        OkHttpClient client = builder.addInterceptor(new LoggingInterceptor()).build();

        Request.Builder requestBuilder = new Request.Builder();
        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                requestBuilder.addHeader(key, headers.get(key));
            }
        }

        // The file is streamed as application/octet-stream under partName, with the file's own
        // name as the filename.
        final File file = new File(filePath);
        final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");
        RequestBody fileBody = RequestBody.create(FILE_TYPE, file);

        // set up the body of the request
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(partName, file.getName(), fileBody).build();
        // Uploads are always POST with a multipart/form-data body.
        Request request = requestBuilder.url(url).method("POST", multipartBody).build();

        String result = "";
        try {
            // Any IOException is dropped and the empty string is returned, the same result as a
            // response with no body.
            Response response = client.newCall(request).execute();

            result = response.body().string();
        } catch (IOException e) {
        }

        return result;
    }

    /**
     * Installs mutual TLS on the builder. The client key store supplies this app's certificate,
     * and CertPinningTrustManager decides which server certificates are accepted.
     */
    private static void setupTls(Context context, OkHttpClient.Builder builder) {
        // context is required because the keystore and the certificate are read from its assets. A
        // null context throws, and this throw happens outside the try below.
        if (context == null) {
            throw new NullPointerException("context == null");
        }

        try {
            // The client key store is a PKCS12 file from the assets. The same password opens the
            // store and its key.
            KeyStore clientKS = KeyStore.getInstance("PKCS12");
            clientKS.load(context.getAssets().open("client.p12"), "KEYSTORE_PASSWORD".toCharArray());
            // The key managers built from the store present the client certificate during the
            // handshake.
            KeyManagerFactory clientKM = KeyManagerFactory.getInstance("X509");
            clientKM.init(clientKS, "KEYSTORE_PASSWORD".toCharArray());

            SSLContext context2way = SSLContext.getInstance("TLS");
            // The trust manager is built from the certificate loaded from wo.pem in the assets.
            CertPinningTrustManager trustManager = new CertPinningTrustManager(
                    CertificateLoader.loadCertificate(context, "wo.pem")
            );

            // The context gets the client key managers and this one trust manager, so no default
            // trust store is consulted.
            context2way.init(clientKM.getKeyManagers(), new TrustManager[]{trustManager},
                    new SecureRandom());
            SSLSocketFactory ssf = context2way.getSocketFactory();

            if (ssf == null) {
                throw new NullPointerException("sslSocketFactory == null");
            }
            // OkHttp needs the trust manager alongside the factory, and it must be the same one
            // passed to context2way.init.
            builder.sslSocketFactory(ssf, trustManager);
            // If any step above throws, the catch drops the exception and the builder keeps
            // whatever it had, by default OkHttp's own TLS settings.
            builder.hostnameVerifier(new TrustedHostVerifier());
        } catch (Exception e) {
        }
    }
}
