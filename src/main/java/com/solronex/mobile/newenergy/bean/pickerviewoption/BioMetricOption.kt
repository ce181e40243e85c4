/*
 * Picker option that opens the biometric verification screen, handing it the username of the
 * current user.
 */
package com.solronex.mobile.newenergy.bean.pickerviewoption

import android.content.Context
import android.content.Intent
import com.solronex.mobile.newenergy.UserModel
import com.garvorio.cordova.localAuthentication.biometric.BioMetricVerifyActivity
import com.solronex.mobile.newenergy.login.EnOSBioMetricVerifyActivity

open class BioMetricOption(name: String) : LocalAuthTypeOption(name){
    override fun action(ctx: Context) {
        val intent =
            Intent(ctx, EnOSBioMetricVerifyActivity::class.java)
        val userModel = UserModel.getInstance()
        // The extra is keyed by the base biometric verify activity's constant, and the username is
        // read from the user model singleton at the moment the option is chosen.
        intent.putExtra(
            BioMetricVerifyActivity.INTENT_KEY_USERNAME,
            userModel.username
        )
        ctx.startActivity(intent)
    }
}
