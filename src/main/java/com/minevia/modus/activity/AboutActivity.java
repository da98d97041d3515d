/*
 * Runs the About screen: it shows the installed version name, and each tap on its five clickable
 * views goes to the matching branch of onClick. A tap on the version row sends a GET through
 * BaseActivity.doGetHttp, and a code-0 result comes back to handleResponse, which either shows a
 * toast or opens a two-button dialog whose OK button starts DownloadService with the download url.
 * The customer-phone branch needs CALL_PHONE. If that permission is already held, afterGrant runs
 * at once; otherwise it runs from BaseActivity.onRequestPermissionsResult once the user grants it.
 */
package com.minevia.modus.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.minevia.modus.R;
import com.minevia.modus.callback.Callback;
import com.minevia.modus.data.AppVersion;
import com.minevia.modus.data.response.AppVersionResponse;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.service.DownloadService;
import com.minevia.modus.time.ActivityStarter;
import com.minevia.modus.time.StringUtils;
import com.minevia.modus.util.AppInfoUtil;
import com.minevia.modus.util.ToastUtils;

public class AboutActivity extends BaseTitleActivity {

    @BindView(R.id.tv_version)
    TextView   tvVersion;

    /**
     * Filled in initOther from the package's versionName and later compared as an exact string
     * with the server's version.
     */
    String     currentVersion;


    @Override
    public void setView() {
        setContentView(R.layout.activity_about);
    }


    @Override
    public void initOther() {
        titleTv.setText(R.string.about);
        // initOther runs from BaseActivity.onCreate after ButterKnife has bound the views, so
        // tvVersion and titleTv are already set here.
        currentVersion = AppInfoUtil.getPackageInfo(getApplicationContext()).versionName;
        tvVersion.setText(currentVersion);
    }


    @OnClick({R.id.ll_version, R.id.tv_company, R.id.tv_protocol, R.id.tv_website, R.id.ll_customer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_version:
                // No callback is passed, so a code-0 reply parsed as AppVersionResponse arrives in
                // handleResponse below.
                doGetHttp("/app/version?type=2", AppVersionResponse.class);
                break;
            case R.id.tv_company:
                ActivityStarter.startActivity(CompanyIntroductionActivity.class);
                break;
            case R.id.tv_protocol:
                ActivityStarter.startActivity(UserProtocolActivity.class);
                break;
            case R.id.tv_website:
                Context applicationContext = getApplicationContext();
                String website = getResources().getString(R.string.website);
                Intent intent = new Intent();
                if(!website.startsWith("http://")) {
                    website = "http://" + website;
                }
                intent.setData(Uri.parse(website));
                intent.setAction(Intent.ACTION_VIEW);
                // NEW_TASK is needed because the intent is started from the application context
                // rather than from this activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                applicationContext.startActivity(intent);
                break;
            case R.id.ll_customer:
                // On API 23 and above without the permission, checkPermission asks for it and
                // returns false, so afterGrant is reached only through the permission result.
                if (checkPermission(Manifest.permission.CALL_PHONE)) {
                    afterGrant();
                }
                break;
        }
    }


    @Override
    public void handleResponse(Response response) {
        // Responses of any other type fall through and are ignored.
        if (response instanceof AppVersionResponse) {
            AppVersion appVersion = ((AppVersionResponse) response).getAppVersion();
            // No update is offered when the server sends no version, when its version string
            // equals the current one, or when the url or current version is empty. The comparison
            // is exact, so "1.2" and "1.2.0" count as different.
            if (appVersion == null || currentVersion.equals(appVersion.getVersion())
                    || StringUtils.anyNullOrEmpty(appVersion.getUrl(), currentVersion)) {
                ToastUtils.showToast(getApplicationContext(), R.string.no_new_version);
            } else {
                final String url = appVersion.getUrl();
                String version = appVersion.getVersion();
                // Wraps the download start so it runs only when the user presses OK.
                final Callback callback = new Callback() {
                    @Override
                    public void onComplete() {
                        Intent serviceIntent = new Intent(AboutActivity.this, DownloadService.class);
                        serviceIntent.putExtra("url", url);
                        startService(serviceIntent);
                    }
                };
                String text = getResources().getString(R.string.new_version, version);
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.customDialog);
                builder.setCancelable(false);
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_two_button, null);
                final Dialog dialog = builder.create();
                // show() comes before setContentView so that the custom layout replaces the
                // content the AlertDialog puts in its window when it is shown.
                dialog.show();
                dialog.getWindow().setContentView(view);
                Button button = view.findViewById(R.id.btn_ok);
                // The two button lookups are null-checked so a layout without that button still
                // shows. dialog_msg is not checked, so it must exist in the layout.
                if (button != null) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            callback.onComplete();
                        }
                    });
                }
                Button cancel = view.findViewById(R.id.btn_cancel);
                if (cancel != null) {
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                TextView message = view.findViewById(R.id.dialog_msg);
                message.setText(text);
            }
        }
    }


    @Override
    void afterGrant() {
        Context applicationContext = getApplicationContext();
        String phoneNum = getResources().getString(R.string.customer_phone);
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any exception from startActivity, for example when no app handles the call, is
        // swallowed, and the tap then does nothing.
        try {
            applicationContext.startActivity(intent);
        } catch (Exception ignored) {}
    }
}
