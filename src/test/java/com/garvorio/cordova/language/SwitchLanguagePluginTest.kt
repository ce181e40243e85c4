/*
 * Tests SwitchLanguagePlugin and LocaleManager. switchLanguage stores a locale given as
 * language-country, and getCurrentLanguage answers it in underscore form. The plugin then shows a
 * notice dialog whose positive button restarts the app at HomeTabActivity. Activities built
 * afterwards take the stored locale. A value without a country part leaves the stored locale
 * unchanged.
 */
package com.garvorio.cordova.language

import android.app.AlertDialog
import android.content.DialogInterface
import com.garvorio.cordova.buz.Answer
import com.garvorio.cordova.buz.call
import com.garvorio.cordova.buz.on
import com.solronex.mobile.newenergy.AppTest
import com.solronex.mobile.newenergy.MyApplication
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.hometabs.HomeTabActivity
import com.solronex.mobile.newenergy.hometabs.UpdateAppDialogActivity
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SwitchLanguagePluginTest {
    private fun page() = Robolectric.buildActivity(UpdateAppDialogActivity::class.java).setup().get()

    @Test
    fun switchLanguageStoresTheLocaleAndItsNoticeRestartsTheApp() {
        AppTest.beginBehindIntegrityCheck()
        val app = RuntimeEnvironment.getApplication()
        val p = SwitchLanguagePlugin().on(page())
        // The hyphenated tag zh-CN goes in, and the answer below is zh_CN, the form
        // Locale.toString gives.
        assertTrue(p.call("switchLanguage", "zh-CN").ok)
        assertEquals("zh_CN", p.call("getCurrentLanguage").text)
        val notice = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.switch_language_notice), shadowOf(notice).message)
        // The click only posts the restart; idling the main looper lets it run before the next
        // started activity is read.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(HomeTabActivity::class.java.name, restart.component!!.className)
        // The restart intent carries MyApplication.REBOT set to true.
        assertTrue(restart.getBooleanExtra(MyApplication.REBOT, false))
        // the screens opened next use the stored locale
        assertEquals(Locale.SIMPLIFIED_CHINESE, page().resources.configuration.locales[0])
        // an unknown action is not reported as done
        assertFalse(SwitchLanguagePlugin().on(page()).execute("noSuchAction", JSONArray(), Answer()))
    }

    @Test
    fun localeRules() {
        val app = RuntimeEnvironment.getApplication()
        // saveUserLocale followed by getUserLocale gives back the same locale.
        LocaleManager.saveUserLocale(app, Locale.JAPAN)
        assertEquals(Locale.JAPAN, LocaleManager.getUserLocale(app))
        // a value without a country part changes nothing
        val p = SwitchLanguagePlugin().on(page())
        // en has no country part, so ja_JP saved above stays current.
        p.call("switchLanguage", "en")
        assertEquals("ja_JP", p.call("getCurrentLanguage").text)
    }
}
