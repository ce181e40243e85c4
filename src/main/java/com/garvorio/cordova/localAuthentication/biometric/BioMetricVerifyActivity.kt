/*
 * Shows the biometric confirmation screen and starts authentication when the user taps the
 * biometric image. One of the two resource initializers picks the tip text and image (fingerprint
 * or face). initUI then binds them with the username taken from the launching intent. A successful
 * scan resets the stored pattern-lock retry count and then hands the result to pass. Subclasses
 * react through pass and optionsClicked, which do nothing here.
 */
package com.garvorio.cordova.localAuthentication.biometric

import android.view.View
import androidx.biometric.BiometricPrompt
import androidx.databinding.DataBindingUtil
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.databinding.BiometricVerifyActivityBinding
import com.garvorio.cordova.localAuthentication.Storage

/**
 * 指纹确认页
 *
 * @property binding 界面渲染数据
 * @property imgResource 图片资源
 */
open class BioMetricVerifyActivity : BioMetricBaseActivity() {

    /**
     * The first read of binding inflates the layout and sets it as the content view, so its first
     * use decides when the screen is shown.
     */
    protected val binding: BiometricVerifyActivityBinding
            by lazy { DataBindingUtil.setContentView<BiometricVerifyActivityBinding>(this, R.layout.biometric_verify_activity) }

    private var imgResource: Int = R.drawable.fingerprint

    /**
     * This is lateinit, so initFingerprintResource or initFaceidResource must run before initUI
     * reads it, or the read throws.
     */
    private lateinit var tip: String

    override fun initFingerprintResource() {
        super.initFingerprintResource()
        tip = getString(R.string.bio_verify_tip_finger)
        imgResource = R.drawable.fingerprint
    }

    override fun initFaceidResource() {
        super.initFaceidResource()
        tip = getString(R.string.bio_verify_tip_face)
        imgResource = R.drawable.faceid
    }

    override fun initUI(needEnroll: Boolean) {

        // getStringExtra gives null when the extra is missing, so the binding may get a null name.
        binding.setUserName(intent.getStringExtra(INTENT_KEY_USERNAME))

        binding.imgBiometric.setImageResource(imgResource)
        binding.tvVerifyTip.text = tip

        binding.imgBiometric.setOnClickListener { auth() }

        binding.bioOptions.setOnClickListener { optionsClicked(it) }
    }

    fun auth() {
        BioMetric().authenticate(this, object : BioMetric.AuthenticationCallbackAdapter(this) {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                // The retry count is reset before pass runs, so a subclass that leaves the screen
                // in pass has already cleared it.
                Storage(this@BioMetricVerifyActivity).resetPartternLockRetridTimeIfPossible()
                pass(result)
            }

            // On lockout the user only sees a try-later dialog, and tapping the image again starts
            // a new prompt.
            override fun errLockout(errorCode: Int, errString: CharSequence) {
                showDialog(getString(R.string.bio_verify_err_try_later))
            }

            override fun errNoBioMetricEnrolled(errorCode: Int, errString: CharSequence) {
                showDialog(getString(R.string.bio_verify_err_not_enrolled))
            }
        })
    }

    open fun optionsClicked(it: View) {}

    open fun pass(result: BiometricPrompt.AuthenticationResult) {}

    /**
     * This switches off both tap targets together, so a second prompt can't be started while one
     * is handled.
     */
    fun setEnableInteraction(enable: Boolean) {
        binding.imgBiometric.isEnabled = enable
        binding.bioOptions.isEnabled = enable
    }

    companion object {
        const val INTENT_KEY_USERNAME = "com.solronex.mobile.newenergy.login.BioMetricVerifyActivity.username"
    }
}
