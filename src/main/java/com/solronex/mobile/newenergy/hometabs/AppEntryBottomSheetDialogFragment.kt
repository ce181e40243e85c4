/*
 * Hosts the app entry content in a transparent bottom sheet. The user's locale is applied before
 * attach. onCreateView builds an AppEntryContentHelper that reads the sheet behavior through a
 * lambda, and it installs a back-key handler that leaves edit mode instead of closing. The helper
 * is started once, on the first onStart, and only a cancel reports to the dismiss listener.
 */
package com.solronex.mobile.newenergy.hometabs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.solronex.mobile.newenergy.R
import com.garvorio.cordova.language.LocaleManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AppEntryBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private var dismissListener: (() -> Unit)? = null
    private lateinit var helper: AppEntryContentHelper

    private var started: Boolean = false//避免onStart()执行两次的情况，布尔值判断一次执行
    /**
     * Keeps one listener; a later call replaces the earlier block.
     */
    fun addDismissBlock(block: () -> Unit) {
        dismissListener = block
    }

    override fun onAttach(context: Context) {
        val locale = LocaleManager.getUserLocale(context)
        // Runs before super.onAttach so resources loaded after attach use the user's locale.
        LocaleManager.configLocale(context, locale)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without a context it falls back to the default dialog.
        return context?.let {
            BottomSheetDialog(it, R.style.TransparentBottomSheetStyle)
        } ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The lambda is evaluated when the helper calls it, so the dialog cast happens then, not
        // here.
        helper = AppEntryContentHelper(requireContext(), container) {
            (dialog as BottomSheetDialog).run {
                behavior
            }
        }
        // 拦截返回键事件
        val onKey: DialogInterface.OnKeyListener =
            DialogInterface.OnKeyListener { dialog, keyCode, event ->
                if (event!=null && event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            //这里若dialog只是设置为true true才会自应用软键盘的退出而收起，否则一直收不起来，判断下如果当前不是编辑状态，直接返回交给上层
                            if (helper.isInEditMode){
                                // In edit mode, back runs compareAndExit if it is set and consumes
                                // the key. Otherwise false lets the dialog handle back as usual.
                                helper.compareAndExit?.invoke()
                                return@OnKeyListener true
                            }else{
                                return@OnKeyListener false
                            }

                        }
                    }
                }
                false
            }
        // DialogFragment creates the dialog before the view, so it can take the listener here.
        dialog?.setOnKeyListener(onKey)
        return helper.view
    }

    override fun onStart() {
        super.onStart()
        //默认隐藏软键盘
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // Coming back to the foreground calls onStart again, but the helper starts only the first
        // time.
        if (!started){
            helper.onStart()
            started = true
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Only a cancel (back, outside tap) calls the listener; a programmatic dismiss() does not.
        dismissListener?.invoke()
    }

}
