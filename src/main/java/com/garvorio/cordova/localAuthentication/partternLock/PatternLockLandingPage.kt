/*
 * Runs a pattern-lock screen that has the user draw a new pattern, draw it again to confirm, and
 * then saves it. In modify mode the user must first redraw the saved pattern. Each finished
 * drawing is turned into a string and handled according to the stage stored in the binding.
 * enterStage then updates the tip text and colour, the first-drawing state and the snapshot, and
 * schedules the drawn pattern to be cleared. Two intent extras select result mode, which finishes
 * with a result code, and modify mode, which starts at the verify stage.
 */
package com.garvorio.cordova.localAuthentication.partternLock

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.databinding.PatternLockLandingActivityBinding
import com.garvorio.cordova.localAuthentication.LocalAuthentication
import com.garvorio.cordova.localAuthentication.Storage
import com.garvorio.cordova.localAuthentication.partternLock.utils.PatternLockUtils
import com.garvorio.cordova.localAuthentication.partternLock.utils.ResourceUtils
import com.garvorio.cordova.localAuthentication.rxpatternlockview.RxPatternLockView
import com.garvorio.cordova.localAuthentication.rxpatternlockview.events.PatternLockCompleteEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * The class is open so a subclass can override success, next and the minimum pattern length.
 */
open class PatternLockLandingPage: AppCompatActivity() {

    /**
     * Loaded only in modify mode. If it stays null, the verify comparison is null == pattern,
     * which is false, so no drawing can pass verification.
     */
    var oldPatternLockLA: LocalAuthentication? = null
    /**
     * Compared with the length of the pattern string at STAGE_INIT. With the default of 4, a
     * three-character pattern is rejected with the less-than-4 tip.
     */
    open val MIN_LENGTH_OF_PATTERN = 4
    /**
     * Holds the first drawing between STAGE_INIT and STAGE_RESET. It is emptied each time the
     * screen returns to STAGE_INIT.
     */
    var patternLockPwdStr: String = ""

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER)
    annotation class Stage

    companion object {
        /**
         * These values are written to binding.stage and read back by the drawing handler.
         * STAGE_SUCC has no branch there, so drawings made after success are ignored.
         */
        private const val STAGE_INIT = 0
        private const val STAGE_RESET = 1
        private const val STAGE_VERIFY = -1
        private const val STAGE_SUCC = 2

        const val INTENT_KEY_FOR_RESULT_MODE = "PatternLockLandingPage.startActivityForResult.mode"

        /**
         * Sets both flags, so modify mode also ends in result mode and finishes with RESULT_OK
         * after saving. The intent has no target class, so the caller must set one.
         */
        fun getModifyModeIntent(): Intent {
            val intent = Intent()
            intent.putExtra(INTENT_KEY_FOR_RESULT_MODE,true)
            intent.putExtra(INTENT_KEY_MODIFY_MODE,true)
            return intent
        }

        const val INTENT_KEY_MODIFY_MODE = "PatternLockLandingPage.modifyPartternLockPwd.mode"
    }

    /**
     * The first access inflates the layout and sets it as the content view. That first access is
     * in onCreate, after super.onCreate.
     */
    val binding:PatternLockLandingActivityBinding by lazy {
        DataBindingUtil.setContentView(this, R.layout.pattern_lock_landing_activity)
    }

    /**
     * Read once from the launching intent. A missing extra counts as false.
     */
    val inForResultMode: Boolean by lazy {
        intent.getBooleanExtra(INTENT_KEY_FOR_RESULT_MODE,false)
    }

    val inModifyPwdMode:Boolean by lazy {
        intent.getBooleanExtra(INTENT_KEY_MODIFY_MODE,false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The screen is finishing with a result, so skip is hidden. The back arrow cancels with
        // RESULT_CANCELED.
        if(inForResultMode){
            binding.skip.visibility = View.GONE
            binding.resultModeGroup.visibility = View.VISIBLE
            binding.tvBarTitle.text = ResourceUtils.getString(this,R.string.pattern_lock_verify_title)
            binding.backArrow.setOnClickListener(View.OnClickListener {
                setResult(Activity.RESULT_CANCELED)
                ActivityCompat.finishAfterTransition(this)
            })
        }
        if (inModifyPwdMode) {
            binding.tvBarTitle.text = ResourceUtils.getString(this,R.string.pattern_lock_modify_titlebar)
            val les =  Storage(this).getLocalAuthencications()
            if(les.size > 0){
                // PATTERN_LOCK is the kind that STAGE_SUCC writes to Storage, so the previously saved
                // pattern is the first entry of that type; with none, no drawing matches.
                oldPatternLockLA = les.filter { le ->
                    le.type == LocalAuthentication.PATTERN_LOCK
                }.firstOrNull()
            }
            // Modify mode starts with verifying the old pattern; otherwise the user draws a new
            // one straight away.
            enterStage(STAGE_VERIFY)
        } else {
            enterStage(STAGE_INIT)
        }
        // Going back to STAGE_INIT throws away the first drawing and clears the snapshot.
        binding.reset.setOnClickListener {
            enterStage(STAGE_INIT)
        }

        binding.skip.setOnClickListener(View.OnClickListener { next() })

        // Each completed drawing is converted to a string and handled by the current value of
        // binding.stage.
        RxPatternLockView.patternComplete(binding.patternLockView)
                .subscribe(Consumer<PatternLockCompleteEvent> { event ->
                    val pattern = PatternLockUtils.patternToString(binding.patternLockView, event.pattern)
                    when (binding.stage) {
                        STAGE_INIT -> {
                            if (pattern.length < MIN_LENGTH_OF_PATTERN) {
                                enterStage(STAGE_INIT, R.string.pattern_lock_tip_err_less_then_4)
                            } else {
                                // Stores the pattern as the first drawing. The snapshot below
                                // splits it by character: "1234".split("") gives ["", "1", "2",
                                // "3", "4", ""], and the empty ends are dropped to leave [1, 2, 3,
                                // 4].
                                enterStage(STAGE_RESET, null, pattern)

                                // Show the entered pattern's dot indices in the snapshot view
                                binding.patternLockSnapshot.setPatternSelection(pattern.split("").mapNotNull { pw ->
                                    if (TextUtils.isEmpty(pw)) null else pw.toInt()
                                })
                            }
                        }
                        STAGE_RESET -> {
                            // On a mismatch the screen stays in STAGE_RESET with an error.
                            // patternLockPwdStr is kept, so the next try is compared with the same
                            // first drawing.
                            if (pattern != patternLockPwdStr) {
                                enterStage(STAGE_RESET, R.string.pattern_lock_tip_err_not_same_as_init)
                            } else {
                                enterStage(STAGE_SUCC, null, pattern)
                            }
                        }

                        STAGE_VERIFY -> {
                            // A correct old pattern leads to STAGE_INIT, where the new pattern is
                            // drawn.
                            if (oldPatternLockLA?.result == pattern) {
                                enterStage(STAGE_INIT)
                            } else {
                                enterStage(STAGE_VERIFY, R.string.pattern_lock_modify_tips_err)
                            }
                        }
                    }
                })
    }

    /**
     * A non-null msg marks an error and replaces the stage's default tip. pwd is used only by
     * STAGE_RESET without an error and by STAGE_SUCC.
     */
    fun enterStage(@Stage stage: Int, msg: Int? = null, pwd: String = "") {
        val isError = msg != null
        // Picks the tip colour: the wrong colour for any error, the success colour for STAGE_SUCC,
        // and the normal colour otherwise.
        val errColorId = if (isError) {
            // Any error message switches the lock view to the wrong mode, whatever the stage.
            binding.patternLockView.viewMode = PatternLockView.VIEW_MODE_WRONG
            R.color.pattern_lock_wrong
        } else {
            if (stage == STAGE_SUCC) {
                R.color.pattern_lock_tip_success
            } else {
                R.color.pattern_lock_normal
            }
        }

        var tipMsg: String = ""
        when(stage){
            STAGE_INIT -> {
                tipMsg = ResourceUtils.getString(this, msg ?: R.string.pattern_lock_tip_main)
                binding.patternLockSnapshot.clear()
                patternLockPwdStr = ""
            }
            STAGE_RESET -> {
                // An error at this stage comes with an empty pwd, so skipping the assignment keeps
                // the first drawing.
                if (!isError) {
                    patternLockPwdStr = pwd
                }
                tipMsg = ResourceUtils.getString(this, msg ?: R.string.pattern_lock_tip_check)
            }
            STAGE_SUCC -> {
                tipMsg = ResourceUtils.getString(this, msg ?: R.string.pattern_lock_tip_tip_success)

                // Saving as PATTERN_LOCK replaces the pattern that modify mode later verifies against.
                Storage(this)
                    .addOrReplaceLocalAuthencication(
                        LocalAuthentication(LocalAuthentication.PATTERN_LOCK, pwd)
                    )
                // Runs only after the pattern has been stored, so the caller of result mode finds
                // it saved.
                internalSuccess(pwd)
            }
            STAGE_VERIFY -> {
                tipMsg = ResourceUtils.getString(this, msg ?: R.string.pattern_lock_tip_verify)

            }
        }

        // Runs on every stage change. The drawn pattern, including one in wrong mode, stays
        // visible for 500 ms before it is cleared.
        clearPatternOnMain()
        // The drawing handler reads this value for the next drawing, so it must be set here.
        binding.stage = stage
        binding.tipMsg = tipMsg
        binding.tvTip.setTextColor(ResourceUtils.getColor(this,errColorId))
    }

    fun clearPatternOnMain() {
        // Posted to the main thread with a delay and never cancelled, so it also fires after a
        // finish that was started in STAGE_SUCC.
        AndroidSchedulers.mainThread().scheduleDirect(
                { binding.patternLockView.clearPattern() },
                500,
                TimeUnit.MILLISECONDS
        )
    }


    /**
     * Result mode returns RESULT_OK and finishes the screen; otherwise the success hook is called.
     */
    private fun internalSuccess(patternLockPwd: String){
        if(inForResultMode){
            setResult(Activity.RESULT_OK)
            ActivityCompat.finishAfterTransition(this)
        } else {
            success(patternLockPwd)
        }
    }

    /**
     * By default this shows only a toast; a subclass can override it to act on the saved pattern.
     */
    open fun success(patternLockPwd: String){
        Toast.makeText(this,getString(R.string.pattern_lock_tip_tip_success),Toast.LENGTH_LONG).show()
    }

    /**
     * Called by the skip button. It does nothing unless a subclass overrides it.
     */
    open fun next(){

    }
}
