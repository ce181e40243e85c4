/*
 * A process-wide holder for one SharedPreferences file. A static instance is set by create and
 * read by getInstance, and writes go through savePersistentItem.
 */
package com.garvorio.cordova.shareddata;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values shared with the web pages, kept in the SharedPreferences file "EnvAppData" (the file
 * logout clears). create must run once, at app start, before getInstance.
 */
public class EnvAppData {

    public static final String SP_NAME = "EnvAppData";

    private static EnvAppData instance;

    private final SharedPreferences sp;

    private EnvAppData(Context context) {
        // The application context is used, so the kept instance does not hold on to an activity.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void create(Context context) {
        // A later call replaces the instance, but it still opens the same file.
        instance = new EnvAppData(context);
    }

    public static EnvAppData getInstance() {
        if (instance == null) {
            throw new IllegalStateException("EnvAppData.create has not been called");
        }
        return instance;
    }

    /**
     * Stores the value under key; the callback, when given, gets the stored value.
     */
    public void savePersistentItem(String key, String value, IJSValueCallback callback) {
        // apply writes to disk in the background, but reads from these preferences see the new
        // value at once.
        sp.edit().putString(key, value).apply();
        if (callback != null) {
            // Runs on the calling thread, possibly before the disk write has finished.
            callback.onResolveValue(value);
        }
    }
}
