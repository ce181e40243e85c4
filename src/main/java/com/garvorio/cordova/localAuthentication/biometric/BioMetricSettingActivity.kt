/*
 * Screen that offers to turn on biometric sign-in. Tapping the image runs the prompt; on success
 * it stores a LocalAuthentication record of type BIO_METRIC with the detected subtype, then calls
 * next. In result mode, chosen by an intent extra, skip and title are hidden and the back arrow
 * cancels. next then finishes with RESULT_OK or RESULT_CANCELED. Outside result mode next does
 * nothing here, so subclasses override it to move on.
 */
package com.garvorio.cordova.localAuthentication.biometric

import android.app.Activity
import android.view.View
import androidx.biometric.BiometricPrompt
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.databinding.BiometricSettingActivityBinding
import com.garvorio.cordova.localAuthentication.LocalAuthentication
import com.garvorio.cordova.localAuthentication.Storage

open class BioMetricSettingActivity : BioMetricBaseActivity() {

    companion object {
        const val INTENT_KEY_FOR_RESULT_MODE = "BioMetricSettingActivity.startActivityForResult.mode"
    }

    /**
     * The first access inflates the layout and sets it as content view, which happens in initUI;
     * the invalidUI path never touches it.
     */
    val binding: BiometricSettingActivityBinding by lazy {
        DataBindingUtil.setContentView<BiometricSettingActivityBinding>(this, R.layout.biometric_setting_activity)
    }

    val inForResultMode: Boolean by lazy {
        intent.getBooleanExtra(INTENT_KEY_FOR_RESULT_MODE, false)
    }

    /**
     * Filled by one of the resource hooks during the base onCreate before initUI reads them;
     * reading them earlier throws.
     */
    private lateinit var bartitle: String
    private lateinit var title: String
    private lateinit var tip: String
    private var imgResource = R.drawable.fingerprint

    override fun initFingerprintResource() {
        super.initFingerprintResource()
        bartitle = getString(R.string.verify_by_finger)
        title = getString(R.string.bio_setting_title_finger)
        tip = getString(R.string.bio_setting_tip_finger)
        imgResource = R.drawable.fingerprint
    }

    override fun initFaceidResource() {
        super.initFaceidResource()
        bartitle = getString(R.string.verify_by_faceid)
        title = getString(R.string.bio_setting_title_faceid)
        tip = getString(R.string.bio_setting_tip_faceid)
        imgResource = R.drawable.faceid
    }

    /**
     * In result mode the back arrow returns RESULT_CANCELED without saving anything.
     */
    override fun initUI(needEnroll: Boolean) {
        if (inForResultMode) {
            binding.tvSkip.visibility = View.GONE
            binding.tvTitle.visibility = View.GONE
            binding.resultModeGroup.visibility = View.VISIBLE
            binding.tvBarTitle.text = bartitle
            binding.backArrow.setOnClickListener {
                setResult(Activity.RESULT_CANCELED)
                ActivityCompat.finishAfterTransition(this)
            }
        }

        binding.imgBiometric.setImageResource(imgResource)
        binding.tvTitle.text = title
        binding.tvTip.text = tip

        binding.imgBiometric.setOnClickListener {
            auth()
        }

        binding.tvSkip.setOnClickListener {
            // Skip passes null, which in result mode yields RESULT_CANCELED.
            next(null)
        }

    }

    fun auth() {
        BioMetric().authenticate(this, object : BioMetric.AuthenticationCallbackAdapter(this) {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                // Replaces any stored biometric record; subType is the base class's detected type,
                // e.g. BIOMETRIC_TYPE_FACEID is 2.
                Storage(this@BioMetricSettingActivity).addOrReplaceLocalAuthencication(
                    LocalAuthentication(
                        LocalAuthentication.BIO_METRIC,
                        subType = type
                    )
                )
                next(result)
            }

            // Only not-enrolled and lockout get a dialog; cancel, the negative button and other
            // errors fall through to the empty showMsg.
            override fun errNoBioMetricEnrolled(errorCode: Int, errString: CharSequence) {
                showDialog(getString(R.string.bio_verify_err_not_enrolled))
            }

            override fun errLockout(errorCode: Int, errString: CharSequence) {
                showDialog(getString(R.string.bio_verify_err_try_later))
            }

        })
    }

    open fun next(result: BiometricPrompt.AuthenticationResult?) {
        if (inForResultMode) {
            // A non-null result means authentication succeeded and the record was saved.
            setResult(if (result != null) Activity.RESULT_OK else Activity.RESULT_CANCELED)
            ActivityCompat.finishAfterTransition(this)
            return
        }
    }


}
