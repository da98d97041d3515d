/*
 * Looks up the app's own PackageInfo through the PackageManager.
 */
package com.minevia.modus.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppInfoUtil {

    /**
     * The installed package's info (versionName, versionCode), or null if the package manager
     * does not know it.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for no optional parts such as permissions, so only the basic fields are
            // filled.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Callers must check for null before reading the version fields.
            return null;
        }
    }
}
