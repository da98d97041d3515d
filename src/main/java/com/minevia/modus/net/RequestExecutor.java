/*
 * Runs HttpClient's blocking calls on a fixed thread pool and delivers each result string through
 * an Android Handler. JSON-body requests are wrapped in an HttpTask, which posts to this same
 * handler. Parameter and upload requests use inline Runnables that call postResponse. Callers get
 * one callback per request, with "" standing for a failed call.
 */
package com.minevia.modus.net;

import android.content.Context;
import android.os.Handler;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 通过线程池实现异步http的请求方式
 */
public final class RequestExecutor {

    /**
     * Built when the class first loads, which also constructs the handler on that thread.
     */
    private static RequestExecutor instance = new RequestExecutor();

    /**
     * Shared pool for every request made through this singleton.
     */
    public ExecutorService executor;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it. That thread must
     * have a Looper, and callbacks run there.
     */
    Handler handler = new Handler();

    private RequestExecutor() {
        // The pool size is twice the number of cores plus one. For example, 4 cores give 9 worker
        // threads.
        executor = Executors.newFixedThreadPool(
                Runtime.getRuntime().availableProcessors() * 2 + 1);
    }

    public static RequestExecutor getInstance() {
        return instance;
    }

    public void requestAsync(final Context context, final String url, final String method, final Map<String, String> headers,
                             final Map<String, String> params, final boolean isJson, final ResponseCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread. Whether params go as JSON or as a form is decided by
                // isJson.
                String result = HttpClient.requestWithParams(context, url, method, headers, params, isJson);
                postResponse(result, callback);
            }
        });
    }

    /**
     * Sends body as JSON, whatever its type, through HttpTask.
     */
    public void requestAsync(Context context, String url, String method, Map<String, String> headers, Object body,
                             ResponseCallback callback) {
        // Unlike the overload above, the body is always sent as JSON, so the method must allow a
        // request body.
        executor.execute(new HttpTask(this, context, url, method, headers, body, callback));
    }

    public void uploadAsync(final Context context, final String url, final Map<String, String> headers, final String filePath,
                            final String paramName, final ResponseCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Always a multipart POST of the file under paramName.
                String result = HttpClient.uploadFile(context, url, headers, filePath, paramName);
                postResponse(result, callback);
            }
        });
    }

    // 通过handler回调response结果
    private void postResponse(final String result, final ResponseCallback callback) {
        // A null callback means the result is discarded. Otherwise the callback runs on the
        // handler's thread.
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(result);
                }
            });
        }
    }

    /**
     * Receives the raw response body, or "" when the call failed.
     */
    public interface ResponseCallback {
        void onResponse(String result);
    }
}
