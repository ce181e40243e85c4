package com.solronex.mobile.newenergy.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.solronex.mobile.newenergy.R;
import com.garvorio.cordova.router.Router;
import com.garvorio.cordova.sso.SSOPlugin;
import com.garvorio.cordova.webContainer.CordovaComponentPresenter;
import com.garvorio.cordova.webContainer.CordovaComponentPresenterImpl;
import com.garvorio.cordova.webContainer.CordovaComponentView;
import com.garvorio.mobile.hybrid.EnvConstants;
import com.garvorio.mobile.hybrid.router.RouterParams;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * Base of the screens that show one web page: a Cordova web view, with the plugins of
 * res/xml/config.xml, in the env_container view of the layout that onActivityCreate sets. The
 * presenter styles the toolbar and loads the page. Results, permissions, pause, resume, destroy and
 * back reach Cordova as in a CordovaActivity.
 */
public abstract class BaseWindWebViewActivity extends BaseActivity implements CordovaComponentView {

    /**
     * Set by the subclass in onActivityCreate. getToolBar returns it, or null if it was never set.
     */
    protected Toolbar toolbar;
    protected CordovaWebView appView;
    protected CordovaInterfaceImpl cordovaInterface;
    private boolean keepRunning;

    /**
     * Sets the content view, which holds env_container, and the toolbar.
     */
    protected abstract void onActivityCreate();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(this);
        CordovaPreferences preferences = parser.getPreferences();
        // Defaults to true when config.xml sets no KeepRunning. It is passed to handlePause and
        // handleResume.
        keepRunning = preferences.getBoolean("KeepRunning", true);
        // Bound to this activity, so plugin results and permission answers arrive at the callbacks
        // below, which forward them.
        cordovaInterface = new CordovaInterfaceImpl(this);

        // The content view must be set here. Otherwise findViewById finds no env_container and
        // addView throws a NullPointerException.
        onActivityCreate();

        appView = new CordovaWebViewImpl(CordovaWebViewImpl.createEngine(this, preferences));
        ViewGroup container = findViewById(R.id.env_container);
        container.addView(appView.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        appView.init(cordovaInterface, parser.getPluginEntries(), preferences);
        // The plugin manager exists only after init, and the interface needs it to route results
        // to plugins.
        cordovaInterface.onCordovaInit(appView.getPluginManager());

        // Runs last, so the presenter gets a ready web view. It receives the rebuilt extras, not
        // the raw intent.
        getCordovaComponentPresenter().onCreated(this, routeExtras());
    }

    /**
     * The intent's extras holding the page's RouterParams: Router puts them under RouterParams.KEY;
     * without them they come from the route path in the open_url extra (SSOPlugin's key). The
     * show_navi extra, when present, decides whether the bar shows.
     */
    private Bundle routeExtras() {
        // Without extras an empty bundle is used, so the lookups below return null instead of
        // failing.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        RouterParams rp = RouterParams.fromBundle(extras);
        String openUrl = extras.getString(SSOPlugin.ENV_DEFAULT_CONTAINER_URL_EXTRA_KEY);
        // RouterParams passed explicitly take precedence, and the path is parsed only when they
        // are absent. With neither, rp stays null and the extras are returned unchanged.
        if (rp == null && openUrl != null) {
            rp = Router.getRouterParamFromPathCombiedWithOption(openUrl, null);
        }
        String showNaviKey = EnvConstants.ROUTER_KEY_PERFIX + EnvConstants.ROUTER_KEY_SHOW_NAVI;
        if (rp != null) {
            // Only a present key overrides. A false value hides the bar even if the route options
            // showed it, and an absent key keeps the route's value.
            if (extras.containsKey(showNaviKey)) {
                rp.getRouterOptions().setShowNavi(extras.getBoolean(showNaviKey));
            }
            // Written back even when it was already there, so params parsed from the path end up
            // under the same key.
            extras.putParcelable(RouterParams.KEY, rp);
        }
        return extras;
    }

    /**
     * Every call returns a new presenter; a subclass may override this to supply its own.
     */
    public CordovaComponentPresenter getCordovaComponentPresenter() {
        return new CordovaComponentPresenterImpl();
    }

    @Override
    protected void onPause() {
        super.onPause();
        appView.handlePause(keepRunning);
    }

    @Override
    protected void onResume() {
        super.onResume();
        appView.handleResume(keepRunning);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cordova tears down the plugins and the web view after the activity's own destroy work.
        appView.handleDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Handed on after super, so the plugin that started the activity receives the result.
        cordovaInterface.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // A JSONException raised while a plugin handles the answer is only printed, and the
            // activity carries on.
            cordovaInterface.onRequestPermissionResult(requestCode, permissions, grantResults);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes back in the page's history first, and leaves the screen when there is none.
     */
    @Override
    public void onBackPressed() {
        if (!appView.backHistory()) {
            super.onBackPressed();
        }
    }

    @Override
    public void loadWebContent(String url) {
        // Passing true recreates the plugins for the new page.
        appView.loadUrlIntoView(url, true);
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

    @Override
    public void backToPrevious() {
        // Goes through onBackPressed, so a back request from the page also tries the web history
        // first.
        onBackPressed();
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the context.
        return this;
    }

    @Override
    public String getStringFromRes(String key) {
        // A name with no string resource gives id 0, and getString then throws
        // Resources.NotFoundException.
        return getString(getResources().getIdentifier(key, "string", getPackageName()));
    }

    @Override
    public Toolbar getToolBar() {
        return toolbar;
    }
}
