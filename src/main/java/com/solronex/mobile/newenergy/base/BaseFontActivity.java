/*
 * Locks the font scale at 1 so app text ignores the system font-size setting. attachBaseContext
 * applies the scale at startup, getResources rebuilds the resources whenever the current scale
 * differs from 1, and onConfigurationChanged calls getResources again when a new configuration
 * arrives.
 */
package com.solronex.mobile.newenergy.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 将字体缩放比例固定为1，使应用字体大小不跟随系统字体大小设置变化
 */
public class BaseFontActivity extends AppCompatActivity {

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Resources are rebuilt only when the scale differs from 1; otherwise the original
        // resources are returned unchanged.
        if (configuration.fontScale!=1){//非默认值
            configuration.fontScale=1;
            Context context = createConfigurationContext(configuration);
            resources = context.getResources();
        }
        return resources;
    }

    @Override
    protected void attachBaseContext(Context baseContext){
        Configuration configuration = baseContext.getResources().getConfiguration();
        configuration.fontScale=1;
        super.attachBaseContext(baseContext.createConfigurationContext(configuration));

    }

    /**
     * if fontScale is changed, return new default resource.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale!=1){
            // The return value is discarded; the call only triggers the rebuild logic in
            // getResources.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }
}
