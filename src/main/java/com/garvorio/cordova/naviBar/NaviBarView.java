/*
 * Declares the navigation-bar calls a screen must accept. It holds no state, so each implementing
 * screen decides how the URLs, titles and badge numbers, all given as strings, are shown.
 */
package com.garvorio.cordova.naviBar;

/**
 * A screen with a navigation bar that can be set up from the pages: icons, title, enabled state,
 * visibility and the badges on its left and right buttons.
 */
public interface NaviBarView {

    void setNaviBarLeftIcon(String url);

    void setNaviBarRightIcon(String url);

    void setNaviBarTitle(String title);

    void enableNaviBar();

    void disableNaviBar();

    void showNaviBar();

    void hideNaviBar();

    void showNaviBarLeftBadge(String number);

    void hideNaviBarLeftBadge();

    void showNaviBarRightBadge(String number);

    void hideNaviBarRightBadge();
}
