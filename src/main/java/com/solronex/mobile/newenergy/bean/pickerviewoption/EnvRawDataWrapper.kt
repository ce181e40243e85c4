/*
 * Wraps one raw environment map as a picker entry: the title is read once at construction, other
 * settings go through delegates that read the map on each access, and isSSOAsDefaultLogin decides
 * from config whether SSO login is the default.
 */
package com.solronex.mobile.newenergy.bean.pickerviewoption

import android.net.Uri
import com.solronex.mobile.newenergy.widget.PickerView
import kotlin.reflect.KProperty

class EnvRawDataWrapper constructor(
    val envKey: String,
    val lang: String,
    private val envMap: Map<String, *>
): PickerView.IPickerViewOption {

    override fun getPickerViewText(): String = title

    /**
     * A missing or non-string entry throws at construction; for example, lang "en" reads the key
     * "Title_en".
     */
    val title: String = envMap["Title_$lang"] as String

    // Maps property names to top-level keys of the environment map
    private object MapDelegate {
        val map = mapOf(
            EnvRawDataWrapper::portalServer.name to "Base_Server"
        )
        /**
         * The property name selects the top-level key, so portalServer reads "Base_Server"; a
         * property absent from map fails at the !!.
         */
        operator fun getValue(selfRef: EnvRawDataWrapper, property: KProperty<*>): String = selfRef.envMap[map[property.name]!!] as String
    }

    // Reads the property's value by its name from the "config" sub-map
    private object ConfigDelegate {
        operator fun getValue(selfRef: EnvRawDataWrapper, property: KProperty<*>): String = (selfRef.envMap["config"] as Map<String, *>)[property.name] as String
    }

    val portalServer: String by MapDelegate

    val appDownloadPage: String by ConfigDelegate

    val SSOLoginUrl: String by ConfigDelegate

    val AppUpdateServer: String by ConfigDelegate

    fun isSSOAsDefaultLogin(): Boolean {
        val configMap = envMap["config"] as Map<String, *>
        val sso = configMap["SSOAsDefaultLogin"]
        // Returns true only when the flag is true, SSOLoginUrl is neither the HIDDEN nor the
        // DEFAULT marker, and its scheme starts with http, which also matches https.
        if(sso != null && sso as Boolean && !isSSOHidden() && !isPerfomDefaultSSOAction()){
            val ssoEmailUrlUri = Uri.parse(SSOLoginUrl)
            if(ssoEmailUrlUri.scheme?.startsWith("http") == true){
                return true
            }
        }
        return false
    }

    fun isSSOHidden() = SSOLoginUrl == SSO_CONFIG_HIDDEN

    fun isPerfomDefaultSSOAction() = SSOLoginUrl == SSO_CONFIG_DEFAULT

}
