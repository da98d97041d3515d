/*
 * Maps the type string from a scale's QR code to a localized label or a drawable id. The
 * comparison is exact and case-sensitive, and the constant comes first in equals, so a null type
 * is handled.
 */
package com.minevia.modus.data;

import android.content.Context;

import com.minevia.modus.R;

/**
 * The name and picture of a scale type from its QR code ("ws" weight scale, "fs" feeding scale).
 */
public class ScaleType {

    public static String getScaleTypeText(Context context, String type) {
        if ("ws".equals(type)) {
            return context.getString(R.string.product_type_weight);
        } else if ("fs".equals(type)) {
            return context.getString(R.string.product_type_feeding);
        }
        // Any other type, null included, gives an empty label rather than failing.
        return "";
    }

    public static int getScaleTypeImage(String type) {
        if ("ws".equals(type)) {
            return R.drawable.scale_weight_binded;
        } else if ("fs".equals(type)) {
            return R.drawable.scale_feeding_binded;
        }
        // Android never uses 0 as a resource id, so callers can test for it before setting an
        // image.
        return 0;
    }
}
