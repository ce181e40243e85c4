/*
 * After the inherited biometric setup finishes, calls LoginPresenter.selectOU and closes this
 * screen with its exit transition.
 */
package com.solronex.mobile.newenergy.login

import androidx.biometric.BiometricPrompt
import androidx.core.app.ActivityCompat

import com.garvorio.cordova.localAuthentication.biometric.BioMetricSettingActivity

/**
 * 生物识别设置
 */
open class EnOSBioMetricSettingActivity  : BioMetricSettingActivity() {
    override fun next(result: BiometricPrompt.AuthenticationResult?) {
        LoginPresenter.selectOU(this)
        ActivityCompat.finishAfterTransition(this)
    }

    /**
     * Empty body with no super call, so the back key does nothing here.
     */
    override fun onBackPressed() {
    }
}
