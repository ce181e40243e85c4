/*
 * Builds a JavaScript snippet that assigns user, session and environment values to navigator
 * properties for injection into a web page. Values come from the UserModel singleton, the user's
 * locale and the app version. String values are escaped for single-quoted literals, while the
 * permission list, written by Gson, and the uiAgreementEnabled flag are emitted as bare literals.
 * Entries from BuildConfig.injectJS are appended last as extra navigator assignments.
 */
package com.garvorio.cordova.webContainer;

import android.content.Context;

import com.solronex.mobile.newenergy.BuildConfig;
import com.solronex.mobile.newenergy.UserModel;
import com.solronex.mobile.newenergy.bean.pickerviewoption.EnvRawDataWrapper;
import com.garvorio.cordova.language.LocaleManager;
import com.garvorio.mobile.hybrid.util.VersionUtil;
import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;

public class EnvContextProvider {

    public static String getEnvContext(Context ctx){

        UserModel userModel = UserModel.getInstance();
        String customerName = userModel.getUsername();
        String refreshToken = userModel.getRefreshToken();
        String workingOrganizationId = userModel.getOrgId();
        String version = VersionUtil.getVersion(ctx);
        Locale userLocale = LocaleManager.getUserLocale(ctx);
        EnvRawDataWrapper workinOrgnCfg = userModel.getCurrentEnvConfig();
        String currntPageTitle = userModel.getCurrentPageTitle();
        String currentAppKey = userModel.getCurrentAppKey();
        List<String> currentAppPermissions = userModel.getPermissionFor(currentAppKey);
        Gson gson = new Gson();
        // Gson turns a null list into the literal null, so the page then sees
        // navigator.currentAppPermissions = null.
        String perimssionStr = gson.toJson(currentAppPermissions);
        String userContext= "window.navigator.serverAddress = '"+escapeJs(userModel.getBaseUrl())+"'; " +
                "window.navigator.accessToken = '"+escapeJs(userModel.getAccessToken())+"';"+
                "window.navigator.workingOrganizationId = '"+escapeJs(workingOrganizationId)+"';"+
                "window.navigator.appId = '"+escapeJs(currentAppKey)+"';"+
                "window.navigator.refreshToken = '"+escapeJs(refreshToken)+"';"+
                "window.navigator.customerName = '"+escapeJs(customerName)+"';"+
                "window.navigator.customerId = '"+escapeJs(userModel.getUserId())+"';"+
                "window.navigator.version = '"+escapeJs(version)+"';"+
                "window.navigator.downloadURL= '"+escapeJs(workinOrgnCfg != null ? workinOrgnCfg.getAppDownloadPage():"")+"';"+
                "navigator.language = '"+escapeJs(userLocale.getLanguage())+"';"+
                "navigator.uiAgreementEnabled = "+BuildConfig.uiAgreementEnabled+";"+
                "navigator.currentPageTitle = '"+escapeJs(currntPageTitle)+"';"+
                "navigator.currentAppPermissions = "+perimssionStr+";"+
                "navigator.currentEnvCode = '"+escapeJs(UserModel.getInstance().getUserEnvironmentKey())+"';";
        String extrasStr=BuildConfig.injectJS;
        // For injectJS "a=1;b=2;" the split drops the trailing empty part and yields
        // "navigator.a=1;navigator.b=2;". The entries are inserted unescaped, as raw script.
        String[] extras=extrasStr.split(";");
        String extraRes="";
        for(String item:extras){
            extraRes+="navigator."+item+";";
        }
        userContext+=extraRes;
        return userContext;
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(Object value){
        String str = String.valueOf(value);
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // doubled again; for example O'Neil becomes O\'Neil.
        return str.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }
}
