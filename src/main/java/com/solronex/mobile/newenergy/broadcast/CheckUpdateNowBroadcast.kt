/*
 * Broadcast receiver that starts an update check at once on every broadcast it receives, by
 * calling the application's checkUpdateImmediatly with true.
 */
package com.solronex.mobile.newenergy.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.solronex.mobile.newenergy.MyApplication

/**
 * 收到这个，就会立即检查更新
 */
class CheckUpdateNowBroadcast : BroadcastReceiver() {
    companion object {
        const val ACTION_CHECK_NOW = "enos.action.CheckUpdateNowBroadcast"
        const val ACTION_UPDATE_AVAILABLE = "enos.action.CheckUpdateNowBroadcast.updateAvailable"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        MyApplication.instance.checkUpdateImmediatly(true)
    }
}
