/*
 * Provides the shared lifecycle and networking for the app's screens. onCreate calls setView,
 * binds views, pushes the activity onto ActivityStack, reads the stored token and uid, builds the
 * request headers and finally calls initOther. The request methods check their input and
 * connectivity, show the loading dialog and send asynchronously through RequestExecutor.
 * processHttpResponse then parses the reply into the requested Response class and dispatches it by
 * code: 0 goes to the callback or to handleResponse, 100 or 101 opens the re-login dialog, and
 * anything else shows a toast and calls onHttpError. Permission requests return through
 * onRequestPermissionsResult to afterGrant. onDestroy sets canDoTask to false, so results that
 * arrive late are dropped.
 */
package com.minevia.modus.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.minevia.modus.R;
import com.minevia.modus.callback.Callback;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.net.KeyValueStore;
import com.minevia.modus.net.RealmManager;
import com.minevia.modus.net.RequestExecutor;
import com.minevia.modus.time.ActivityStarter;
import com.minevia.modus.time.StringUtils;
import com.minevia.modus.util.ActivityStack;
import com.minevia.modus.util.DialogUtils;
import com.minevia.modus.util.FontUtils;
import com.minevia.modus.util.LocaleUtil;
import com.minevia.modus.util.LoadingDialog;
import com.minevia.modus.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Key for the intent extra; BasePetActivity reads the pet id with it.
     */
    public static final String DATA = "data";
    /**
     * Every request path is appended to this prefix, so callers pass paths that begin with "/".
     * The system property modus.api.url, read when the class loads, replaces it.
     */
    public static final String PREFIX_URL = System.getProperty("modus.api.url", "https://api.service.example/api");

    /**
     * Keys for getData and saveData; onCreate reads UID and TOKEN.
     */
    public static final String UID = "uid";
    public static final String TOKEN = "token";
    public static final String WS = "ws";
    public static final String FS = "fs";
    public static final String COLLAR = "col";
    /**
     * Every request from checkPermission uses this code, so one afterGrant override serves
     * whatever permission the subclass asked for.
     */
    static final int REQUEST_CODE = 101;
    public final String TAG = getClass().getSimpleName();
    RealmManager dataTool;
    Dialog dialog;
    Handler handler;
    Map<String, String> headers;
    RequestExecutor http;
    LoadingDialog loadDialog;
    String token;
    int uid;
    /**
     * Read only when showLoadingDialog first creates the dialog, so a change after that first call
     * does not alter the existing dialog's text.
     */
    int loadDialogTxt = R.string.loading;
    /**
     * Set to false in onDestroy; processHttpResponse checks it so that code-0 results arriving
     * after destruction are not delivered.
     */
    boolean canDoTask = true;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setView must run before ButterKnife.bind, because required-view lookups fail when the
        // content view is not set yet.
        setView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        unbinder = ButterKnife.bind(this);
        ActivityStack.getInstance();
        // Creates the shared stack on first use so that the add below cannot hit a null.
        if (ActivityStack.activityStack == null) {
            ActivityStack.activityStack = new Stack<>();
        }
        ActivityStack.activityStack.add(this);
        handler = new Handler();
        token = getData(TOKEN);
        String uidStr = getData(UID);
        // A missing or non-numeric stored value makes Integer.valueOf throw, which leaves uid at
        // 0.
        try {
            uid = Integer.valueOf(uidStr);
        } catch (Exception e) {
            uid = 0; // invalid uid
        }
        // Headers are built once here, so a token saved later is not sent by this activity
        // instance.
        headers = new HashMap<>();
        headers.put("User-Agent", "android_api");
        headers.put("token", token);
        http = RequestExecutor.getInstance();
        dataTool = RealmManager.getInstance();
        // Called last, so subclasses can use the bound views, handler, headers, http and dataTool.
        initOther();
    }


    public abstract void setView();


    protected void initOther() {}

    public void handleResponse(Response response) {}

    public void onHttpError() {}

    /**
     * Returns true as soon as any network reports it is connected; a missing manager or a null
     * array gives false.
     */
    boolean checkNetState() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo[] networkInfo = manager.getAllNetworkInfo();
            if (networkInfo != null) {
                for (NetworkInfo info : networkInfo) {
                    if (info.isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void doGetHttp(String url, final Class<? extends Response> responseClass) {
        doHttp(url, "GET", false, null, responseClass, null);
    }

    public void doHttp(String url, String method, final boolean isJson, final Map<String, String> bodyMap,
                       final Class<? extends Response> responseClass, final ResponseCallback callback) {
        // An empty url or method shows a toast and calls onHttpError without sending anything.
        if (StringUtils.anyNullOrEmpty(url, method)) {
            ToastUtils.showToast(this, R.string.error_http_request);
            onHttpError();
            return;
        }
        if (!checkNetState()) {
            ToastUtils.showToast(this, R.string.error_http_net);
            onHttpError();
        } else {
            showLoadingDialog();
            // The path is appended to PREFIX_URL; for example, "/app/version?type=2" becomes
            // PREFIX_URL followed by that path.
            http.requestAsync(getApplicationContext(), PREFIX_URL + url, method, headers, bodyMap, isJson,
                    new RequestExecutor.ResponseCallback() {
                        @Override
                        public void onResponse(String result) {
                            // The dialog is hidden before parsing, so it closes whether the result
                            // succeeds or fails.
                            hideLoadingDialog();
                            processHttpResponse(result, responseClass, callback);
                        }
                    });
        }
    }

    void doHttpTask(String url, String method, final boolean isJson, final Map<String, String> bodyMap,
                    final Class<? extends Response> responseClass) {
        // With a null callback, code-0 results go to handleResponse.
        doHttp(url, method, isJson, bodyMap, responseClass, null);
    }

    /**
     * Sends the request straight away with isJson true. There is no input check, network check or
     * loading dialog, and the caller's callback gets the raw string.
     */
    void doHttpJson(final String url, Map<String, String> bodyMap, RequestExecutor.ResponseCallback
            responseCallback) {
        http.requestAsync(getApplicationContext(), PREFIX_URL + url, "POST", headers, bodyMap,
                true, responseCallback);
    }

    void doUploadImg(final String url, final String param, final String file,
                     final Class<? extends Response> responseClass) {
        // Only the url is checked; param and file are passed on unchecked.
        if (StringUtils.anyNullOrEmpty(url)) {
            ToastUtils.showToast(this, R.string.error_http_request);
            onHttpError();
            return;
        }
        if (!checkNetState()) {
            ToastUtils.showToast(this, R.string.error_http_net);
            onHttpError();
        } else {
            showLoadingDialog();
            http.uploadAsync(getApplicationContext(), PREFIX_URL + url, headers, file, param,
                    new RequestExecutor.ResponseCallback() {
                        @Override
                        public void onResponse(String json) {
                            hideLoadingDialog();
                            processHttpResponse(json, responseClass, null);
                        }
                    });
        }
    }

    public void doJSONPostHttp(String url, Object bodyJson, final Class<? extends Response> responseClass) {
        // A null body is refused the same way as an empty url.
        if (StringUtils.anyNullOrEmpty(url) || bodyJson == null) {
            ToastUtils.showToast(this, R.string.error_http_request);
            onHttpError();
            return;
        }
        if (!checkNetState()) {
            ToastUtils.showToast(this, R.string.error_http_net);
            onHttpError();
        } else {
            showLoadingDialog();
            http.requestAsync(getApplicationContext(), PREFIX_URL + url, "POST", headers, bodyJson,
                            new RequestExecutor.ResponseCallback() {
                                @Override
                                public void onResponse(String json) {
                                    hideLoadingDialog();
                                    processHttpResponse(json, responseClass, null);
                                }
                            });
        }
    }

    /**
     * Worked cases: {"code":0} goes to callback.onResponse or, when there is no callback, to
     * handleResponse; {"code":101} opens the re-login dialog; {"code":5} shows a toast and calls
     * onHttpError. An exception thrown while parsing, or inside handleResponse or the callback, is
     * caught and calls onHttpError without a toast.
     */
    void processHttpResponse(String json, Class<? extends Response> clazz, ResponseCallback callback) {
        if (StringUtils.anyNullOrEmpty(json)) {
            ToastUtils.showToast(getApplicationContext(), R.string.error_http_net);
            onHttpError();
        } else {
            try {
                Response response = JSON.parseObject(json, clazz);
                int code = response.getCode();
                if (code == 100 || code == 101) {
                    showLoginDialog();
                } else if (code == 0) {
                    if (canDoTask) {
                        if (callback == null) {
                            handleResponse(response);
                        } else {
                            callback.onResponse(response);
                        }
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.error_http_request);
                    onHttpError();
                }
            } catch (Exception e) {
                onHttpError();
                e.printStackTrace();
            }
        }
    }

    void showLoginDialog() {
        // The dialog is kept in a field so onDestroy can dismiss it. Confirming opens the phone
        // login for a Chinese locale and the email login otherwise, then finishes this screen.
        dialog = DialogUtils.showConfirmDialog(this, R.layout.dialog_one_button, new Callback() {
            @Override
            public void onComplete() {
                if (LocaleUtil.isChineseLocale(getApplicationContext())) {
                    ActivityStarter.startActivity(LoginActivity.class);
                } else {
                    ActivityStarter.startActivity(LoginEmailActivity.class);
                }
                finish();
            }
        }, R.string.tip_relogin);
    }

    public void saveData(String key, String value) {
        KeyValueStore.saveKeyValue(key, value);
    }

    public String getData(String key) {
        return KeyValueStore.getKeyValue(key);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Besides leaving the stack, teardown unbinds the views, blocks late responses and
        // dismisses both dialogs so no window outlives the activity.
        ActivityStack.getInstance();
        if (ActivityStack.activityStack != null) {
            ActivityStack.activityStack.remove(this);
            finish();
        }
        unbinder.unbind();
        canDoTask = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        hideLoadingDialog();
    }

    boolean checkPermission(String permission) {
        boolean hasPermission = true;
        // Below API 23 this always returns true. On API 23 and above, a permission that is not
        // granted is requested and false is returned, and the answer arrives in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager
                .PERMISSION_GRANTED) {
            hasPermission = false;
            String[] permissions = { permission };
            requestPermissions(permissions, REQUEST_CODE);
        }
        return hasPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // Only the first result is checked because checkPermission asks for one permission at
            // a time. A denial does nothing further.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                afterGrant();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    void afterGrant() {}

    void showLoadingDialog() {
        // One dialog is created lazily and reused for every request.
        if (loadDialog == null) {
            loadDialog = new LoadingDialog(this, loadDialogTxt);
        }
        loadDialog.show();
    }

    void hideLoadingDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    void showMessage(int msgId) {
        ToastUtils.showToast(getApplicationContext(), msgId);
    }

    Typeface getDefaultTypeFace() {
        return FontUtils.loadTypeface(getApplicationContext(), "font/DIN.ttf");
    }

    void setDrawableLeftAndText(TextView tv, int drawable, String text) {
        Drawable img = getResources().getDrawable(drawable);
        // setCompoundDrawables draws using the drawable's bounds, so without this call the icon
        // would have zero size.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        tv.setCompoundDrawables(img, null, null, null);
        tv.setText(text);
    }

    void setDrawableLeftAndText(TextView tv, int drawable, int txtId) {
        Drawable img = getResources().getDrawable(drawable);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        tv.setCompoundDrawables(img, null, null, null);
        tv.setText(txtId);
    }


    /**
     * Lets a doHttp caller receive the parsed code-0 response directly instead of through
     * handleResponse.
     */
    public interface ResponseCallback {
        void onResponse(Response response);
    }
}
