package com.solronex.mobile.newenergy.bean.pickerviewoption

import android.content.Context
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.widget.PickerView
import com.garvorio.cordova.localAuthentication.LocalAuthenticationPlugin

sealed class LocalAuthTypeOption(val name: String): PickerView.IPickerViewOption {
    override fun getPickerViewText() = name
    abstract fun action(ctx: Context)
    companion object {
        @JvmStatic
        fun getOptions(ctx: Context, exclude: Int = -1): List<LocalAuthTypeOption>{
            val list = mutableListOf<LocalAuthTypeOption>()
            // 4: password verification
            if (4 != exclude) {
                list.add(PWDLoginOption(ctx.getString(R.string.verify_by_pwd)))
            }
            for(bean in LocalAuthenticationPlugin.getLocalAuthSupport(ctx)){
                // Disabled entries and the excluded type are skipped; types other than 0, 1 and 2
                // add nothing.
                if(bean.enabled && exclude != bean.type) {
                    // 1: fingerprint, 2: face id, 0: pattern lock
                    when (bean.type) {
                        1 -> list.add(
                            BioMetricOption(ctx.getString(R.string.verify_by_finger))
                        )
                        2 -> list.add(
                            BioMetricOption(ctx.getString(R.string.verify_by_faceid))
                        )
                        0 -> list.add(
                            PatternLockOption(ctx.getString(R.string.verify_by_pattern))
                        )
                    }
                }
            }
            return list
        }

    }
}
