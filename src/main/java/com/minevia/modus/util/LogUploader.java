/*
 * Uploads crash reports: uploadPendingLogs sends every .trace file in the crash log folder, and
 * uploadLog sends one file with the stored token in its headers. A file is deleted only when the
 * JSON reply parses and has code 0, so failed uploads stay on disk for the next pending pass.
 */
package com.minevia.modus.util;

import android.content.Context;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.net.KeyValueStore;
import com.minevia.modus.net.RequestExecutor;
import com.minevia.modus.time.SuffixFilenameFilter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class LogUploader {

    private final static String logDir = Environment.getExternalStorageDirectory().getPath() + "/crash/log/";

    public static void uploadPendingLogs(final Context context) {
        File file = new File(logDir);
        if (!file.exists() || !file.isDirectory()) {
            return;
        }

        File[] logs = file.listFiles(new SuffixFilenameFilter(".trace"));
        // null when the folder can't be listed, e.g. without the storage permission.
        if (logs == null) {
            return;
        }
        for (final File f : logs) {
            uploadLog(context, f);
        }
    }

    public static void uploadLog(final Context context, final File file) {
        // The modus.log.url system property overrides the built-in endpoint.
        String url = System.getProperty("modus.log.url", "https://t.petapp.example/api/uploadLog");

        Map<String, String> headerParams = new HashMap<String, String>();
        // The token is read anew for each upload.
        String token = KeyValueStore.getKeyValue("token");

        headerParams.put("User-Agent", "android_api");
        headerParams.put("token", token);

        RequestExecutor.ResponseCallback callback = new RequestExecutor.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                Response responseEntity = JSON.parseObject(response, Response.class);
                if (responseEntity == null) {
                    return;
                }

                // Only code 0 deletes the file; any other code, or a reply that parses to null,
                // keeps it for a later pass.
                if (responseEntity.getCode() == 0) {
                    file.delete();
                }
            }
        };

        RequestExecutor.getInstance().uploadAsync(context, url, headerParams, file.getPath(), "file", callback);
    }
}
