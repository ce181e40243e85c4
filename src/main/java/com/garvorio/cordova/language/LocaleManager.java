/*
 * Picks, saves and applies the app's display locale. A locale is saved as a string in private
 * shared preferences. On read, its language code is looked up in supportList. When nothing is
 * saved yet, the system language is matched against that map, falling back to US English, and the
 * match is saved. Applying a locale sets the process default locale and rewrites the configuration
 * of the given context's Resources. wrapContext also returns a context carrying that locale for
 * callers to use as a base context.
 */
package com.garvorio.cordova.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocaleManager {

    /**
     * Preference key and file name; getUserLocale reads and saveUserLocale writes this same entry,
     * so the two must stay in step.
     */
    private static final String LOCALE_KEY = "LOCALE_KEY";
    private static final String LOCALE_FILE = "LOCALE_FILE";

    public static final Locale LOCALE_CHINESE = Locale.CHINESE;

    public static final Locale LOCALE_ENGLISH = Locale.ENGLISH;

    /**
     * Maps a bare language code to the full locale used for it, for example "zh" to zh_CN. Both
     * lookups and first-run matching depend on these keys.
     */
    public static Map<String, Locale> supportList = new HashMap<>();

    static {
        supportList.put(Locale.ENGLISH.getLanguage(), Locale.US);
        supportList.put(Locale.CHINESE.getLanguage(), Locale.SIMPLIFIED_CHINESE);
        supportList.put(Locale.JAPANESE.getLanguage(), Locale.JAPAN);
        // Spanish has no Locale constant, so es_ES is built by hand.
        supportList.put("es", new Locale("es", "ES"));
    }


    /**
     * Applies the saved locale, or on first run the matched system locale, to this context's
     * resources.
     */
    public static void initDefaultLocale(Context pContex) {
        Locale pNewUserLocale = getUserLocale(pContex);
        configLocale(pContex, pNewUserLocale);
    }

    public static String getCurrentLocaleCookie(Context pContext) {
        String language = "";
        // From API 24 the configuration holds a locale list, and its first entry is used; older
        // versions expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            language = pContext.getResources().getConfiguration().getLocales().get(0).getLanguage();
        } else {
            language = pContext.getResources().getConfiguration().locale.getLanguage();
        }
        // Reads the locale currently applied to the resources, not the saved preference. For
        // example, it gives "locale=zh".
        return "locale=" + language;
    }

    public static Locale getUserLocale(Context pContext) {
        SharedPreferences preferences = pContext.getSharedPreferences(LOCALE_FILE, Context.MODE_PRIVATE);
        String localeString = preferences.getString(LOCALE_KEY, "");
        // A saved "zh_CN" splits into ["zh", "CN"]; an empty string splits into [""], which sends
        // the code into the first-run branch below.
        String sp[] = localeString.split("[-_]");
        if (TextUtils.isEmpty(sp[0])) {
            Locale prefferdLocale = getPrefferdLocale(pContext);
            // Saving the matched locale means later calls take the lookup path instead of matching
            // again.
            saveUserLocale(pContext, prefferdLocale);
            return prefferdLocale;
        }
        // Only the language part is used, so a saved "en_GB" returns en_US. A language that is not
        // a key returns null.
        return supportList.get(sp[0]);
    }

    public static Locale getSystemLocale(Context pContext) {
        Configuration systemConfiguration = pContext.getResources().getConfiguration();
        Locale locale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = systemConfiguration.getLocales().get(0);
        } else {
            locale = systemConfiguration.locale;
        }
        return locale;
    }

    public static Locale getPrefferdLocale(Context pContext) {
        Locale locale = getSystemLocale(pContext);
        // Keys are unique, so at most one entry can match, whatever the HashMap iteration order.
        for (Map.Entry<String, Locale> entry : supportList.entrySet()) {
            if (locale.getLanguage().equals(entry.getKey())) {
                return entry.getValue();
            }
        }
        // No supported language matched, for example a system locale of fr_FR, so US English is
        // used.
        return supportList.get(Locale.ENGLISH.getLanguage());
    }

    public static void saveUserLocale(Context pContext, Locale pUserLocale) {
        SharedPreferences preferences = pContext.getSharedPreferences(LOCALE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // Stores the toString form, such as "zh_CN", which getUserLocale splits on '-' or '_'.
        // apply() writes to disk in the background.
        edit.putString(LOCALE_KEY, pUserLocale.toString());
        edit.apply();
    }


    /**
     * 更改语言
     *
     * @param pContext       上下文
     * @param pNewUserLocale 目标语言类型
     */
    public static void updateLocale(Context pContext, Locale pNewUserLocale) {
        // Applies the locale to the live resources first and then persists it for later launches.
        configLocale(pContext, pNewUserLocale);
        saveUserLocale(pContext, pNewUserLocale);
    }

    public static void configLocale(Context pContext, Locale pNewUserLocale) {
        // A null locale leaves both the resources and the default locale unchanged.
        if (null != pNewUserLocale) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                updateResources(pContext, pNewUserLocale);
            }
            // Runs on every API level, so on API 24+ both updates touch the same Resources. The
            // contexts they return are discarded here; the effect comes from the in-place update.
            updateResourcesLegacy(pContext, pNewUserLocale);
        }
    }

    public static boolean needUpdateLocale(Context pContext, Locale pNewUserLocale) {
        // Locale.equals compares the country too, so a system en_GB against en_US gives true.
        return (null != pNewUserLocale && !getSystemLocale(pContext).equals(pNewUserLocale));
    }

    /**
     * 为Application和Actiivty包装本地化的context
     */
    public static Context wrapContext(Context context) {
        // On API 24+ the caller gets a new configuration context. On older versions it gets the
        // same context, with its resources changed in place.
        Locale pNewUserLocale = getUserLocale(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(context, pNewUserLocale);
        }
        return updateResourcesLegacy(context, pNewUserLocale);
    }

    private static Context updateResources(Context context, Locale pNewUserLocale) {
        // Changes the default locale for the whole process, not just this context.
        Locale.setDefault(pNewUserLocale);
        // Edits the Configuration held by the Resources. It is pushed back into those Resources
        // and also used to build the returned context.
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(pNewUserLocale);
        configuration.setLayoutDirection(pNewUserLocale);

        Resources resources = context.getResources();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }

    /**
     * wrap context
     */
    private static Context updateResourcesLegacy(Context pContext, Locale pNewUserLocale) {
        Locale.setDefault(pNewUserLocale);
        Resources resources = pContext.getResources();
        Configuration configuration = resources.getConfiguration();
        // Before API 24 the single public locale field is the way to set it.
        configuration.locale = pNewUserLocale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return pContext;
    }
}
