/*
 * Web view activity that runs with isEasyMode set, plus a factory for the Intent that opens a URL
 * in it.
 */
package com.solronex.mobile.newenergy.hometabs

import android.content.Context
import android.content.Intent
import com.garvorio.mobile.hybrid.dto.RouteDto
import com.garvorio.mobile.hybrid.router.RouterOptions
import com.garvorio.mobile.hybrid.router.RouterParams

class NoNaviWebViewActivity : BackableWebViewActivity() {

    init {
        isEasyMode = true
    }

    companion object {
        /** 获取WebView承载Intent */
        fun getWebViewIntent(ctx: Context, url: String, title: String, isShowNavi: Boolean = true): Intent {
            return RouterParams(
                url,
                RouterOptions(kclass = NoNaviWebViewActivity::class.java, isShowNavi = isShowNavi, title = title, navi = RouteDto.NaviConfig(leftIcon = "\ue901"))
            ).toIntent().apply {
                // These extras are added after toIntent, so they replace any values it wrote under
                // the same keys. The show-navi extra is set to false here.
                setClass(ctx, NoNaviWebViewActivity::class.java)

                putExtra("route_pfx_open_url", url)
                putExtra("route_pfx_show_navi", false)
            }
        }
    }
}
