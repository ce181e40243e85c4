/*
 * Checks a drawn pattern against the stored pattern entry and locks the screen after repeated
 * misses. onCreate loads that entry from Storage, fills the binding and subscribes to finished
 * patterns. A match resets the miss count and calls success. A miss raises the count, shows the
 * wrong state and locks at MAX_TRIED_TIME. The count lives only in the loaded entry until onStop
 * writes it back, and onDestroy ends the subscription. Subclasses react through the three open
 * hooks.
 */
package com.garvorio.cordova.localAuthentication.partternLock

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.databinding.PatternLockVerifyActivityBinding
import com.garvorio.cordova.localAuthentication.LocalAuthentication
import com.garvorio.cordova.localAuthentication.Storage
import com.garvorio.cordova.localAuthentication.partternLock.utils.PatternLockUtils
import com.garvorio.cordova.localAuthentication.partternLock.utils.ResourceUtils
import com.garvorio.cordova.localAuthentication.rxpatternlockview.RxPatternLockView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 手势密码确认页: checks the drawn pattern against the stored type-0 entry and counts the wrong
 * tries in it.
 */
open class PatternLockVerifyActivity : AppCompatActivity() {

    /**
     * The layout is inflated and set as the content view on first read, which is the userName
     * assignment in onCreate.
     */
    protected val binding: PatternLockVerifyActivityBinding
            by lazy { DataBindingUtil.setContentView<PatternLockVerifyActivityBinding>(this, R.layout.pattern_lock_verify_activity) }

    /**
     * Set when the stored entries were cleared (logout), so the tried count is not written back.
     */
    var skipSaveLA: Boolean = false

    /**
     * Null when no stored entry has type PATTERN_LOCK. Then every pattern counts as wrong, but no
     * miss is counted, so the screen never locks.
     */
    private var patternLA: LocalAuthentication? = null

    private var completeDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        patternLA = Storage(this).getLocalAuthencications().firstOrNull { it.type == LocalAuthentication.PATTERN_LOCK }

        binding.userName = intent.getStringExtra(INTENT_KEY_USERNAME)
        binding.tip = getString(R.string.pattern_lock_tip_verify)
        binding.lockOptions.setOnClickListener { optionsClicked(it) }

        completeDisposable = RxPatternLockView.patternComplete(binding.patternLockView).subscribe { event ->
            val la = patternLA
            // Both sides are digit strings from PatternLockUtils, e.g. a stored "0124" matches a
            // drawing through dots 0, 1, 2 and 4 in that order.
            if (la != null && la.result == PatternLockUtils.patternToString(binding.patternLockView, event.pattern)) {
                la.triedTime = 0
                // The drawing stays visible for half a second. clearPattern also resets the view
                // mode, so the wrong colour set on a miss lasts only that long.
                clearPatternOnMain()
                success()
            } else {
                la?.let { it.triedTime++ }
                binding.patternLockView.viewMode = PatternLockView.VIEW_MODE_WRONG
                clearPatternOnMain()
                // With MAX_TRIED_TIME 5, a saved count of 4 plus this miss reaches 5 and locks;
                // lower counts only show the error tip.
                if (isLocked()) lock() else showTip(R.string.pattern_lock_modify_tips_err)
            }
        }
        // A count saved at the limit locks the screen as soon as it opens, before anything is
        // drawn.
        if (isLocked()) lock()
    }

    private fun isLocked(): Boolean = (patternLA?.triedTime ?: 0) >= MAX_TRIED_TIME

    private fun lock() {
        // A disabled PatternLockView returns false from onTouchEvent, so no further pattern can be
        // drawn here.
        binding.patternLockView.isEnabled = false
        showTip(R.string.pattern_lock_verify_err_locked)
        patternlockDisable()
    }

    private fun showTip(msg: Int) {
        binding.tip = getString(msg)
        binding.tvTips.setTextColor(ResourceUtils.getColor(this, R.color.pattern_lock_wrong))
    }

    private fun clearPatternOnMain() {
        AndroidSchedulers.mainThread().scheduleDirect({ binding.patternLockView.clearPattern() }, 500, TimeUnit.MILLISECONDS)
    }

    override fun onStop() {
        // The tried count is written back when the screen leaves the foreground.
        patternLA?.let { if (!skipSaveLA) Storage(this).addOrReplaceLocalAuthencication(it) }
        super.onStop()
    }

    override fun onDestroy() {
        // Removes the listener that the subscription added to the pattern view.
        completeDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Hooks for subclasses: the pattern is locked after too many wrong tries, the pattern matched,
     * the options link was clicked.
     */
    open fun patternlockDisable() {}

    open fun success() {}

    open fun optionsClicked(it: View) {}

    /**
     * Turns drawing and the options link on or off together.
     */
    fun setEnableInteraction(enable: Boolean) {
        // The pattern view and the options link always get the same value, so neither can stay
        // active while the other is blocked.
        binding.patternLockView.isEnabled = enable
        binding.lockOptions.isEnabled = enable
    }

    companion object {
        const val MAX_TRIED_TIME = 5
        const val INTENT_KEY_USERNAME = "com.garvorio.cordova.fingerprint.partternLock.PatternLockVerifyActivity.username"
    }
}
