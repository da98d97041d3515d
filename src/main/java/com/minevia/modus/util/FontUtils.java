/*
 * Loads a Typeface from the app's assets, using typefaceName as the asset path.
 */
package com.minevia.modus.util;

import android.content.Context;
import android.graphics.Typeface;

public final class FontUtils {

    public static Typeface loadTypeface(Context context, String typefaceName) {
        return Typeface.createFromAsset(context.getAssets(), typefaceName);
    }
}
