/*
 * Downloads one hot-update package for a web package. create builds a one-time WorkManager request
 * whose input data carries the app versions, the URL, the checksum, the package name and version,
 * and the target file path. doWork reads that data back, hands the download to the system
 * DownloadManager and stores the returned id with the package details in downloadIds.
 * downloadWithRetrofit fetches through HotupdateManager.service instead, writes the body itself
 * and then queues a database update. Both paths need HotupdateManager.config to have run first.
 */
package com.garvorio.mobile.hybrid.hotupdate.h5

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.util.Log

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.garvorio.mobile.hybrid.hotupdate.h5.bean.UpdateUnit

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import kotlin.jvm.JvmStatic

import okhttp3.ResponseBody

/**
 * Every database update queued from updateAndCheck uses this unique work name, so those updates
 * form a single chain.
 */
const val UNIQUE = "DB_OPERATION"

class DownloadWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    /**
     * Set to the id that DownloadManager.enqueue returns; it keeps its initial value until
     * downLoadWithDownloadManager runs.
     */
    var downloadId: Long = -123456

    companion object {
        const val WORK_TAG = "Download"
        /**
         * create writes these input keys and the worker reads them back; the reads that use !!
         * throw if a key is missing.
         */
        const val INPUT_URL = "packageUpdateUrl"
        const val INPUT_MD5 = "packageMd5"
        const val INPUT_PKG_NAME = "packageName"
        const val INPUT_PKG_VERSION = "packageVersion"
        const val INPUT_SOURCE_APP_VERSION = "sourceAppVersion"
        const val INPUT_TARGET_APP_VERSION = "targetAppVersion"
        const val FILE_EXT = ".tar.gz"
        const val SERVICE_PATH_SEGMENT = "/mobileappservice"

        const val INPUT_FULL_PATHNAME_OF_DESTINATION_FILE = "fullPathNameOfOutputFile"

        @JvmStatic
        fun writeResponseBodyToDisk(outputFile: File, body: ResponseBody): Boolean {
            // The outer catch also turns into false any exception thrown by the close calls in
            // finally, even one thrown after return true.
            try {
                var inputStream: InputStream? = null
                var outputStream: OutputStream? = null
                try {
                    // Copies the body in 2048-byte chunks until read returns -1 at end of stream.
                    val fileReader = ByteArray(2048)
                    var fileSizeDownloaded: Long = 0
                    inputStream = body.byteStream()
                    outputStream = FileOutputStream(outputFile)
                    while (true) {
                        val read = inputStream.read(fileReader)
                        if (read == -1) {
                            break
                        }
                        outputStream.write(fileReader, 0, read)
                        fileSizeDownloaded += read.toLong()
                    }
                    outputStream.flush()
                    Log.d("UpdateService", "file download: $fileSizeDownloaded of ${outputFile.name}")
                    return true
                } catch (e: IOException) {
                    return false
                } finally {
                    inputStream?.close()
                    outputStream?.close()
                    body.close()
                }
            } catch (e: Exception) {
                return false
            }
        }

        /**
         * Builds base/name.tar.gz and rejects names that escape the base folder. With base
         * /data/pkgs, the name app gives /data/pkgs/app.tar.gz and passes, while ../app resolves
         * to /data/app.tar.gz and require throws IllegalArgumentException. Trimming the separator
         * and adding exactly one back stops /data/pkgs2 from passing against the base /data/pkgs.
         */
        @JvmStatic
        fun getPackageFilePath(basePackageFolderPath: String, packageName: String): String {
            val path = "$basePackageFolderPath${File.separator}${packageName}${FILE_EXT}"
            val basePath = File(basePackageFolderPath).canonicalPath.trimEnd(File.separatorChar) + File.separator
            require(File(path).canonicalPath.startsWith(basePath)) { "invalid package name: $packageName" }
            return path
        }

        /**
         * Forces the network type to UNMETERED, whatever the passed builder set.
         * getPackageFilePath may throw here, before anything is enqueued.
         */
        @JvmStatic
        fun create(
            fromVersion: String, updateUnit: UpdateUnit, baseFolderPath: File
            , constraintsBuilder: Constraints.Builder= Constraints.Builder()
        ): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<DownloadWorker>().apply {
                setConstraints(constraintsBuilder.setRequiredNetworkType(NetworkType.UNMETERED).build())
                // Takes packageName and packageVersion by position, as the first two components of
                // UpdateUnit.
                val (packageName, packageVersion) = updateUnit
                with(updateUnit) {
                    setInputData(Data.Builder().apply {
                        putString(INPUT_SOURCE_APP_VERSION, fromVersion)
                        putString(INPUT_TARGET_APP_VERSION, targetAppVersion)
                        // A relative url such as /pkg/a.tar.gz becomes baseUrl + /mobileappservice
                        // + /pkg/a.tar.gz, while a url that starts with http is used unchanged.
                        putString(INPUT_URL, if(!url.startsWith("http")) "${HotupdateManager.baseUrl}${SERVICE_PATH_SEGMENT}${url}" else url)
                        putString(INPUT_MD5, md5)
                        putString(INPUT_PKG_NAME, packageName)
                        putString(INPUT_PKG_VERSION, packageVersion)
                        putString(INPUT_FULL_PATHNAME_OF_DESTINATION_FILE, getPackageFilePath(baseFolderPath.absolutePath, packageName))
                    }.build())
                    addTag(WORK_TAG)
                    addTag("$WORK_TAG-$packageName-$packageVersion")
                }
            }.build()
        }

        /**
         * One receiver instance is shared by every worker in the process.
         */
        val sharedBCReceiver = DownloadBCReceiver()
    }

    override fun onStopped() {
        super.onStopped()
    }

    override fun doWork(): Result {
        return downLoadWithDownloadManager()
    }


    /**
     * Runs a blocking call. A success writes the file and queues the database update, a 5xx status
     * returns retry, and any other status, a null body or a write failure returns failure.
     */
    @Throws(IOException::class)
    fun downloadWithRetrofit(): Result {
        inputData.getString(INPUT_URL)?.also { urlPath ->
            val response = HotupdateManager.service.downloadFile(urlPath, HotupdateManager.tokenProvier()).execute()
            return when {
                response.isSuccessful -> {
                    val outputFile = File(inputData.getString(INPUT_FULL_PATHNAME_OF_DESTINATION_FILE)!!)
                    (response.body()?.let { body ->
                            if(writeResponseBodyToDisk(outputFile, body)) {
                                updateAndCheck()

                                Result.success()
                            } else {
                                //invalid file, delete it
                                if (outputFile.exists()) outputFile.delete()

                                Result.failure()
                            }
                        } ?: Result.failure()
                            ) //to avoid empty response
                }
                //retry for server error
                response.code() in 500..599 -> Result.retry()
                else -> Result.failure()
            }
        }
        return Result.failure()
    }

    /**
     * Returns success once the download is queued, not when it finishes. A missing URL gives
     * failure.
     */
    fun downLoadWithDownloadManager() : Result{
        return inputData.getString(INPUT_URL)?.let { url ->
            sharedBCReceiver.run {
                // Registers the shared receiver for ACTION_DOWNLOAD_COMPLETE before the enqueue,
                // so it is listening when the completion broadcast for this id arrives.
                applicationContext.registerReceiver(this, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
                    val outputFile = File(inputData.getString(INPUT_FULL_PATHNAME_OF_DESTINATION_FILE)!!)
                    val sourceAppVersion = inputData.getString(INPUT_SOURCE_APP_VERSION)!!
                    val targetAppVersion = inputData.getString(INPUT_TARGET_APP_VERSION)!!
                    val packageName = inputData.getString(INPUT_PKG_NAME)!!
                    val packageVersion = inputData.getString(INPUT_PKG_VERSION)!!
                    val urlPath = Uri.parse(url)
                    val requestBuilder = DownloadManager.Request(urlPath).apply {
                        addRequestHeader("Authorization", HotupdateManager.tokenProvier())
                        setAllowedOverRoaming(false)
                        // These settings keep the system download off roaming and metered
                        // networks, in line with the UNMETERED constraint that create sets.
                        setAllowedOverMetered(false)
                        setDestinationUri(Uri.fromFile(outputFile))
                        if (HotupdateManager.showDownloadNotification) {
                            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                            setTitle("update ${packageName}")
                            setDescription("$packageName 更新中")
                        } else {
                            setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                        }
                    }
                    val downLoadManager = applicationContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    downloadId = downLoadManager.enqueue(requestBuilder)
                    Log.d("DOWNLOAD_WOKER", "equence $downloadId of $packageName")
                    // Stores, under the DownloadManager id, the source app version, target app
                    // version, package name, package version and file path, in that order. The id
                    // is what links a finished download back to its package.
                    downloadIds.put(downloadId, listOf(sourceAppVersion, targetAppVersion, packageName, packageVersion, outputFile.absolutePath))
            }

            Result.success()
        } ?: Result.failure()
    }

    //queue the database update for the downloaded package
    fun updateAndCheck(){
        // APPEND under the shared UNIQUE name runs each database update after those already
        // queued, in the order they were enqueued. If earlier work in the chain fails, the
        // appended work fails too.
        WorkManager.getInstance(applicationContext).enqueueUniqueWork(UNIQUE, ExistingWorkPolicy.APPEND, DBOperationWorker.create(
                inputData.getString(INPUT_SOURCE_APP_VERSION)!!, inputData.getString(INPUT_TARGET_APP_VERSION)!!,
                inputData.getString(INPUT_PKG_NAME)!!,
                inputData.getString(INPUT_PKG_VERSION)!!
            )
        )
    }
}
