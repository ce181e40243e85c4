/*
 * Pairs each app broadcast with its action string; intent and intentFilter build a new Intent or
 * IntentFilter on every read.
 */
package com.solronex.mobile.newenergy.broadcast

import android.content.Intent
import android.content.IntentFilter

enum class BroadCastAction(val actionName:String) {
    Logout("com.solronex.mobile.newenergy.action.LOGOUT"),
    LocationTrackerTimeout("com.solronex.mobile.newenergy.action.LocationTrackerTimeout");
    val intent get() = Intent(actionName)
    val intentFilter get() = IntentFilter(actionName)
}
