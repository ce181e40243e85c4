/*
 * When the inherited pattern lock creation succeeds, the pattern string is ignored and next calls
 * LoginPresenter.selectOU, then closes the screen; the back key is ignored.
 */
package com.solronex.mobile.newenergy.login

import androidx.core.app.ActivityCompat

import com.garvorio.cordova.localAuthentication.partternLock.PatternLockLandingPage

/**
 * 手势创建
 */
class EnOSPatternLockSettingActivity : PatternLockLandingPage() {
    override fun success(patternLockPwd: String) {
        next()
    }

    override fun next() {
        LoginPresenter.selectOU(this)
        ActivityCompat.finishAfterTransition(this)
    }

    override fun onBackPressed() {
    }
}
