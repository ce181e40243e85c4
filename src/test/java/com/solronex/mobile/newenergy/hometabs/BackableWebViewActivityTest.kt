package com.solronex.mobile.newenergy.hometabs

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.children
import com.garvorio.cordova.router.Router
import com.solronex.mobile.newenergy.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackableWebViewActivityTest {
    @Test
    fun pageOpenedByTheRouterLoadsInItsWebViewUnderTheBar() {
        val app = RuntimeEnvironment.getApplication()
        Router.open("/app/index.html#/alarms")
        val activity = Robolectric.buildActivity(BackableWebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        val webView = activity.findViewById<ViewGroup>(R.id.env_container).children.filterIsInstance<WebView>().single()
        assertEquals("file://${app.filesDir.parent}/webapp/app/bundles/index.html#/alarms", shadowOf(webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.toolbar_navigation).visibility)
    }
}
