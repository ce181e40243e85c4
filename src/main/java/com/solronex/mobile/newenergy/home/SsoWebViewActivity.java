/*
 * Hosts the SSO web page: the activity supplies its own layout and toolbar and hands page loading
 * and toolbar wiring to a new SsoCordovaComponentPresenterImpl. onCreate calls the base class
 * first, then tints the status bar and registers a receiver for the SSO-login-done broadcast.
 * onDestroy unregisters that receiver after the base teardown, so it stays registered for the
 * activity's whole life. Requests to show or hide the navigation bar are ignored because this
 * screen has none.
 */
package com.solronex.mobile.newenergy.home;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solronex.mobile.newenergy.R;
import com.solronex.mobile.newenergy.base.BaseWindWebViewActivity;
import com.solronex.mobile.newenergy.broadcast.SSOLoginDoneBroadcastReceiver;
import com.garvorio.cordova.webContainer.CordovaComponentPresenter;
import com.garvorio.cordova.webContainer.EnvIconView;
import com.gyf.barlibrary.ImmersionBar;

public class SsoWebViewActivity extends BaseWindWebViewActivity {


    private Toolbar toolbar;
    @Override
    protected void onActivityCreate() {
        setContentView(R.layout.activity_sso);
        toolbar = findViewById(R.id.toolbar_navigation);
        updateToolBar();
    }

    @Override
    public void hideNaviBar() {
        //no naviBar
    }

    @Override
    public void showNaviBar() {
        //no naviBar
    }

    @Override
    public CordovaComponentPresenter getCordovaComponentPresenter() {
        // Each call builds a new presenter, so state such as its launch URL is not shared between
        // calls.
        return new SsoCordovaComponentPresenterImpl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarColor(R.color.solar_status_bar_color)
                .statusBarDarkFont(true)
                .init();

        initBroadCast();

    }

    /**
     * Held so onDestroy can unregister the exact instance registered in initBroadCast.
     */
    private SSOLoginDoneBroadcastReceiver rec;
    private void initBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SSOLoginDoneBroadcastReceiver.ACTION);

        rec = new SSOLoginDoneBroadcastReceiver();

        registerReceiver(rec, intentFilter);

    }

    /**
     * 更改标题栏UI
     */
    protected void updateToolBar() {

        // 2. 修改标题栏背景色
        toolbar.setBackgroundColor(getResources().getColor(R.color.white_navi_bg_color));
        // 3. 修改左侧返回键箭头
       final EnvIconView leftIconIv = toolbar.findViewById(R.id.left_icon_iv);

        // This is the same glyph string that the presenter also sets on this icon, along with its
        // colour and click handler.
        leftIconIv.setText("\ue902");

        View leftIcon2Corner = toolbar.findViewById(R.id.left_second_icon_corner);
        // INVISIBLE rather than GONE, so the hidden second button still takes up its space in the
        // toolbar.
        leftIcon2Corner.setVisibility(View.INVISIBLE);

        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        if (toolbarTitle != null) {
            toolbarTitle.setText(R.string.title_sso);
        }
    }

    @Override
    public Toolbar getToolBar() {
        return this.toolbar;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(rec);
    }

    @Override
    public Context getContext() {
        // The activity serves as its own context, and the presenter reads colours through it.
        return this;
    }
}
