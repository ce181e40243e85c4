/*
 * Keeps one update-check record as JSON in private SharedPreferences and exposes its fields
 * through a singleton. initIfNot must run before any property is read or written, because both the
 * preferences handle and the record are lateinit. resetWithNewVersion replaces the whole record
 * after a check. The three mutable properties each change one field and write the full record back
 * at once.
 */
package com.solronex.mobile.newenergy.bean

import android.content.Context
import android.content.SharedPreferences

import com.solronex.mobile.newenergy.MyApplication
import com.garvorio.mobile.hybrid.util.VersionUtil
import com.google.gson.Gson

import java.util.Date

object AppUpdateRecord {
    private const val key_json = "AppUpdateRecord_json"
    private const val sharedPreferenceName = "com.solronex.mobile.newenergy.bean.AppUpdateRecord"
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private const val QUERY_INTERVAL = 24 * 3600 * 1000L
    private lateinit var sp: SharedPreferences

    const val NONE_VALUE = 0L

    lateinit var record: Record
        private set
    val latestAppVersion: String get() = record.latestAppVersion
    val hasUpgrade: Boolean get() = record.hasUpgrade
    val lastCheckedTime: Long get() = record.lastCheckedTime
    val isVersionForceUpdate: Boolean get() = record.isVersionForceUpdate
    val checkResult: UpdateCheckResult? get() = record.checkResult
    var downloadId: Long
        get() = record.downloadId
        set(value) {
            record.downloadId = value
            sync2Sp(record)
        }

    var isTabChecked: Boolean
        get() = record.isTabChecked
        set(value) {
            record.isTabChecked = value
            sync2Sp(record)
        }

    var isSettingAboutChecked: Boolean
        get() = record.isSettingAboutChecked
        set(value) {
            record.isSettingAboutChecked = value
            sync2Sp(record)
        }

    fun resetDownloadId() {
        downloadId = NONE_VALUE
    }

    fun initIfNot(context: Context) {
        // Only the first call loads; later calls keep the in-memory record as it is.
        if (!this::sp.isInitialized) {
            sp = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE)
            // With no stored JSON, a default record is created and saved straight away.
            if (!sp.contains(key_json)) {
                record = Record().apply {
                    sync2Sp(this)
                }
            } else {
                val json = sp.getString(key_json, null)
                val tmp = Gson().fromJson(json, Record::class.java)
                // The installed version already is the announced upgrade, so start a fresh record
                if (VersionUtil.getVersion(MyApplication.instance) == tmp.latestAppVersion && tmp.hasUpgrade) {
                    record = Record().apply {
                        sync2Sp(this)
                    }
                } else {
                    record = tmp
                }
            }
        }
    }

    private fun sync2Sp(record: Record) {
        val json = Gson().toJson(record)
        // commit writes synchronously, so every setter blocks its caller until the write finishes.
        sp.edit().putString(key_json, json).commit()
    }

    fun resetWithNewVersion(checkResult: UpdateCheckResult) {
        val r = Record().apply {
            latestAppVersion = checkResult.appVersion
            isTabChecked = false
            isSettingAboutChecked = false
            hasUpgrade = true
            lastCheckedTime = Date().time
            // downloadId starts at NONE_VALUE, so no earlier download is tied to the new version,
            // and the whole check result is kept for checkResult to return later.
            downloadId = NONE_VALUE
            isVersionForceUpdate = checkResult.isForceUpdate()
            this.checkResult = checkResult
        }
        record = r
        sync2Sp(r)
    }

    class Record {
        /**
         * Defaults to the installed version with hasUpgrade false, so a fresh record announces
         * nothing newer.
         */
        var latestAppVersion: String = VersionUtil.getVersion(MyApplication.instance)
        var hasUpgrade: Boolean = false
        var lastCheckedTime: Long = 0
        var isVersionForceUpdate: Boolean = false
        var checkResult: UpdateCheckResult? = null
        var downloadId: Long = NONE_VALUE
        var isTabChecked = true
        var isSettingAboutChecked = true
    }
}
