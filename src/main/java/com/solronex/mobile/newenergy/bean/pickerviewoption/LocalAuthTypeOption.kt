/*
 * Defines the closed set of local verification choices shown in a picker: each carries a display
 * name and starts its own flow in action. getOptions builds the list for a context. The password
 * entry leads unless it is excluded. One option is then appended for each enabled fingerprint,
 * face id or pattern entry that the plugin reports, in the plugin's order.
 */
package com.solronex.mobile.newenergy.bean.pickerviewoption

import android.content.Context
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.widget.PickerView
import com.garvorio.cordova.localAuthentication.LocalAuthentication
import com.garvorio.cordova.localAuthentication.LocalAuthenticationPlugin

sealed class LocalAuthTypeOption(val name: String): PickerView.IPickerViewOption {
    override fun getPickerViewText() = name
    abstract fun action(ctx: Context)
    companion object {
        @JvmStatic
        fun getOptions(ctx: Context, exclude: Int = -1): List<LocalAuthTypeOption>{
            val list = mutableListOf<LocalAuthTypeOption>()
            if (LocalAuthentication.PASSWORD != exclude) {
                list.add(PWDLoginOption(ctx.getString(R.string.verify_by_pwd)))
            }
            for(bean in LocalAuthenticationPlugin.getLocalAuthSupport(ctx)){
                // Disabled entries and the excluded type are skipped; types other than fingerprint,
                // face id and pattern lock add nothing.
                if(bean.enabled && exclude != bean.type) {
                    when (bean.type) {
                        LocalAuthentication.BIO_FINGER -> list.add(
                            BioMetricOption(ctx.getString(R.string.verify_by_finger))
                        )
                        LocalAuthentication.BIO_FACEID -> list.add(
                            BioMetricOption(ctx.getString(R.string.verify_by_faceid))
                        )
                        LocalAuthentication.PATTERN_LOCK -> list.add(
                            PatternLockOption(ctx.getString(R.string.verify_by_pattern))
                        )
                    }
                }
            }
            return list
        }

    }
}
