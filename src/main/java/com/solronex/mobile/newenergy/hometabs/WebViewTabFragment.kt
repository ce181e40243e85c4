/*
 * Shows a web page or routed page under a toolbar inserted above the web container's own view. The
 * factory stores the URL and tab title in the arguments. onActivityCreated reads them and loads
 * full http(s) or file URLs as given. Any other path is resolved through Router, which also
 * configures the toolbar, and unknown routes fall back to a not-found page built by concatUrl.
 * onMessage times page loads with EventTracker and reloads that not-found page on errors. The
 * toolbar helpers depend on toolbarBinding, which is set only in onCreateView.
 */
package com.solronex.mobile.newenergy.hometabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import com.solronex.mobile.newenergy.Constants
import com.solronex.mobile.newenergy.EventTracker
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.databinding.EnvToolbarNavigationBinding
import com.garvorio.cordova.router.Router
import com.garvorio.cordova.webContainer.EnvEventNotifyCordovaFragment
import com.garvorio.cordova.webContainer.RoutePramsUrlHelper
import com.garvorio.cordova.webContainer.initToolBarWithConfig
import com.garvorio.cordova.webContainer.setRightIcon
import com.garvorio.cordova.webContainer.setTitle
import com.garvorio.mobile.hybrid.router.RouterParams
import java.io.File
import java.util.regex.Pattern

class WebViewTabFragment : EnvEventNotifyCordovaFragment() {
    companion object {
        const val URL_KEY = "WebViewTabFragment_URL"
        const val TAB_NAME_KEY = "WebViewTabFragment_TAB_TITLE"

        /**
         * With the default empty tabTitle, configHeader sets an empty toolbar title.
         */
        fun getFragment(theUrl: String, tabTitle: String = ""): WebViewTabFragment {
            val fragment = WebViewTabFragment()
            fragment.arguments = Bundle().apply {
                putString(URL_KEY, theUrl)
                putString(TAB_NAME_KEY, tabTitle)
            }
            return fragment
        }
    }

    lateinit var toolbarBinding : EnvToolbarNavigationBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // The cast requires the superclass view to be a LinearLayout, or it throws
        // ClassCastException.
        val linearLayout = rootView as LinearLayout
        toolbarBinding= DataBindingUtil.inflate<EnvToolbarNavigationBinding>(inflater,R.layout.env_toolbar_navigation, linearLayout, false)
        // Index 0 places the toolbar before the web content in the linear layout.
        linearLayout.addView(toolbarBinding.root, 0) //add toolbar to the first index

        return linearLayout
    }
    
    
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        
        arguments?.getString(URL_KEY)?.let { pathUrl ->
            var realUrl = pathUrl
            if (!Pattern.compile("(^https?://.*)|(^file://.*)").matcher(pathUrl).matches()) {
                //change to real url
                try {
                    val rp = Router.getRouterParamFromPathCombiedWithOption(pathUrl, null)
                    // Only routed paths get toolbar configuration; full URLs leave the inflated
                    // toolbar unconfigured.
                    configHeader(rp)
                    realUrl = RoutePramsUrlHelper.getValidUri(rp, null)
                } catch (e: Router.RouteNotFoundException) {
                    realUrl = concatUrl(Constants.ROUTER_ERROR_ROUTE_NOT_FOUND)
                }
            }
            
            // Without a URL argument nothing is loaded.
            loadUrl(realUrl)
        }

    }
    
    protected fun configHeader(rp: RouterParams) {
        // The tab title replaces any title the route carries.
        rp.routerOptions.title = arguments?.getString(TAB_NAME_KEY) ?: ""
        val toolbar = toolbarBinding.root as Toolbar
        initToolBarWithConfig(toolbar, rp, requireActivity()) { eventName -> postEventToJs(eventName, "") }
        
        
        toolbarBinding.leftIconCorner.visibility = View.INVISIBLE
        toolbarBinding.leftIconCorner.isClickable = false
        
        toolbarBinding.leftSecondIconCorner.visibility = View.INVISIBLE
        toolbarBinding.leftSecondIconCorner.isClickable = false
    }
    
    override fun onMessage(id: String, data: Any?): Any? {
        if (id.equals("onPageFinished", true)) {
            val url = data as String
            val params = HashMap<EventTracker.ParamKey, Any?>()
            params[EventTracker.ParamKey.menuUrl] = url
            // This closes the timing opened by beginEvent in onPageStarted, matched by the same
            // url.
            EventTracker.endEventWithMap(
                url,
                EventTracker.Event.EVT_PAGE_LOAD_TIME, params)
        } else if (id.equals("onPageStarted", true)) {
            val url = data as String
            EventTracker.beginEvent(url
            )
        } else if (id.equals("onReceivedError", true)) {
           
            // Any received error replaces the current page with the not-found route.
            loadUrl(concatUrl( Constants.ROUTER_ERROR_ROUTE_NOT_FOUND)
            )
        }
        // Messages handled above are still passed to the superclass.
        return super.onMessage(id, data)
    }
    
    /**
     * For example, "/err/nf" becomes the root URL plus "/err" + separator + "bundles/nf". The url
     * needs a second "/" after index 0, otherwise indexOf returns -1 and substring throws.
     */
    private fun concatUrl(url: String): String {
        var routerLocalUrl : String =Router.getRootUrl()
        val index =  url.indexOf("/",1)
        var urltemp = url.substring(0,index)
        urltemp += File.separator+"bundles"+url.substring(url.indexOf("/",1))
        
        routerLocalUrl =routerLocalUrl+ urltemp;
        
        return routerLocalUrl;
    }
    /**
     * Toolbar events from the title are forwarded to JS with an empty payload.
     */
    fun setTitle(title: String) {
        val toolbar = toolbarBinding.root as Toolbar
        setTitle(toolbar, title) { postEventToJs(it, "")}
    }
    
    fun setRightIcon(icon: String) {
        val toolbar = toolbarBinding.root as Toolbar
        setRightIcon(toolbar, icon) { postEventToJs(it, "")}
    }
}
