/*
 * Top-level navigation helpers for login: toLoginPage goes to the SSO page when the app scope says
 * SSO is the default, otherwise to the portal LoginActivity, where LoginMode chooses whether a
 * password-verify flag is added.
 */
@file:JvmName("LocalAuthTypeOptionKt")
package com.solronex.mobile.newenergy.bean.pickerviewoption

import android.content.Context
import android.content.Intent
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.UserModel
import com.solronex.mobile.newenergy.login.LoginActivity
import com.garvorio.cordova.router.Router
import com.garvorio.mobile.hybrid.router.Option

fun toLoginPage(ctx: Context, loginMode: LoginMode) {
    if(UserModel.getAppScope().isSSOAsDefaultLogin()) {
        // When there is no first environment, nothing is opened.
        UserModel.getAppScope().firstEnvOrNull?.apply {
            toSSOLoginPage(ctx, SSOLoginUrl)
        }
    } else {
        toAppPortalLogin(ctx, loginMode)
    }
}

fun toSSOLoginPage(ctx: Context, SSOLoginUrl: String) {
    UserModel.getInstance().setSsoEmailUrl(SSOLoginUrl)
    Router.open("/sso/ssologin", Option.createRoute(ctx.getString(R.string.title_sso)), null, ctx)
}

fun toAppPortalLogin(ctx: Context, loginMode: LoginMode = LoginMode.Normal) {
    val intent = Intent(ctx, LoginActivity::class.java)
    if(loginMode == LoginMode.PwdVerify) {
        // Only PwdVerify adds this flag; Normal starts LoginActivity with no extras.
        intent.putExtra("use.pwd.to.verify.the.user", true)
    }
    ctx.startActivity(intent)
}
