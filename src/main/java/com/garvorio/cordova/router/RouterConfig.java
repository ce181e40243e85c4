/*
 * Holds the fields of a config-based navigation request (app code, menu code, optional access key
 * and query map) that ShellRouterPlugin.extract builds and Router.open hands to the registered
 * Opener.
 */
package com.garvorio.cordova.router;

import java.util.Map;

public class RouterConfig {
    private String appCode;
    private String appAccessKey;
    private String menuCode;
    /**
     * Null until setQuerys is called; extract always sets a map, which may be empty.
     */
    private Map<String, String> querys;

    public RouterConfig(String appCode, String menuCode) {
        this.appCode = appCode;
        this.menuCode = menuCode;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppAccessKey() {
        return appAccessKey;
    }

    public void setAppAccessKey(String appAccessKey) {
        this.appAccessKey = appAccessKey;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public Map<String, String> getQuerys() {
        return querys;
    }

    public void setQuerys(Map<String, String> querys) {
        this.querys = querys;
    }
}
