/*
 * Process-wide handler for uncaught exceptions. It writes a crash report to a timestamped .trace
 * file on external storage and passes that file to LogUploader. It then hands the exception on to
 * the stored previous handler or, when none is set, kills the process. context and defaultHandler
 * are public fields set from outside; context must be set before a crash, because saveCrashLog
 * reads the package info through it.
 */
package com.minevia.modus.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Same directory that LogUploader scans for pending .trace files, so the two paths must stay
     * in step.
     */
    private final static String logDir = Environment.getExternalStorageDirectory().getPath() + "/crash/log/";

    private static CrashHandler instance = new CrashHandler();

    public Context context;

    public Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() { }

    public static CrashHandler getInstance() {
        return instance;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        File logFile = saveCrashLog(e);

        // saveCrashLog returns null only when storage is not mounted; after a write error it still
        // returns the file, which may then be partial or absent.
        if (logFile != null) {
            LogUploader.uploadLog(context, logFile);
        }

        e.printStackTrace();

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
        else {
            // With no chained handler, the process is ended directly so it does not carry on after
            // the uncaught exception.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private File saveCrashLog(Throwable e) {
        File logFile = null;

        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return logFile;
        }

        File file = new File(logDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        long timestamp = System.currentTimeMillis();
        // The yyyyMMddHHmmss pattern gives 14 digits at one-second resolution, so two crashes in
        // the same second share a name, and FileWriter truncates the earlier report.
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(timestamp));
        final String fileName = logDir + "crash" + time + ".trace";
        logFile = new File(fileName);

        try {
            PrintWriter logWriter = new PrintWriter(new BufferedWriter(new FileWriter(logFile)));
            // Report layout: the timestamp, app version as name_code, OS release_SDK level,
            // vendor, model and CPU ABI, then a blank line and the stack trace.
            logWriter.println(time);

            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            logWriter.print("App Version: ");
            logWriter.print(pi.versionName);
            logWriter.print('_');
            logWriter.println(pi.versionCode);

            logWriter.print("OS Version: ");
            logWriter.print(Build.VERSION.RELEASE);
            logWriter.print("_");
            logWriter.println(Build.VERSION.SDK_INT);

            logWriter.print("Vendor: ");
            logWriter.println(Build.MANUFACTURER);

            logWriter.print("Model: ");
            logWriter.println(Build.MODEL);

            logWriter.print("CPU ABI: ");
            logWriter.println(Build.CPU_ABI);

            logWriter.println();

            e.printStackTrace(logWriter);

            // Closing flushes the buffered text to the file.
            logWriter.close();
        }
        catch (Exception err) {
            err.printStackTrace();
        }

        return logFile;
    }
}
