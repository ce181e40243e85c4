/*
 * Starts the real SplashActivity under Robolectric against the local PortalServer and follows what
 * it routes to. After letting the splash's timer run, it launches the first requested activity and
 * saves a PNG of its window. It then launches every later request so each is printed, and finally
 * asserts that the first screen was the login page.
 */
package com.solronex.mobile.newenergy

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.solronex.mobile.newenergy.login.LoginActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start (README): the real MyApplication and SplashActivity under Robolectric, with the
 * portal-server stand-in on this machine. Prints each activity the app starts and writes a
 * screenshot of the screen the splash routes to to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @get:Rule
    val portal = AppTest.portal()

    @Test
    fun splashRoutesASignedOutUserToTheLoginPage() {
        println("start: " + Robolectric.buildActivity(SplashActivity::class.java).setup().get().javaClass.name)
        // Three seconds of looper time let the splash post its startActivity, which Robolectric
        // records instead of running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val routed = AppTest.next()!!
        val view = routed.window.decorView
        // The decor view already has a size because AppTest.launch ran setup() on the activity,
        // and GraphicsMode NATIVE lets draw() produce real pixels.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // What the app opens over it (update dialog, privacy policy) is listed after it.
        while (AppTest.next() != null) continue
        // The assertion concerns the first routed screen only, not the ones drained by the loop
        // above.
        assertTrue(routed is LoginActivity)
    }
}
