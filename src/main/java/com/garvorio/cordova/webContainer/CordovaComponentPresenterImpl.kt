/*
 * Shows or hides a web container's toolbar from the RouterParams options and turns toolbar taps
 * into named events sent to JavaScript through the postEventToJs callback. initToolBarWithConfig
 * sets the toolbar's visibility, background colour, title and left icon, then calls setTitle and
 * setRightIcon. The taps send "navitop", "navileft" and "naviright". The presenter class reads
 * RouterParams from the bundle and passes the view's own postEventToJs as the callback.
 */
package com.garvorio.cordova.webContainer

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.solronex.mobile.newenergy.R
import com.garvorio.mobile.hybrid.router.RouterOptions
import com.garvorio.mobile.hybrid.router.RouterParams

public fun initToolBarWithConfig(toolbar:Toolbar, rp: RouterParams, context:Context,postEventToJs: (String) -> Unit) {
    val pageTitleStr = rp.routerOptions.title
    val rightIcon = rp.routerOptions.rightIcon
    val leftIcon = rp.routerOptions.leftIcon
    // A hidden toolbar returns here, so no colour, title, icon or click listener is set on it.
    val isShowNavi = rp.routerOptions.isShowNavi!!
    if (!isShowNavi) {
        toolbar.visibility = View.GONE
        return
    } else {
        toolbar.visibility = View.VISIBLE
    }

    var naviConfig = rp.routerOptions.navi
    // The white navi colour resource is the default; a navi backgroundColor replaces it, and only
    // in that case is the bottom divider given the same colour.
    var colorInt = context.resources.getColor(R.color.white_navi_bg_color)
    if (naviConfig != null && naviConfig.backgroundColor != null) {
        var color = naviConfig.backgroundColor!!
        colorInt = RouterOptions.transformToColorInt(color)
        toolbar.findViewById<View>(R.id.toolbar_bottom_divider)?.setBackgroundColor(colorInt)
    }
    toolbar.setBackgroundColor(colorInt)
    // A null title is shown as empty text.
    setTitle(toolbar, pageTitleStr ?: "", postEventToJs)

    val leftIconCorner = toolbar.findViewById<View>(R.id.left_icon_corner)
    var leftIconView = toolbar.findViewById<View>(R.id.left_icon_iv) as EnvIconView
    // The listener is set whether or not the left icon is shown.
    leftIconCorner?.setOnClickListener {
        postEventToJs("navileft")
        // On a main route, a left tap also finishes the host activity with its transition, but
        // only when the context is an Activity.
        if(rp.routerOptions.isMain!!){
            if(context is Activity){
                context.finishAfterTransition();
            }
        }
    }
    if (leftIcon != null && leftIcon.length > 0) {
        leftIconCorner?.visibility = View.VISIBLE
        leftIconView?.text = leftIcon
    } else {
        leftIconCorner?.visibility = View.INVISIBLE
    }
    setRightIcon(toolbar, rightIcon, postEventToJs)
}

public fun setTitle(toolbar: Toolbar, title: String, postEventToJs: (String) -> Unit) {
    val toolbar_title: TextView = toolbar.findViewById(R.id.toolbar_title)
    toolbar_title.text = title
    // The listener is on the whole toolbar, so a tap anywhere on it except the corner views, which
    // have their own listeners, sends "navitop".
    toolbar.setOnClickListener {
        postEventToJs("navitop")
    }
}

public fun setRightIcon(toolbar: Toolbar, rightIcon: String, postEventToJs: (String) -> Unit) {
    val rightIconCorner = toolbar.findViewById<View>(R.id.right_icon_corner)
    var rightIconView = toolbar.findViewById<View>(R.id.right_icon_iv) as EnvIconView
    rightIconCorner?.setOnClickListener{
        postEventToJs("naviright")
    }
    // An empty string hides the right corner with INVISIBLE, which keeps its space in the layout.
    if (rightIcon.length > 0) {
        rightIconCorner?.visibility = View.VISIBLE
        rightIconView?.text = rightIcon
    } else {
        rightIconCorner?.visibility = View.INVISIBLE
    }
}

/**
 * The default presenter of a web container: the toolbar from the route's options, then the route's
 * page with the query the opener passed in the "queryDic" bundle. Both read the RouterParams that
 * Router put in the bundle and do nothing without them.
 */
class CordovaComponentPresenterImpl : CordovaComponentPresenter {
    /**
     * Toolbar setup comes before content loading, and each step reads RouterParams from the bundle
     * again by itself.
     */
    override fun onCreated(componentView: CordovaComponentView, savedInstanceState: Bundle?) {
        initApperance(componentView, savedInstanceState)
        loadWebContent(componentView, savedInstanceState)
    }

    override fun initApperance(componentView: CordovaComponentView, savedInstanceState: Bundle?) {
        // This stops when there is no bundle or when fromBundle gives null, and also when the view
        // has no toolbar.
        val rp = savedInstanceState?.let { RouterParams.fromBundle(it) } ?: return
        val toolbar = componentView.toolBar ?: return
        initToolBarWithConfig(toolbar, rp, componentView.context) { componentView.postEventToJs(it) }
    }

    override fun loadWebContent(componentView: CordovaComponentView, savedInstanceState: Bundle?) {
        val rp = savedInstanceState?.let { RouterParams.fromBundle(it) } ?: return
        // When the bundle has no "queryDic", getValidUri adds no query string.
        componentView.loadWebContent(RoutePramsUrlHelper.getValidUri(rp, savedInstanceState.getBundle("queryDic")))
    }
}
