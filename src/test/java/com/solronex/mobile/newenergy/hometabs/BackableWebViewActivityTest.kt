/*
 * Robolectric tests of the web page that has a toolbar. The first test follows a page that the
 * router opened: its title, the floating button that is dragged to a side and keeps that place on
 * later pages, a tap on the button that opens the apps sheet, the home icon, and a variant that
 * hides both bar and button. The second test checks the URL the web view loads. Each page is built
 * from the intent the app itself started.
 */
package com.solronex.mobile.newenergy.hometabs

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.children
import com.garvorio.cordova.router.Router
import com.solronex.mobile.newenergy.AppTest
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.UserModel
import com.solronex.mobile.newenergy.hometabs.SignedIn.idleUntil
import com.solronex.mobile.newenergy.hometabs.SignedIn.supportSheet
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackableWebViewActivityTest {
    @get:Rule
    val portal = AppTest.portal()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Launches from an intent, by default the last one the app started apart from the update
     * dialog, and casts it; a different routed activity fails here with a ClassCastException.
     */
    private fun page(intent: android.content.Intent = SignedIn.started()) =
        AppTest.launch(intent) as BackableWebViewActivity
    /**
     * Sends one MotionEvent for each action and x pair, always at y 200, and idles the main looper
     * after each so the view handles one step before the next arrives.
     */
    private fun View.touch(vararg moves: Pair<Int, Float>) = moves.forEach { (action, x) ->
        dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 200f, 0))
        idleUntil { true }
    }

    @Test
    fun barFromTheRouteFabKeepsItsPlaceAndOpensTheSheetHomeIconGoesHome() {
        SignedIn.home()
        Router.open("/app/index.html#/alarms", "Alarms")
        val activity = page()
        assertEquals("Alarms", activity.findViewById<TextView>(R.id.toolbar_title).text)
        // Pressing at x 300 and releasing at x 10 drags the button left; the asserts expect it to
        // settle 16 dp from the left edge, stored in UserModel.fabLeft.
        activity.fab.touch(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 10f, MotionEvent.ACTION_UP to 10f)
        // Turns 16 dp into pixels: 16f at density 1.0, 32f at density 2.0.
        val left = 16 * app.resources.displayMetrics.density
        assertEquals(left, UserModel.getInstance().fabLeft)
        Router.open("/app/index.html#/yield")
        // A page opened after the drag reads the stored place, so its button starts at the same x.
        assertEquals(left, page().fab.x)

        // Down and up at one x with no move counts as a tap, and the apps bottom sheet fragment is
        // then waited for.
        activity.fab.touch(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_UP to 100f)
        idleUntil { activity.supportFragmentManager.fragments.any { it is AppEntryBottomSheetDialogFragment } }
        activity.supportSheet().dialog!!.cancel()
        activity.findViewById<View>(R.id.left_second_icon_corner).performClick()
        assertEquals(HomeTabActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // The no-navi variant built with this intent hides both the toolbar navigation and the
        // floating button.
        val noNavi = page(NoNaviWebViewActivity.getWebViewIntent(app, "/app/index.html#/yield", "Yield", false))
        assertEquals(listOf(View.GONE, View.GONE), listOf(noNavi.findViewById<View>(R.id.toolbar_navigation).visibility, noNavi.fab.visibility))
    }

    @Test
    fun pageOpenedByTheRouterLoadsInItsWebViewUnderTheBar() {
        AppTest.beginBehindIntegrityCheck()
        val app = RuntimeEnvironment.getApplication()
        Router.open("/app/index.html#/alarms")
        // Builds the activity straight from the intent the router started, instead of going
        // through page().
        val activity = Robolectric.buildActivity(BackableWebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        val webView = activity.findViewById<ViewGroup>(R.id.env_container).children.filterIsInstance<WebView>().single()
        // The route path is served from a webapp folder beside filesDir, under app/bundles, and
        // the fragment after # is kept.
        assertEquals("file://${app.filesDir.parent}/webapp/app/bundles/index.html#/alarms", shadowOf(webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.toolbar_navigation).visibility)
    }
}
