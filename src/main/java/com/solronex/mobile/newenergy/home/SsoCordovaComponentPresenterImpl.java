/*
 * Runs the SSO web page inside a Cordova container: onCreated first styles the host's toolbar,
 * then loads the URL taken from the user model. Taps on the toolbar are forwarded to the page's
 * JavaScript as a "navitop" event. The left corner button clears cookies and closes the host
 * activity, opening the portal login first when SSO is the default login. That button casts the
 * view to Activity, so the host must be an Activity.
 */
package com.solronex.mobile.newenergy.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solronex.mobile.newenergy.R;
import com.solronex.mobile.newenergy.UserModel;
import com.solronex.mobile.newenergy.bean.pickerviewoption.LocalAuthTypeOptionKt;
import com.solronex.mobile.newenergy.bean.pickerviewoption.LoginMode;
import com.solronex.mobile.newenergy.util.CookieSyncUtils;
import com.garvorio.cordova.webContainer.CordovaComponentPresenter;
import com.garvorio.cordova.webContainer.CordovaComponentView;
import com.garvorio.cordova.webContainer.EnvIconView;

public class SsoCordovaComponentPresenterImpl implements CordovaComponentPresenter {
    private static final String TAG = "SsoCordovaComponentPresenterImpl";

    private boolean isInitialAppear = true;
    /**
     * Filled by initLaunchUrl just before each load and null until then; protected so subclasses
     * can read it.
     */
    protected String launchUrl = null;


    private String pageName = null;

    @Override
    public void onCreated(CordovaComponentView mView, Bundle savedInstanceState) {
        // Appearance is set up before the page starts loading, and both steps get the same view
        // and saved state.
        initApperance(mView, savedInstanceState);
        loadWebContent(mView, savedInstanceState);
    }

    @Override
    public void initApperance(final CordovaComponentView mView, Bundle savedInstanceState) {
        Toolbar toolBar = mView.getToolBar();
        // Everything below depends on a toolbar; without one the page still loads, but no title,
        // colour or click handler is set.
        if (toolBar != null) {
            toolBar.setVisibility(View.VISIBLE);

            int colorTextApp = mView.getContext().getResources().getColor(R.color.white_navi_text_color);

            TextView toolbarTitle = (TextView) toolBar.findViewById(R.id.toolbar_title);
            toolbarTitle.setText(R.string.title_sso);
            toolbarTitle.setTextColor(colorTextApp);

            toolBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The page's web content decides what a tap on the bar means; native code only
                    // posts the event name.
                    mView.postEventToJs("navitop");
                }
            });

            View leftIconCorner = toolBar.findViewById(R.id.left_icon_corner);
            final EnvIconView leftIconIv = (EnvIconView) toolBar.findViewById(R.id.left_icon_iv);
            if (leftIconCorner != null) {
                leftIconCorner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The cast holds for SsoWebViewActivity; any other view type would throw
                        // ClassCastException here.
                        Activity acti = ((Activity) mView);
                        // Cookies are cleared before either branch, so leaving this page drops the
                        // web session whether or not the portal login follows.
                        CookieSyncUtils.cookieClear(acti);
                        if (UserModel.getAppScope().isSSOAsDefaultLogin()) {
                            // A user who is already signed in gets PwdVerify mode and anyone else
                            // gets Normal; the activity is finished in both branches.
                            LoginMode loginMode = UserModel.getInstance().isUserSignedIn() ? LoginMode.PwdVerify : LoginMode.Normal;
                            LocalAuthTypeOptionKt.toAppPortalLogin(acti, loginMode);
                            acti.finish();
                        } else {
                            acti.finish();
                        }
                    }
                });
            }
            leftIconCorner.setVisibility(View.VISIBLE);
            leftIconIv.setText("\ue902");
            leftIconIv.setTextColor(mView.getContext().getResources().getColor(R.color.white_navi_icon_color));
        }
    }

    @Override
    public void loadWebContent(CordovaComponentView mView, Bundle savedInstanceState) {
        initLaunchUrl(savedInstanceState);
        mView.loadWebContent(launchUrl);
    }

    private void initLaunchUrl(Bundle savedInstanceState) {
        // The URL is read from the user model on every load, so savedInstanceState has no effect;
        // pageName just mirrors it.
        this.launchUrl = UserModel.getInstance().getSsoEamilUrl();

        pageName = this.launchUrl;
    }
}
