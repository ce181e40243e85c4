/*
 * Fetches or resumes a hot-update plan for one source app version, then queues one download job
 * per package. doWork reads the version that create put in the input data and looks up a stored
 * plan through HotupdateManager.db. With no stored plan it asks HotupdateManager.service, saves
 * the answer through initTask and schedules downloads. With a stored plan that is not yet SUCCESS
 * it reschedules only the unfinished units. Both paths end in sheduleDownloadTask, which cancels
 * earlier download work before it enqueues the new set.
 */
package com.garvorio.mobile.hybrid.hotupdate.h5

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkContinuation
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.garvorio.mobile.hybrid.hotupdate.h5.bean.UpdateDataWrapper
import com.garvorio.mobile.hybrid.hotupdate.h5.bean.UpdateUnit
import com.garvorio.mobile.hybrid.hotupdate.h5.db.AppUpdateWithBundles
import com.garvorio.mobile.hybrid.hotupdate.h5.db.State
import java.io.File
import java.io.IOException

class CheckUpdateWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        const val INPUT_SOURCE_APP_VERSION = "SourceAppVersion"

        @JvmStatic
        fun create(appVersion: String, constraintsBuilder: Constraints.Builder = Constraints.Builder()): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<CheckUpdateWorker>()
                    .setConstraints(
                            constraintsBuilder
                                    .setRequiredNetworkType(NetworkType.CONNECTED)
                                    .build()
                    )
                    .setInputData(
                            Data.Builder()
                                    .putString(CheckUpdateWorker.INPUT_SOURCE_APP_VERSION, appVersion)
                                    .build()
                    )
                    .build()
        }
    }

    override fun doWork(): Result {
        // A missing version is a permanent failure, so WorkManager will not retry it.
        val appVersion = inputData.getString(INPUT_SOURCE_APP_VERSION)?: return Result.failure()
        val db = HotupdateManager.db
        val appUpdate = db.getAppHotUpdateDao().getUpdateWithBundleInfo(appVersion)
        //查库，看有没有该版本的对应的待更新任务，没有就初始化下载队列，有就将未完成的任务塞到下载队列，安排下载工作
        return if (null == appUpdate) {
                // Only an IOException maps to retry, which lets WorkManager back off and rerun the
                // job; any other exception leaves doWork.
                val result = try { HotupdateManager.service.checkForUpdate(HotupdateManager.tokenProvier(), "appId", appVersion)
                        .execute() } catch (e: IOException) { return Result.retry() }
                //远端服务不可用则返回重试，业务相关错误返回失败
                if (result.isSuccessful) {
                    val body = result.body()
                    // A 2xx reply with no body or a non-success business code is treated as a
                    // permanent error.
                    if (body == null || body.code != UpdateService.BUSINESS_SUCCESSFUL) {
                        Result.failure()
                    } else {
                        body.data
                                ?.let {
                                    initTask(appVersion, it)
                                    Result.success()
                                } ?: Result.failure()
                    }
                } else if (result.code() in 500..599) {
                    Result.retry()
                } else {
                    Result.failure()
                }
            } else {
                // A plan already marked SUCCESS needs no work, and both branches report success.
                if (appUpdate.version.ready != State.SUCCESS) {
                    val units = appUpdate.updateList
                    // For example, with three stored units of which one is SUCCESS, only the other
                    // two are rescheduled.
                    val unitsToSchedule = arrayListOf<UpdateUnit>().apply {
                        units.filter { it.state != State.SUCCESS }.forEach {
                            add(it)
                        }
                    }
                    // The target version comes from the stored record, so sheduleDownloadTask
                    // builds the same directory path it used on the first run.
                    val update = UpdateDataWrapper(unitsToSchedule, appUpdate.version.toVersion)
                    sheduleDownloadTask(appVersion, update)
                    Result.success()
                } else {
                    Result.success()
                }
            }
    }

    /**
     * 更新数据入库，并调用方法排期下载任务
     */
    fun initTask(fromVersion: String, data: UpdateDataWrapper) {
        // An empty plan stores and schedules nothing, yet doWork still returns success for it.
        if (data.updateList.isEmpty()) return

        //确保下载目录存在
        val targetDirPath = applicationContext.getExternalFilesDir(null).toString() + File.separator + data.version
        // The directory lives in the app's external files dir and is named after the target
        // version.
        val targetDir = File(targetDirPath)
        if (!targetDir.exists()) {
            targetDir.mkdirs()
        }

        //入库
        val db = HotupdateManager.db
        // The record must be written before scheduling, because DBOperationWorker later marks its
        // units by package and version.
        db.getAppHotUpdateDao().insertHotUpdate(AppUpdateWithBundles(
                fromVersion,
                targetDir.absolutePath,
                data
        ))
        sheduleDownloadTask(fromVersion, data)
    }

    fun sheduleDownloadTask(fromVersion: String, data: UpdateDataWrapper) {
        // This rebuilds the same path as initTask, so downloads land in the directory that was
        // stored.
        val bundleDirPathPrefix = applicationContext.getExternalFilesDir(null).toString() + File.separator + data.version

        val targetDir = File(bundleDirPathPrefix)

        // All jobs with the download tag are cancelled first, so earlier downloads do not run
        // beside the new set.
        WorkManager.getInstance(applicationContext).cancelAllWorkByTag(DownloadWorker.WORK_TAG)
        //链式排期下载工作
        val downloads = data.updateList
                .map {
                    // Each unit is given the plan's target version before DownloadWorker.create
                    // reads it; a null version throws here.
                    it.targetAppVersion = data.version!!
                    // Each package gets a unique work name made from its name and version, and
                    // REPLACE swaps in a new job under that name.
                    WorkManager.getInstance(applicationContext)
                            .beginUniqueWork(
                                    "Download-${it.packageName}-${it.packageVersion}",
                                    ExistingWorkPolicy.REPLACE,
                                    DownloadWorker.create(fromVersion, it, targetDir)
                            )
                }

        // combine joins the separate per-package continuations so they are enqueued together in
        // one call.
        WorkContinuation.combine(downloads).enqueue()

    }
}
