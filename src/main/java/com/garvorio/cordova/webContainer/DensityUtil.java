/*
 * Converts dp sizes to integer pixels.
 */
package com.garvorio.cordova.webContainer;

import android.content.Context;

public class DensityUtil {

    /**
     * Converts dp to whole pixels with the display density, rounding to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // 10dp at density 2.625 gives 26.25 + 0.5, which truncates to 26.
        return (int) (dpValue * scale + 0.5f);
    }
}
