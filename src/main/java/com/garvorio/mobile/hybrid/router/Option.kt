/*
 * Route options for a hybrid page. Options can be created from a title alone or parsed from JSON.
 * Both factories produce OptionImpl, and the JSON factory returns whatever JsonUtil gives,
 * including null.
 */
package com.garvorio.mobile.hybrid.router

import com.garvorio.mobile.hybrid.dto.RouteDto
import com.garvorio.mobile.hybrid.util.JsonUtil
import kotlin.jvm.JvmStatic

interface Option {
    var title: String?
    var isMain: Boolean?
    var statusBarDarkFont: Boolean?
    var isShowNavi: Boolean?
    var navi: RouteDto.NaviConfig?
    var statusBarColor: Array<Any>?

    companion object {

        @JvmStatic
        fun createRoute(title: String): Option {
            return OptionImpl(title)
        }

        @JvmStatic
        fun createRouteFromJson(json: String): Option? {
            return JsonUtil.getObjByJson(json, OptionImpl::class.java)
        }
    }


}
