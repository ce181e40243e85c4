/*
 * Keeps the signed-in user's session, tokens, chosen environment, floating-button position, cached
 * app and menu lists and menu favorites in a private SharedPreferences file. A nested AppScope
 * keeps app-wide flags in a second preferences file, plus an environment map read from the
 * envList.json asset. init must run before getInstance: it builds both singletons, loads the
 * environment map, then stores the first environment if no environment key is saved yet. A
 * SharedPreferences change listener passes base URL changes to consumers added through
 * onAppPortalBaseURLChange, and each returned Stub removes its consumer. Menu permission ids live
 * only in memory per app key and are dropped by clearUserModel.
 */
package com.solronex.mobile.newenergy;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.solronex.mobile.newenergy.bean.AppItem;
import com.solronex.mobile.newenergy.bean.IntegrityRecord;
import com.solronex.mobile.newenergy.bean.MenuItem;
import com.solronex.mobile.newenergy.bean.Org;
import com.solronex.mobile.newenergy.bean.SessionInfo;
import com.solronex.mobile.newenergy.bean.User;
import com.solronex.mobile.newenergy.bean.pickerviewoption.EnvRawDataWrapper;
import com.garvorio.cordova.language.LocaleManager;
import com.garvorio.mobile.hybrid.util.JsonUtil;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class UserModel {

    private static final String KEY_USER_ENVIRONMENT = "user_environment";
    private static final String KEY_BASE_URL = "base_url";
    private static final String KEY_FAB_LEFT = "fab_left";
    private static final String KEY_FAB_TOP = "fab_top";
    private static final String KEY_ACTIVE_ZONE_HEIGHT = "fab_active_zone_height";
    private static final String KEY_FAB_POSITION_INITED = "fab_position_inited";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_REFRESH_TOKEN_ENOS = "refresh_token";
    private static final String KEY_REFRESH_TOKEN_EXPIRAION_TS = "refreshTokenExpiredInTimestampDate";
    private static final String KEY_ACCESS_TOKEN_ENOS = "accessToken";
    private static final String KEY_GLOBAL_ID = "global_id";
    private static final String KEY_GLOBAL_EXPIRY = "global_expiry";
    private static final String KEY_APPS = "apps";
    private static final String KEY_SELECTED_APP_ID = "selected_app_id";
    private static final String KEY_SELECTED_APP_NAME = "selected_app_name";
    private static final String KEY_SELECTED_MENU_NAME = "selected_menu_name";
    private static final String KEY_SELECTED_MENU_GROUP = "selected_menu_group";
    private static final String KEY_MENUS = "menus";
    private static final String KEY_SSO_EMAIL_URL = "sso_url";
    private static final String KEY_MENU_FAVORITE = "bottom_sheet_menuFavorite";

    private static final String KEY_USER_ORGANIZATIONID = "orgnizationId";
    private static final String KEY_USER_ORGANIZATION_NAME = "orgnizationName";

    private static final String KEY_USER_INFO_TS = "whenTheuserinfoIsStored";

    private static final String KEY_ENVIRONMENT_KEY = "environment_key";
    private static final String KEY_USER_ORG_LIST_JSON = "itStoreTheUserOrgListJson";

    private static final String SP_NAME = "sp_user_info";

    private static String AS_KEY_IS_FIRST_LAUNCH = "AppScope.isfirstLaunch";
    private static String AS_KEY_LAST_USER = "AppScope.lastUserName";
    private static String AS_KEY_PRIVACY_POLICY_AGREEMENT = "AppScope.isUserAgreeThePrivacyPolicy";
    private static String AS_KEY_Login_AGREEMENT = "AppScope.isAgreeLogin";
    private static String AS_KEY_JS_DEGUBBER_TOOL_ENABLED = "AppScope.isJsDebuggerToolEnable";
    private static String AS_KEY_IntegrityRecord = "AppScope.IntegrityRecord";

    /**
     * Per-user preferences file; it is wiped entirely by clearUserModel, and by
     * getUserEnvironmentKey when a base URL is stored without an environment key.
     */
    private SharedPreferences userInfoSp;

    /**
     * Both singletons are assigned only in init; until then getInstance throws and getAppScope
     * returns null.
     */
    private static UserModel instance;
    private static AppScope appScopeInstance;

    /**
     * Held in a field because SharedPreferences keeps only a weak reference to registered
     * listeners, so a listener that is only a local lambda could be collected and stop firing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener onSPChangeListener;

    /**
     * Only KEY_BASE_URL gets a set here, so the preference listener notifies consumers for that
     * key alone, and onAppPortalBaseURLChange depends on this set already existing.
     */
    private Map<String, Set<Consumer<String>>> changeListeners = new HashMap<>();

    /**
     * Not persisted: the permission ids vanish on process restart and on clearUserModel.
     */
    private Map<String, List<String>> appPermisionInMemory = new HashMap<>();

    private UserModel(Context context) {
        userInfoSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        changeListeners.put(KEY_BASE_URL, new HashSet<>());
        onSPChangeListener = (sharedPreferences, key) -> {
            Set<Consumer<String>> consumerSet = changeListeners.get(key);
            if (consumerSet != null) {
                // Iterates over a copy so a consumer can call its Stub to remove itself during
                // notification without a ConcurrentModificationException.
                Set<Consumer<String>> consumerSetCopy = new HashSet<>(consumerSet);
                for (Consumer<String> consumer : consumerSetCopy) {
                    // The "" default means consumers receive an empty string when the base URL key
                    // has been removed rather than changed.
                    consumer.accept(sharedPreferences.getString(key, ""));
                }
            }
        };
        userInfoSp.registerOnSharedPreferenceChangeListener(onSPChangeListener);
    }

    public static void init(Context context) {
        instance = new UserModel(context);
        appScopeInstance = new AppScope(context);
        // The environment map must be loaded before tryInitEnv, because getFirstEnvOrNull reads
        // it.
        appScopeInstance.initEvnListMap(context);
        instance.tryInitEnv();
    }

    /**
     * Only acts when no environment key is stored; on a first run it saves the first environment
     * from the map, and if the map is empty (asset unreadable) nothing is stored and the key stays
     * empty.
     */
    public void tryInitEnv() {
        if (TextUtils.isEmpty(this.getUserEnvironmentKey())) {
            EnvRawDataWrapper env = appScopeInstance.getFirstEnvOrNull();
            if (env != null) {
                this.setAPIMEnvrionment(env);
            }
        }
    }

    /**
     * Replaces any earlier list for the app key; identifiers are kept in menu order, duplicates
     * included.
     */
    public void updatePermission(String appKey, List<MenuItem> menuItems) {
        List<String> permisionIds = new ArrayList<>();
        for (MenuItem item : menuItems) {
            permisionIds.add(item.getIdentifier());
        }
        this.appPermisionInMemory.put(appKey, permisionIds);
    }

    /**
     * An unknown key yields a new empty list; a known key returns the stored list itself, so
     * changes a caller makes to it also change the cache.
     */
    public List<String> getPermissionFor(String appKey) {
        if (! this.appPermisionInMemory.containsKey(appKey) ) {
            return new ArrayList<>();
        }

        return this.appPermisionInMemory.get(appKey);
    }

    public static UserModel getInstance() {
        if (instance == null) {
            throw new RuntimeException("Please init instance with init method ");
        }
        return instance;
    }

    public Stub onAppPortalBaseURLChange(Consumer<String> listener) {
        // Adding the same listener twice keeps a single entry because the set holds it once; the
        // Stub's remove returns false if it is already gone.
        changeListeners.get(KEY_BASE_URL).add(listener);
        return () -> changeListeners.get(KEY_BASE_URL).remove(listener);
    }

    public EnvRawDataWrapper getCurrentEnvConfig() {
        // Returns null when the stored key is not in the environment map, which includes the empty
        // key returned when none is stored.
        return this.getAppScope().getEnvConfigByEnvKey(this.getUserEnvironmentKey());
    }

    public boolean isUserSignedIn() {
        String refreshToken = userInfoSp.getString(KEY_REFRESH_TOKEN_ENOS, "");
        // Example: an expiry eleven minutes ahead gives 660000 > 600000, so signed in; five
        // minutes ahead gives 300000, so not. A missing expiry reads as 0, which makes the
        // difference negative.
        Long refreshTokenExpiry = userInfoSp.getLong(KEY_REFRESH_TOKEN_EXPIRAION_TS, 0);
        // the refresh token must stay valid for more than ten more minutes
        return !TextUtils.isEmpty(refreshToken) && refreshTokenExpiry - new Date().getTime() > 600000L;
    }

    public float getFabLeft() {
        // 48 is returned until setFabLeft has stored a value; the same applies to the 2184
        // defaults for top and zone height below.
        return userInfoSp.getFloat(KEY_FAB_LEFT, 48.f);
    }

    public void setFabLeft(Float left) {
        userInfoSp.edit().putFloat(KEY_FAB_LEFT, left).apply();
    }

    public float getFabTop() {
        return userInfoSp.getFloat(KEY_FAB_TOP, 2184.f);
    }

    public void setFabTop(Float top) {
        userInfoSp.edit().putFloat(KEY_FAB_TOP, top).apply();
    }

    public float getFabActiveZoneHeight() {
        return userInfoSp.getFloat(KEY_ACTIVE_ZONE_HEIGHT, 2184.f);
    }

    public void setFabActiveZoneHeight(Float bottomHeight) {
        // Read before anything is written, so the shift below uses the old height.
        float previousBottomHeight = getFabActiveZoneHeight();
        if (getFabPositionInited()) {
            // Moves the button by the change in zone height, keeping its distance from the bottom
            // edge. Example: old height 2184, new 2000, top 1500 gives a new top of 1316. Before
            // the position is marked inited, only the height is stored.
            setFabTop(getFabTop() + bottomHeight - previousBottomHeight);
        }

        userInfoSp.edit().putFloat(KEY_ACTIVE_ZONE_HEIGHT, bottomHeight).apply();
    }

    public boolean getFabPositionInited() {
        return userInfoSp.getBoolean(KEY_FAB_POSITION_INITED, false);
    }

    public void setFabPositionInited() {
        userInfoSp.edit().putBoolean(KEY_FAB_POSITION_INITED, true).apply();
    }

    public String getUserEnvironmentKey() {
        // This getter has a side effect: a missing environment key combined with a non-empty base
        // URL makes it erase the whole file.
        String env = userInfoSp.getString(KEY_ENVIRONMENT_KEY, null);
        if (env == null) {
            // stored data without an environment key is discarded
            if (!TextUtils.isEmpty(getBaseUrl())) {
                // commit is synchronous, so the wipe is complete before "" is returned and before
                // callers such as tryInitEnv write a new environment.
                userInfoSp.edit().clear().commit();
            }
            env = "";
        }
        return env;
    }

    public String getBaseUrl() {
        return userInfoSp.getString(KEY_BASE_URL, "");
    }

    public String getUsername() {
        // Returns null when absent, unlike most getters here, which default to "".
        return userInfoSp.getString(KEY_USERNAME, null);
    }

    public String getUserId() {
        return userInfoSp.getString(KEY_USER_ID, null);
    }

    /**
     *
     * @param user 用于单组织的信息缓存
     */
    public void setUser(User user) {
        // Writes no refresh token or expiry, so this alone does not change what isUserSignedIn
        // reports.
        SharedPreferences.Editor editor = userInfoSp.edit();
        editor.putString(KEY_USERNAME, user.getUser().getName());
        editor.putString(KEY_USER_ID, user.getUser().getId());
        editor.putString(KEY_ACCESS_TOKEN_ENOS, user.getAccessToken());
        List<Org> orgList = user.getOrganizations();
        String json = new Gson().toJson(orgList);
        // All puts go into the same editor, so this single apply saves name, id, access token and
        // the Gson JSON of the organisations together.
        editor.putString(KEY_USER_ORG_LIST_JSON, json).apply();
    }

    public List<Org> getUserOrgList() {
        String userOrgListJsonString = userInfoSp.getString(KEY_USER_ORG_LIST_JSON, null);
        if (userOrgListJsonString == null) {
            // The empty list returned here is immutable, while the Gson result below is not.
            return Collections.emptyList();
        }

        Type type = new TypeToken<List<Org>>() {
        }.getType();
        return new Gson().fromJson(userOrgListJsonString, type);
    }

    /**
     *
     * @param sessionInfo SessionInfo interal model
     */
    public void setSessionInfo(SessionInfo sessionInfo) {
        SharedPreferences.Editor editor = userInfoSp.edit();
        editor.putString(KEY_USERNAME, sessionInfo.getUserName());
        editor.putString(KEY_USER_ID, sessionInfo.getUserId());
        editor.putString(KEY_REFRESH_TOKEN_ENOS, sessionInfo.getRefreshToken());
        editor.putLong(KEY_REFRESH_TOKEN_EXPIRAION_TS, sessionInfo.getRefreshTokenExpire());
        editor.putString(KEY_ACCESS_TOKEN_ENOS, sessionInfo.getAccessToken());
        editor.putString(KEY_USER_ORGANIZATIONID, sessionInfo.getOrgId());
        editor.putString(KEY_USER_ORGANIZATION_NAME, sessionInfo.getOrgName());
        // The save time recorded here is what isCacheExpired measures against.
        editor.putLong(KEY_USER_INFO_TS, new Date().getTime());
        editor.apply();
    }

    public boolean isCacheExpired(int daysTillExpired) {
        Long ts = userInfoSp.getLong(KEY_USER_INFO_TS, 0);
        // The 24L makes the product long, so large day counts cannot overflow int. Example: 7 days
        // is 604800000 ms; a save time older than that gives a negative sum and true. With no save
        // time stored, ts is 0, so any realistic day count reports expired.
        return ts + daysTillExpired * 24L * 60 * 60 * 1000 - new Date().getTime() < 0;
    }

    public SessionInfo getSessionInfo() {
        // Missing values come back as "" and missing timestamps as 0, never null.
        SessionInfo sessionInfo = new SessionInfo(
                userInfoSp.getString(KEY_USERNAME, ""),
                userInfoSp.getString(KEY_USER_ID, ""),
                userInfoSp.getString(KEY_ACCESS_TOKEN_ENOS, "")
        );
        sessionInfo.setRefreshToken(userInfoSp.getString(KEY_REFRESH_TOKEN_ENOS, ""), userInfoSp.getLong(KEY_REFRESH_TOKEN_EXPIRAION_TS, 0));
        sessionInfo.setOrg(userInfoSp.getString(KEY_USER_ORGANIZATIONID, ""), userInfoSp.getString(KEY_USER_ORGANIZATION_NAME, ""));

        return sessionInfo;
    }

    public String getAccessToken() {
        return userInfoSp.getString(KEY_ACCESS_TOKEN_ENOS, "");
    }

    public String getOrgId() {
        return userInfoSp.getString(KEY_USER_ORGANIZATIONID, "");
    }

    public String getRefreshToken() {
        return userInfoSp.getString(KEY_REFRESH_TOKEN_ENOS, "");
    }

    public void setGlobal(String globalId, long expiry) {
        SharedPreferences.Editor editor = userInfoSp.edit();
        editor.putString(KEY_GLOBAL_ID, globalId);
        // Stored here but not read anywhere in this class.
        editor.putLong(KEY_GLOBAL_EXPIRY, expiry).apply();
    }

    public void setAPIMEnvrionment(EnvRawDataWrapper userEnvironment) {
        // The env key is written under both KEY_USER_ENVIRONMENT and KEY_ENVIRONMENT_KEY; only the
        // latter is checked by getUserEnvironmentKey. Writing a different base URL triggers the
        // registered base URL consumers.
        userInfoSp.edit()
                .putString(KEY_BASE_URL, userEnvironment.getPortalServer())
                .putString(KEY_USER_ENVIRONMENT, userEnvironment.getEnvKey())
                .putString(KEY_ENVIRONMENT_KEY, userEnvironment.getEnvKey())
                .apply();
    }

    public void setAPPS(List<AppItem> APPS) {
        SharedPreferences.Editor editor = userInfoSp.edit();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            // Uses Java serialization, so every AppItem and the list type must be Serializable;
            // otherwise the IOException is printed and nothing is stored.
            oos = new ObjectOutputStream(baos);
            oos.writeObject(APPS);
            // Base64.DEFAULT inserts line breaks, which Base64.decode in getApps accepts.
            String appsBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            oos.close();
            editor.putString(KEY_APPS, appsBase64);
            editor.apply();
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    public List<AppItem> getApps() {
        // With nothing stored, the empty string decodes to no bytes, the ObjectInputStream
        // constructor throws, and null is returned; the same null comes back for unreadable data.
        byte[] bytes = Base64.decode(userInfoSp.getString(KEY_APPS, "").getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(bais);
            Object o = ois.readObject();
            ois.close();
            return (List<AppItem>) o;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getCurrentAppKey() {
        return userInfoSp.getString(KEY_SELECTED_APP_ID, "");
    }

    public void setCurrentAppKey(String appKey) {
        userInfoSp.edit().putString(KEY_SELECTED_APP_ID, appKey).apply();
    }

    public String getCurrentAppName() {
        return userInfoSp.getString(KEY_SELECTED_APP_NAME, "");
    }

    public String getCurrentPageTitle() {
        return userInfoSp.getString(KEY_SELECTED_MENU_NAME, "");
    }

    public void setCurrentPageTitle(String pageName) {
        userInfoSp.edit().putString(KEY_SELECTED_MENU_NAME, pageName).apply();
    }

    public void setCurrentGroup(int group) {
        userInfoSp.edit().putInt(KEY_SELECTED_MENU_GROUP, group).apply();
    }

    public int getCurrentGroup() {
        // -1 means never set; clearDataUnderCurrentOrgnization stores 0, so the two states stay
        // distinguishable.
        return userInfoSp.getInt(KEY_SELECTED_MENU_GROUP, -1);
    }

    public void setMenus(List<MenuItem> menus) {
        SharedPreferences.Editor editor = userInfoSp.edit();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(menus);
            String menusBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            oos.close();
            editor.putString(KEY_MENUS, menusBase64);
            editor.apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a raw Object that callers must cast; null on missing or unreadable data, as in
     * getApps.
     */
    public Object getMenus() {
        byte[] bytes = Base64.decode(userInfoSp.getString(KEY_MENUS, "").getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(bais);
            Object o = ois.readObject();
            ois.close();
            return o;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void clearDataUnderCurrentOrgnization() {
        // 清理组织信息
        getInstance().setMenus(Collections.emptyList());
        getInstance().setCurrentGroup(0);
    }

    public void clearUserModel() {
        // Clears everything in the user file, including environment key, base URL, tokens, button
        // position and favorites, but nothing in AppScope, so the last user and agreements
        // survive.
        SharedPreferences.Editor editor = userInfoSp.edit();
        editor.clear();
        // commit is used so the wipe is finished before the in-memory permissions are cleared and
        // before the method returns.
        editor.commit();
        this.appPermisionInMemory.clear();
    }

    public String getSsoEamilUrl() {
        return userInfoSp.getString(KEY_SSO_EMAIL_URL, null);
    }

    public void setSsoEmailUrl(String value) {
        userInfoSp.edit().putString(KEY_SSO_EMAIL_URL, value).apply();
    }

    public interface Stub {
        /**
         * Returns whether the listener was still registered when removed.
         */
        boolean remove();
    }

    public interface Consumer<T> {
        void accept(T t);
    }

    private <T extends Serializable> String convertSerializableToString(T inst) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(inst);

        return new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
    }

    private <T extends Serializable> T convertStringToSerializable(String instbase64Str) throws IOException, ClassNotFoundException {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(Base64.decode(instbase64Str.getBytes(), Base64.DEFAULT));

        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        // Unchecked cast: a stored object of the wrong type only fails where the caller uses the
        // result, as a ClassCastException.
        return (T) objectInputStream.readObject();
    }

    private String getMenuFacoriteKey() {
        // Combines organisation id and user id so favorites are kept apart per organisation and
        // user; for org "A" and user "u1" the key is the prefix followed by "Au1".
        return KEY_MENU_FAVORITE + getOrgId() + userInfoSp.getString(KEY_USER_ID, "");
    }

    public void saveMenuFavorities(List<MenuItem> list) {
        // Saved as a JSON array under the key for the current organisation and user, so switching
        // either changes which list is read back.
        String listString = JsonUtil.getJsonArrayByList(list);
        userInfoSp.edit().putString(getMenuFacoriteKey(), listString).apply();
    }

    public List<MenuItem> getMenuFavorities() {
        String value = userInfoSp.getString(getMenuFacoriteKey(), null);
        if (value == null) {
            // A mutable empty list, unlike getUserOrgList's empty case.
            return new ArrayList<>();
        }

        return (List<MenuItem>) JsonUtil.getListByJSONArrayOriginal(value, ArrayList.class, MenuItem.class);
    }

    public static AppScope getAppScope() {
        return appScopeInstance;
    }

    /**
     * App-wide settings in their own preferences file, untouched by clearUserModel; most writes
     * use commit and so finish before the method returns.
     */
    public static class AppScope  {
        private String AppScopeName = "com.solronex.mobile.newenergy.UserModle.AppScope";
        private SharedPreferences appScopeSP;
        /**
         * Maps each top-level key of envList.json to that environment's settings map; Jackson's
         * default map type keeps file order, so "first" means first in the file. It stays an empty
         * map if the asset cannot be read.
         */
        private Map<String, Object> envMap = new HashMap<>();
        /**
         * Set by initEvnListMap; its language is passed into every EnvRawDataWrapper built from
         * the map.
         */
        private Locale locale;

        private AppScope(Context context) {
            appScopeSP = context.getSharedPreferences(AppScopeName, Context.MODE_PRIVATE);
        }

        public void updateIntegrityRecord(Boolean result) {
            // Records the result together with the current time as JSON, committed synchronously.
            IntegrityRecord c = new IntegrityRecord(result, System.currentTimeMillis());
            String json = JsonUtil.getJsonByObj(c);
            appScopeSP.edit().putString(AS_KEY_IntegrityRecord, json).commit();
        }

        public IntegrityRecord getIntegrityRecord() {
            String result = appScopeSP.getString(AS_KEY_IntegrityRecord, null);
            if (result != null) {
                return JsonUtil.getObjByJson(result, IntegrityRecord.class);
            }
            // Before any record exists this reports a passing result with time 0.
            return new IntegrityRecord(true, 0);
        }

        public boolean isJSDebuggerToolEnabled() {
            // The debugger tool counts as enabled until toggled off.
            return appScopeSP.getBoolean(AS_KEY_JS_DEGUBBER_TOOL_ENABLED, true);
        }

        public void jSDebuggerToolToogle() {
            // Flips whatever isJSDebuggerToolEnabled currently reads, so calling it twice restores
            // the original value.
            appScopeSP.edit().putBoolean(AS_KEY_JS_DEGUBBER_TOOL_ENABLED, !isJSDebuggerToolEnabled()).commit();
        }

        public boolean isPrivacyPolicyAgreed() {
            return appScopeSP.getBoolean(AS_KEY_PRIVACY_POLICY_AGREEMENT, false);
        }

        public void markPrivacyPolicyAgreed() {
            appScopeSP.edit().putBoolean(AS_KEY_PRIVACY_POLICY_AGREEMENT, true).commit();
        }

        public boolean isAgreedOnLogin() {
            return appScopeSP.getBoolean(AS_KEY_Login_AGREEMENT, false);
        }

        public void markAgreedOnLoginStatus(boolean isAgree) {
            appScopeSP.edit().putBoolean(AS_KEY_Login_AGREEMENT, isAgree).commit();
        }

        public void markAppLaunched() {
            // Writes only while the flag is still at its default true, so later launches skip the
            // write.
            if (isFirstLaunch()) {
                appScopeSP.edit().putBoolean(AS_KEY_IS_FIRST_LAUNCH, false).apply();
            }
        }

        public boolean isFirstLaunch() {
            return appScopeSP.getBoolean(AS_KEY_IS_FIRST_LAUNCH, true);
        }

        public void setLastUser(String username) {
            appScopeSP.edit().putString(AS_KEY_LAST_USER, username).apply();
        }

        public String getLastUser() {
            return appScopeSP.getString(AS_KEY_LAST_USER, null);
        }

        public void initEvnListMap(Context context) {
            // The locale is captured once here; later locale changes are not seen by environments
            // built afterwards.
            this.locale = LocaleManager.getUserLocale(context);
            try {
                // On IOException the earlier map, empty at startup, stays in place.
                envMap = new ObjectMapper().readValue(context.getAssets().open("envList.json"), Map.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public EnvRawDataWrapper getFirstEnvOrNull() {
            Iterator<Map.Entry<String, Object>> iterator = this.envMap.entrySet().iterator();
            if (iterator.hasNext()) {
                Map.Entry<String, Object> first = iterator.next();
                return new EnvRawDataWrapper(first.getKey(), this.locale.getLanguage(), (Map<String, String>) first.getValue());
            }
            // Returned when the map is empty.
            return null;
        }

        public EnvRawDataWrapper getEnvConfigByEnvKey(String envKey) {
            Object config = this.envMap.get(envKey);
            if (config != null) {
                return new EnvRawDataWrapper(envKey, this.locale.getLanguage(), (Map<String, String>) config);
            }
            return null;
        }

        /**
         * Builds a new wrapper for each entry in map order, with the current language; an empty
         * map gives an empty list.
         */
        public List<EnvRawDataWrapper> getEnvList() {
            List<EnvRawDataWrapper> list = new ArrayList<>();
            Iterator<Map.Entry<String, Object>> iterator = this.envMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> next = iterator.next();
                list.add(new EnvRawDataWrapper(next.getKey(), this.locale.getLanguage(), (Map<String, String>)next.getValue()));
            }

            return list;
        }

        // 如果在 envList.json 文件中指定了默认登录为 SSO, 那么清空可能存在的环境切换缓存
        public boolean isSSOAsDefaultLogin() {
            // 仅有一个环境的时候才生效
            if (this.envMap.size() != 1) {
                return false;
            }
            EnvRawDataWrapper envConfig = this.getFirstEnvOrNull();
            if (envConfig != null && envConfig.isSSOAsDefaultLogin()) {
                // Besides answering, this overwrites the user's stored environment with the single
                // configured one each time it returns true.
                UserModel.getInstance().setAPIMEnvrionment(envConfig);
                return true;
            }

            return false;
        }
    }
}
