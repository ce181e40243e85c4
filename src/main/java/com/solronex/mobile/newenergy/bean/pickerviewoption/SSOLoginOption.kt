/*
 * SSO picker option that opens SSO login for the current environment config and does nothing when
 * there is none.
 */
package com.solronex.mobile.newenergy.bean.pickerviewoption

import android.content.Context
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.UserModel
import com.garvorio.cordova.router.Router

class SSOLoginOption(name: String) : LocalAuthTypeOption(name) {
    override fun action(ctx: Context) {
        UserModel.getInstance().getCurrentEnvConfig()?.apply {
            // The DEFAULT marker routes to /sso/index.html instead of treating SSOLoginUrl as a
            // login URL.
            if (isPerfomDefaultSSOAction()) {
                Router.open("/sso/index.html", ctx.getString(R.string.title_sso))
            } else {
                toSSOLoginPage(ctx, SSOLoginUrl)
            }
        }
    }
}
