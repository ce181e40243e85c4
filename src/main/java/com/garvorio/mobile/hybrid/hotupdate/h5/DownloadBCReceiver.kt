/*
 * Handles DownloadManager completion broadcasts for downloads registered in downloadIds. Each
 * entry maps a system download id to five strings: source version, target version, package name,
 * package version and file path. On a broadcast it queries the download's status. Success enqueues
 * a DBOperationWorker and drops the entry, while failure deletes the partial file. The id only
 * labels log output.
 */
package com.garvorio.mobile.hybrid.hotupdate.h5

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class DownloadBCReceiver(val id: UUID = UUID.randomUUID()) : BroadcastReceiver() {

    /**
     * Index 0 to 3 are passed to DBOperationWorker.create in order, and index 4 is the file path.
     */
    val downloadIds = ConcurrentHashMap<Long, List<String>>()

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            // The extra defaults to -1 when absent; ids not in downloadIds are ignored.
            val downloadId = it.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            Log.d("DOWNLOAD_Receiver of @$id", "$downloadId complete, and is handled? ${downloadIds.containsKey(downloadId)}")
            if (downloadIds.containsKey(downloadId) && null != context) {
                // The application context is passed on so the DownloadManager and WorkManager
                // lookups use it.
                val appContext = context.applicationContext
                checkStatus(downloadId, appContext)
            }
        }
    }

    fun checkStatus(downloadId: Long, appContext: Context) {
        val query = DownloadManager.Query()
        query.setFilterById(downloadId)
        val manager = appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val cursor = manager.query(query)
        // If there is no row, for example because the download was removed, the cursor is only
        // closed.
        if (cursor.moveToFirst()) {
            val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
            when (status) {
                DownloadManager.STATUS_SUCCESSFUL -> {
                    // updateAndCheck runs before remove because it reads this entry.
                    updateAndCheck(downloadId, appContext)
                    downloadIds.remove(downloadId)
                    cursor.close()
                }
                // The entry stays in downloadIds after a failure.
                DownloadManager.STATUS_FAILED -> {
                    // 下载失败时删除残留文件，列表第 5 项为文件路径
                    downloadIds[downloadId]?.let {
                        val path = it[4]
                        val file = File(path)
                        if (file.exists()) file.delete()
                    }
                    cursor.close()
                }
                else -> {
                    cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))
                    cursor.close()
                }
            }
        } else {
            cursor.close()
        }
    }

    fun updateAndCheck(downloadId: Long, appContext: Context) {
        // The entry must still be present, otherwise the !! throws.
        val targetInfoStrings = downloadIds[downloadId]!!
        WorkManager.getInstance(appContext)
                .enqueueUniqueWork(
                        UNIQUE,
                        ExistingWorkPolicy.APPEND,
                        DBOperationWorker.create(
                                targetInfoStrings[0],
                                targetInfoStrings[1],
                                targetInfoStrings[2],
                                targetInfoStrings[3]
                        )
                )
    }
}
