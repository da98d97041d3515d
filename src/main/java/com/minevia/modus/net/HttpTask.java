/*
 * A Runnable that makes one JSON request through HttpClient.requestWithJson on a pool thread, then
 * posts the result string to RequestExecutor's handler. The callback therefore runs on the
 * handler's thread, not on the worker thread. With a null callback, the result is dropped.
 */
package com.minevia.modus.net;

import android.content.Context;

import java.util.Map;

/**
 * 执行http task的线程task
 */
public final class HttpTask implements Runnable {

    /**
     * Only its handler is used, to get the callback off the worker thread.
     */
    final RequestExecutor requestExecutor;
    final Context context;
    final String url;
    final String method;
    /**
     * A raw Map, handed unchecked to requestWithJson's Map<String, String> parameter.
     */
    final Map headers;
    final Object body;
    final RequestExecutor.ResponseCallback callback;

    public HttpTask(RequestExecutor requestExecutor, Context context, String url, String method, Map headers,
                    Object body, RequestExecutor.ResponseCallback callback) {
        this.requestExecutor = requestExecutor;
        this.context = context;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public void run() {
        // This blocks the worker thread for the whole network round trip. A failed call yields the
        // empty string.
        final String result = HttpClient.requestWithJson(context, url, method, headers, body);

        // 处理完成之后通过handler回调response结果
        if (callback != null) {
            // result is final so the anonymous Runnable can capture it after the worker finishes.
            requestExecutor.handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(result);
                }
            });
        }
    }
}
