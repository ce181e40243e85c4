/*
 * Shows an app-update prompt as a dialog-styled activity, downloads the new package through the
 * system DownloadManager and hands the finished file to the package installer. onCreate fills the
 * binding from the UpdateCheckResult passed in the intent, then calls initStatus. initStatus uses
 * the download id kept in AppUpdateRecord to resume polling, mark a finished file as ready, or
 * clear a failed or missing download. downloadTask enqueues a new request and stores its id in
 * that same record, so a reopened dialog finds it again. queryProgressOfDownload polls the
 * download and writes the progress, downloading and downloaded flags into the binding; storeFile
 * is set only after a success, and it is what installApk opens.
 */
package com.solronex.mobile.newenergy.hometabs

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.Window
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.base.BaseActivity
import com.solronex.mobile.newenergy.bean.AppUpdateRecord
import com.solronex.mobile.newenergy.bean.UpdateCheckResult
import com.solronex.mobile.newenergy.databinding.UpdateAppDialogActivityBinding
import com.solronex.mobile.newenergy.service.NetWorkUtil
import com.garvorio.cordova.camera.FileProvider

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class UpdateAppDialogActivity : BaseActivity() {
    lateinit var binding: UpdateAppDialogActivityBinding
    /**
     * Set only when the intent carries a result, so onBackPressed and downloadTask check
     * isInitialized before reading it.
     */
    lateinit var checkResult: UpdateCheckResult
    lateinit var downloadManager: DownloadManager
    /**
     * Local URI of a completed download; it stays uninitialized until one succeeds, which is why
     * the progress container's click checks it.
     */
    lateinit var storeFile: Uri
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        this.setFinishOnTouchOutside(false)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Must run before initStatus, which queries downloadManager.
        initializeDownloadManager()
        binding = DataBindingUtil.setContentView(this, R.layout.update_app_dialog_activity)
        binding.downloading = false
        binding.downloaded = false
        binding.progress = 0
        binding.isWIFI = NetWorkUtil.isWifiConneted()

        val result = intent.getParcelableExtra<UpdateCheckResult>(INTENT_KEY_UPDATE_CHECK_RESULT)
        if (result != null) {
            checkResult = result
            binding.newVersion = checkResult.appVersion
            binding.isForceUpdate = checkResult.isForceUpdate()
            // Converts bytes to megabytes with one decimal, e.g. 5242880 / 1048576 = 5 gives
            // "5.0".
            val pkgSize =
                String.format("%.1f", (checkResult.packageDetail.fileSize / (1024 * 1024)))
            binding.pkgSize = pkgSize
            // Release notes become a single dark-gray TextView, and nothing is added when they are
            // null.
            checkResult.releaseNotes?.let { rn ->
                val colorUpdContent = "#3C3E47"
                val cl = Color.parseColor(colorUpdContent)
                binding.updateContent.addView(TextView(this).apply {
                    this.text = rn
                    this.setTextColor(cl)
                })
            }
        }

        binding.closeBtn.setOnClickListener { _ ->
            finish()
        }
        binding.updateBtn.setOnClickListener { _ ->
            downloadTask()
        }
        // Tapping the progress area starts the installer again, but only after a completed file is
        // known.
        binding.progressContainer.setOnClickListener {
            if (::storeFile.isInitialized) installApk(this, storeFile)
        }

        initStatus()
    }

    /**
     * Restores the dialog's state from a download enqueued earlier; with no stored id it does
     * nothing.
     */
    fun initStatus() {
        val id = AppUpdateRecord.downloadId
        if (id != AppUpdateRecord.NONE_VALUE) {
            val query = DownloadManager.Query()
            query.setFilterById(id)
            downloadManager.query(query).apply {
                // An empty cursor, for example when the system has already dropped the entry,
                // gives null and leaves the state untouched.
                val uriStr = if (moveToFirst()) getString(getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)) else null

                if (uriStr != null) {
                    val uri = Uri.parse(uriStr)
                    val status = getInt(getColumnIndex(DownloadManager.COLUMN_STATUS))

                    when (status) {
                        DownloadManager.STATUS_PENDING,
                        DownloadManager.STATUS_PAUSED,
                        DownloadManager.STATUS_RUNNING
                        -> {
                            // autoInstall is false, so resuming a download only updates progress
                            // and does not launch the installer on completion.
                            queryProgressOfDownload(id, false)
                        }
                        DownloadManager.STATUS_SUCCESSFUL
                        -> {
                            // If the file was deleted after success, the stale entry and id are
                            // cleared, so the dialog stays in its not-downloaded state.
                            if (File(uri.path).exists()) {
                                binding.downloaded = true
                                binding.progress = 100
                                storeFile = uri
                            } else {
                                downloadManager.remove(id)
                                AppUpdateRecord.resetDownloadId()
                            }
                        }
                        DownloadManager.STATUS_FAILED
                        -> {
                            downloadManager.remove(id)
                            AppUpdateRecord.resetDownloadId()
                        }
                    }
                }
                close()
            }
        }
    }

    /**
     * While an update is forced, Back is swallowed and the dialog cannot be dismissed this way.
     */
    override fun onBackPressed() {
        if (!::checkResult.isInitialized || !checkResult.isForceUpdate()) {
            super.onBackPressed()
        }
    }

    private fun initializeDownloadManager() {
        downloadManager =
            getSystemService(Context.DOWNLOAD_SERVICE).let { it as DownloadManager }
    }

    private fun downloadTask() {
        if (!::checkResult.isInitialized) {
            return
        }

        val uri = Uri.parse(checkResult.packageDetail.fileUrl)
        val request = DownloadManager.Request(uri)
        checkResult.packageDetail.fileName
            .let {
                // ".apk" is appended unless the name already ends in "apk", e.g. "solar_2" becomes
                // "solar_2.apk".
                val fileName = if (it.endsWith("apk")) {
                    it
                } else {
                    "$it.apk"
                }
                request.setDestinationInExternalFilesDir(
                    this,
                    Environment.DIRECTORY_DOWNLOADS,
                    fileName
                )
            }
        // 通知栏的显示情况
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)

        val downloadId = downloadManager.enqueue(request)
        // Persisting the id lets initStatus pick this download up if the dialog is reopened.
        AppUpdateRecord.downloadId = downloadId

        binding.progress = 0
        queryProgressOfDownload(downloadId)
    }

    /**
     * 查询下载进度
     */
    private fun queryProgressOfDownload(
        downloadId: Long,
        autoInstall: Boolean = true
    ) {
        // launchWhenStarted suspends the loop while the activity is stopped and resumes it on
        // restart, so polling pauses in the background.
        lifecycleScope.launchWhenStarted {
            var running = true
            binding.downloading = true

            // Progress is measured against the size from the update result, not the size
            // DownloadManager reports.
            val totalSize = checkResult.packageDetail.fileSize.toInt()

            while (running) {
                val query = DownloadManager.Query()
                query.setFilterById(downloadId)
                downloadManager.query(query).use { cursor ->
                    // No row: the download was removed, which ends the poll as a failure does.
                    val found = cursor.moveToFirst()

                    val bytesSoFar = if (found) cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)) else 0
                    // A missing row is treated as STATUS_FAILED, so the failure branch below ends
                    // the loop.
                    val status = if (found) cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) else DownloadManager.STATUS_FAILED
                    if (status == DownloadManager.STATUS_FAILED) {
                        running = false
                        binding.downloading = false
                        AppUpdateRecord.resetDownloadId()
                    }
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        withContext(Dispatchers.Main) {
                            binding.downloaded = true
                            val uri = Uri.parse(
                                cursor.getString(
                                    cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
                                )
                            )
                            storeFile = uri
                            if (autoInstall) {
                                installApk(this@UpdateAppDialogActivity, storeFile)
                            }
                        }
                        running = false
                    }

                    // Multiplying by 100L keeps the product in Long; e.g. 3,000,000 of 6,000,000
                    // bytes gives 300,000,000 / 6,000,000 = 50, and coerceAtLeast(1) avoids
                    // dividing by zero when fileSize is 0.
                    val downloadedPercent = ((bytesSoFar * 100L) / totalSize.coerceAtLeast(1)).toInt()
                    withContext(Dispatchers.Main) {
                        binding.progress = downloadedPercent
                    }
                }
                // The loop waits only between passes, so it exits right after a final status.
                if (running) delay(500)
            }
        }
    }

    /**
     * Opens the APK with the package installer in a new task, since the intent may start from a
     * non-activity context.
     */
    private fun installApk(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        var uriParam = uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val apkFile = File(uri.path)
            uriParam = FileProvider.getUriForFile(
                context,
                "com.solronex.mobile.newenergy.provider",
                apkFile
            )
            // The grant flags give the installer access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        intent.setDataAndType(uriParam, "application/vnd.android.package-archive")
        startActivity(intent)
    }

    companion object {
        /**
         * Extra key under which callers must put the UpdateCheckResult; if it is absent, the
         * dialog shows no version details.
         */
        const val INTENT_KEY_UPDATE_CHECK_RESULT = "it store bean of UpdateCheckResult"
    }
}
