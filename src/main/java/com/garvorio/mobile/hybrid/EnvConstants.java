/*
 * Shared string constants for the hybrid app: storage folder names, route field keys and
 * navigation event names.
 */
package com.garvorio.mobile.hybrid;

public class EnvConstants {
    /**
     * KEY_BUNDLES_DIR and KEY_BUNDLES_ZIP_DIR hold the same value, so both name the same folder.
     */
    public static final String KEY_BUNDLES_DIR = "bundles";
    public static final String KEY_BACKUPS_DIR = "backups";
    /**
     * Unlike the other keys, this value is spelled the same as the constant's name.
     */
    public static final String APK_DOWNLOAD_URL = "APK_DOWNLOAD_URL";

    /*router*/
    public static final String ROUTER_KEY_PERFIX = "route_pfx_";

    /**
     * Route field keys, each a lower-case snake_case string.
     */
    public static final String ROUTER_KEY_TITLE = "title";
    public static final String ROUTER_KEY_OPEN_URL = "open_url";
    public static final String ROUTER_KEY_TAB_TITLE = "tab_title";
    public static final String ROUTER_KEY_URL = "url";
    public static final String ROUTER_KEY_REMOTE_SERVER = "remote_server";
    public static final String ROUTER_KEY_SHOW_NAVI = "show_navi";
    public static final String ROUTER_KEY_TAB_ICON = "tab_icon";
    public static final String ROUTER_KEY_LEFT_ICON = "left_icon";
    public static final String ROUTER_KEY_RIGHT_ICON = "right_icon";
    public static final String ROUTER_KEY_VERSION = "version";

    /*event*/
    public static final String KEY_ONNAVIAPPEAR = "onNaviAppear";
    public static final String KEY_ONNAVIDISAPPEAR = "onNaviDisappear";

    public static final String KEY_BUNDLES_ZIP_DIR = "bundles";
}
