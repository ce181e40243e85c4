/*
 * Robolectric tests of the local authentication gate. They cover setting up a pattern after the
 * first login, the splash choosing pattern or biometric verification from the stored entries and
 * the device, the lockout after too many wrong patterns, signing in again with the password, the
 * logout offered when the refresh token is refused, and a biometric pass. Entries live in Storage:
 * type 0 carries a pattern, and type 3 with subType 1 leads to the biometric screen.
 * fingerprintDevice sets whether a fingerprint is enrolled, and that decides which type can be
 * used.
 */
package com.solronex.mobile.newenergy.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidkeystore.AndroidKeyStoreStandIn
import androidx.core.view.children
import com.garvorio.cordova.localAuthentication.LocalAuthentication
import com.garvorio.cordova.localAuthentication.Storage
import com.garvorio.cordova.localAuthentication.draw
import com.garvorio.cordova.localAuthentication.fingerprintDevice
import com.garvorio.cordova.localAuthentication.idle
import com.garvorio.cordova.localAuthentication.partternLock.PatternLockView
import com.solronex.mobile.newenergy.AppTest
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.SplashActivity
import com.solronex.mobile.newenergy.UserModel
import com.solronex.mobile.newenergy.bean.LoginUser
import com.solronex.mobile.newenergy.bean.SessionInfo
import com.solronex.mobile.newenergy.hometabs.BackableWebViewActivity
import com.solronex.mobile.newenergy.hometabs.HomeTabActivity
import com.solronex.mobile.newenergy.hometabs.SignedIn.result
import com.solronex.mobile.newenergy.hometabs.SignedIn.signIn
import com.solronex.mobile.newenergy.service.AppPortalService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LocalAuthVerifyTest {
    @get:Rule
    val portal = AppTest.portal()
    private val app = RuntimeEnvironment.getApplication()

    /** The screen the splash routes to after its 3 s. */
    private fun splash(): Activity? {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle(3000)
        return AppTest.next()
    }

    /** Waits for the app to start an activity of the class and returns its intent. */
    private fun started(cls: Class<*>): Intent {
        for (i in 1..150) {
            shadowOf(app).nextStartedActivity?.let { if (it.component?.className == cls.name) return it }
            idle(50); Thread.sleep(20)
        }
        throw AssertionError("${cls.simpleName} not started")
    }

    private fun tip(a: Activity) = a.findViewById<TextView>(R.id.tv_tips).text.toString()

    @Test
    fun firstLoginSetsUpAPatternThenOpensOrganisationSelection() {
        AppTest.beginBehindIntegrityCheck()
        // With no fingerprint enrolled, the first login should lead to pattern setup rather than
        // biometric setup.
        fingerprintDevice(enrolled = false)
        val login = splash() as LoginActivity
        // Calls the success path directly with a real password login result, the same way the
        // login screen does.
        LoginPresenter.loginSuccess(login, AppPortalService.getInstance().login(LoginUser("demo", "Demo@2024")).result(), LoginContract.LoginType.PWD)
        val setting = AppTest.launch(started(EnOSPatternLockSettingActivity::class.java)) as EnOSPatternLockSettingActivity
        // The pattern is drawn once and then again to confirm; only then is a type 0 entry with
        // that pattern saved.
        setting.binding.patternLockView.draw("0145")
        setting.binding.patternLockView.draw("0145")
        assertEquals(listOf(LocalAuthentication(0, "0145")), Storage(app).getLocalAuthencications())
        // After the pattern is saved the app goes on to the web page, and the setting screen
        // finishes.
        started(BackableWebViewActivity::class.java)
        assertTrue(setting.isFinishing)
    }

    @Test
    fun splashOpensPatternVerifyWhereTheRightPatternLogsInToHome() {
        AppTest.beginBehindIntegrityCheck()
        signIn()
        Storage(app).addOrReplaceLocalAuthencication(LocalAuthentication(0, "0145"))
        val verify = splash() as EnOSPatternLockVerifyActivity
        val view = verify.findViewById<PatternLockView>(R.id.pattern_lock_view)
        // A wrong pattern shows the error tip and leaves the screen open.
        view.draw("3478")
        assertEquals(app.getString(R.string.pattern_lock_modify_tips_err), tip(verify))
        view.draw("0145")
        // Home opens on an index route that is not an error page, so the session went through.
        assertFalse(started(HomeTabActivity::class.java).getStringExtra(HomeTabActivity.INTENT_KEY_INDEX_URI)!!.startsWith("/setting/error"))
        assertTrue(verify.isFinishing)
    }

    @Test
    fun patternVerifyLocksPastTheLimitThePasswordSignsInAgainAndA401OffersLogout() {
        AppTest.beginBehindIntegrityCheck()
        fingerprintDevice()
        signIn()
        // These flags are set so that the login page reached later shows its form at once and does
        // not first open the privacy-policy dialog.
        UserModel.getAppScope().apply { markAppLaunched(); markPrivacyPolicyAgreed(); markAgreedOnLoginStatus(true) }
        val storage = Storage(app)
        storage.addOrReplaceLocalAuthencication(LocalAuthentication(3, subType = 1))
        // The count starts at 3 wrong tries. The next wrong draw, the 4th, still shows the error
        // tip; the 5th locks the view and opens a dialog.
        storage.addOrReplaceLocalAuthencication(LocalAuthentication(0, "0145", triedTime = 3))
        var verify = AppTest.launch(Intent(app, EnOSPatternLockVerifyActivity::class.java))
        val view = verify.findViewById<PatternLockView>(R.id.pattern_lock_view)
        view.draw("3478")
        assertEquals(app.getString(R.string.pattern_lock_modify_tips_err), tip(verify))
        view.draw("3478")
        assertEquals(app.getString(R.string.pattern_lock_verify_err_locked), tip(verify))
        assertFalse(view.isEnabled)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // Locked out, "Password" opens the login page on the signed-in account; the right password signs in again
        // and resets the count.
        verify.findViewById<View>(R.id.lock_options).performClick()
        idle()
        // The options list password first, then fingerprint; fingerprint is offered because a
        // device with an enrolled fingerprint and a type 3 entry were set up above.
        val options = verify.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_options).children.toList()
        assertEquals(listOf(app.getString(R.string.verify_by_pwd), app.getString(R.string.verify_by_finger)), options.map { (it as TextView).text.toString() })
        options[0].performClick()
        val login = AppTest.launch(started(LoginActivity::class.java))
        val b = login.binding()
        // The username is filled in from the signed-in account and cannot be edited.
        assertEquals("demo" to false, b.etUsername.text.toString() to b.etUsername.isEnabled)
        b.etPassword.setText("Demo@2024")
        b.btnLogin.performClick()
        started(BackableWebViewActivity::class.java)
        // Signing in with the password sets the pattern's wrong-try count back to 0.
        assertEquals(0, storage.getLocalAuthencications().single { it.type == 0 }.triedTime)

        // The right pattern meets a stale refresh token.
        UserModel.getInstance().setSessionInfo(SessionInfo("demo", "u-1001", "stale").apply { setRefreshToken("stale", System.currentTimeMillis() + 86_400_000) })
        verify = AppTest.launch(Intent(app, EnOSPatternLockVerifyActivity::class.java))
        verify.findViewById<PatternLockView>(R.id.pattern_lock_view).draw("0145")
        // Polls up to 100 rounds until the expired-token tip shows.
        for (i in 1..100) { if (tip(verify) == app.getString(R.string.refresh_token_expired_tip)) break; idle(50); Thread.sleep(20) }
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertEquals(app.getString(R.string.refresh_token_expired_tip), shadowOf(dialog).message.toString())
        // Confirming logs out: home starts with exit=true and every stored local auth entry is
        // deleted.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(started(HomeTabActivity::class.java).getBooleanExtra("exit", false))
        assertTrue(storage.getLocalAuthencications().isEmpty())
    }

    @Test
    fun biometricVerifyPassLogsInToHome() {
        AppTest.beginBehindIntegrityCheck()
        AndroidKeyStoreStandIn.install()
        fingerprintDevice()
        signIn()
        Storage(app).addOrReplaceLocalAuthencication(LocalAuthentication(3, subType = 1))
        val verify = splash() as EnOSBioMetricVerifyActivity
        verify.findViewById<View>(R.id.img_biometric).performClick()
        idle()
        // Robolectric completes the prompt started by the tap as if it passed.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        assertFalse(started(HomeTabActivity::class.java).getStringExtra(HomeTabActivity.INTENT_KEY_INDEX_URI)!!.startsWith("/setting/error"))
        assertTrue(verify.isFinishing)
    }

    @Test
    fun splashTakesTheHighestStoredTypeAndDeletesAnUnusableBiometricEntry() {
        AppTest.beginBehindIntegrityCheck()
        signIn()
        fingerprintDevice()
        Storage(app).addOrReplaceLocalAuthencication(LocalAuthentication(3, subType = 1))
        Storage(app).addOrReplaceLocalAuthencication(LocalAuthentication(0, "0145"))
        // With both types stored and a fingerprint enrolled, the splash picks type 3 over type 0.
        assertTrue(splash() is EnOSBioMetricVerifyActivity)

        // Empties the queue of started activities so that the next splash() sees only what that
        // splash starts.
        while (shadowOf(app).nextStartedActivity != null) continue
        fingerprintDevice(enrolled = false)
        // Once the fingerprint is gone, the type 3 entry cannot be used: the splash falls back to
        // the pattern and deletes that entry.
        assertTrue(splash() is EnOSPatternLockVerifyActivity)
        assertEquals(listOf(0), Storage(app).getLocalAuthencications().map { it.type })
        // with no usable type left, the login route opens
        Storage(app).deleteDataOfType(0)
        Storage(app).addOrReplaceLocalAuthencication(LocalAuthentication(3, subType = 1))
        while (shadowOf(app).nextStartedActivity != null) continue
        // A type 3 entry alone on a device with no enrolled fingerprint leaves nothing usable, so
        // the splash opens login.
        assertTrue(splash() is LoginActivity)
    }
}
