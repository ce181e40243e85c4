/*
 * Reads this app's own package info and returns its versionName, logging when the package cannot
 * be found.
 */
package com.garvorio.mobile.hybrid.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * 安装包信息
 */
public class PackageUtil {

    private static final String TAG = "PackageUtil";

    /**
     * The installed versionName, or "" when it cannot be read; never null.
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 are enough, since only versionName is read.
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none, which also maps to "".
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "package info not found", e);
            return "";
        }
    }
}
