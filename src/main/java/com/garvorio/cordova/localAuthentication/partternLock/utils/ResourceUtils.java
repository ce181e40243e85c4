/*
 * Static wrappers that resolve strings, colours and dimensions through a given context.
 */
package com.garvorio.cordova.localAuthentication.partternLock.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ResourceUtils {

    public static String getString(Context context, int stringRes) {
        return context.getString(stringRes);
    }

    /**
     * The colour is resolved against the context's theme.
     */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static float getDimensionInPx(Context context, int dimenRes) {
        // The value is already scaled by the display density and is not rounded, e.g. 10dp at
        // density 3 gives 30.0.
        return context.getResources().getDimension(dimenRes);
    }
}
