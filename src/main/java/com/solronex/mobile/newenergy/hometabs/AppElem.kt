/*
 * Defines the row elements a home-tab list can show: app titles, loading and failed placeholders,
 * error tips, group separators, menus, a favourites header and a trailing blank shim. Each
 * subclass returns its own fixed type constant, so a consumer can branch on type. All subclasses
 * share mutable first-in-group and last-in-group flags. MenuCollection keeps a comma-joined id
 * string in step with its list, so changes must go through its methods rather than the exposed
 * list.
 */
package com.solronex.mobile.newenergy.hometabs

import com.solronex.mobile.newenergy.bean.MenuItem
import com.garvorio.cordova.router.Router

/**
 * 元素单元（某个应用组、菜单等）
 */
sealed class AppElem {
    /**
     * 该元素类型
     */
    abstract val type: Int
    /**
     * 该元素名称
     */
    abstract val name: String

    /**
     * 是否为应用组中的第一个元素 {false}
     */
    open var isFirstInAppGroup = false

    /**
     * 是否为应用组中的最后一个元素 {false}
     */
    open var isLastInAppGroup = false

    /**
     * Each of the eight constants below is returned by exactly one subclass.
     */
    companion object {
        /**
         * 应用名称类型
         */
        const val TYPE_APP_TITLE = 1
        /**
         * 加载应用类型
         */
        const val TYPE_LOAD = 2
        /**
         * 应用加载失败类型
         */
        const val TYPE_FAILED = 3
        /**
         * 分组(即某个应用与应用分隔开)
         */
        const val TYPE_GROUP = 4
        /**
         * 菜单
         */
        const val TYPE_MENU = 5
        /**
         * 常用菜单收藏组头部
         */
        const val TYPE_HEADER = 6
        /**
         * 错误提示（应用为空 或者 某应用菜单为空 ）
         */
        const val TYPE_ERROR = 7
        /**
         * 占位类型
         */
        const val TYPE_SHIM = 8
    }


    data class AppTitle(override val name: String) : AppElem() {
        override val type: Int
            get() = TYPE_APP_TITLE
    }

    /**
     * The name is derived from appId, so appId "a1" gives "to load app:a1".
     */
    data class AppToBeLoad(val appId: String) : AppElem() {
        override val type: Int
            get() = TYPE_LOAD
        override val name: String
            get() = "to load app:$appId"
    }

    data class AppLoadFailed(val appId: String) : AppElem() {
        override val type: Int
            get() = TYPE_FAILED
        override val name: String
            get() = "app load failed:$appId"
    }

    /**
     * errCategory takes NOAPP or NOMENU from the companion below and defaults to NOAPP.
     */
    data class AppErrorTip(
        /**
         * 1 没有应用
         * 2 没有菜单
         */
        val errCategory: Int = NOAPP
    ) : AppElem() {
        override val type: Int
            get() = TYPE_ERROR
        override val name: String
            get() = "错误类型"

        companion object {
            /**
             * 没有应用
             */
            const val NOAPP = 1

            /**
             * 没有菜单
             */
            const val NOMENU = 2
        }
    }

    data class MenuGroup(override val name: String) : AppElem() {
        override val type: Int
            get() = TYPE_GROUP
    }

    /**
     * isSelected and isGroupLvl are constructor properties, so flipping them changes equals and
     * hashCode. isValid is computed once, at construction, from data.url.
     */
    data class Menu(
            /**
             * 数据
             */
            val data: MenuItem,
            /**
             * 是否在菜单树中使用
             */
            var isGroupLvl: Boolean = false,
            /**
             * 选择树中被选中
             */
            var isSelected: Boolean = false,
            /**
             * 该菜单是否合法(本地是否存在url对应资源)
             */
            val isValid: Boolean = Router.isUrlSourceExistLocally(data.url)
    ) : AppElem() {
        override val type: Int
            get() = TYPE_MENU
        /**
         * The name starts as data.name. Because it is declared in the body, it is left out of
         * equals, hashCode and copy.
         */
        override var name: String = data.name
    }

    data class MenuCollection(
        /**
         * 存放所有常用菜单
         */
        val lists: MutableList<Menu>
    ) : AppElem() {
        /**
         * The favourites header always starts and ends its own group.
         */
        override var isFirstInAppGroup = true
        override var isLastInAppGroup = true
        override val type: Int
            get() = TYPE_HEADER
        override val name: String
            get() = "收藏菜单"

        /**
         * Holds the ids joined by commas. It goes stale if lists is changed directly.
         */
        var idStr = ""

        init {
            refresh()
        }

        private fun refresh() {
            idStr = lists.map { it.data.id }.joinToString(",")
        }

        fun tryGet(id: String): Menu? {
            // This is a cheap substring pre-check. With idStr "12,3", id "1" passes it, but the
            // exact comparison below still returns null.
            return if (idStr.indexOf(id) != -1) {
                lists.firstOrNull { it.data.id == id }
            } else {
                null
            }
        }

        fun add(menu: Menu) {
            // No duplicate check is made, so the same id can be added twice.
            lists.add(menu)
            refresh()
        }

        fun remove(menu: Menu) {
            val id = menu.data.id
            // Only the first entry with a matching id is removed. An unknown id leaves the list
            // unchanged.
            val ent = lists.firstOrNull { it.data.id == id }
            if (ent != null) {
                lists.remove(ent)
            }
            refresh()
        }

        fun addAll(elements: Collection<Menu>) {
            lists.addAll(elements)
            refresh()
        }

        fun clear() {
            lists.clear()
            idStr = ""
            refresh()
        }

        fun getSize() = lists.size

    }

    /**
     * The default name explains the shim: it is a blank final row added because
     * getWindowVisibleDisplayFrame results differ between device models.
     */
    data class Shim(override val name: String = "防止不同机型对于getWindowVisibleDisplayFrame结果不同 尤其红米，添加一个最后的空白条目") : AppElem() {
        override val type: Int
            get() = TYPE_SHIM
    }
}
