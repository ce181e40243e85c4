package com.solronex.mobile.newenergy

import android.app.Activity
import android.content.Intent
import org.junit.rules.ExternalResource
import org.junit.rules.TestRule
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import portalserver.PortalServer

/** Test support: the portal stand-in for a test, the licence check, the activities the app starts. */
object AppTest {
    /** A fresh portal-server stand-in on the port assets/envList.json names, for each test. */
    fun portal(): TestRule = object : ExternalResource() {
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
}
