package com.solronex.mobile.newenergy.bean.pickerviewoption

import android.content.Context
import android.content.Intent
import com.solronex.mobile.newenergy.UserModel
import com.solronex.mobile.newenergy.login.EnOSBioMetricVerifyActivity

/**
 * Used for both fingerprint and face id; only the label differs, so both open the same verify
 * activity.
 */
open class BioMetricOption(name: String) : LocalAuthTypeOption(name){
    override fun action(ctx: Context) {
        val intent =
            Intent(ctx, EnOSBioMetricVerifyActivity::class.java)
        val userModel = UserModel.getInstance()
        // The verify activity reads the username from this extra key, so the key string has to
        // stay in step with it.
        intent.putExtra(
            "com.solronex.mobile.newenergy.login.BioMetricVerifyActivity.username",
            userModel.username
        )
        ctx.startActivity(intent)
    }
}
