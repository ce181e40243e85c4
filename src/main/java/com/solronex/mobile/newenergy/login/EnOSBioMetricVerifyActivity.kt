/*
 * Runs biometric verification and then an automatic login. A successful prompt turns off
 * interaction, shows a loading label and spinner below the tip text, and starts autologin in the
 * lifecycle coroutine scope. On failure, the loading views are removed on the main thread and the
 * error is shown, either as a dialog that logs out or as a toast. The activity finishes only if
 * autologin reports a jump. The options button opens a picker of other local auth types.
 */
package com.solronex.mobile.newenergy.login

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.biometric.BiometricPrompt
import androidx.constraintlayout.widget.ConstraintLayout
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
import com.garvorio.cordova.localAuthentication.biometric.BioMetricVerifyActivity
import com.garvorio.cordova.localAuthentication.partternLock.utils.ResourceUtils
import com.garvorio.cordova.webContainer.DensityUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 生物识别验证
 */
class EnOSBioMetricVerifyActivity : BioMetricVerifyActivity() {

    /**
     * Last loading label built by addAnimator.
     */
    private var loginTxt: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        // set language
        LocaleManager.updateLocale(
            this,
            LocaleManager.getUserLocale(this@EnOSBioMetricVerifyActivity)
        )
        // The locale is updated before super.onCreate, so the base class setup runs under the
        // user's stored locale.
        super.onCreate(savedInstanceState)
    }


    override fun pass(result: BiometricPrompt.AuthenticationResult) {
        setEnableInteraction(false)
        // Keep the clean-up closure so the failure path can undo the views that addAnimator added.
        val clearFun = addAnimator()

        lifecycleScope.launch {

            // Returns whether autologin jumped elsewhere; the lambda is the failure callback and
            // receives an error with a type, a code and a message.
            val isJumped = this@EnOSBioMetricVerifyActivity.autologinWithAfterProcess { e ->
                withContext(Dispatchers.Main) {
                    // Switches to Main because it changes views; removing the loading views and
                    // turning interaction back on lets the user try again.
                    clearFun()
                    setEnableInteraction(true)

                    // Only a business error with the Unauthenticated code gets a dialog, and
                    // logout runs when it is dismissed; e.message is forced non-null here, and
                    // every other error becomes a toast.
                    if (e.type == ReqServiceException.ErrorType.BUSINESS_ERROR && e.code == AppPortalBaseService.StatusCode.Unauthenticated) {
                        MessageUtil.showMessageDialog(
                            this@EnOSBioMetricVerifyActivity,
                            null,
                            e.message!!
                        ) {
                            LoginAndOrg.logout(this@EnOSBioMetricVerifyActivity)
                        }
                    } else {
                        MessageUtil.showToast(e.message)
                    }
                }
            }
            // Finish only after autologin navigated away; otherwise the screen stays open.
            if (isJumped) {
                finish()
            }
        }
    }

    /**
     * 添加动画
     */
    private fun addAnimator(): () -> Unit {
        val context = this@EnOSBioMetricVerifyActivity

        // A generated id is needed because ConstraintSet links views by id.
        val loginTxt: TextView = TextView(context).also {
            it.id = View.generateViewId()
            it.text = getString(R.string.loading)
            it.setTextColor(ResourceUtils.getColor(context, R.color.pattern_lock_normal))
        }

        // The cast requires the binding root to be a ConstraintLayout, or it throws
        // ClassCastException.
        val root = binding.root as ConstraintLayout

        // The label sits 35dp below the verify tip and is centred horizontally in the root.
        LayoutUtil.addViewToConstraintLayout(
            root = root,
            view = loginTxt
        ) { set, view ->
            set.connect(
                view.id,
                ConstraintSet.TOP,
                binding.tvVerifyTip.id,
                ConstraintSet.BOTTOM,
                DensityUtil.dip2px(context, 35f)
            )
            set.centerHorizontally(view.id, ConstraintSet.PARENT_ID)
        }

        // The spinner goes 8dp left of the label with its top aligned; the helper returns the
        // image view and its animator as a pair.
        val pair = LayoutUtil.addLoadingAnimateToConstraintLayout(
            ctx = context,
            root = root
        ) { set, img ->
            set.connect(
                img.id,
                ConstraintSet.RIGHT,
                loginTxt.id,
                ConstraintSet.LEFT,
                DensityUtil.dip2px(context, 8f)
            )
            set.connect(
                img.id,
                ConstraintSet.TOP,
                loginTxt.id,
                ConstraintSet.TOP,
                0
            )
        }


        val img = pair.first
        val anim = pair.second

        this.loginTxt = loginTxt

        // Ends the animation and removes both the spinner and the label, undoing this call's
        // layout changes.
        return {
            anim.end()
            root.removeView(img)
            root.removeView(loginTxt)
        }
    }

    override fun optionsClicked(it: View) {
        // Options are built from this screen's current auth type.
        val options = LocalAuthTypeOption.getOptions(ctx = this@EnOSBioMetricVerifyActivity, this@EnOSBioMetricVerifyActivity.type)
        var picker: PickerView<LocalAuthTypeOption> = PickerView(this@EnOSBioMetricVerifyActivity)
        picker.hideTitleBar()
        picker.setOptions(options)
        picker.showCancelBtn()
        // Picking an item runs its action with this activity and then closes this screen.
        picker.setOnItemClickListener {
            options.get(it).action(this)
            this@EnOSBioMetricVerifyActivity.finish()
        }
        picker.show()
    }

    /**
     * Empty override with no super call, so back is ignored during verification.
     */
    override fun onBackPressed() {
    }
}
