package com.solronex.mobile.newenergy.hometabs

import com.garvorio.mobile.hybrid.router.RoutePath

object MenuAppIDMapping {
    private val fullUrlMap: MutableMap<String, String>
    private val hashUrlMap: MutableMap<String, String>
    private val pathUrlMap: MutableMap<String, String>

    init {
        fullUrlMap = mutableMapOf()
        hashUrlMap = mutableMapOf()
        pathUrlMap = mutableMapOf()
    }

    fun clear() {
        fullUrlMap.clear()
        hashUrlMap.clear()
        pathUrlMap.clear()
    }

    /**
     * 缓存下面3种结果：
     * key: full url, value: appID
     * key: route path, value: appID
     * key: route path without hash, value: appID
     */
    fun put(url: String, appid: String) {
        // Only the first appid stored for a full url is kept; later puts for the same url are
        // ignored, though another url sharing its route path can overwrite the hash and path
        // entries.
        if (!fullUrlMap.containsKey(url)) {
            // key: full url, value: app id
            fullUrlMap[url] = appid

            // key: hash string, value: app id
            val path = RoutePath.parse2Route(url)
            hashUrlMap[path.path] = appid

            // key: path without hash, value: app id
            pathUrlMap[path.pathWithoutHash()] = appid
        }
    }

    fun getAppId(url: String): String? {
        val path = RoutePath.parse2Route(url)
        // The most specific match wins: exact url first, then route path, then the path without
        // hash.
        return fullUrlMap[url] ?: (hashUrlMap[path.path] ?: pathUrlMap[path.pathWithoutHash()])
    }
}
