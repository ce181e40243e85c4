/*
 * Maps the current locale to one of two language tags: any language code containing "zh" gives
 * "zh-CN", and every other language gives "en-US".
 */
package com.solronex.mobile.newenergy.util;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.solronex.mobile.newenergy.MyApplication;

import java.util.Locale;

public class LanguageUtil {
    /**
     * Reads the resources from the application context held by the MyApplication singleton.
     */
    public static String getLang() {
        Resources res = MyApplication.getInstance().getApplicationContext().getResources();
        return getLang(res);
    }

    public static String getLang(Resources res) {
        Configuration config = res.getConfiguration();
        Locale locale = config.locale;
        String lang = locale.getLanguage();
        // The check is contains rather than equals, so any code with "zh" in it matches.
        if (lang.contains("zh")) {
            return "zh-CN";
        } else {
            return "en-US";
        }
    }
}
