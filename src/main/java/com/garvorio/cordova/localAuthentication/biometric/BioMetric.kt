/*
 * Checks whether the device can run a biometric prompt for a chosen set of authenticators, and
 * shows that prompt. canAUtherticate asks BiometricManager for a status. When that status is
 * unknown, it falls back to FingerprintManagerCompat and returns the triple (usable, needs
 * enrollment, final status code). authenticate builds a prompt with a cancel button and, when
 * CipherHelper yields a cipher, binds it as a CryptoObject. AuthenticationCallbackAdapter sorts
 * prompt errors by code into overridable hooks that all default to showMsg, so a subclass
 * overrides only the cases it handles.
 */
package com.garvorio.cordova.localAuthentication.biometric

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.IntDef
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.fragment.app.FragmentActivity
import com.solronex.mobile.newenergy.R
import com.garvorio.cordova.localAuthentication.partternLock.utils.ResourceUtils
import kotlin.annotation.AnnotationRetention

/**
 * authType is a BiometricManager.Authenticators bit set used both for the capability check and as
 * the prompt's allowed authenticators, so the two agree; the default is strong biometrics.
 */
class BioMetric @JvmOverloads constructor(
    private val authType: Int =
        BiometricManager.Authenticators.BIOMETRIC_STRONG
) {

    /**
     * NONE_ENROLLED counts as usable so callers can send the user to enroll. Below API 23 the
     * status stays NO_HARDWARE, giving (false, false, BIOMETRIC_ERROR_NO_HARDWARE); an unknown
     * status on a device with fingerprint hardware and no enrolled finger gives (true, true,
     * BIOMETRIC_ERROR_NONE_ENROLLED).
     */
    @SuppressLint("WrongConstant")
    fun canAUtherticate(ctx: Context): Triple<Boolean, Boolean, Int> {
        var type = BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
        var canAuth = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val bm = BiometricManager.from(ctx)
            type = bm.canAuthenticate(authType)
            when (type) {
                BiometricManager.BIOMETRIC_SUCCESS ->
                    canAuth = true
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ->
                    canAuth = true
                BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED ->
                    canAuth = false
                BiometricManager.BIOMETRIC_STATUS_UNKNOWN ->
                    // unknown status: fall back to the fingerprint API
                    if (isSupportFingerprint(ctx)) {
                        canAuth = true
                        // The status is rewritten from the fingerprint API's answer, so the second
                        // and third triple elements describe enrollment rather than staying
                        // unknown.
                        type = if (FingerprintManagerCompat.from(ctx).hasEnrolledFingerprints())
                            BiometricManager.BIOMETRIC_SUCCESS
                        else
                            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
                    } else {
                        canAuth = false
                    }
                else ->
                    canAuth = false
            }
        } else {
            canAuth = false
        }
        return Triple(canAuth, type == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED, type)
    }


    /**
     * The default callback's hooks do nothing, so success and errors are dropped unless the caller
     * passes its own callback.
     */
    @SuppressLint("WrongConstant")
    fun authenticate(
        ctx: FragmentActivity,
        callback: BiometricPrompt.AuthenticationCallback = object : AuthenticationCallbackAdapter(ctx) {}
    ) {
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(ResourceUtils.getString(ctx, R.string.bio_prompt_dialog_title))
            .setNegativeButtonText(ResourceUtils.getString(ctx, android.R.string.cancel))
            .setAllowedAuthenticators(authType)
            .build()
        // With no cipher the prompt still runs, but the success result then carries no crypto
        // object.
        val cipher = CipherHelper().createCipher()
        if (cipher != null) {
            BiometricPrompt(ctx, callback).authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
        } else {
            BiometricPrompt(ctx, callback).authenticate(promptInfo)
        }
    }


    /**
     * Restricts an Int to the three companion constants; the check is source-level only.
     */
    @IntDef(BIOMETRIC_TYPE_UNKNOWN, BIOMETRIC_TYPE_FINGERPRINT, BIOMETRIC_TYPE_FACEID)
    @Retention(AnnotationRetention.SOURCE)
    annotation class BioType

    open class AuthenticationCallbackAdapter(val ctx: Context) : BiometricPrompt.AuthenticationCallback() {

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {}

        /**
         * Each listed code goes to its own hook and every other code goes to errOthers; all of
         * them reach showMsg unless overridden.
         */
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            when (errorCode) {
                BiometricPrompt.ERROR_NO_BIOMETRICS -> errNoBioMetricEnrolled(errorCode, errString)
                BiometricPrompt.ERROR_LOCKOUT -> errLockout(errorCode, errString)
                BiometricPrompt.ERROR_USER_CANCELED -> errUserCanceled(errorCode, errString)
                BiometricPrompt.ERROR_NEGATIVE_BUTTON -> errNegativeBtnClicked(errorCode, errString)
                else -> errOthers(errorCode, errString)
            }
        }

        /**
         * A single unrecognised attempt is ignored here.
         */
        override fun onAuthenticationFailed() {

        }

        /**
         * Common sink for every err* hook by default; empty here, so unhandled errors show
         * nothing.
         */
        open fun showMsg(errorCode: Int, errString: CharSequence) {

        }

        open fun errNoBioMetricEnrolled(errorCode: Int, errString: CharSequence) {
            showMsg(errorCode, errString)
        }

        open fun errLockout(errorCode: Int, errString: CharSequence) {
            showMsg(errorCode, errString)
        }

        open fun errUserCanceled(errorCode: Int, errString: CharSequence) {
            showMsg(errorCode, errString)
        }

        open fun errNegativeBtnClicked(errorCode: Int, errString: CharSequence) {
            showMsg(errorCode, errString)
        }

        open fun errOthers(errorCode: Int, errString: CharSequence) {
            showMsg(errorCode, errString)
        }


    }

    companion object {
        const val BIOMETRIC_TYPE_UNKNOWN = -2
        const val BIOMETRIC_TYPE_FINGERPRINT = 1
        const val BIOMETRIC_TYPE_FACEID = 2


        fun isSupportFingerprint(ctx: Context): Boolean {
            val fm = FingerprintManagerCompat.from(ctx)
            // Reports hardware presence only, not whether a fingerprint is enrolled.
            return fm.isHardwareDetected
        }

        fun isSupportFace(ctx: Context): Boolean {
            return ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FACE)
        }


    }
}
