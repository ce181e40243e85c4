/*
 * Builds the home tab list: favourites first, then each app's title, with the user's menus under
 * the first app and load placeholders under the rest, and a Shim at the end. loadMenus fetches one
 * app's menus through AppPortalService and shares one LiveData per appId via MenuCache. Menu
 * conversion records each url's app in MenuAppIDMapping.
 */
package com.solronex.mobile.newenergy.hometabs

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.solronex.mobile.newenergy.UserModel
import com.solronex.mobile.newenergy.bean.MenuItem
import com.solronex.mobile.newenergy.extension.await
import com.solronex.mobile.newenergy.service.AppPortalService

class AppDataViewModle : ViewModel() {

    /**
     * Set to true after any successful loadMenus fetch.
     */
    var newDataAdded: Boolean = false

    lateinit var dataSet: MutableList<AppElem>
    lateinit var menuCollection: AppElem.MenuCollection

    /**
     * Empty input gives one NOMENU tip. An item without a url becomes a MenuGroup header,
     * otherwise a group-level Menu, and its children follow; e.g. A (no url; children B, C) gives
     * [MenuGroup A, Menu B, Menu C], with A first and C last in the group.
     */
    fun convertMenuItemToAppElem(menuList: List<MenuItem>): List<AppElem> {
        if (menuList.isEmpty()) {
            return listOf(AppElem.AppErrorTip(AppElem.AppErrorTip.NOMENU))
        }

        fun MenuItem.toMenu(): AppElem.Menu {
            MenuAppIDMapping.put(url, appIdBelonging)
            // Reuses the Menu that menuCollection.tryGet finds for this id, refreshing its names,
            // instead of making a new one.
            return menuCollection.tryGet(id)?.apply {
                data.name = this@toMenu.name
                this@apply.name = this@toMenu.name
            }?:AppElem.Menu(this@toMenu)
        }

        return menuList.flatMapIndexed { index, it ->
            mutableListOf<AppElem>().apply {
                if (TextUtils.isEmpty(it.url))
                    add(AppElem.MenuGroup(it.name))
                else
                    add(it.toMenu().also { m->
                        m.isGroupLvl = true
                    })

                it.children?.forEach { item->
                    add(item.toMenu())
                }
            }
        }.apply {
            if (this.isNotEmpty()) {
                this.first().isFirstInAppGroup = true
                this.last().isLastInAppGroup = true
            }
        }
    }

    /**
     * menuCollection is set first because convertMenuItemToAppElem reads it.
     */
    init {
        //快速入口：menuFavorities
        menuCollection = AppElem.MenuCollection(UserModel.getInstance().menuFavorities.map {
            MenuAppIDMapping.put(it.url, it.appIdBelonging)
            AppElem.Menu(it, false, true)
        }.toMutableList())

        val apps = UserModel.getInstance().apps
        val menus = UserModel.getInstance().menus

        //显示【我的应用】： menus
        val menuTranslateToAppElem = convertMenuItemToAppElem(menus as List<MenuItem>)
        //显示应用列表：apps
        dataSet = apps.flatMapIndexed { index, appItem ->
            if (index == 0) {
                // E.g. apps [X, Y] give [menuCollection, title X, menus, title Y, placeholder Y,
                // Shim].
                menuTranslateToAppElem.toMutableList().also {
                    it.add(0,AppElem.AppTitle(appItem.name))
                }
            } else {
                listOf(
                    AppElem.AppTitle(appItem.name),
                    AppElem.AppToBeLoad(appItem.id)
                )
            }
        }.toMutableList().apply {
            if (this.isEmpty()) {
                add(AppElem.AppErrorTip())
            }
            add(0, menuCollection)
            add(AppElem.Shim())
        }
    }

    val initData get() = dataSet

    fun loadMenus(appId: String): LiveData<Resource<List<AppElem>>> {
        // An appId already recorded, loading or loaded, gets its existing LiveData back rather
        // than a new fetch.
        if (MenuCache.loadingStateRecording.containsKey(appId)) {
            return MenuCache.loadingStateRecording[appId]!!.data
        }

        return liveData<Resource<List<AppElem>>> {
            try {
                val menus = AppPortalService.getInstance().getAppMenus(appId).await()
                emit(Resource(convertMenuItemToAppElem(menus)))
                MenuCache.loadingStateRecording[appId]?.status = STATUS.Loaded
                newDataAdded = true
            } catch(e: Exception) {
                emit(Resource(e))
                // Removing the entry lets the next call for this appId fetch again.
                MenuCache.loadingStateRecording.remove(appId)?.status = STATUS.Failed
            }
        }.also {
            MenuCache.loadingStateRecording[appId] = State(
                appid = appId,
                status = STATUS.Loading,
                data = it)
        }
    }

    override fun onCleared() {
        super.onCleared()
    }
}

/**
 * Forgets all recorded loads and url-to-app mappings, so later loadMenus calls fetch again.
 */
fun clearMenuCache() {
    MenuCache.loadingStateRecording.clear()
    MenuAppIDMapping.clear()
}
