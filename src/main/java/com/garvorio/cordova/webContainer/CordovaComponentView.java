/*
 * View operations a presenter drives: loading URLs, posting named events to JavaScript, going
 * back, and reaching the context, string resources and toolbar.
 */
package com.garvorio.cordova.webContainer;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;

public interface CordovaComponentView {

    void loadWebContent(String url);

    void postEventToJs(String eventName,Object data);

    void postEventToJs(String eventName);

    void backToPrevious();

    Context getContext();

    String getStringFromRes(String key);

    Toolbar getToolBar();

}
