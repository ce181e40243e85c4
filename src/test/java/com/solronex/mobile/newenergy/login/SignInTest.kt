/*
 * Robolectric tests of the sign-in flows, each started the way the app starts them, against the
 * server run by the AppTest.portal rule. They cover the splash route, password login checks and
 * errors, first-login local auth setup, org selection and the home route it picks, SSO, the
 * privacy policy, token refresh with retry, offline reuse of the session, and logout. Private
 * fields are reached by reflection: the login binding, the Cordova appView and the server's
 * session store. Waits poll the main looper for up to 200 rounds.
 */
package com.solronex.mobile.newenergy.login

import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.net.ConnectivityManager
import android.os.Looper
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.garvorio.cordova.router.Router
import com.garvorio.mobile.hybrid.hotupdate.h5.HotupdateManager
import com.google.gson.Gson
import com.solronex.mobile.newenergy.AppTest
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.SplashActivity
import com.solronex.mobile.newenergy.UserModel
import com.solronex.mobile.newenergy.base.BaseWindWebViewActivity
import com.solronex.mobile.newenergy.bean.LoginUser
import com.solronex.mobile.newenergy.bean.PositionBean
import com.solronex.mobile.newenergy.bean.SessionInfo
import com.solronex.mobile.newenergy.databinding.ActivityLoginBinding
import com.solronex.mobile.newenergy.home.SsoWebViewActivity
import com.solronex.mobile.newenergy.hometabs.BackableWebViewActivity
import com.solronex.mobile.newenergy.hometabs.HomeTabActivity
import com.solronex.mobile.newenergy.service.AppPortalService
import com.solronex.mobile.newenergy.service.MobileAppService
import com.solronex.mobile.newenergy.service.ReqServiceException
import io.reactivex.rxjava3.core.Single
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaWebView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import java.security.Permission
import java.time.Duration

/** The login screen's binding, as the user's fields and buttons are reached in the login tests. */
internal fun Activity.binding() = LoginActivity::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(this) as ActivityLoginBinding

/** The sign-in flows, each from the app's own start, against the portal stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule
    val portal = AppTest.portal()
    /**
     * These getters are read again on every access, not once when the test class is built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val model get() = UserModel.getInstance()

    /**
     * At most 200 rounds of 50 ms looper time plus 20 ms of sleep: 10 s simulated and 4 s real
     * before the AssertionError.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** Waits for the app to start [cls], passing over what it opens beside it (update dialog). */
    private fun waitFor(cls: Class<*>): Intent {
        // Each round takes queued intents until one matches or the queue is empty. Intents that do
        // not match are dropped, and found keeps its value across rounds.
        var found: Intent? = null
        idleUntil {
            while (found == null) found = (shadowOf(app).nextStartedActivity ?: break).takeIf { it.component?.className == cls.name }
            found != null
        }
        return found!!
    }

    /**
     * An error is thrown from inside the onError callback and not returned. A Single that never
     * emits times out in idleUntil.
     */
    private fun <T> await(single: Single<T>): T {
        var result: T? = null
        single.subscribe({ result = it }, { throw it })
        idleUntil { result != null }
        return result!!
    }

    /**
     * Idles first so the options list has laid out its children; index counts child views that are
     * on screen.
     */
    private fun Activity.pick(index: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        findViewById<RecyclerView>(R.id.rv_options).getChildAt(index).performClick()
    }

    /**
     * Reads the private appView field of the base activity to reach its Cordova plugin manager.
     */
    private fun BaseWindWebViewActivity.cordova() =
        BaseWindWebViewActivity::class.java.getDeclaredField("appView").apply { isAccessible = true }.get(this) as CordovaWebView

    /**
     * Marks both agreements so the launch shows the login form and not the privacy dialog.
     */
    private fun loginPage(): LoginActivity {
        UserModel.getAppScope().markPrivacyPolicyAgreed()
        UserModel.getAppScope().markAgreedOnLoginStatus(true)
        return AppTest.launch(Intent(app, LoginActivity::class.java)) as LoginActivity
    }

    /**
     * The token is noted before the click. The wait ends when the spinner hides or the token
     * changes, so both a failed login and a successful one return here.
     */
    private fun passwordLogin(account: String, password: String): LoginActivity = loginPage().apply {
        val token = model.accessToken
        binding().etUsername.setText(account)
        binding().etPassword.setText(password)
        binding().btnLogin.performClick()
        idleUntil { binding().ivLoading.visibility != View.VISIBLE || model.accessToken != token }
    }

    private fun Activity.webView() = findViewById<ViewGroup>(R.id.env_container).children.filterIsInstance<WebView>().single()

    /** Signed in with an org, as the org selection page leaves it. */
    private fun signIn(orgId: String = "org-north") {
        UserModel.getAppScope().markAppLaunched()
        passwordLogin("demo", "Demo@2024")
        await(LoginPresenter().setSession(orgId))
    }

    /**
     * Sets Robolectric's BiometricManager to report whether authentication is possible.
     */
    private fun biometricEnrolled(enrolled: Boolean) =
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(enrolled)

    @Test
    fun splashSendsASignedInUserWithoutLocalAuthToTheLoginRoute() {
        AppTest.beginBehindIntegrityCheck()
        signIn()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val intent = waitFor(LoginActivity::class.java)
        // The splash hands the login page its route in the router params extra.
        assertTrue(intent.hasExtra(com.garvorio.mobile.hybrid.router.RouterParams.KEY))
    }

    @Test
    fun passwordLoginChecksItsFieldsThenSignsInOrShowsTheError() {
        AppTest.beginBehindIntegrityCheck()
        val page = loginPage()
        val b = page.binding()
        b.llEnvironment.performClick()
        // Picks the second entry from the environment list that opens.
        page.pick(1)
        assertEquals("Local (SSO)", b.tvEnvironment.text.toString())
        // The eye switches the password between shown and hidden; two clicks bring back the mask.
        b.eivPasswordEye.performClick()
        assertTrue(b.etPassword.transformationMethod is HideReturnsTransformationMethod)
        b.eivPasswordEye.performClick()
        assertTrue(b.etPassword.transformationMethod is PasswordTransformationMethod)

        // Which empty field shakes is LoginPresenterTest's; here: nothing is sent.
        for ((account, password) in listOf("" to "x", "demo" to "")) {
            b.etUsername.setText(account)
            b.etPassword.setText(password)
            b.btnLogin.performClick()
            // Each attempt gets 500 ms of looper time; the spinner stays GONE, so no request
            // started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            assertEquals(View.GONE, b.ivLoading.visibility)
        }
        assertEquals("", model.accessToken)
        assertNull(ShadowDialog.getLatestDialog())

        passwordLogin("demo", "wrong")
        val error = ShadowDialog.getLatestDialog()
        assertTrue(error.isShowing)
        assertEquals("Wrong account or password", error.findViewById<TextView>(android.R.id.message).text.toString())
        // A failed login leaves no username set.
        assertNull(model.username)

        passwordLogin("demo", "Demo@2024")
        assertEquals("demo", model.username)
        assertEquals(listOf("org-north", "org-harbour", "org-empty"), model.userOrgList.map { it.id })
        // Opening the login page again fills in the last account.
        assertEquals("demo", loginPage().binding().etUsername.text.toString())
    }

    @Test
    fun firstLoginSetsUpLocalAuthAndLaterOnesOpenOrgSelection() {
        AppTest.beginBehindIntegrityCheck()
        biometricEnrolled(false)
        passwordLogin("demo", "Demo@2024")
        // With no biometric enrolled, the first login leads to pattern setup; the second, with a
        // pattern already stored, leads to the org selection page.
        waitFor(EnOSPatternLockSettingActivity::class.java)
        passwordLogin("demo", "Demo@2024")
        val page = AppTest.launch(waitFor(BackableWebViewActivity::class.java))
        assertTrue(shadowOf(page.webView()).lastLoadedUrl
            .endsWith("/webapp/setting/bundles/orgselect.html"))
    }

    @Test
    fun firstLoginWithAnEnrolledBiometricSetsItUp() {
        AppTest.beginBehindIntegrityCheck()
        biometricEnrolled(true)
        passwordLogin("demo", "Demo@2024")
        waitFor(EnOSBioMetricSettingActivity::class.java)
    }

    @Test
    fun orgSelectionSetsTheSessionAndOpensHomeOnTheFirstLocalMenuOrAnErrorPage() {
        AppTest.beginBehindIntegrityCheck()
        UserModel.getAppScope().markAppLaunched()
        // Each row gives account, password, org and expected home route; the list of strings is
        // split up with its component1 to component4.
        for ((account, password, orgId, home) in listOf(
            listOf("demo", "Demo@2024", "org-north", "/app/index.html#/overview"),
            listOf("demo", "Demo@2024", "org-empty", "/setting/error.html?type=1&desc="),
            listOf("qa", "Qa#2024", "org-remote", "/setting/error.html?type=2&desc="),
            listOf("qa", "Qa#2024", "org-bench", "/setting/error.html?type=3&desc="))) {
            passwordLogin(account, password)
            val page = AppTest.launch(waitFor(BackableWebViewActivity::class.java)) as BaseWindWebViewActivity
            // Calls setOrganization through the JS bridge with the org id and "login" as
            // arguments.
            AppTest.bridgeExec(page.webView(), "LoginAndOrg", "setOrganization", JSONArray(listOf(orgId, "login")).toString())
            assertEquals(home, waitFor(HomeTabActivity::class.java).getStringExtra("routePathOrURI"))
            assertEquals(orgId, model.orgId)
            assertTrue(model.isUserSignedIn)
        }
        // After org selection the hot update manager uses the model's base URL and a bearer token
        // built from the current access token.
        assertEquals(model.baseUrl, HotupdateManager.baseUrl)
        assertEquals("Bearer " + model.accessToken, HotupdateManager.tokenProvier())
    }

    @Test
    fun ssoLoginPageHandsItsResultToTheLoginSuccessPath() {
        AppTest.beginBehindIntegrityCheck()
        UserModel.getAppScope().markAppLaunched()
        val login = loginPage()
        login.binding().switchLoginType.performClick()
        login.pick(0)
        // The SSO page finds the sign-on address from the mail domain, then opens it.
        val page = AppTest.launch(waitFor(BackableWebViewActivity::class.java)) as BaseWindWebViewActivity
        var found = false
        // Runs checkSsoEmail directly, with a callback whose success() sets found, then polls
        // until it is called.
        page.cordova().pluginManager.getPlugin("LoginAndOrg").execute("checkSsoEmail", JSONArray().put("ops@solar.example"),
            object : CallbackContext("cb", page.cordova()) { override fun success() { found = true } })
        idleUntil { found }
        // Opens the SSO route through the router plugin, as the page script would.
        page.cordova().pluginManager.exec("ShellRouterPlugin", "pushState", "cb", JSONArray().put("/sso/ssologin").put("null").toString())
        val sso = AppTest.launch(waitFor(SsoWebViewActivity::class.java)) as SsoWebViewActivity
        assertEquals("https://sso.solar.example/login", shadowOf(sso.webView()).lastLoadedUrl)
        val plugins = sso.cordova().pluginManager
        // The plugins take over the redirect that carries the code and load the local code2token
        // page with that code.
        assertTrue(plugins.onOverrideUrlLoading("http://127.0.0.1:8790/sso-login?code=c0de&state=1"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("file:///android_asset/webapp/sso/bundles/code2token.html?code=c0de", shadowOf(sso.webView()).lastLoadedUrl)

        // A password login result is sent to ssoLoginDone, as JSON made by Gson, in place of the
        // token exchange.
        val result = await(AppPortalService.getInstance().login(LoginUser("li.na", "Wind#77")))
        plugins.exec("SSOPlugin", "ssoLoginDone", "cb", JSONArray().put(JSONObject(Gson().toJson(result))).toString())
        waitFor(BackableWebViewActivity::class.java)
        assertEquals("li.na", model.username)
        assertEquals(result.accessToken, model.accessToken)
    }

    @Test
    fun privacyPolicyAgreementIsRememberedAndDisagreeingEndsTheApp() {
        AppTest.beginBehindIntegrityCheck()
        AppTest.launch(Intent(app, LoginActivity::class.java))
        val dialog = AppTest.launch(waitFor(PrivacyPolicyDialogActivity::class.java))
        val exits = mutableListOf<Int>()
        // This security manager allows everything except exit: it records the status and throws,
        // so the disagree button's exit does not end the test JVM. It is removed in finally.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) { exits += status; throw SecurityException("exit") }
        })
        try {
            assertThrows(SecurityException::class.java) { dialog.findViewById<View>(R.id.btn_disagree).performClick() }
        } finally {
            System.setSecurityManager(null)
        }
        // Disagreeing exits with status 0 and leaves the policy not agreed.
        assertEquals(listOf(0), exits)
        assertFalse(UserModel.getAppScope().isPrivacyPolicyAgreed)

        val again = AppTest.launch(Intent(app, PrivacyPolicyDialogActivity::class.java))
        again.findViewById<View>(R.id.btn_agree).performClick()
        assertTrue(again.isFinishing && UserModel.getAppScope().isPrivacyPolicyAgreed)
        AppTest.launch(Intent(app, LoginActivity::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        // Drains every started intent until none are left, and fails if any of them is the privacy
        // dialog.
        while (true) assertNotEquals(PrivacyPolicyDialogActivity::class.java.name, (shadowOf(app).nextStartedActivity ?: break).component?.className)
    }

    @Test
    fun aBusinessUnauthorizedRefreshesTheSessionAndRetriesAndOfflineAYoungSessionIsReused() {
        AppTest.beginBehindIntegrityCheck()
        signIn()
        // Rebuilds the session with the access token set to "expired", keeping the refresh token,
        // its expiry and the org.
        fun spoilAccessToken() = model.sessionInfo.let { s ->
            model.setSessionInfo(SessionInfo(s.userName, s.userId, "expired").apply { setRefreshToken(s.refreshToken, s.refreshTokenExpire); setOrg(s.orgId, s.orgName) })
        }
        val refreshToken = model.refreshToken
        spoilAccessToken()
        // The refused call refreshes the session and retries: the list comes back, and both tokens
        // have changed.
        assertEquals(listOf("app-ops", "app-energy"), await(AppPortalService.getInstance().userAppList).map { it.id })
        assertNotEquals("expired", model.accessToken)
        assertNotEquals(refreshToken, model.refreshToken)
        spoilAccessToken()
        // The same refresh and retry also happens on the mobile app service.
        assertEquals(1, await(MobileAppService.updatePostions(listOf(PositionBean(1L, 31.2, 121.4)))))
        assertNotEquals("expired", model.accessToken)
        // a 401 again after the refresh (the server's new tokens expire at once) ends the request
        val server = portal.javaClass.getDeclaredField("server").apply { isAccessible = true }.get(portal)
        val sessions = server.javaClass.getDeclaredField("sessions").apply { isAccessible = true }.get(server)
        sessions.javaClass.getDeclaredField("accessMillis").apply { isAccessible = true }.setLong(sessions, 0)
        spoilAccessToken()
        var refused: Throwable? = null
        AppPortalService.getInstance().userAppList.subscribe({}, { refused = it })
        idleUntil { refused != null }
        assertEquals(401, (refused as ReqServiceException).code)

        // With no active network, autologin reuses the stored session instead of asking the
        // server.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val offline = await(AppPortalService.getInstance().autologin())
        assertEquals(model.refreshToken, offline.refreshToken)
        assertEquals("org-north", offline.orgId)
    }

    @Test
    fun logoutEndsTheServerSessionClearsLocalDataAndReturnsToTheLoginPage() {
        AppTest.beginBehindIntegrityCheck()
        signIn()
        val token = model.accessToken
        Router.open("/app/index.html#/overview")
        val page = AppTest.launch(waitFor(BackableWebViewActivity::class.java)) as BaseWindWebViewActivity
        // Logs out through the bridge plugin, as the web page would.
        page.cordova().pluginManager.exec("LoginAndOrg", "logout", "cb", "[]")
        val home = waitFor(HomeTabActivity::class.java)
        assertTrue(home.getBooleanExtra("exit", false))
        assertFalse(model.isUserSignedIn)
        assertEquals("", model.accessToken)
        // The old token is sent to the server directly; the JSON code it returns shows the server
        // session has ended.
        val check = URL("http://127.0.0.1:8790/mobileappservice/app-portal-transfer/user-info").openConnection()
        check.setRequestProperty("Authorization", "Bearer $token")
        assertEquals(10401, JSONObject(check.getInputStream().reader().readText()).getInt("code"))
        // Opening home with the exit flag leads on to the login page.
        AppTest.launch(home)
        waitFor(LoginActivity::class.java)
    }
}
