/*
 * Records that one downloaded package is done and, when it was the last one outstanding, marks the
 * whole update as ready. doWork sets the unit to SUCCESS, keyed by package name, package version
 * and target version. It then asks the DAO for units that are not ready. If none are left, it
 * marks the app version record SUCCESS and passes the stored update to VersionUtil.addUpdateInfo.
 * DownloadBCReceiver enqueues it through create, and all four inputs must be present.
 */
package com.garvorio.mobile.hybrid.hotupdate.h5

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.garvorio.mobile.hybrid.hotupdate.h5.db.State
import com.garvorio.mobile.hybrid.util.VersionUtil

class DBOperationWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {

        val hotUpdateDao = HotupdateManager.db.getAppHotUpdateDao()

        // The !! calls throw if any input key is missing, so create is the only safe way to build
        // input.
        val targetApp = inputData.getString(INPUT_TARGET_APP_VERSION)!!

        hotUpdateDao.updateUpdateUnitState(State.SUCCESS,
                inputData.getString(INPUT_PKG_NAME)!!,
                inputData.getString(INPUT_PKG_VERSION)!!,
                targetApp
        )
        val unReadyFiles = hotUpdateDao.getUpdatUnitThatIsNotReady(targetApp)
        // A null result and an empty list both count as every unit being ready.
        val allReady = unReadyFiles == null || unReadyFiles.isEmpty()

        if (allReady) {
            val srcApp = inputData.getString(INPUT_SOURCE_APP_VERSION)!!
            // The state is written as the enum's name string, not the enum value.
            hotUpdateDao.updateAppVersion(srcApp, targetApp, State.SUCCESS.name)
            VersionUtil.addUpdateInfo(applicationContext, hotUpdateDao.getUpdateWithBundleInfo(srcApp))
        }
        // The job always reports success and is never retried.
        return Result.success()
  }

    companion object {
        const val INPUT_SOURCE_APP_VERSION = "sourceAppVersion"
        const val INPUT_TARGET_APP_VERSION = "targetAppVersion"
        const val INPUT_PKG_NAME = "packageName"
        const val INPUT_PKG_VERSION = "packageVersion"

        @JvmStatic
        fun create(fromAppVersion: String, targetAppVersion: String, packageName: String, packageVersion: String, constraintsBuilder: Constraints.Builder = Constraints.Builder()): OneTimeWorkRequest {
            // No network is required because the work only touches the local database; the tag
            // names one package and version.
            return OneTimeWorkRequestBuilder<DBOperationWorker>()
                    .setConstraints(
                            constraintsBuilder
                                    .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                                    .build()
                    )
                    .setInputData(
                            Data.Builder().apply {
                                putString(INPUT_SOURCE_APP_VERSION, fromAppVersion)
                                putString(INPUT_TARGET_APP_VERSION, targetAppVersion)
                                putString(INPUT_PKG_NAME, packageName)
                                putString(INPUT_PKG_VERSION, packageVersion)
                            }.build()
                    )
                    .addTag("DBOperation-$packageName-$packageVersion")
                    .build()
        }
    }
}
