/*
 * Receives the SSO login result as JSON in the ssoLoginResultJsonStr extra and parses it with Gson
 * into SsoUserInfo. It then passes a User built from the organizations, user, access token and
 * superAdmin flag to LoginPresenter.loginSuccess as an SSO login.
 */
package com.solronex.mobile.newenergy.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.solronex.mobile.newenergy.bean.SsoUserInfo
import com.solronex.mobile.newenergy.bean.User
import com.solronex.mobile.newenergy.login.LoginContract
import com.solronex.mobile.newenergy.login.LoginPresenter
import com.google.gson.Gson

class SSOLoginDoneBroadcastReceiver:BroadcastReceiver() {
    companion object {
        const val ACTION = "action.ssologinDone.fromApp2_9_0"
    }
    override fun onReceive(context: Context?, intent: Intent?) {
        // Only intents whose action equals ACTION are processed; other intents are ignored.
        if (intent!!.action == ACTION) {
            val resultJson = intent.getStringExtra("ssoLoginResultJsonStr")
            val ssoUserInfo = Gson().fromJson(resultJson,SsoUserInfo::class.java)
            LoginPresenter.loginSuccess(context,
                    User(
                            ssoUserInfo.organizations,
                            ssoUserInfo.user,
                            ssoUserInfo.accessToken,
                            ssoUserInfo.superAdmin
                    )
           , LoginContract.LoginType.SSO)
        }
    }
}
