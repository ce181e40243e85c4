/*
 * Password choice via toLoginPage in PwdVerify mode; an SSO default still takes precedence.
 */
package com.solronex.mobile.newenergy.bean.pickerviewoption

import android.content.Context

class PWDLoginOption(name: String) : LocalAuthTypeOption(name) {
    override fun action(ctx: Context) {
        toLoginPage(ctx, LoginMode.PwdVerify)
    }
}
