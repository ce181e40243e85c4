/*
 * Runs the app-update path against the local PortalServer: the check at start, the update dialog's
 * texts and buttons, the DownloadManager request and the install intent, the pop rule for each
 * upgrade type, the stored AppUpdateRecord, and the integrity check. AppUpdateRecord keeps static
 * state across tests in one JVM, so every test first waits for the app's own start check and then
 * clears the record. Upgrade types are switched by editing the server's release data in place
 * through reflection. idleUntil alternates looper idling with real sleeps so that background
 * requests can finish.
 */
package com.solronex.mobile.newenergy

import android.app.DownloadManager
import android.content.Intent
import android.content.pm.Signature
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.solronex.mobile.newenergy.bean.AppUpdateRecord
import com.solronex.mobile.newenergy.bean.PackageDetail
import com.solronex.mobile.newenergy.bean.UpdateCheckResult
import com.solronex.mobile.newenergy.bean.UpgradeType
import com.solronex.mobile.newenergy.broadcast.CheckUpdateNowBroadcast
import com.solronex.mobile.newenergy.hometabs.HomeTabActivity
import com.solronex.mobile.newenergy.hometabs.UpdateAppDialogActivity
import com.solronex.mobile.newenergy.service.NetWorkUtil
import com.solronex.mobile.newenergy.util.StringUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** App (APK) update at start, the update dialog and the integrity (licence) check. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    @get:Rule
    val portal = AppTest.portal()
    /**
     * These are getters, so each use sees the application Robolectric created for the current
     * test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication
    private val started get() = shadowOf(app)

    /** The stand-in's release 2.18.0, to set its upgrade type. */
    private fun release(): ObjectNode {
        // Reads the rule's private server field and the server's data tree by reflection. Changes
        // to the returned node alter what the server answers on later requests.
        val server = portal.javaClass.getDeclaredField("server").apply { isAccessible = true }.get(portal)
        val data = server.javaClass.getDeclaredField("data").apply { isAccessible = true }.get(server) as JsonNode
        return data["releases"][1] as ObjectNode
    }

    private fun idleUntil(done: () -> Boolean) {
        // Polls up to 150 times, each with 50 ms of looper time and 50 ms of wall time, so about
        // 15 s at most. On timeout it returns without error and leaves the caller's assertions to
        // fail.
        for (i in 0 until 150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            // The real sleep gives work on other threads time to progress, which idling the looper
            // alone does not.
            Thread.sleep(50)
        }
    }

    private fun freshRecord(clear: Boolean = true) {
        // the record object outlives the application of an earlier test in this JVM
        if (clear) app.getSharedPreferences(AppUpdateRecord::class.java.name, 0).edit().clear().commit()
        // Clearing the static sp field makes initIfNot rebuild the record from this application's
        // preferences instead of keeping the earlier test's.
        AppUpdateRecord::class.java.getDeclaredField("sp").apply { isAccessible = true }.set(null, null)
        AppUpdateRecord.initIfNot(app)
    }

    /**
     * The first reset lets the app's start check store its upgrade. Waiting for hasUpgrade shows
     * that check has finished, and the second reset clears what it stored, so each test begins
     * with an empty record.
     */
    @Before
    fun afterTheStartCheck() {
        freshRecord()
        idleUntil { AppUpdateRecord.hasUpgrade }
        freshRecord()
    }

    @Test
    fun startPopsTheNewerReleaseAndTheDialogDownloadsAndInstallsIt() {
        // Records an integrity pass first, so the check on the first resumed screen does not
        // restart the app midway.
        AppTest.beginBehindIntegrityCheck()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Launches the first routed screen; the update dialog is requested over it once the
        // release request returns.
        AppTest.next()
        idleUntil { started.peekNextStartedActivity() != null }
        val dialog = AppTest.next() as UpdateAppDialogActivity
        val b = dialog.binding
        // The dialog's texts come from the release the server returned: its version, and the first
        // line of its notes as the first child of updateContent.
        assertTrue(b.textView3.text.contains("2.18.0"))
        assertTrue(b.textView4.text.contains("0.0"))
        assertEquals("Faster menus and a new yield page.", ((b.updateContent.getChildAt(0)) as TextView).text)
        // the tip shows off Wi-Fi
        assertEquals(if (NetWorkUtil.isWifiConneted()) View.GONE else View.VISIBLE, b.wifiTip.visibility)
        // GONE shows the default release is not a force update; compare
        // aForceUpdateCannotBeClosedOrBackedOutOf.
        assertEquals(View.GONE, b.forceUpdateTip.visibility)

        b.updateBtn.performClick()
        val dm = shadowOf(app.getSystemService(DownloadManager::class.java))
        // The click enqueued a download and stored its id in AppUpdateRecord, and the shadow keeps
        // the request under that id.
        val id = AppUpdateRecord.downloadId
        val request = shadowOf(dm.getRequest(id))
        assertEquals("http://127.0.0.1:8790/mobileappservice/files/newenergy-2.18.0.apk", request.uri.toString())
        // the system downloads the file: half, then all of it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // One second of idling lets the dialog's progress poll run and show the progress area.
        assertEquals(View.VISIBLE, b.progressContainer.visibility)
        // The shadow DownloadManager fetches nothing, so the test writes the file at the request's
        // destination itself; 19 is the length of the text written.
        File(request.destination.path!!).apply { parentFile!!.mkdirs() }.writeText("stand-in apk 2.18.0")
        request.bytesSoFar = 19
        request.status = DownloadManager.STATUS_SUCCESSFUL
        // the provider's path table outlives the application (and its folders) of an earlier test in this JVM
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Clearing earlier starts makes the next recorded activity the install intent that follows
        // the finished download.
        started.clearNextStartedActivities()
        idleUntil { started.peekNextStartedActivity() != null }
        val install = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The APK is handed to the installer as a FileProvider content URI under the app's
        // provider authority.
        assertEquals("content", install.data!!.scheme)
        assertEquals("com.solronex.mobile.newenergy.provider", install.data!!.authority)
        // closeBtn is shown for a non-force update, and tapping it finishes the dialog.
        b.closeBtn.performClick()
        assertTrue(dialog.isFinishing)
    }

    @Test
    fun theDialogReadsTheNetworkWaitsForTheFileAndEndsOnARemovedDownload() {
        AppTest.beginBehindIntegrityCheck()
        // A prompt-type result built in code, so the dialog opens without a request to the server.
        val result = UpdateCheckResult("2.18.0", PackageDetail("newenergy-2.18.0.apk",
            "http://127.0.0.1:8790/mobileappservice/files/newenergy-2.18.0.apk", 19f), UpgradeType.prompt, "n")
        // Each call launches a new dialog with the result as a Parcelable extra and returns its
        // binding.
        fun open() = (AppTest.launch(Intent(app, UpdateAppDialogActivity::class.java)
            .putExtra(UpdateAppDialogActivity.INTENT_KEY_UPDATE_CHECK_RESULT, result)) as UpdateAppDialogActivity).binding
        // the Wi-Fi tip follows the network at each opening
        val network = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        for ((type, tip) in listOf(ConnectivityManager.TYPE_WIFI to View.GONE, ConnectivityManager.TYPE_MOBILE to View.VISIBLE)) {
            network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
            // executePendingBindings applies data-binding values at once, so the visibility that
            // is read reflects the network just set.
            assertEquals(tip, open().apply { executePendingBindings() }.wifiTip.visibility)
        }
        // a tap on the progress area before the file is there installs nothing; a removed download ends the poll
        val b = open()
        b.updateBtn.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Clearing first means a null below shows that the tap on progressContainer started no
        // install while the file is missing.
        started.clearNextStartedActivities()
        b.progressContainer.performClick()
        assertNull(started.nextStartedActivity)
        // With the id removed, the dialog's poll finds no download and sets downloading to false.
        app.getSystemService(DownloadManager::class.java).remove(AppUpdateRecord.downloadId)
        idleUntil { b.downloading == false }
        assertEquals(false, b.downloading)
        // a stored id the system does not have (a cleared download) opens the dialog as a new one
        AppUpdateRecord.downloadId = 7
        assertEquals(false, open().downloading)
    }

    /** The screen the user is on, over which the app pops its dialog. */
    private fun onAScreen() {
        AppTest.beginBehindIntegrityCheck()
        // Building the dialog activity gives the app a resumed screen to pop over, and the starts
        // it made are cleared.
        Robolectric.buildActivity(UpdateAppDialogActivity::class.java).setup()
        started.clearNextStartedActivities()
    }

    @Test
    fun aForceUpdateCannotBeClosedOrBackedOutOf() {
        onAScreen()
        // upgradeType 1 maps to UpgradeType.force, as recordVersionsAndUpgradeTypes checks.
        release().put("upgradeType", 1)
        app.checkUpdateImmediatly()
        idleUntil { started.peekNextStartedActivity() != null }
        val dialog = AppTest.launch(started.nextStartedActivity) as UpdateAppDialogActivity
        assertEquals(View.VISIBLE, dialog.binding.forceUpdateTip.visibility)
        assertEquals(View.GONE, dialog.binding.closeBtn.visibility)
        // Back is ignored during a force update, so the activity does not finish.
        dialog.onBackPressed()
        assertFalse(dialog.isFinishing)
        // a stored force update pops again at the next start without asking (at once, no request)
        app.appUpdateCheck()
        // The intent is read right after the call with no idling, which shows the stored force
        // update pops without waiting for a request.
        assertEquals("2.18.0", started.nextStartedActivity.getParcelableExtra<UpdateCheckResult>(
            UpdateAppDialogActivity.INTENT_KEY_UPDATE_CHECK_RESULT)!!.appVersion)
        // without the extra, back does not crash
        AppTest.launch(Intent(app, UpdateAppDialogActivity::class.java)).onBackPressed()
    }

    @Test
    fun thePopRuleByUpgradeTypeAndTheUserRequestedCheck() {
        // Sets the type on the served release, clears earlier starts and toasts, then waits for
        // either a pop or a toast. It idles 300 ms more so a late pop is still caught, and returns
        // the pop intent or null.
        fun check(type: Int, forcePopup: Boolean = false): Intent? {
            release().put("upgradeType", type)
            started.clearNextStartedActivities()
            ShadowToast.reset()
            app.checkUpdateImmediatly(forcePopup)
            idleUntil { started.peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0 }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            return started.nextStartedActivity
        }
        onAScreen()
        assertTrue(check(2) != null)            // prompt: once per version
        assertNull(check(2))
        assertNull(check(3))                     // silent: a changed type resets the record, no pop
        // A silent release still sets hasUpgrade, while isTabChecked stays false.
        assertTrue(AppUpdateRecord.hasUpgrade && !AppUpdateRecord.isTabChecked)
        assertTrue(check(3, true) != null)       // user-requested: always
        assertTrue(check(1) != null)             // force: every time
        assertTrue(check(1) != null)
        // equal installed version: nothing newer, the user gets "latest"; the broadcast checks the same way
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("HOTUPDATE_VERSION", "2.18.0").commit()
        assertNull(check(1))
        started.clearNextStartedActivities()
        ShadowToast.reset()
        // The broadcast runs the same check, which here ends with the update_latest_now toast and
        // no pop.
        app.sendBroadcast(Intent(CheckUpdateNowBroadcast.ACTION_CHECK_NOW))
        idleUntil { ShadowToast.shownToastCount() > 0 }
        assertEquals(app.getString(R.string.update_latest_now), ShadowToast.getTextOfLatestToast())
        assertNull(started.nextStartedActivity)
    }

    @Test
    fun recordVersionsAndUpgradeTypes() {
        // resetWithNewVersion replaces the record with this version and its upgrade type, and the
        // download id is set on top of it.
        AppUpdateRecord.resetWithNewVersion(UpdateCheckResult("2.18.0",
            PackageDetail("a.apk", "u", 1f),
            UpgradeType.force, "n"))
        AppUpdateRecord.downloadId = 7
        assertTrue(AppUpdateRecord.isVersionForceUpdate && AppUpdateRecord.hasUpgrade)
        // once 2.18.0 is installed, the next start begins a fresh record
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("HOTUPDATE_VERSION", "2.18.0").commit()
        // false keeps the stored preferences and only reloads them, so the reset comes from
        // initIfNot seeing 2.18.0 installed.
        freshRecord(false)
        assertFalse(AppUpdateRecord.hasUpgrade || AppUpdateRecord.isVersionForceUpdate)
        assertEquals(0L, AppUpdateRecord.downloadId)
        // A fresh record counts both the tab and the settings-about entry as already checked.
        assertTrue(AppUpdateRecord.isTabChecked && AppUpdateRecord.isSettingAboutChecked)
        // forValue maps 1 to force, 2 to prompt, and both 3 and 0 to silent.
        assertEquals(listOf(UpgradeType.force, UpgradeType.prompt, UpgradeType.silent, UpgradeType.silent),
            listOf(1, 2, 3, 0).map { UpgradeType.forValue(it) })
        // Parts are compared as numbers, not as text: 10 > 9 in the third part, and 2.17 sorts
        // before 2.17.1 because the missing part counts as lower.
        assertTrue(StringUtil.compareVersion("2.17.10", "2.17.9") > 0)
        assertTrue(StringUtil.compareVersion("2.17", "2.17.1") < 0)
        assertEquals(0, StringUtil.compareVersion("2.18.0", "2.18.0"))
    }

    /** The check runs at the first non-splash resume; the restart is asserted up to its intent, never run. */
    @Test
    fun integrityCheckShowsItsTipAndRestartsWhenUnsignedOrRefused() {
        // With first set, building a screen runs the check at its first resume; otherwise
        // checkSignature runs it directly. After the tip toast, three more seconds let the restart
        // intent be posted.
        fun check(first: Boolean = false): Intent? {
            started.clearNextStartedActivities()
            ShadowToast.reset()
            if (first) Robolectric.buildActivity(UpdateAppDialogActivity::class.java).setup() else app.checkSignature()
            idleUntil { ShadowToast.shownToastCount() > 0 }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            return started.nextStartedActivity
        }
        fun assertRestart(i: Intent?) {
            assertEquals(app.getString(R.string.integrity_fail_tip), ShadowToast.getTextOfLatestToast())
            assertEquals(HomeTabActivity::class.java.name, i!!.component!!.className)
            assertTrue(i.getBooleanExtra(MyApplication.REBOT, false))
        }
        val scope = UserModel.getAppScope()
        assertRestart(check(true))               // no signature: restart, record untouched
        // checkDate 0 shows that an unsigned app stores no record.
        assertEquals(0L, scope.getIntegrityRecord().checkDate)
        // Giving the package a signature lets the check reach the server, which then refuses it.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("0102"))
        assertRestart(check())                    // signed, the stand-in refuses: stored, restart
        assertFalse(scope.getIntegrityRecord().passed)
        assertRestart(check())                    // a stored failure restarts without asking
        AppTest.beginBehindIntegrityCheck()       // a pass younger than 24 h skips the check
        assertNull(check())
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
