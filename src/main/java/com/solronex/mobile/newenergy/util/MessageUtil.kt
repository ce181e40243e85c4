/*
 * Shows alert dialogs and centered toasts. Both dialog builders drop the title bar when the title
 * is null or empty, and they dismiss the dialog after running a button's handler. One builder
 * takes a title, a message and a single OK button; the other takes a DialogConfig with optional
 * positive and negative buttons. Toasts use the application context from MyApplication, so they
 * need no Activity. The resource-id variant resolves the string first and then delegates to
 * showToast.
 */
package com.solronex.mobile.newenergy.util

import android.app.AlertDialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.Window
import android.widget.Toast

import com.solronex.mobile.newenergy.MyApplication
import com.solronex.mobile.newenergy.R

import kotlin.jvm.JvmStatic

object MessageUtil {

    /**
     * This method will show a dialog with the error message in it.
     */
    @JvmStatic
    fun error(context: Context, info: String, detail: String) {
        // info becomes the dialog title and detail the message; with no handler, OK only dismisses
        // the dialog.
        showMessageDialog(context, info, detail)
    }

    fun showMessageDialog(
        context: Context, title: String?, detail: String,
        btnHandler: () -> Unit = {}
    ) {

        val builder = AlertDialog.Builder(context)
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title)
        }
        builder.setMessage(detail)
        builder.setPositiveButton(context.resources.getString(R.string.ok)
        ) { dialog, which ->
            btnHandler()
            dialog.dismiss()
        }
        val alert = builder.create()
        // requestWindowFeature has to run before show, which is why it sits between create and
        // show.
        if (TextUtils.isEmpty(title)) {
            alert.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        alert.show()
    }

    fun showMessageDialog(
        context: Context,
        config: DialogConfig) {

        val builder = AlertDialog.Builder(context)
        builder.setMessage(config.msg)
        if (!TextUtils.isEmpty(config.title)) {
            builder.setTitle(config.title)
        }
        // A null button config leaves that button out; if both are null, the dialog has no
        // buttons.
        config.positiveBtn?.let {
            builder.setPositiveButton(it.txt
            ) { dialog, _ ->
                it.handler()
                dialog.dismiss()
            }
        }
        config.negativeBtn?.let {
            builder.setNegativeButton(it.txt
            ) { dialog, _ ->
                it.handler()
                dialog.dismiss()
            }
        }
        val alert = builder.create()
        if (TextUtils.isEmpty(config.title)) {
            alert.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        alert.show()
    }

    /**
     * Shows a centered Toast with the given text.
     */
    @JvmStatic
    fun showToast(text: String?, duaration: Int = Toast.LENGTH_LONG) {
        val toast = Toast.makeText(MyApplication.instance.applicationContext, text, duaration)
        // Gravity.CENTER with zero offsets places the toast in the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * 显示自定义Toast提示(来自res), To show Toast, just input the resource id.
     */
    fun showToastFromI18nKey(stringId: Int, duaration: Int = Toast.LENGTH_LONG) {
        val context = MyApplication.instance.applicationContext
        val text = context.resources.getString(stringId)
        showToast(text, duaration)
    }
}
