/*
 * Bridges JavaScript navigation calls from the web view to Router. pushState and replaceState
 * share one path: an object argument becomes a RouterConfig opened through the registered Opener,
 * while a string argument is opened as a URL with an optional Option. replaceState also finishes
 * the current activity after a successful open. goBack replays a back press on the UI thread.
 * Failures come back to JavaScript as an error result carrying errCode and msg.
 */
package com.garvorio.cordova.router;

import android.app.Activity;

import com.garvorio.mobile.hybrid.router.Option;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShellRouterPlugin extends CordovaPlugin {
    private final static String TAG = "ShellRouterPlugin";

    public boolean execute(String action, JSONArray data, CallbackContext callbackContext) throws JSONException {
        // A finishing activity short-circuits with true and sends no result, so the JavaScript
        // callback is never answered.
        if (cordova.getActivity().isFinishing()) return true;
        boolean ok = false;

        if (action.equals("replaceState")) {
            pushState(data, callbackContext, true);
            ok = true;
        } else if (action.equals("pushState")) {
            pushState(data, callbackContext, false);
            ok = true;
        } else if (action.equals("goBack")) {
            goBack(callbackContext);
            ok = true;
        } else {
            // Returning false makes Cordova report the action as not found.
            ok = false;
        }

        return ok;
    }

    private Option getOption(String option) {
        // JavaScript sends the literal text "null" when no option is given, which maps to no
        // Option.
        if ("null".equals(option)) return null;
        return Option.createRouteFromJson(option);
    }

    private void pushState(JSONArray data, CallbackContext callbackContext, boolean finished) throws JSONException {
        // Shared by both the asynchronous opener callback and the catch block; each failure fills
        // it before sending.
        Map<String, Object> errorInfo = new HashMap<>();
        try {
            // An object selects config-based routing, and anything else is read as a URL string
            // with the option text in the second slot.
            if (data.get(0) instanceof JSONObject) {
                RouterConfig config = extract(data.getJSONObject(0));

                Router.open(config, error -> {
                    if (error == null) {
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                        // Finishing happens only after the opener reports success, so a failed
                        // replaceState leaves the current page open.
                        if (finished) {
                            cordova.getActivity().finish();
                        }
                    } else {
                        errorInfo.put("errCode", error.getErrCode());
                        errorInfo.put("msg", error.getMessage());
                        PluginResult errResult = new PluginResult(PluginResult.Status.ERROR, new JSONObject(errorInfo));
                        callbackContext.sendPluginResult(errResult);
                    }
                });
            } else {
                String url = data.getString(0);
                Option temp_route = getOption(data.getString(1));
                // A null or empty url opens nothing and sends no result.
                if (url != null && url.length() > 0) {
                    Router.open(url, temp_route, null, cordova.getActivity());
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    if (finished) {
                        cordova.getActivity().finish();
                    }
                }
            }

        } catch (Exception e) {
            // Exceptions such as a RouteNotFoundException from Router.open or a JSONException from
            // extract are reported with errCode 0, apart from the opener's negative codes.
            errorInfo.put("errCode", 0);
            errorInfo.put("msg", e.getMessage());
            PluginResult errResult = new PluginResult(PluginResult.Status.ERROR, new JSONObject(errorInfo));
            callbackContext.sendPluginResult(errResult);
        }
    }

    private void goBack(CallbackContext callbackContext) {
        final Activity activity = cordova.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onBackPressed();
            }
        });
        // Sent right away, before the posted back press has run.
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
    }

    private RouterConfig extract(JSONObject data) throws JSONException {
        // getString throws JSONException when appCode or menuCode is missing; pushState turns that
        // into an error result.
        RouterConfig config = new RouterConfig(data.getString("appCode"), data.getString("menuCode"));
        String token = data.has("appAccessKey") ? data.getString("appAccessKey") : null;
        config.setAppAccessKey(token);

        Map<String, String> queryMap = new HashMap<>();
        if (data.has("querys")) {
            JSONObject querys = data.getJSONObject("querys");
            Iterator<String> keys = querys.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each value is stringified, so numbers and nested objects arrive as their text
                // form.
                queryMap.put(key, querys.get(key).toString());
            }
        }
        config.setQuerys(queryMap);
        return config;
    }
}
