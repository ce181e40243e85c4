package com.solronex.mobile.newenergy.bean.pickerviewoption

import android.content.Context
import android.content.Intent
import com.solronex.mobile.newenergy.UserModel
import com.solronex.mobile.newenergy.login.EnOSPatternLockVerifyActivity

class PatternLockOption(name: String) : LocalAuthTypeOption(name) {
    override fun action(ctx: Context) {
        val intent =
            Intent(ctx, EnOSPatternLockVerifyActivity::class.java)
        val userModel = UserModel.getInstance()
        // The key must match the one the pattern verify activity reads.
        intent.putExtra(
            "com.garvorio.cordova.fingerprint.partternLock.PatternLockVerifyActivity.username",
            userModel.username
        )
        ctx.startActivity(intent)
    }
}
