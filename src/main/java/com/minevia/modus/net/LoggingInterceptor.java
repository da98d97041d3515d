/*
 * An OkHttp interceptor that times each call. It formats the request's URL, connection, headers
 * and body text, then the response's URL, elapsed time and headers, and returns the response
 * unchanged.
 */
package com.minevia.modus.net;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import java.io.IOException;

/**
 * 拦截器，组装http请求参数、返回耗时和状态等文本
 */
public final class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        // nanoTime is monotonic, so the difference measures elapsed time even if the wall clock
        // changes.
        long t1 = System.nanoTime();
        String.format("Sending request %s on %s%n%s%n%s", request.url(), chain.connection(), request.headers(), requestBodyToString(request.body()));

        // proceed hands the request to the rest of the chain and blocks until the response headers
        // arrive.
        Response response = chain.proceed(request);

        long t2 = System.nanoTime();
        // The nanosecond difference is divided by 1e6 to give milliseconds. For example, 2,500,000
        // ns shows as 2.5ms.
        String.format("Received response for %s in %.1fms%n%s", response.request().url(), (t2 - t1) / 1e6d, response.headers());

        return response;
    }

    /**
     * Copies a request body into an okio Buffer and decodes it as UTF-8. A null body or an
     * IOException gives the empty string.
     */
    private static String requestBodyToString(final RequestBody body) {
        if (body != null) {
            try {
                final Buffer buffer = new Buffer();
                body.writeTo(buffer);
                return buffer.readUtf8();
            } catch (final IOException e) {
            }
        }
        return "";
    }
}
