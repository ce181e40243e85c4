/*
 * Holds the process-wide hot-update settings and starts the update check. config must run before
 * start, which throws otherwise; config sets the service, the token provider and baseUrl that
 * DownloadWorker reads. Whichever of getHotUpdateDao and start runs first builds the database,
 * under the name updateDB.
 */
package com.garvorio.mobile.hybrid.hotupdate.h5

import android.content.Context

import androidx.room.Room
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager

import com.garvorio.mobile.hybrid.hotupdate.h5.db.HotUpdateDao
import com.garvorio.mobile.hybrid.hotupdate.h5.db.HotUpdateDatabase
import com.garvorio.mobile.hybrid.util.VersionUtil

import okhttp3.OkHttpClient

const val UNIQUE_WORK_NAME="UpdateWork-Chain"

object HotupdateManager {
    lateinit var baseUrl : String
    /**
     * Called when each download request is built, so each request carries the token current at
     * that moment.
     */
    lateinit var tokenProvier : ()->String;
    lateinit var service : UpdateService
        private set
    lateinit var db : HotUpdateDatabase
        private set
    var showDownloadNotification = false


    fun getHotUpdateDao(appContext: Context): HotUpdateDao {
        if(!::db.isInitialized) {
            db = Room.databaseBuilder(appContext, HotUpdateDatabase::class.java, "updateDB").build()
        }
        return db.getAppHotUpdateDao()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun config(baseUrl: String,
               tokenProvier: ()->String,
               clientProvider : () -> OkHttpClient.Builder = { OkHttpClient.Builder() }
    ){
        HotupdateManager.service = UpdateService.getUpdateService(baseUrl, clientProvider)
        HotupdateManager.tokenProvier = tokenProvier
        this.baseUrl= baseUrl
    }


    @Suppress("MemberVisibilityCanBePrivate")
    fun start(appContext: Context,
              appVersion:String = VersionUtil.getVersion(appContext)
    ){
        if(!::service.isInitialized){
            throw RuntimeException("please config this manager before start")
        }
        if(!::db.isInitialized) {
            db = Room.databaseBuilder(appContext, HotUpdateDatabase::class.java, "updateDB").build()
        }

        // REPLACE cancels any pending chain under UpdateWork-Chain and starts a new one with
        // CheckUpdateWorker for this app version.
        WorkManager.getInstance(appContext).beginUniqueWork(UNIQUE_WORK_NAME
            , ExistingWorkPolicy.REPLACE, CheckUpdateWorker.create(appVersion)).enqueue()
    }

}
