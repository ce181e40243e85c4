/*
 * Drives LocalAuthenticationPlugin through a real web page's plugin manager. The pattern and
 * biometric setting screens it starts are built by hand from the recorded intents, and their
 * results are passed back. Stored pattern and biometric entries are checked through Storage.
 * draw() turns digit strings into touch events on a PatternLockView. fingerprintDevice() makes the
 * shadowed system report a fingerprint sensor with enrolment as chosen. Every PluginResult sent by
 * any call is appended to results, so the tests read single() or last().
 */
package com.garvorio.cordova.localAuthentication

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.biometrics.BiometricManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.view.MotionEvent
import androidkeystore.AndroidKeyStoreStandIn
import com.garvorio.cordova.localAuthentication.biometric.BioMetricSettingActivity
import com.garvorio.cordova.localAuthentication.partternLock.PatternLockLandingPage
import com.garvorio.cordova.localAuthentication.partternLock.PatternLockView
import com.garvorio.cordova.router.Router
import com.solronex.mobile.newenergy.AppTest
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.base.BaseWindWebViewActivity
import com.solronex.mobile.newenergy.hometabs.BackableWebViewActivity
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaWebView
import org.apache.cordova.PluginResult
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowFingerprintManager
import java.time.Duration

/**
 * The 600 ms default gives the pattern view time to handle the finished drawing before the next
 * one starts.
 */
fun idle(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Draws the cells (digits, row-major on the 3x3 grid) with touch events, then lets the view clear. */
fun PatternLockView.draw(cells: String) {
    // Runs pending layout first, so width and height are set before the cell sizes are computed.
    idle(0)
    // Each cell is a third of the content area. On a 300 px view with no padding, w is 100, so
    // cell 4 (row 1, column 1) is touched at (150, 150).
    val w = (width - paddingLeft - paddingRight) / 3f
    val h = (height - paddingTop - paddingBottom) / 3f
    cells.map { it - '0' }.forEachIndexed { i, n ->
        val x = paddingLeft + (n % 3 + 0.5f) * w
        val y = paddingTop + (n / 3 + 0.5f) * h
        // The first cell gets ACTION_DOWN and later cells get ACTION_MOVE. ACTION_UP is sent at
        // the last cell's position to finish the pattern.
        onTouchEvent(MotionEvent.obtain(0, 0, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, x, y, 0))
        if (i == cells.length - 1) onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
    }
    idle()
}

/** The host's shadows as a device with a fingerprint sensor and an enrolled finger. */
fun fingerprintDevice(enrolled: Boolean = true) {
    val app = RuntimeEnvironment.getApplication()
    // Three shadows are set: the fingerprint system feature, a detected sensor, and whether
    // BiometricManager reports it can authenticate.
    shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
    Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java)).setIsHardwareDetected(true)
    Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(enrolled)
}

@RunWith(RobolectricTestRunner::class)
class LocalAuthenticationPluginTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shared by every call in a test and never cleared.
     */
    private val results = mutableListOf<PluginResult>()
    private lateinit var page: Activity
    private lateinit var request: Intent

    /** The plugin as the web page's Cordova view holds it. */
    private val plugin by lazy {
        AppTest.beginBehindIntegrityCheck()
        Router.open("/app/index.html#/alarms")
        page = Robolectric.buildActivity(BackableWebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val appView = BaseWindWebViewActivity::class.java.getDeclaredField("appView").apply { isAccessible = true }.get(page) as CordovaWebView
        appView.pluginManager.getPlugin("LocalAuthenticationPlugin") as LocalAuthenticationPlugin
    }

    /**
     * The arguments are turned into a list first so JSONArray builds one element per argument.
     */
    private fun call(action: String, vararg args: Any) = plugin.execute(action, JSONArray(args.toList()), object : CallbackContext("1", null) {
        override fun sendPluginResult(r: PluginResult) { results += r }
    })

    /** The screen the plugin started for a result, started as the system would. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> opened(): T {
        // The intent is kept in request so returnResult can answer the same request the page made.
        request = shadowOf(page).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(Class.forName(request.component!!.className) as Class<T>, request).setup().get()
    }

    /** Hands the finished screen's result back to the page, as the system would. */
    private fun returnResult(screen: Activity) {
        assertTrue(screen.isFinishing)
        // Only the result code is passed back; there is no data intent.
        shadowOf(page).receiveResult(request, shadowOf(screen).resultCode, null)
    }

    /**
     * Read again on every access, so each assertion sees the current stored entries.
     */
    private val stored get() = Storage(app).getLocalAuthencications()

    @Test
    fun setupPatternLockRefusesShortAndUnconfirmedPatternsThenStoresTypeZero() {
        call("setupPatternLock", true)
        val landing = opened<PatternLockLandingPage>()
        val view = landing.binding.patternLockView
        // Three cells are too few, so the tip shows the less-than-4 error.
        view.draw("014")
        assertEquals(app.getString(R.string.pattern_lock_tip_err_less_then_4), landing.binding.tipMsg)
        view.draw("0145")
        // The second drawing differs from 0145, so the tip asks for the same pattern. The first
        // drawing is still held, so drawing 0145 again confirms it.
        view.draw("0143")
        assertEquals(app.getString(R.string.pattern_lock_tip_err_not_same_as_init), landing.binding.tipMsg)
        view.draw("0145")
        // The pattern is stored as type 0 with its digit string as the result.
        assertEquals(listOf(LocalAuthentication(0, "0145")), stored)
        assertEquals(Activity.RESULT_OK, shadowOf(landing).resultCode)
        returnResult(landing)
        assertEquals(PluginResult.Status.OK.ordinal, results.single().status)

        // Turning the pattern off opens no screen; it deletes the entry and answers OK at once.
        call("setupPatternLock", false)
        assertTrue(stored.isEmpty())
        assertEquals(PluginResult.Status.OK.ordinal, results.last().status)
    }

    @Test
    fun modifyPatternLockChecksTheOldPatternBeforeSettingANewOne() {
        Storage(app).addOrReplaceLocalAuthencication(LocalAuthentication(0, "0145"))
        call("modifyPatternLock")
        val landing = opened<PatternLockLandingPage>()
        val view = landing.binding.patternLockView
        // A drawing that does not match the saved 0145 is refused. The correct old pattern moves
        // the tip on to the main prompt, and then the new pattern is drawn twice.
        view.draw("3478")
        assertEquals(app.getString(R.string.pattern_lock_modify_tips_err), landing.binding.tipMsg)
        view.draw("0145")
        assertEquals(app.getString(R.string.pattern_lock_tip_main), landing.binding.tipMsg)
        view.draw("3478")
        view.draw("3478")
        assertEquals(listOf(LocalAuthentication(0, "3478")), stored)
        returnResult(landing)
        assertEquals(PluginResult.Status.OK.ordinal, results.single().status)
    }

    @Test
    fun setupBiometricEnrolsTheFingerAsTypeThreeThroughThePrompt() {
        // A keystore provider is installed and a fingerprint device set up before the biometric
        // flow runs.
        AndroidKeyStoreStandIn.install()
        fingerprintDevice()
        call("setupBiometric", 1, true)
        val setting = opened<BioMetricSettingActivity>()
        // Tapping the icon starts the biometric prompt, and a successful authentication stores
        // type 3 with subType 1, the first argument passed.
        setting.binding.imgBiometric.performClick()
        idle()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()
        assertEquals(listOf(LocalAuthentication(3, subType = 1)), stored)
        assertEquals(Activity.RESULT_OK, shadowOf(setting).resultCode)
        returnResult(setting)
        assertEquals(PluginResult.Status.OK.ordinal, results.single().status)

        // Turning it off removes the entry.
        call("setupBiometric", 1, false)
        assertTrue(stored.isEmpty())
    }

    @Test
    fun modifyPatternLockWithNoSavedPatternMatchesNoDrawing() {
        // Each run issues a new modifyPatternLock and builds the screen it opens, then draws 0145
        // and returns the resulting tip.
        fun modifyAndDraw(): String? {
            call("modifyPatternLock")
            return opened<PatternLockLandingPage>().binding.also { it.patternLockView.draw("0145") }.tipMsg
        }
        val refused = app.getString(R.string.pattern_lock_modify_tips_err)
        assertEquals(refused, modifyAndDraw())
        // a stored biometric alone is no saved pattern
        Storage(app).addOrReplaceLocalAuthencication(LocalAuthentication(3, subType = 1))
        assertEquals(refused, modifyAndDraw())
    }

    @Test
    fun biometricSettingOpensForABiometricThatIsNeitherFingerprintNorFace() {
        // The manager can authenticate, but neither the fingerprint nor the face feature is set.
        // The setting screen still opens, titled with the finger string.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        call("setupBiometric", 1, true)
        assertEquals(app.getString(R.string.verify_by_finger), opened<BioMetricSettingActivity>().binding.tvBarTitle.text.toString())
    }

    @Test
    fun localAuthSupportListsPatternThenTheDevicesBiometricWithStoredFlags() {
        fun support(): String { call("getLocalAuthSupport"); return results.last().message }
        // Without biometric hardware only the pattern (type 0) is listed, and it is disabled while
        // nothing is stored.
        assertEquals("""[{"type":0,"enabled":false}]""", support())
        fingerprintDevice()
        Storage(app).addOrReplaceLocalAuthencication(LocalAuthentication(0, "0145"))
        Storage(app).addOrReplaceLocalAuthencication(LocalAuthentication(3, subType = 1))
        // The stored biometric has subType 1; it shows as enabled for the fingerprint entry (type
        // 1) but not for the face entry (type 2).
        assertEquals("""[{"type":0,"enabled":true},{"type":1,"enabled":true}]""", support())
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, false)
        shadowOf(app.packageManager).setSystemFeature("android.hardware.biometrics.face", true)
        assertEquals("""[{"type":0,"enabled":true},{"type":2,"enabled":false}]""", support())
    }

    @Test
    fun storageKeepsOneEntryPerTypeAndTheListIsHighestTypeFirst() {
        val storage = Storage(app)
        assertTrue(storage.getLocalAuthencications().isEmpty())
        // triedTime starts at 3. After resetPartternLockRetridTimeIfPossible the entry equals one
        // built without triedTime.
        storage.addOrReplaceLocalAuthencication(LocalAuthentication(0, "0145", triedTime = 3))
        storage.addOrReplaceLocalAuthencication(LocalAuthentication(3, subType = 2))
        storage.resetPartternLockRetridTimeIfPossible()
        // getPrioritiedLocalAuthList orders by type, highest first.
        assertEquals(listOf(LocalAuthentication(3, subType = 2), LocalAuthentication(0, "0145")), LocalAuthenticationPlugin.getPrioritiedLocalAuthList(app))
        // Adding another type 0 entry replaces the old one, so there is still one entry per type.
        storage.addOrReplaceLocalAuthencication(LocalAuthentication(0, "3478"))
        assertEquals(listOf(3, 0), LocalAuthenticationPlugin.getPrioritiedLocalAuthList(app).map { it.type })
        assertEquals("3478", storage.getLocalAuthencications().single { it.type == 0 }.result)
        // The first delete finds the entry and returns true; the second finds nothing and returns
        // false.
        assertTrue(storage.deleteDataOfType(3))
        assertTrue(!storage.deleteDataOfType(3))
        // With only the type 0 pattern left, isLocalAuthset answers 0.
        assertEquals(0, LocalAuthenticationPlugin.isLocalAuthset(app))
    }
}
