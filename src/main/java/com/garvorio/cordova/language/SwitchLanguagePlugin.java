/*
 * Cordova plugin that lets the web layer change or query the app language. "switchLanguage" clears
 * data for the current organization and parses the first argument into a locale on the UI thread.
 * It then applies and saves that locale through LocaleManager, shows an alert and reports OK, or
 * reports the exception text. "getCurrentLanguage" returns the saved locale string.
 */
package com.garvorio.cordova.language;

import android.app.Activity;

import com.solronex.mobile.newenergy.EventTracker;
import com.solronex.mobile.newenergy.MyApplication;
import com.solronex.mobile.newenergy.UserModel;

import java.util.Locale;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class SwitchLanguagePlugin extends CordovaPlugin {
    private static final String TAG = "SwitchLanguagePlugin";

    @Override
    public boolean execute(String action, final JSONArray data, CallbackContext callbackContext) throws JSONException {
        final Activity activity = cordova.getActivity();
        // For a finishing activity the call is claimed as handled, but no result is ever sent to
        // the callback.
        if (activity.isFinishing()) {
            return true;
        }
        if (action.equals("switchLanguage")) {
            this.switchLanguage(data, callbackContext);
        } else if (action.equals("getCurrentLanguage")) {
            this.getCurrentLanguage(callbackContext);
        } else {
            // Returning false makes Cordova report the action as unknown.
            return false;
        }
        return true;
    }

    private void switchLanguage(final JSONArray data, CallbackContext callbackContext) {
        final Activity activity = cordova.getActivity();
        // This runs on the calling thread before the UI task. It runs even when the language
        // argument is null or fails to parse.
        UserModel.getInstance().clearDataUnderCurrentOrgnization();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With null data nothing is sent back, so the web-side callback never fires.
                if (data != null) {
                    try {
                        // Expects a value such as "en-US" or "zh_CN". Without a country part,
                        // localeParts[1] throws, the locale stays unchanged and the caller gets the
                        // error.
                        String[] localeParts = data.get(0).toString().split("[-_]");
                        Locale locale = new Locale(localeParts[0], localeParts[1]);
                        // Only the language code, such as "zh", is recorded with the event.
                        EventTracker.INSTANCE.onEventWithValues(EventTracker.Event.CLICK_SWITCH_LANG, locale.getLanguage());
                        LocaleManager.updateLocale(activity, locale);
                        // 语言切洗之后弹窗提示
                        MyApplication.getInstance().showChangeLanguageAlert(activity);
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    } catch (Exception e) {
                        callbackContext.error(String.valueOf(e));
                    }
                }
            }
        });
    }

    private void getCurrentLanguage(CallbackContext callbackContext) {
        Locale userLocale = LocaleManager.getUserLocale(cordova.getActivity().getApplicationContext());
        // The value has the underscore form saved by LocaleManager, for example "zh_CN", not the
        // dash form the switch action also accepts.
        callbackContext.success(userLocale.toString());
    }
}
