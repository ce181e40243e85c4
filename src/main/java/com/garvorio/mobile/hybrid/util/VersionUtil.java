/*
 * Keeps the app's effective version and a pending hot update in the default shared preferences. A
 * hot-update version overrides a recorded base version, which in turn overrides the installed
 * package version. Recording either version removes the stage below it in the same commit: a new
 * base version drops the hot-update version, and a new hot-update version drops the pending update
 * info.
 */
package com.garvorio.mobile.hybrid.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garvorio.mobile.hybrid.hotupdate.h5.db.AppUpdateWithBundles;

public class VersionUtil {
    public static final String VERSION = "VERSION";
    public static final String HOTUPDATE_VERSION = "HOTUPDATE_VERSION";
    /**
     * 待进行热更新的信息（JSON）
     */
    public static final String PREPARED_HOTUPDATE_INFO = "PREPARED_HOTUPDATE_INFO";

    public static String getVersion(Context mContext) {
        String version = PackageUtil.getVersionName(mContext);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Nested defaults set the order: with no hot-update version and VERSION stored as 2.0, the
        // result is 2.0 even if the package reports 1.0.
        return preferences.getString(HOTUPDATE_VERSION, preferences.getString(VERSION, version));
    }

    /**
     * 记录需要更新文件的数据至本地缓存
     */
    public static void addUpdateInfo(Context mContext, AppUpdateWithBundles updateInfo) {
        String json = JsonUtil.getJsonByObj(updateInfo);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // commit writes synchronously, so a checkUpdateInfo call right after this already sees the
        // new JSON.
        preferences.edit().putString(PREPARED_HOTUPDATE_INFO, json).commit();
    }

    public static AppUpdateWithBundles checkUpdateInfo(Context mContext) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Null means nothing is pending, which includes the state after setHotUpdateVersion
        // removed the entry.
        String json = preferences.getString(PREPARED_HOTUPDATE_INFO, null);
        AppUpdateWithBundles updateInfo = null;
        if(json != null) {
            updateInfo = JsonUtil.getObjByJson(json, AppUpdateWithBundles.class);
        }
        return updateInfo;
    }

    public static void setHotUpdateVersion(Context mContext, String version) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Putting null removes the key, so recording the applied version also drops the pending
        // update info.
        preferences.edit().putString(HOTUPDATE_VERSION, version).putString(PREPARED_HOTUPDATE_INFO, null).commit();
    }

    public static void setVersion(Context mContext, String version) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Removing the hot-update key makes getVersion fall back to this base version.
        preferences.edit().putString(VERSION, version).putString(HOTUPDATE_VERSION, null).commit();
    }
}
