/*
 * Fragment that creates its presenter in onCreate and gives it the host activity and the
 * fragment's arguments, then re-applies appearance each time the menu becomes visible. The host
 * activity must implement CordovaComponentView, or the casts throw ClassCastException.
 */
package com.garvorio.cordova.webContainer;

import android.os.Bundle;

public class EnvWebViewFragment extends EnvEventNotifyCordovaFragment {
    private CordovaComponentPresenter mCordovaComponentPresenter = null;

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Menu visibility can change before onCreate has set the presenter, so the null check
        // skips that early call.
        if(menuVisible && mCordovaComponentPresenter != null){
            mCordovaComponentPresenter.initApperance((CordovaComponentView)getActivity(),this.getArguments());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCordovaComponentPresenter = getCordovaComponentPresenter();
        mCordovaComponentPresenter.onCreated((CordovaComponentView)getActivity(),this.getArguments());
    }

    public CordovaComponentPresenter getCordovaComponentPresenter() {
        // Reuses the stored presenter when there is one; during onCreate the field is still null,
        // so a new CordovaComponentPresenterImpl is made.
        return mCordovaComponentPresenter != null ? mCordovaComponentPresenter : new CordovaComponentPresenterImpl();
    }
}
