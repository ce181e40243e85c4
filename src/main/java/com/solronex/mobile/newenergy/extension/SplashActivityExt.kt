/*
 * SplashActivity hook that always returns false, whatever hookKey is passed.
 */
package com.solronex.mobile.newenergy.extension

import com.solronex.mobile.newenergy.SplashActivity

fun SplashActivity.appHooks(hookKey: Int): Boolean {
    return false
}
