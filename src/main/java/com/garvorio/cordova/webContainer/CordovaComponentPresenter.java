/*
 * Presenter steps for a Cordova web component: creation, appearance setup and loading web content,
 * each given the view and its saved state.
 */
package com.garvorio.cordova.webContainer;

import android.os.Bundle;

public interface CordovaComponentPresenter {

    void onCreated(CordovaComponentView componentView,Bundle savedInstanceState);

    void initApperance(CordovaComponentView componentView,Bundle savedInstanceState);

    void loadWebContent(CordovaComponentView componentView,Bundle savedInstanceState);

}
