/*
 * Tests the H5 hot update from end to end. WorkManager runs the check, DownloadManager fetches the
 * bundle, and the result is recorded in the update database. The following Router.init unpacks the
 * bundle, rewrites version.json and registers the new routes. The order is fixed: network state,
 * sign-in, WorkManager initialisation, then HotupdateManager config and start. The download is
 * completed by hand because the shadowed DownloadManager only records requests. A second test
 * covers startup when no package arrived, config files longer than one read, and a suffixed APK
 * version. A third checks that a tar.gz unpacks under the bundle folder and that entries escaping
 * it are refused.
 */
package com.garvorio.mobile.hybrid.hotupdate.h5

import android.app.DownloadManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import com.garvorio.cordova.buz.idleUntil
import com.garvorio.cordova.buz.signIn
import com.garvorio.cordova.router.Router
import com.garvorio.mobile.hybrid.hotupdate.h5.db.State
import com.garvorio.mobile.hybrid.router.RouterConfigHelper
import com.garvorio.mobile.hybrid.util.VersionUtil
import com.solronex.mobile.newenergy.AppTest
import com.solronex.mobile.newenergy.UserModel
import com.solronex.mobile.newenergy.login.LoginPresenter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.garvorio.mobile.hybrid.util.ZipUtil
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import java.net.URL
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.garvorio.mobile.hybrid.hotupdate.h5.bean.UpdateDataWrapper
import com.garvorio.mobile.hybrid.hotupdate.h5.bean.UpdateUnit
import com.garvorio.mobile.hybrid.hotupdate.h5.db.AppUpdateWithBundles
import okhttp3.OkHttpClient
import java.io.IOException

/** H5 hot update: check, download, record (WorkManager's own scheduler under the host), apply at the next start. */
@RunWith(RobolectricTestRunner::class)
class HotUpdateTest {
    @get:Rule
    val portal = AppTest.portal()

    @Test
    fun orgSelectionChecksDownloadsRecordsAndTheNextStartUnpacks() {
        val app = RuntimeEnvironment.getApplication()
        // The working directory that bundles are unpacked into and read from.
        val webapp = File(RouterConfigHelper.getWorkingDir(app))
        // the first start copied the bundles from the assets
        assertEquals("2.17.1", JSONObject(File(webapp, "version.json").readText()).getString("version"))
        assertTrue(File(webapp, "app/bundles/index.html").exists())
        // on Wi-Fi, signed in, organisation set
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // The active network is reported as connected Wi-Fi, with internet, validated and
        // not-metered capabilities.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                NetworkCapabilities.NET_CAPABILITY_NOT_METERED).forEach { c -> shadowOf(it).addCapability(c) }
        })
        signIn()
        // the host creates no manifest providers and names no process: WorkManager is started as androidx.startup would
        WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        // a check that cannot reach the server is tried again later
        HotupdateManager.config(UserModel.getInstance().baseUrl, { "" }, { OkHttpClient.Builder().addInterceptor { throw IOException("unreachable") } })
        HotupdateManager.start(app)
        fun check() = WorkManager.getInstance(app).getWorkInfosForUniqueWork(UNIQUE_WORK_NAME).get().single()
        idleUntil { check().runAttemptCount > 0 && check().state != WorkInfo.State.RUNNING }
        assertEquals(WorkInfo.State.ENQUEUED, check().state)
        // After setSessionSuccess the check gets as far as queuing a download.
        LoginPresenter.setSessionSuccess()
        val dm = shadowOf(app.getSystemService(DownloadManager::class.java))
        // idleUntil does not fail on timeout, so up to three rounds of waiting are allowed for the
        // download to be queued.
        repeat(3) { idleUntil { DownloadWorker.sharedBCReceiver.downloadIds.isNotEmpty() } }
        val id = DownloadWorker.sharedBCReceiver.downloadIds.keys().nextElement()
        val request = shadowOf(dm.getRequest(id))
        // The download request carries the user's access token as a Bearer Authorization header.
        assertEquals("Bearer " + UserModel.getInstance().accessToken, request.requestHeaders.first { it.first == "Authorization" }.second)
        // the system downloads the bundle and announces it
        val tgz = URL(request.uri.toString()).openConnection().apply {
            setRequestProperty("Authorization", "Bearer " + UserModel.getInstance().accessToken)
        }.getInputStream().readBytes()
        File(request.destination.path!!).apply { parentFile!!.mkdirs() }.writeBytes(tgz)
        request.status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        idleUntil { VersionUtil.checkUpdateInfo(app) != null }
        var recorded: AppUpdateWithBundles? = null
        // The query runs on a separate thread that is joined, so it is not made on the main
        // thread.
        kotlin.concurrent.thread { recorded = HotupdateManager.db.getAppHotUpdateDao().getUpdateWithBundleInfo("2.17.1") }.join()
        assertEquals(State.SUCCESS, recorded!!.version.ready)
        assertEquals(listOf("app" to State.SUCCESS), recorded!!.updateList.map { it.packageName to it.state })
        // the next start unpacks it, rewrites version.json and registers the routes
        Router.init(app)
        assertTrue(File(webapp, "app/bundles/index.html").readText().contains("app 1.0.1"))
        val version = JSONObject(File(webapp, "version.json").readText())
        assertEquals("2.17.2", version.getString("version"))
        assertEquals("1.0.1", version.getJSONObject("dependencies").getString("app"))
        assertEquals("2.17.2", VersionUtil.getVersion(app))
        assertTrue(File(webapp, "app/config.json").readText().contains("/app/index.html#/yield"))
        // The route from the new config resolves; a missing route would throw.
        Router.getRouterParamFromPathCombiedWithOption("/app/index.html#/yield", null)
    }

    @Test
    fun aStartRecordsOnlyArrivedPackagesReadsLongConfigsWholeAndRecopiesForASuffixedApkVersion() {
        val app = RuntimeEnvironment.getApplication()
        val webapp = File(RouterConfigHelper.getWorkingDir(app))
        // a bundle whose routes fill more than one 4 KB read
        val urls = (1..150).map { "/x/index.html#/运维/告警$it" }
        File(webapp, "x/config.json").apply { parentFile!!.mkdirs() }
            .writeText(urls.joinToString(",", "{\"name\":\"x\",\"routes\":[", "]}") { "{\"url\":\"$it\"}" })
        // an update whose package never arrived
        VersionUtil.addUpdateInfo(app, AppUpdateWithBundles("2.17.1", app.cacheDir.path, UpdateDataWrapper(listOf(UpdateUnit("app", "1.0.1")), "2.17.2")))
        Router.init(app)
        urls.forEach { Router.getRouterParamFromPathCombiedWithOption(it, null) }
        assertEquals("1.0.0", JSONObject(File(webapp, "version.json").readText()).getJSONObject("dependencies").getString("app"))
        // an APK whose version name has a suffix takes the bundles from its assets again
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "2.17.1-beta"
        Router.init(app)
        assertEquals("2.17.1-beta", VersionUtil.getVersion(app))
    }

    @Test
    fun tarGzUnpacksPackageIntoTheBundleFolderAndRefusesEntriesOutsideIt() {
        val dir = java.nio.file.Files.createTempDirectory("tgz").toFile()
        // Each entry written holds the two bytes ok.
        fun tgz(vararg names: String) = File(dir, "app.tar.gz").also { f ->
            TarArchiveOutputStream(GzipCompressorOutputStream(f.outputStream())).use { t ->
                names.forEach { n ->
                    t.putArchiveEntry(TarArchiveEntry(n).apply { size = 2 }); t.write("ok".toByteArray()); t.closeArchiveEntry()
                }
            }
        }
        val to = File(dir, "webapp")
        // Entries under package/ are written under to/app, and decompressTGZ returns true.
        assertTrue(ZipUtil.decompressTGZ(tgz("package/bundles/index.html", "package/config.json"), to))
        assertEquals("ok", File(to, "app/bundles/index.html").readText())
        assertTrue(File(to, "app/config.json").exists())
        // An entry with ../ is refused: the call returns false and no file appears outside the
        // target.
        assertFalse(ZipUtil.decompressTGZ(tgz("../evil.txt"), to))
        assertFalse(File(dir, "evil.txt").exists())
    }
}
