/*
 * Hosts a Cordova web view in a fragment and bridges the fragment's lifecycle to it. onCreate
 * reads config.xml and builds an interface that routes plugin activity starts and permission
 * requests through this fragment. onCreateView builds the web view inside the layout and starts
 * the plugins. appView exists only between onCreateView and onDestroyView, so the methods that use
 * it need that window. Page events are sent to the page as JavaScript document events.
 */
package com.garvorio.cordova.webContainer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.solronex.mobile.newenergy.R;
import com.garvorio.mobile.hybrid.EnvConstants;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * A fragment hosting a Cordova web view, with the plugins of res/xml/config.xml, in the
 * env_container view of env_activity_main. The messages the web view posts (onPageStarted,
 * onPageFinished, onReceivedError, ...) reach onMessage, and the page is told when the fragment
 * shows or hides (onNaviAppear / onNaviDisappear). Results, permissions, pause, resume and destroy
 * reach Cordova as in a CordovaActivity.
 */
public class EnvEventNotifyCordovaFragment extends Fragment implements CordovaComponentView {
    protected CordovaWebView appView;
    private CordovaInterfaceImpl cordovaInterface;
    private ConfigXmlParser parser;
    private boolean keepRunning;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parser = new ConfigXmlParser();
        parser.parse(requireContext());
        // Defaults to true when config.xml sets no KeepRunning. It is passed to handlePause and
        // handleResume, which decide by it whether the page keeps running while paused.
        keepRunning = parser.getPreferences().getBoolean("KeepRunning", true);
        // Plugins start activities and ask permissions through this fragment, so the answers come
        // back to it.
        cordovaInterface = new CordovaInterfaceImpl((AppCompatActivity) requireActivity()) {
            @Override
            public Object onMessage(String id, Object data) {
                return EnvEventNotifyCordovaFragment.this.onMessage(id, data);
            }

            @Override
            public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
                // Records the plugin so that the result, when onActivityResult forwards it,
                // reaches this plugin.
                setActivityResultCallback(command);
                EnvEventNotifyCordovaFragment.this.startActivityForResult(intent, requestCode);
            }

            @Override
            public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
                // registerCallback gives the request code actually used and keeps the plugin and
                // its own code for the answer.
                EnvEventNotifyCordovaFragment.this.requestPermissions(permissions,
                        permissionResultCallbacks.registerCallback(plugin, requestCode));
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.env_activity_main, container, false);
        // The engine is chosen from the same config.xml preferences.
        appView = new CordovaWebViewImpl(CordovaWebViewImpl.createEngine(requireActivity(), parser.getPreferences()));
        ViewGroup envContainer = root.findViewById(R.id.env_container);
        envContainer.addView(appView.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Plugins are loaded from config.xml into the new view here.
        appView.init(cordovaInterface, parser.getPluginEntries(), parser.getPreferences());
        // The plugin manager exists only after init, and the interface needs it to route results
        // and permission answers to plugins.
        cordovaInterface.onCordovaInit(appView.getPluginManager());
        return root;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // This can be called before the view exists or after it is gone; then appView is null and
        // no event is sent.
        if (appView != null) {
            postEventToJs(menuVisible ? EnvConstants.KEY_ONNAVIAPPEAR : EnvConstants.KEY_ONNAVIDISAPPEAR);
        }
    }

    /**
     * A message from the web view or a plugin; the answer goes back to the sender.
     */
    public Object onMessage(String id, Object data) {
        return null;
    }

    public void loadUrl(String url) {
        // Passing true recreates the plugins for the new page. This needs the view to exist.
        appView.loadUrlIntoView(url, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        appView.handlePause(keepRunning);
    }

    @Override
    public void onResume() {
        super.onResume();
        appView.handleResume(keepRunning);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is destroyed with the fragment's view and the field cleared, so a later
        // visibility change sends nothing.
        appView.handleDestroy();
        appView = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Handed on after super, so the plugin recorded in startActivityForResult receives it.
        cordovaInterface.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // A JSONException raised while a plugin handles the answer is only printed, and the
            // fragment carries on.
            cordovaInterface.onRequestPermissionResult(requestCode, permissions, grantResults);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadWebContent(String url) {
        loadUrl(url);
    }

    /**
     * Fires a document event on the page; data arrives as the event's "data" property.
     */
    @Override
    public void postEventToJs(String eventName, Object data) {
        // For example, postEventToJs("x", 5) runs cordova.fireDocumentEvent('x',{"data":5}).
        appView.sendJavascript("cordova.fireDocumentEvent('" + eventName + "',"
                + new JSONObject(Collections.singletonMap("data", data)) + ");");
    }

    @Override
    public void postEventToJs(String eventName) {
        postEventToJs(eventName, null);
    }

    /**
     * Goes back in the page's history first, and leaves the screen when there is none.
     */
    @Override
    public void backToPrevious() {
        // backHistory returns true when the page went back, and then the screen stays.
        if (!appView.backHistory()) {
            requireActivity().onBackPressed();
        }
    }

    @Override
    public String getStringFromRes(String key) {
        // A name with no string resource gives id 0, and getString then throws
        // Resources.NotFoundException.
        return getString(getResources().getIdentifier(key, "string", requireContext().getPackageName()));
    }

    /**
     * The fragment has no toolbar of its own.
     */
    @Override
    public Toolbar getToolBar() {
        return null;
    }
}
