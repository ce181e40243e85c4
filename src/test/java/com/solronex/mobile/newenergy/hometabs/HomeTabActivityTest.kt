/*
 * Robolectric tests of the tabbed home screen. They check the tab count, the page each tab loads,
 * that the apps tab opens a sheet and the selection then returns, the red dot that marks an unseen
 * update on the last tab, and how toHome turns a URL or a route into a loaded page. The helpers
 * wait for a tab fragment's view, dig out its single WebView one or two levels down, and read the
 * URL Robolectric recorded.
 */
package com.solronex.mobile.newenergy.hometabs

import android.webkit.WebView
import androidx.core.view.children
import com.solronex.mobile.newenergy.AppTest
import com.solronex.mobile.newenergy.MyApplication
import com.solronex.mobile.newenergy.bean.AppUpdateRecord
import com.solronex.mobile.newenergy.hometabs.SignedIn.idleUntil
import com.solronex.mobile.newenergy.hometabs.SignedIn.supportSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTabActivityTest {
    @get:Rule
    val portal = AppTest.portal()
    private val webapp = "file://${RuntimeEnvironment.getApplication().filesDir.parent}/webapp"

    /**
     * Waits until the fragment has built its view, then looks at its children and grandchildren.
     * single() fails unless exactly one WebView sits at those two levels, so a WebView nested
     * deeper is not found.
     */
    private fun HomeTabActivity.webView(i: Int): WebView {
        idleUntil { fragments[i].view != null }
        val web = (fragments[i].view as android.view.ViewGroup).children.flatMap { (it as? android.view.ViewGroup)?.children ?: sequenceOf(it) }
        return web.filterIsInstance<WebView>().single()
    }
    /**
     * Null if that web view has loaded nothing yet.
     */
    private fun HomeTabActivity.page(i: Int): String? = shadowOf(webView(i)).lastLoadedUrl

    @Test
    fun signedInHomeHasThreeTabsTheAppsTabOpensTheSheetAndMeShowsAnUnseenUpdate() {
        val home = SignedIn.home()
        val tabs = home.bindding.tabLayout
        assertEquals(3, tabs.tabCount)
        assertEquals("$webapp/app/bundles/index.html#/overview", home.page(0))

        // The page of tab 2 sits in fragments[1], so fragment indexes do not follow tab positions.
        tabs.getTabAt(2)!!.select()
        assertEquals("$webapp/setting/bundles/index.html", home.page(1))
        // The bridge answer is JSON whose currentOrgId should match the org that SignedIn.signIn
        // set.
        val orgs = AppTest.bridgeExec(home.webView(1), "LoginAndOrg", "getOrgsAndCurrentOne", "[]")
        assertTrue("$orgs", orgs.orEmpty().contains(""""currentOrgId":"org-north""""))
        // Opening that tab clears its red dot and marks the update as seen.
        assertFalse(home.tabBindings[2].showRedDot)
        assertTrue(AppUpdateRecord.isTabChecked)

        tabs.getTabAt(1)!!.select()
        idleUntil { home.supportFragmentManager.fragments.any { it is AppEntryBottomSheetDialogFragment } }
        home.supportSheet().dialog!!.cancel()
        // After the sheet is cancelled, the selection goes back to the tab that was showing
        // before.
        idleUntil { tabs.selectedTabPosition == 2 }

        // An announced version older than the server's: the check finds a newer one and tells home.
        AppUpdateRecord.record.latestAppVersion = "2.17.0"
        MyApplication.instance.checkUpdateImmediatly()
        // The dot shows up later, once the check comes back, so it is polled; the seen flag is
        // reset to false.
        idleUntil { home.tabBindings[2].showRedDot }
        assertFalse(AppUpdateRecord.isTabChecked)
    }

    @Test
    fun urlsLoadAsGivenAndAnUnknownRouteLoadsTheErrorPage() {
        AppTest.beginBehindIntegrityCheck()
        val app = RuntimeEnvironment.getApplication()
        // A full https address is loaded unchanged.
        HomeTabActivity.toHome(app, "https://portal.example/home")
        assertEquals("https://portal.example/home", (AppTest.next() as HomeTabActivity).page(0))
        // A route that matches no page loads the error page with type=3 and an empty desc.
        HomeTabActivity.toHome(app, "/app/nowhere.html")
        assertEquals("$webapp/setting/bundles/error.html?type=3&desc=", (AppTest.next() as HomeTabActivity).page(0))
    }
}
