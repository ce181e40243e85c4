/*
 * Holds shared constants: two integer hook identifiers, and router paths for the settings home,
 * organisation selection, login and an error page whose type query value picks the error case.
 */
package com.solronex.mobile.newenergy

class Constants {
    companion object {
        const val HOOK_CHANGE_LANG: Int = 10000
        const val HOOK_SPLASH_ACT_ONCREATE: Int = 20000

        const val ROUTER_SETTING_HOME = "/setting/index.html"
        const val ROUTER_ORG_SELECTION = "/setting/orgselect.html"
        const val ROUTER_LOGIN = "/login"

        /**
         * Each error route ends with an empty desc= value, so a description can be appended
         * straight onto the path.
         */
        const val ROUTER_ERROR_NO_PERMISSION = "/setting/error.html?type=0&desc="
        const val ROUTER_ERROR_NO_APP = "/setting/error.html?type=1&desc="
        const val ROUTER_ERROR_NO_MENU = "/setting/error.html?type=2&desc="
        const val ROUTER_ERROR_ROUTE_NOT_FOUND = "/setting/error.html?type=3&desc="
    }
}
