/*
 * Shared helpers used by the app tests. portal wraps a PortalServer in a JUnit rule so each test
 * gets its own server. next and launch turn intents that Robolectric recorded into real set-up
 * activities. bridgeExec drives the Cordova bridge as a page script would, first getting the
 * secret and then calling exec.
 */
package com.solronex.mobile.newenergy

import android.app.Activity
import android.content.Intent
import android.webkit.JsPromptResult
import android.webkit.WebView
import org.apache.cordova.ExposedJsApi
import org.junit.Assert.assertNotEquals
import org.junit.rules.ExternalResource
import org.junit.rules.TestRule
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import portalserver.PortalServer

/** Test support: the portal stand-in for a test, the licence check, the activities the app starts, the JS bridge. */
object AppTest {
    /** A fresh portal-server stand-in on the port assets/envList.json names, for each test. */
    fun portal(): TestRule = object : ExternalResource() {
        // Kept per rule instance so that after() stops the same server that before() started; it
        // stays null until before runs.
        private var server: PortalServer? = null
        override fun before() { server = PortalServer(8790).apply { start() } }
        override fun after() { server?.stop() }
    }

    /** Tests begin behind the integrity (licence) check: the test's own call records a pass. */
    fun beginBehindIntegrityCheck() = UserModel.getAppScope().updateIntegrityRecord(true)

    /** Starts the next activity the app asked for, as the system would; null when there is none. */
    fun next(): Activity? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { launch(it) }

    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            .also { println("start: " + it.javaClass.name) }

    /** A plugin call from [page]'s web page as cordova.js makes it: gap_init for the bridge secret, then exec; the messages the bridge answers with, null when none is queued yet. */
    fun bridgeExec(page: WebView, service: String, action: String, args: String): String? {
        // stringResult carries what onJsPrompt answered to the gap_init prompt. An empty answer
        // means the bridge refused the page's URL, which the next assertion reports.
        val secret = JsPromptResult {}.also { page.webChromeClient!!.onJsPrompt(page, shadowOf(page).lastLoadedUrl, "", "gap_init:0", it) }.stringResult
        assertNotEquals("the bridge refused " + shadowOf(page).lastLoadedUrl, "", secret)
        // exec takes the secret as an int, the callback id "cb" and the arguments as a JSON
        // string.
        return (shadowOf(page).getJavascriptInterface("_cordovaNative") as ExposedJsApi).exec(secret.toInt(), service, action, "cb", args)
    }
}
