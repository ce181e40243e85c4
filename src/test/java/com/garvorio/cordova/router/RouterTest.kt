/*
 * Tests Router's route table and the ShellRouterPlugin built on it. Router.open resolves a path to
 * an activity or an action. The tests read the started intent's RouterParams for the URL and
 * options. The config form resolves an app and menu and reports failures through
 * RouteConfigException codes, opening an error page for some of them. Path lookup falls back to
 * the part before the hash. An option given to one lookup does not carry into the next. The
 * plugin's pushState, replaceState and goBack are exercised on a real launched page.
 */
package com.garvorio.cordova.router

import android.content.Intent
import com.garvorio.mobile.hybrid.router.Option
import com.garvorio.mobile.hybrid.router.RouterParams
import com.solronex.mobile.newenergy.AppTest
import com.solronex.mobile.newenergy.base.BaseWindWebViewActivity
import com.solronex.mobile.newenergy.hometabs.AppEntryBottomSheetDialogFragment
import com.solronex.mobile.newenergy.hometabs.BackableWebViewActivity
import com.solronex.mobile.newenergy.hometabs.NoNaviWebViewActivity
import com.solronex.mobile.newenergy.hometabs.SignedIn
import com.solronex.mobile.newenergy.hometabs.SignedIn.idleUntil
import com.solronex.mobile.newenergy.login.LoginActivity
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaWebView
import org.apache.cordova.PluginResult
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RouterTest {
    @get:Rule
    val portal = AppTest.portal()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The intent the app most recently started, as SignedIn reports it.
     */
    private fun started() = SignedIn.started()
    /**
     * Reads the request URL from the RouterParams stored in the intent's extras.
     */
    private val Intent.url get() = RouterParams.fromBundle(extras!!)!!.requestUrl

    @Test
    fun opensActivityRoutesActionRoutesAndLoginAndAMissingRouteThrows() {
        val home = SignedIn.home()
        // A hash route with a query opens a BackableWebViewActivity, and the title given here
        // arrives in the route options.
        Router.open("/app/index.html#/alarms?x=1", "Alarms")
        started().let {
            assertEquals(BackableWebViewActivity::class.java.name, it.component!!.className)
            assertEquals("Alarms", RouterParams.fromBundle(it.extras!!)!!.routerOptions.title)
        }
        Router.open("/login")
        assertEquals(LoginActivity::class.java.name, started().component!!.className)
        // Named routes map to local HTML pages shown in NoNaviWebViewActivity.
        Router.open("/PolicyPrivacy")
        started().let { assertEquals(NoNaviWebViewActivity::class.java.name, it.component!!.className); assertEquals("/setting/privacy-policy.html", it.url) }
        Router.open("/UserAgreement")
        assertEquals("/setting/user-agreement.html", started().url)
        // /menus starts no activity; it shows the entry bottom sheet on the given home activity,
        // which appears only after the looper runs.
        Router.open("/menus", null as Option?, null, home)
        idleUntil { home.supportFragmentManager.fragments.any { it is AppEntryBottomSheetDialogFragment } }
        // An unmapped path throws RouteNotFoundException instead of starting anything.
        assertThrows(Router.RouteNotFoundException::class.java) { Router.open("/app/nowhere.html") }
    }

    @Test
    fun theOpenerFindsTheAppByKeyElseCodeAndTheMenuByIdentifierOrAnswersItsErrorCode() {
        SignedIn.home()
        // The callback receives a RouteConfigException or null. The helper waits for it and
        // returns the error code, so null means the route opened.
        fun open(code: String, menu: String, key: String? = null, q: Map<String, String>? = mapOf("n" to "1")): Int? {
            var done = false
            var error: Router.RouteConfigException? = null
            Router.open(RouterConfig(code, menu).apply { appAccessKey = key; querys = q }) { error = it; done = true }
            idleUntil { done }
            return error?.errCode
        }
        // The app is found by code, and querys arrive as the queryDic bundle extra.
        assertEquals(null, open("ops", "ops.alarms.active"))
        started().let { assertEquals("/app/index.html#/alarms", it.url); assertEquals("1", it.getBundleExtra("queryDic")!!.getString("n")) }
        // When a key is given it is used to find the app, so the bogus code does not matter.
        assertEquals(null, open("bogus", "energy.yield", key = "app-energy"))
        assertEquals("/app/index.html#/yield", started().url)
        // An unknown key gives -1, and an unknown menu identifier in a known app gives -2.
        assertEquals(-1, open("energy", "energy.yield", key = "app-none"))
        assertEquals(-2, open("ops", "ops.none"))
        // -3 and -5 also start the error page with type=3. -5 comes from the same menu when querys
        // is null.
        assertEquals(-3, open("energy", "energy.forecast"))
        assertEquals("/setting/error.html?type=3&desc=", started().url)
        assertEquals(-5, open("ops", "ops.overview", q = null))
        assertEquals("/setting/error.html?type=3&desc=", started().url)
    }

    @Test
    fun lookupFallsBackToThePathWithoutHashAndATemporaryOptionStaysWithItsOpen() {
        AppTest.beginBehindIntegrityCheck()
        Router.map("/app/page.html", BackableWebViewActivity::class.java)
        // The path has no leading slash and its hash route is not mapped. It is still found
        // through the mapped page before the hash. The title and right icon come from the option,
        // and the query becomes openParams.
        val rp = Router.getRouterParamFromPathCombiedWithOption("app/page.html#/deep?x=1",
            Option.createRouteFromJson("""{"title":"T","navi":{"rightIcon":"R"}}"""))
        assertEquals(listOf("/app/page.html#/deep?x=1", "T", "R", mapOf("x" to "1")),
            listOf(rp.requestUrl, rp.routerOptions.title, rp.routerOptions.rightIcon, rp.openParams))
        // A new lookup with an empty option gets the default title, right icon and left icon, so
        // the earlier option did not stick.
        val again = Router.getRouterParamFromPathCombiedWithOption("/app/page.html", Option.createRouteFromJson("{}"))
        assertEquals(listOf("", "", "\ue901"), listOf(again.routerOptions.title, again.routerOptions.rightIcon, again.routerOptions.leftIcon))
        // Neither the hash route nor its plain path is mapped in this test, so the lookup throws.
        assertThrows(Router.RouteNotFoundException::class.java) { Router.getRouterParamFromPathCombiedWithOption("/app/index.html#/nowhere", null) }
    }

    @Test
    fun aTemplateWithoutSlashIsAModuleAndACrossAppHashOpensItsIndexPage() {
        AppTest.beginBehindIntegrityCheck()
        // A template without a slash is taken as a module name and counts as a local URL source.
        Router.map("login", LoginActivity::class.java)
        assertTrue(Router.isUrlSourceExistLocally("login"))
        Router.map("/s-solarmobilecross/index.html", BackableWebViewActivity::class.java)
        // A hash on a folder path opens that folder's index.html with the hash kept.
        Router.open("/s-solarmobilecross#/home")
        assertEquals("/s-solarmobilecross/index.html#/home", started().url)
    }

    @Test
    fun shellRouterPluginPushesReplacesAndGoesBackWithTheResultsItBuilds() {
        SignedIn.home()
        Router.open("/app/index.html#/alarms")
        // The page is launched from the started intent, and its plugin is read from the private
        // appView field.
        val page = AppTest.launch(started())
        val web = BaseWindWebViewActivity::class.java.getDeclaredField("appView").apply { isAccessible = true }.get(page) as CordovaWebView
        val plugin = web.pluginManager.getPlugin("ShellRouterPlugin") as ShellRouterPlugin
        // Sends the action with a callback bound to the page's web view and waits for the first
        // result.
        fun exec(action: String, args: String, on: ShellRouterPlugin = plugin): PluginResult {
            var result: PluginResult? = null
            on.execute(action, JSONArray(args), object : CallbackContext("1", web) { override fun sendPluginResult(r: PluginResult) { result = r } })
            idleUntil { result != null }
            return result!!
        }
        // Error results carry JSON with errCode and msg.
        fun error(r: PluginResult) = JSONObject(r.message).let { it.getInt("errCode") to it.getString("msg") }

        // pushState with appCode, menuCode and querys resolves like the config form and passes n
        // as queryDic.
        assertEquals(PluginResult.Status.OK.ordinal, exec("pushState", """[{"appCode":"ops","menuCode":"ops.overview","querys":{"n":1}}]""").status)
        started().let { assertEquals("/app/index.html#/overview", it.url); assertEquals("1", it.getBundleExtra("queryDic")!!.getString("n")) }
        // An unknown app gives -1. A missing menuCode gives errCode 0 with the JSON parse message.
        // An unmapped path also gives 0.
        assertEquals(-1, error(exec("pushState", """[{"appCode":"nope","menuCode":"x"}]""")).first)
        assertEquals(0 to "No value for menuCode", error(exec("pushState", """[{"appCode":"ops"}]""")))
        assertEquals(0, error(exec("pushState", """["/app/nowhere.html", null]""")).first)

        // replaceState starts the new page with the option's title and finishes the current one.
        assertEquals(PluginResult.Status.OK.ordinal, exec("replaceState", """["/app/index.html#/yield", "{\"title\":\"Yield\"}"]""").status)
        assertTrue(page.isFinishing)
        val next = AppTest.launch(started().also { assertEquals("Yield", RouterParams.fromBundle(it.extras!!)!!.routerOptions.title) })
        val nextPlugin = (BaseWindWebViewActivity::class.java.getDeclaredField("appView").apply { isAccessible = true }.get(next) as CordovaWebView)
            .pluginManager.getPlugin("ShellRouterPlugin") as ShellRouterPlugin
        // goBack answers OK, and the page finishes once the looper has run.
        assertEquals(PluginResult.Status.OK.ordinal, exec("goBack", "[]", nextPlugin).status)
        idleUntil { next.isFinishing }
    }
}
