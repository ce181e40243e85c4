/*
 * Serves as the base activity: it applies the user's saved locale, reacts to exit flags carried in
 * the launch or new intent, and paints a white status bar. onCreate and onNewIntent both pass the
 * intent extras to exitOrCloseAppIfAny. That method either ends the whole process, sends the user
 * to the login page and finishes, or returns false so normal setup continues. The navigation-bar
 * interface methods have empty bodies and change nothing.
 */
package com.solronex.mobile.newenergy.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.solronex.mobile.newenergy.MyApplication;
import com.solronex.mobile.newenergy.bean.pickerviewoption.LocalAuthTypeOptionKt;
import com.solronex.mobile.newenergy.bean.pickerviewoption.LoginMode;
import com.garvorio.cordova.language.LocaleManager;
import com.garvorio.cordova.naviBar.NaviBarView;

public class BaseActivity extends BaseFontActivity implements NaviBarView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //set language configuration
        LocaleManager.configLocale(this, LocaleManager.getUserLocale(this));

        // Returning here skips the status-bar styling when this activity is already exiting or
        // closing.
        if (exitOrCloseAppIfAny(getIntent().getExtras())) return;

        fullScreen(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the original launch intent, and the new
        // exit flags would be missed.
        setIntent(intent);
        // 当intent中含有退出标志需要关闭App时，关闭app
        if (exitOrCloseAppIfAny(getIntent().getExtras())) return;
    }


    private void fullScreen(Activity activity) {
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The status bar color applies only when the translucent flag is cleared and the
            // window draws system bar backgrounds.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
        }
    }

    /**
     * 处理应用中的启动Intent，如果没有退出App相关标志性参数，则不做任何处理
     *
     * @param bundle Activity启动时携带的参数
     * @return true: 表示Activity已退出/关闭; false: 表示Activity不需要退出/关闭
     */
    protected boolean exitOrCloseAppIfAny(Bundle bundle) {
        // A null bundle has no flags to read, so the result is false.
        if (bundle != null) {
            // This flag is checked first, so when both flags are true the process ends and the
            // login redirect never runs.
            if (bundle.getBoolean(MyApplication.REBOT)) {
                // 关闭App并结束App进程
                exitApp();
                return true;

            } else if (bundle.getBoolean("exit")) {
                // 主活动收到退出登录事件，跳转到登录页面并退出
                // target: 跳转到登录页面
                LocalAuthTypeOptionKt.toLoginPage(this, LoginMode.Normal);
                // do: 退出
                finishAfterTransition();

                return true;
            }
        }
        return false;
    }

    /**
     * 关闭App，并使用System.exit()结束App进程
     * <p>
     * API 16 {@link Activity#finishAffinity}
     */
    protected void exitApp() {
        finishAffinity();
        // System.exit(0) ends the process after finishAffinity finishes the activities in this
        // task.
        System.exit(0);
    }

    @Override
    public void setNaviBarLeftIcon(String url) {

    }

    @Override
    public void setNaviBarRightIcon(String url) {

    }

    @Override
    public void setNaviBarTitle(String title) {

    }

    @Override
    public void enableNaviBar() {

    }

    @Override
    public void disableNaviBar() {

    }

    @Override
    public void showNaviBar() {

    }

    @Override
    public void hideNaviBar() {

    }

    @Override
    public void showNaviBarLeftBadge(String number) {

    }

    @Override
    public void hideNaviBarLeftBadge() {

    }

    @Override
    public void showNaviBarRightBadge(String number) {

    }

    @Override
    public void hideNaviBarRightBadge() {

    }


}
