/*
 * Logs in with a saved session or continues after a login, then opens the home screen for the
 * user's first app. autologinWithAfterProcess fetches the session, records the user's identity for
 * event tracking and crash reports, and saves the session before handing off to afterLoginProcess.
 * afterLoginProcess loads the app list and that app's menus, stores both in UserModel, and opens
 * home at the first locally available menu or at an error route. Request failures reach the
 * caller's block, and the Boolean result reports whether that flow finished.
 */
package com.solronex.mobile.newenergy.util

import android.content.Context
import com.solronex.mobile.newenergy.Constants
import com.solronex.mobile.newenergy.EventTracker
import com.solronex.mobile.newenergy.UserModel
import com.solronex.mobile.newenergy.bean.AppItem
import com.solronex.mobile.newenergy.bean.MenuItem
import com.solronex.mobile.newenergy.extension.afterLoginProcessSuccessHook
import com.solronex.mobile.newenergy.extension.await
import com.solronex.mobile.newenergy.hometabs.HomeTabActivity
import com.solronex.mobile.newenergy.login.LoginPresenter
import com.solronex.mobile.newenergy.service.AppPortalService
import com.solronex.mobile.newenergy.service.ReqServiceException
import com.garvorio.cordova.router.Router
import com.tencent.bugly.crashreport.CrashReport

//自动登录并保存会话，然后选择第一个应用；出错时执行block
suspend fun Context.autologinWithAfterProcess(block: suspend (errorObject: ReqServiceException) -> Unit = {}): Boolean {
    try {
        AppPortalService.getInstance().autologin().await().apply {

            EventTracker.setUpGlobalInfoEntry(EventTracker.ParamKey.userId, userId)
                    .setUpGlobalInfoEntry(EventTracker.ParamKey.orgId, orgId)
                    .setUpGlobalInfoEntry(EventTracker.ParamKey.orgName, orgName)
            CrashReport.setUserId(userName)
            // Saving the session and marking it successful must come before afterLoginProcess,
            // which expects a logged-in state.
            LoginPresenter.saveSessionInfo(this)
            LoginPresenter.setSessionSuccess()
        }
        // afterLoginProcess catches its own request errors and calls block itself, so the catch
        // below only sees autologin or setup failures.
        return afterLoginProcess(block)
    } catch (e: ReqServiceException) {
        // Unlike afterLoginProcess, this path does not show a toast before calling block.
        block.invoke(e)
    }

    return false
}

//请保证已经登录成功状态
//选择第一个应用并跳转到第一个可用菜单；出错时执行block
suspend fun Context.afterLoginProcess(block: suspend (errorObject: ReqServiceException) -> Unit = {}): Boolean {
    try {
        val apps = AppPortalService.getInstance().userAppList.await()

        // With no apps, the user is routed to the no-app page and false is returned without
        // calling block.
        val firstApp = apps.extractFirstAppIfAny(this) ?: return false

        try {
            //获取menu
            val menus = AppPortalService.getInstance().getAppMenus(firstApp.id).await()

            //save menus
            UserModel.getInstance().setMenus(menus)
            UserModel.getInstance().setCurrentAppKey(firstApp.id)


            val menu = getFirstAvailableMenu(menus)
            if (menus.size > 0 && menu != null) {
                //存在可用菜单
                try {
                    // If opening the menu's URL throws, the user lands on the route-not-found page
                    // instead.
                    HomeTabActivity.toHome(this, menu.url, menu.name)
                } catch (e: Exception) {
                    HomeTabActivity.toHome(this, Constants.ROUTER_ERROR_ROUTE_NOT_FOUND)
                }
            } else {
                HomeTabActivity.toHome(this, Constants.ROUTER_ERROR_NO_MENU)
            }
            // The hook runs after every home navigation here, including the no-menu error route.
            afterLoginProcessSuccessHook()
            // True means home was opened, even on the no-menu or route-not-found page.
            return true //success
        } catch (e: ReqServiceException) {
            //pass error to caller
            MessageUtil.showToast(e.message)
            block.invoke(e)
        }
        return false
    } catch (e: ReqServiceException) {
        //pass error to caller
        MessageUtil.showToast(e.message)
        // This catch covers a failed app-list request; menu request failures are caught above.
        block.invoke(e)
    }
    return false
}

private fun List<AppItem>.extractFirstAppIfAny(context: Context): AppItem? {
    if (size > 0) {
        return this[0]
    } else {
        //没有应用的情况 transfer to no-app page
        HomeTabActivity.toHome(context, Constants.ROUTER_ERROR_NO_APP)
        return null
    }
}


/**
 * Checks each top-level menu before its direct children, and never looks deeper than that. For
 * [A(url "", children [B with a local URL])], it returns B.
 */
fun getFirstAvailableMenu(menus: List<MenuItem>): MenuItem? {
    menus.forEach {
        val url = it.url
        if (url != "" && Router.isUrlSourceExistLocally(url)) {
            return it
        }

        it.children?.forEach { sub ->
            if (sub.url != "" && Router.isUrlSourceExistLocally(sub.url)) {
                return sub
            }
        }
    }

    return null
}

/**
 * Searches in the same order, returning the first item for which compareTo gives 0.
 */
fun findMenu(menus: List<MenuItem>, comparator: Comparable<MenuItem>): MenuItem? {
    menus.forEach {
        if (comparator.compareTo(it) == 0) {
            return it
        }

        val submenus = it.children
        if (submenus != null)
            submenus.forEach { sub ->
                if (comparator.compareTo(sub) == 0) {
                    return sub
                }
            }
    }

    return null
}
