/*
 * Picker option that starts the pattern lock verification screen for the current user.
 */
package com.solronex.mobile.newenergy.bean.pickerviewoption

import android.content.Context
import android.content.Intent
import com.solronex.mobile.newenergy.UserModel
import com.garvorio.cordova.localAuthentication.partternLock.PatternLockVerifyActivity
import com.solronex.mobile.newenergy.login.EnOSPatternLockVerifyActivity

class PatternLockOption(name: String) : LocalAuthTypeOption(name) {
    override fun action(ctx: Context) {
        val intent =
            Intent(ctx, EnOSPatternLockVerifyActivity::class.java)
        val userModel = UserModel.getInstance()
        // The extra is keyed by the pattern lock activity's constant, not the biometric one; the
        // username is read from the user model singleton when the option is chosen.
        intent.putExtra(
            PatternLockVerifyActivity.INTENT_KEY_USERNAME,
            userModel.username
        )
        ctx.startActivity(intent)
    }
}
