package com.garvorio.mobile.hybrid.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * MetaData工具类
 */
public class MetaDataUtil {

    public static String TAG = "MetaDataUtil";

    /**
     * 从Application中读取MetaData
     *
     * @param ctx Context
     * @param key  MetaData键名
     * @return 读出的值
     */
    public static String readMetaDataFromApplication(Context ctx, String key) {
        // The "" default survives when the package lookup fails or the application has no meta-data.
        String value = "";
        try {
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(
                    ctx.getPackageName(), PackageManager.GET_META_DATA);
            // A key missing from the bundle makes Bundle.getString return null, not "".
            if (appInfo.metaData != null) value = appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "" + " is not existed");
            e.printStackTrace();
        }
        return value;
    }


}
