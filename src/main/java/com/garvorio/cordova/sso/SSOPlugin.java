/*
 * Cordova plugin that opens a single sign-on web page and relays the login result back to the
 * native side. getSSOIntent resolves the container Activity class from the application's manifest
 * metadata once, keeps it in a static field, and points the intent at the clp route. When the page
 * calls the "ssoLoginDone" action, the JSON result is broadcast within the app's own package and
 * also set as the hosting activity's result, and then that activity finishes. Page loads whose URL
 * contains "/sso-login?code=" are redirected to a bundled asset page that receives the code.
 */
package com.garvorio.cordova.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SSOPlugin extends CordovaPlugin {

    public static String ROUTER_URL_CLP = "/sso/clp.html";

    /**
     * Static cache shared by every caller; once it is non-null, getSSOIntent skips the metadata
     * lookup entirely.
     */
    public static Class<? extends Activity> ENV_DEFAULT_CONTAINER_CLASS;

    /**
     * Extra key under which the route is passed; the CONTAINER_URL_EXTRA_KEY metadata value
     * replaces it unless that value is empty or "-".
     */
    public static String ENV_DEFAULT_CONTAINER_URL_EXTRA_KEY="route_pfx_open_url";

    private final static String ROUTER_KEY_OPEN_URL="open_url";
    public final static String INTENT_EXTRA_EKY_LOGIN_RESULT ="ssoLoginResultJsonStr";

    private final static String ROUTER_KEY_PERFIX="route_pfx_";

    private static final String METADATA_KEY_ENV_DEFAULT_CONTAINER = "ENV_DEFAULT_CONTAINER";
    private static final String METADATA_KEY_CONFIGED_SSO_WEBCONTAINER = "SSO_WEB_ACTIVITY_FULL_CLZNAME";
    private static final String METADATA_KEY_CONTAINER_URL_EXTRA_KEY = "CONTAINER_URL_EXTRA_KEY";

    /**
     * Returns null when the package info or the configured class cannot be found; a missing class
     * name throws a RuntimeException instead.
     */
    public static Intent getSSOIntent(Context ctx){
        if(ENV_DEFAULT_CONTAINER_CLASS==null) {
            try {
                ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                        PackageManager.GET_META_DATA);
                Bundle bundle = appInfo.metaData;
                String envDefaultCntainerClz = bundle.getString(METADATA_KEY_ENV_DEFAULT_CONTAINER);
                String envSSODefaultCntainerClz = bundle.getString(METADATA_KEY_CONFIGED_SSO_WEBCONTAINER);
                String envDefaultContainerUrlPfx =  bundle.getString(METADATA_KEY_CONTAINER_URL_EXTRA_KEY);
                // An SSO-specific container class overrides the default one; empty or "-" counts
                // as not configured.
                if(!TextUtils.isEmpty(envSSODefaultCntainerClz) && !"-".equals(envSSODefaultCntainerClz))
                    envDefaultCntainerClz=envSSODefaultCntainerClz;
                // Only a missing class name is fatal here; a missing URL key simply keeps the
                // current extra key.
                if(envDefaultCntainerClz==null){
                    throw new RuntimeException("ENV_DEFAULT_CONTAINER_CLASS and CONTAINER_URL_EXTRA_KEY is mandatory ");
                }
                if(!TextUtils.isEmpty(envDefaultContainerUrlPfx) && !"-".equals(envDefaultContainerUrlPfx))
                    ENV_DEFAULT_CONTAINER_URL_EXTRA_KEY=envDefaultContainerUrlPfx;
                ENV_DEFAULT_CONTAINER_CLASS = (Class<? extends Activity>) Class.forName(envDefaultCntainerClz);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }
        Intent intent = new Intent(ctx,ENV_DEFAULT_CONTAINER_CLASS);
        intent.putExtra(ENV_DEFAULT_CONTAINER_URL_EXTRA_KEY,ROUTER_URL_CLP);
        // The key becomes "route_pfx_show_navi".
        intent.putExtra(ROUTER_KEY_PERFIX+"show_navi",true);//默认显示头部navi
        return intent;
    }

    @Override
    protected void pluginInitialize() {
        super.pluginInitialize();
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Only this action is handled; returning false for any other action leaves Cordova to
        // report it as unknown. getJSONObject(0) throws if the first argument is missing or not an
        // object.
        if(action.equals("ssoLoginDone")){
            ssoLoginDone(args.getJSONObject(0),callbackContext);
            return true;
        }
        return false;
    }

    /**
     * The broadcast, the activity result and finish() all happen before the message is checked, so
     * an empty object {} still closes the page but reports an error to JavaScript.
     */
    private void ssoLoginDone(JSONObject message,CallbackContext callbackContext){
        Intent result = new Intent();
        result.putExtra(INTENT_EXTRA_EKY_LOGIN_RESULT,message.toString());
        result.setAction("action.ssologinDone.fromApp2_9_0");
        // Restricting the broadcast to this package keeps receivers in other apps from getting the
        // login result.
        result.setPackage(cordova.getContext().getPackageName());
        cordova.getContext().sendBroadcast(result);

        // The same intent is reused, so a caller that started this activity for a result reads the
        // JSON under the same extra key.
        cordova.getActivity().setResult(Activity.RESULT_OK,result);
        cordova.getActivity().finish();
        if (message != null && message.length() > 0) {
            callbackContext.success(message);
        } else {
            callbackContext.error("Expected one non-empty string argument.");
        }
    }

    @Override
    public boolean onOverrideUrlLoading(String url) {
        if(url.contains("/sso-login?code=")){
            String escapedString = url.split("\\?code=")[1].split("&")[0];
            webView.loadUrl("file:///android_asset/webapp/sso/bundles/code2token.html?code="+escapedString);
            return true;
        }
        return super.onOverrideUrlLoading(url);
    }
}
