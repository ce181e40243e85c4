/*
 * Customizes the pattern-lock verification screen. It applies the user's saved locale before setup
 * and reports a locked pattern as an error message. On a correct pattern it runs auto-login while
 * a loading spinner sits beside the tip text. A failed login restores the tip, removes the spinner
 * and re-enables input, and an unauthenticated business error leads to logout through a dialog.
 * The options button offers other local authentication types in a picker, and back navigation is
 * blocked.
 */
package com.solronex.mobile.newenergy.login

import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.bean.pickerviewoption.LocalAuthTypeOption
import com.solronex.mobile.newenergy.service.AppPortalBaseService
import com.solronex.mobile.newenergy.service.ReqServiceException
import com.solronex.mobile.newenergy.util.LayoutUtil
import com.solronex.mobile.newenergy.util.MessageUtil
import com.solronex.mobile.newenergy.util.autologinWithAfterProcess
import com.solronex.mobile.newenergy.widget.PickerView
import com.garvorio.cordova.buz.LoginAndOrg
import com.garvorio.cordova.language.LocaleManager
import com.garvorio.cordova.localAuthentication.LocalAuthentication
import com.garvorio.cordova.localAuthentication.partternLock.PatternLockVerifyActivity
import com.garvorio.cordova.localAuthentication.partternLock.utils.ResourceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EnOSPatternLockVerifyActivity : PatternLockVerifyActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The locale is set before super.onCreate so that resources loaded during base setup
        // already use the user's language.
        LocaleManager.updateLocale(this, LocaleManager.getUserLocale(this))
        super.onCreate(savedInstanceState)
    }

    override fun patternlockDisable() {
        MessageUtil.error(
            this@EnOSPatternLockVerifyActivity,
            getString(R.string.pattern_lock_verify_title),
            getString(R.string.pattern_lock_verify_err_locked)
        )
    }
    override fun success() {

        // Input stays disabled for the whole login; only the error callback turns it back on.
        setEnableInteraction(false)
        // The returned lambda ends this spinner's animation and removes its image; only the error
        // path calls it.
        val clear = addAnimator()
        lifecycleScope.launch {
            val isJumped = this@EnOSPatternLockVerifyActivity.autologinWithAfterProcess { e ->
                // Errors are reported on the main thread
                withContext(Dispatchers.Main) {
                    // When the exception has no message, the tip is cleared to an empty string.
                    binding.tip = e.message ?: ""
                    clear()
                    setEnableInteraction(true)
                    if(e.type ==  ReqServiceException.ErrorType.BUSINESS_ERROR && e.code == AppPortalBaseService.StatusCode.Unauthenticated) {
                        MessageUtil.showMessageDialog(this@EnOSPatternLockVerifyActivity, null, e.message!!) {
                            skipSaveLA = true
                            LoginAndOrg.logout(this@EnOSPatternLockVerifyActivity)
                        }
                    } else {
                        MessageUtil.showToast(e.message)
                    }
                }
            }

            // The screen closes only when auto-login reports that it navigated away; otherwise it
            // stays for another attempt.
            if(isJumped) {
                finish()
            }
        }
    }


    private fun addAnimator(): () -> Unit{
        binding.tip = getString(R.string.loading)
        binding.tvTips.setTextColor(ResourceUtils.getColor(this, R.color.pattern_lock_normal))
        // The spinner is placed just left of the tip text, with a -4 margin, and its top is
        // aligned with the tip's top.
        val (img, animator) = LayoutUtil.addLoadingAnimateToConstraintLayout(this, binding.relLayoutTitle) { set, img->
            set.connect(img.id, ConstraintSet.RIGHT, binding.tvTips.id, ConstraintSet.LEFT, -4)
            set.connect(img.id, ConstraintSet.TOP, binding.tvTips.id, ConstraintSet.TOP, 0)
        }
        mImg = img
        mImgAnimator = animator
        // The closure captures this call's image and animator, not the fields, so it clears
        // exactly the spinner it created.
        return {
            animator.end()
            binding.relLayoutTitle.removeView(img)
        }
    }


    override fun onDestroy() {
        // The animator is cancelled in case the activity is destroyed while login is still
        // running.
        mImgAnimator?.cancel()
        mImg?.visibility = View.GONE
        super.onDestroy()
    }

    private var mImgAnimator: Animator? = null

    private var mImg : ImageView?  = null

    override fun optionsClicked(it: View) {
        val loginActivityOptions = LocalAuthTypeOption.getOptions(this@EnOSPatternLockVerifyActivity, LocalAuthentication.PATTERN_LOCK)
        val pickerView = PickerView<LocalAuthTypeOption>(this@EnOSPatternLockVerifyActivity)
        pickerView.hideTitleBar()
        pickerView.setOptions(loginActivityOptions)
        pickerView.showCancelBtn()
        pickerView.setOnItemClickListener {
            // The picker passes the selected index; that option's action runs, and then this
            // screen finishes.
            loginActivityOptions[it].action(this)
            finish()
        }
        pickerView.show()
    }

    /**
     * Leaving out super.onBackPressed is what makes the back press do nothing.
     */
    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

}
