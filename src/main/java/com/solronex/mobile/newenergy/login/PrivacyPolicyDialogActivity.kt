/*
 * Shows the privacy-policy prompt as a dialog-style activity that cannot be dismissed by tapping
 * outside or pressing back. The text comes from a format string into which two link phrases are
 * inserted; each phrase gets a tap handler that opens the matching page through LoginActivity.
 * Tapping agree records consent in UserModel's app scope and closes the screen, while tapping
 * disagree calls exitApp. Other code opens it through openDialog.
 */
package com.solronex.mobile.newenergy.login

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.Window
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.UserModel
import com.solronex.mobile.newenergy.base.BaseActivity
import com.solronex.mobile.newenergy.databinding.PrivacyPolicyDialogActivityBinding

class PrivacyPolicyDialogActivity : BaseActivity() {
    lateinit var binding: PrivacyPolicyDialogActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature has to be requested before setContentView below, because Android
        // rejects feature requests once content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setFinishOnTouchOutside(false)
        // The orientation is fixed only on releases before O; on O and later the activity uses
        // whatever orientation the system gives it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding = DataBindingUtil.setContentView(this, R.layout.privacy_policy_dialog_activity)
        initDialogContent()
    }

    fun initDialogContent() {
        val app_name = getString(R.string.app_name)
        val user_agreement = getString(R.string.privacy_policy_agreement)
        val privacy_policy = getString(R.string.privacy_policy_policy)
        val content = getString(R.string.privacy_policy_content, app_name, user_agreement, privacy_policy)
        // indexOf returns the first match, or -1 if the phrase is absent, so both phrases must
        // appear in the formatted text. For example, in "Please read User Agreement" the agreement
        // span covers 12 to 26.
        val agreementIndex = content.indexOf(user_agreement)
        val policyIndex = content.indexOf(privacy_policy)


        val spannableString = SpannableString(content)

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                LoginActivity.go2UserAgreement(this@PrivacyPolicyDialogActivity)
            }

            // Turning the underline off after super keeps the rest of the default link styling but
            // shows the phrase without an underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, agreementIndex, agreementIndex + user_agreement.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) //设置部分文字点击事件

        // The colour covers exactly the clickable range.
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#099DFF")), agreementIndex, agreementIndex + user_agreement.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) //设置文字颜色

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                LoginActivity.go2PrivacyPolicy(this@PrivacyPolicyDialogActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, policyIndex, policyIndex + privacy_policy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) //设置部分文字点击事件
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#099DFF")), policyIndex, policyIndex + privacy_policy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) //设置文字颜色

        // ClickableSpan.onClick fires only when the TextView uses LinkMovementMethod; without it,
        // taps on the phrases would do nothing.
        binding.ppContent.movementMethod = LinkMovementMethod.getInstance()
        binding.ppContent.text = spannableString

        binding.btnAgree.setOnClickListener {
            // Consent is recorded before finish so that whatever resumes next already sees the
            // agreed state.
            UserModel.getAppScope().markPrivacyPolicyAgreed()
            finish()
        }
        binding.btnDisagree.setOnClickListener {
            exitApp()
        }
    }

    /**
     * Not calling super means back presses do nothing, so the two buttons are the only way to
     * leave this screen.
     */
    override fun onBackPressed() {
         //disable cancel action
    }


    companion object {//need to be annotated in order to call it in java code
        @JvmStatic
        fun openDialog(ctx: Context) {
            ActivityCompat.startActivity(ctx, Intent(ctx, PrivacyPolicyDialogActivity::class.java), null)
        }
    }
}
