/*
 * Downloads the file named by the intent's "url" extra to a temp folder on external storage, shows
 * whole-percent progress in a notification, and then opens the saved file with the package
 * installer. onHandleIntent builds the notification and an OkHttp request and enqueues it. The
 * anonymous Callback streams the body later on OkHttp's thread, so the notification fields are
 * shared between the two. Progress updates, the final cancel and the install all use notification
 * id 0, and they all run inside onResponse.
 */
package com.minevia.modus.service;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.minevia.modus.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 从web服务器下载文件的服务。
 */
public class DownloadService extends IntentService {
    /**
     * Set in onHandleIntent and then used from the Callback, which runs later on another thread.
     */
    NotificationCompat.Builder notificationBuilder;
    NotificationManager notificationManager;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        // Takes the text after the last '/', so a url ending in "/files/app.apk" gives "app.apk"
        // and a url ending in '/' gives an empty name.
        final String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);

        ApplicationInfo ai = getApplicationInfo();
        String appName = getString(ai.labelRes);
        int appIcon = ai.icon;

        notificationBuilder.setContentTitle(appName)
                .setSmallIcon(appIcon);

        OkHttpClient okClient = new OkHttpClient.Builder().build();
        Request request = new Request.Builder().url(url).build();
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = response.body().byteStream();

                try {
                    // The file goes under temp in the storage root; mkdirs creates that folder if
                    // it is missing so the stream can open.
                    File downloadedFile = new File(Environment.getExternalStorageDirectory(), "/temp/" + fileName);
                    downloadedFile.getParentFile().mkdirs();
                    FileOutputStream fos = new FileOutputStream(downloadedFile);
                    long total = response.body().contentLength();
                    long sum = 0L;
                    int len;
                    int lastProgress = 0;
                    byte[] data = new byte[2048];

                    while ((len = is.read(data)) != -1) {
                        fos.write(data, 0, len);
                        sum += len;

                        // An unknown (-1) or zero length shows no progress.
                        int progress = total > 0 ? (int)(sum * 100L / total) : 0;

                        // Notifies only when the whole percentage changes, and the long product
                        // sum*100L keeps large files from overflowing; lastProgress starts at 0,
                        // so the first update is at 1%, e.g. a total of 1,000,000 bytes reaches 1
                        // after five 2048-byte reads (10,240 bytes).
                        if (progress != lastProgress) {
                            notificationBuilder.setContentText(getString(R.string.download_progress, progress))
                                    .setProgress(100, progress, false);

                            PendingIntent contentIntent = PendingIntent.getActivity(DownloadService.this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);

                            notificationBuilder.setContentIntent(contentIntent);
                            notificationManager.notify(0, notificationBuilder.build());
                            lastProgress = progress;
                        }
                    }

                    fos.flush();
                    fos.close();
                    notificationBuilder.setContentText(getString(R.string.download_success)).setProgress(0,0,false);
                    // Removes the progress notification before the installer is launched.
                    notificationManager.cancel(0);

                    installAPK(downloadedFile);
                } catch(IOException ex) {
                    ex.printStackTrace();
                } finally {
                    response.close();
                }
            }

            private void installAPK(File apk) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The authority must match a FileProvider declared for the app, and the file must
                // lie within that provider's paths, or getUriForFile throws.
                Uri contentUri = FileProvider.getUriForFile(DownloadService.this.getApplicationContext(), "com.minevia.modus.fileprovider", apk);

                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                // Needed because the activity is started from a service context rather than from
                // an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        };

        // enqueue returns at once; onFailure only prints the error.
        okClient.newCall(request).enqueue(callback);
    }
}
