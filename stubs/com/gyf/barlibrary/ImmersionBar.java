/*
 * Stand-in for ImmersionBar (package com.gyf.barlibrary), which no public registry serves. It has
 * only the members this app calls, and sets the status bar colour and the darkness of its icons
 * through the activity's Window.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class ImmersionBar {

    private final Activity mActivity;
    private int mStatusBarColor;
    private boolean mDarkFont;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
        mStatusBarColor = activity.getWindow().getStatusBarColor();
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColor(@ColorRes int colorRes) {
        mStatusBarColor = ContextCompat.getColor(mActivity, colorRes);
        return this;
    }

    /**
     * Dark icons suit a light status bar.
     */
    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        mDarkFont = darkFont;
        return this;
    }

    /**
     * Applies the colour and the icon darkness set so far.
     */
    public void init() {
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(mStatusBarColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (mDarkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * Nothing is kept per activity here, so there is nothing to release.
     */
    public void destroy() {
    }
}
