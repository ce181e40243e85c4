/*
 * Tests the login-and-organisation plugin's actions the way a web page would call them. The shared
 * helpers here are also imported by the other test files. Answer keeps the first PluginResult a
 * plugin sends. idleUntil runs the main looper until a condition holds. on() initialises a plugin
 * against a built activity, and call() executes one action and waits for its answer. signIn() logs
 * a user in and sets the session organisation. The session test must call signIn() before the
 * token, organisation and user actions can succeed. The intent test toggles Robolectric's activity
 * checking to get both the no-app answer and the started intents.
 */
package com.garvorio.cordova.buz

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.solronex.mobile.newenergy.AppTest
import com.solronex.mobile.newenergy.UserModel
import com.solronex.mobile.newenergy.bean.AppUpdateRecord
import com.solronex.mobile.newenergy.bean.LoginUser
import com.solronex.mobile.newenergy.hometabs.UpdateAppDialogActivity
import com.solronex.mobile.newenergy.login.LoginPresenter
import com.solronex.mobile.newenergy.service.AppPortalService
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaInterfaceImpl
import org.apache.cordova.CordovaPlugin
import org.apache.cordova.CordovaPreferences
import org.apache.cordova.PluginResult
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** A JS call's answer, as the web view would get it. */
class Answer : CallbackContext("1", null) {
    @Volatile var result: PluginResult? = null
    /**
     * Only the first result is kept and later ones are dropped, so each assertion sees the
     * action's first answer.
     */
    override fun sendPluginResult(r: PluginResult) { if (result == null) result = r }
    /**
     * Compares the raw status int with the OK ordinal; it throws if no result ever arrived, which
     * fails the test at that point.
     */
    val ok get() = result!!.status == PluginResult.Status.OK.ordinal
    /**
     * Takes the string message when there is one, otherwise the message rendered by PluginResult.
     */
    val text: String get() = result!!.strMessage ?: result!!.message
}

/**
 * Each round moves the main looper's clock 50 ms and then sleeps 20 ms of real time so background
 * threads can progress. After 150 rounds (7.5 s simulated, about 3 s real) it returns without
 * failing, so the assertion that follows reports the timeout.
 */
fun idleUntil(done: () -> Boolean) {
    for (i in 0 until 150) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        Thread.sleep(20)
    }
}

/** The plugin as Cordova's PluginManager sets it up on a page of [activity]; call it as JS would. */
fun <T : CordovaPlugin> T.on(activity: androidx.appcompat.app.AppCompatActivity) = apply {
    // Uses the class's simple name as the service name, with no web view and default preferences;
    // apply hands back the same plugin so calls can be chained.
    privateInitialize(javaClass.simpleName, CordovaInterfaceImpl(activity), null, CordovaPreferences())
}

/**
 * The varargs are wrapped into a JSONArray. It asserts that execute accepted the action before
 * waiting for the answer.
 */
fun CordovaPlugin.call(action: String, vararg args: Any?): Answer =
    Answer().also { assertTrue(execute(action, JSONArray(args), it)); idleUntil { it.result != null } }

/** Signs demo in through the stand-in and sets its organisation, as the login and org pages do. */
fun signIn() {
    // Set only by the success callback; an error is rethrown so the test fails instead of waiting
    // out idleUntil.
    var done = false
    // The chain is login, then storing the user in UserModel, then setting the session
    // organisation. Nothing runs until subscribe is called.
    AppPortalService.getInstance().login(LoginUser("demo", "Demo@2024"))
        .flatMap { UserModel.getInstance().setUser(it); LoginPresenter().setSession("org-north") }
        .subscribe({ done = true }, { throw it })
    idleUntil { done }
}

@RunWith(RobolectricTestRunner::class)
class LoginAndOrgTest {
    @get:Rule
    val portal = AppTest.portal()
    private val app get() = RuntimeEnvironment.getApplication()

    private fun page(): androidx.appcompat.app.AppCompatActivity {
        // Called before the activity is built, as every page() in these tests does.
        AppTest.beginBehindIntegrityCheck()
        return Robolectric.buildActivity(UpdateAppDialogActivity::class.java).setup().get()
    }

    @Test
    fun sessionActionsAnswerFromTheStandIn() {
        val p = LoginAndOrg().on(page())
        // Before sign-in even a forced refresh answers with the login message rather than a token.
        assertEquals("please login first", p.call("getAppPortalAccessToken", true).text)
        signIn()
        // false returns the token already held by UserModel. true fetches a new one and stores it
        // there, which is why the two values differ.
        val cached = p.call("getAppPortalAccessToken", false).text
        assertEquals(UserModel.getInstance().accessToken, cached)
        val refreshed = p.call("getAppPortalAccessToken", true).text
        assertNotEquals(cached, refreshed)
        assertEquals(refreshed, UserModel.getInstance().accessToken)
        val orgs = JSONObject(p.call("getOrgsAndCurrentOne").text)
        assertEquals("org-north", orgs.getString("currentOrgId"))
        assertEquals(3, orgs.getJSONArray("orgList").length())
        assertEquals("demo", JSONObject(p.call("getUserInfo").text).getString("name"))
        // A matching email domain answers OK and stores the SSO URL on UserModel; an unknown
        // domain answers an error.
        assertTrue(p.call("checkSsoEmail", "ann@solar.example").ok)
        assertEquals("https://sso.solar.example/login", UserModel.getInstance().ssoEamilUrl)
        assertFalse(p.call("checkSsoEmail", "ann@nowhere.example").ok)
        assertTrue(JSONObject(p.call("getBundleVersionJson").text).has("version"))
        assertTrue(JSONObject(p.call("getLatestAppInfo").text).has("latestAppVersion"))
        // call() is not used because this action sends no result and call would wait for one;
        // execute is checked directly and the answer stays null.
        Answer().also { assertTrue(p.execute("updateAppInfoWithSettingAboutChecked", JSONArray("[false]"), it)); assertNull(it.result) }
        assertFalse(AppUpdateRecord.isSettingAboutChecked)
        // An unknown action makes execute return false, which call() would turn into an assertion
        // failure.
        assertFalse(p.execute("noSuchAction", JSONArray(), Answer()))
    }

    @Test
    fun intentActionsAndTheFileViewer() {
        val p = LoginAndOrg().on(page())
        val started = shadowOf(app)
        // With checking on, startActivity fails for intents nothing resolves, so the plugin
        // answers NO_APP_AVAIABLE. With checking off, every intent is recorded as started.
        started.checkActivities(true)
        // nothing handles geo: or the URL
        assertEquals("NO_APP_AVAIABLE", p.call("searchMap", "Main St").text)
        assertEquals("NO_APP_AVAIABLE", p.call("browser", "https://solar.example/").text)
        started.checkActivities(false)
        assertEquals("OK", p.call("searchMap", "Main St").text)
        // searchMap uses 0,0 as coordinates and percent-encodes the query, so the space becomes
        // %20.
        assertEquals("geo:0,0?q=Main%20St", started.nextStartedActivity.dataString)
        // The latitude, longitude and label arguments go into the geo URI in that order.
        assertEquals("OK", p.call("locateOnMap", "31.2", "121.4", "Park").text)
        assertEquals("geo:31.2,121.4?q=Park", started.nextStartedActivity.dataString)
        assertTrue(p.call("browser", "https://solar.example/").ok)
        started.nextStartedActivity.apply {
            assertEquals(Intent.ACTION_VIEW, action)
            assertTrue(flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        }
        // a remote PDF: downloaded into the cache through the mobile-app service, then opened
        val url = "http://127.0.0.1:8790/mobileappservice/files/site-report.pdf"
        // A remote file is downloaded first and opened through a content URI carrying the given
        // MIME type.
        assertEquals("OK", p.call("viewFile", url, "application/pdf").text)
        val view = started.nextStartedActivity
        assertEquals("application/pdf", view.type)
        assertEquals("content", view.data!!.scheme)
        // The cache file name is the MD5 of the URL plus the file's extension.
        val cached = File(app.externalCacheDir, com.solronex.mobile.newenergy.util.Md5Util.getMD5(url) + ".pdf")
        assertTrue(cached.readText().startsWith("%PDF-1.4"))
        // an image opens directly, with no download
        assertEquals("OK", p.call("viewFile", "https://solar.example/a.png", "").text)
        assertEquals("image/png", started.nextStartedActivity.type)
    }
}
