/*
 * Picks Chinese or English SimpleDateFormat patterns from the language of the current resources
 * configuration.
 */
package com.minevia.modus.util;

import android.content.Context;

import java.util.Locale;

public final class LocaleUtil {

    /**
     * True when the app runs in a Chinese locale: phone login and Chinese breed names.
     */
    public static boolean isChineseLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Only the language is compared, so zh with any region or script counts as Chinese.
        return locale != null && "zh".equals(locale.getLanguage());
    }

    /**
     * Month and day, e.g. "3月7日" or "Mar 7".
     */
    public static String getDatePattern(Context context) {
        // M without padding gives 3, not 03; MMM gives the locale's short month name.
        return isChineseLocale(context) ? "M月d日" : "MMM d";
    }

    /**
     * Day of the week, e.g. "星期四" or "Thu".
     */
    public static String getWeekdayPattern(Context context) {
        return isChineseLocale(context) ? "EEEE" : "EEE";
    }
}
