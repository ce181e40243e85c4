/*
 * Ends the web pages' session by wiping the process-wide CookieManager store.
 */
package com.solronex.mobile.newenergy.util

import android.content.Context
import android.webkit.CookieManager

object CookieSyncUtils {

    /**
     * Removes every web view cookie and writes the empty store to disk, so the pages' session
     * ends.
     */
    @JvmStatic
    fun cookieClear(context: Context) {
        val cookieManager = CookieManager.getInstance()
        // Removal is asynchronous, and the null callback means nothing is told when it ends.
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }
}
