/*
 * Turns a URL string into a route path plus one parameter map, and carries that pair across
 * Android Parcels. parse2Route reads the query string and the part after "?" inside the fragment
 * into one map, with fragment values replacing query values on duplicate keys. writeToParcel and
 * CREATOR must keep the same order: path, pair count, then alternating key and value strings.
 */
package com.garvorio.mobile.hybrid.router

import android.os.Parcel
import android.os.Parcelable
import java.net.URI
import java.net.URLDecoder

data class RoutePath(val path: String, val params: Map<String, String>) : Parcelable {
    companion object Helper {
        @JvmField
        val CREATOR: Parcelable.Creator<RoutePath> = object : Parcelable.Creator<RoutePath> {
            override fun createFromParcel(parcel: Parcel): RoutePath {
                val path = parcel.readString()
                var paramsLen = parcel.readInt()
                val params = LinkedHashMap<String?, String?>(paramsLen)
                // Reads exactly as many key/value pairs as writeToParcel wrote, and the
                // LinkedHashMap keeps their written order.
                while (paramsLen != 0) {
                    params[parcel.readString()] = parcel.readString()
                    paramsLen--
                }
                @Suppress("UNCHECKED_CAST")
                return RoutePath(path!!, params as Map<String, String>)
            }

            override fun newArray(size: Int): Array<RoutePath?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * @param url 包含router参数的完整 url path
         */
        @JvmStatic
        fun parse2Route(url: String): RoutePath {
            val purl = URI(url.trim())

            // path 参数
            var params = querystring2map(purl.rawQuery)
            // hash 路由路径
            var hpath = ""
            // For a fragment "/detail?id=2", "id=2" is merged into params and hpath becomes
            // "#/detail".
            purl.rawFragment?.let {
                // route 参数
                params += querystring2map(it.substringAfter("?", ""))
                hpath = "#${it.substringBefore("?")}"
            }
            return RoutePath(path(purl.path) + hpath, params)
        }

        @JvmStatic
        fun trimQuery(url: String): String {
            val purl = URI(url.trim())
            // Unlike parse2Route, this uses the decoded fragment and drops every parameter.
            val hpath = purl.fragment?.let { "#${it.substringBefore("?")}" } ?: ""
            return path(purl.path) + hpath
        }

        // 去掉末尾所有的 "/"
        private fun path(rawPath: String): String {
            // Recursion strips every trailing slash, so "/a//" becomes "/a" and "/" becomes "".
            return when {
                rawPath.endsWith("/") -> {
                    path(rawPath.substringBeforeLast("/"))
                }
                else -> rawPath
            }
        }

        private fun querystring2map(queryStr: String?): Map<String, String> {
            if (queryStr.isNullOrEmpty())
                return HashMap()
            val str = queryStr.run {
                var query = this
                if (query.startsWith("?")) {
                    query = query.substring(1)
                }
                // A trailing slash after the last value is dropped first, so "a=1/" yields a=1.
                if (query.endsWith("/")) {
                    query = query.substringBeforeLast("/")
                }
                query
            }

            val map = LinkedHashMap<String, String>()
            str.split("&").map {
                // A key with no "=" gets the value "true", only values are URL-decoded, and a
                // repeated key keeps its last value.
                val array = it.split("=")
                array[0] to if (array.size > 1) URLDecoder.decode(array[1], "utf-8") else true.toString()
            }.toMap(map)

            return map
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeInt(params.size)
        for ((key, value) in params) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    fun pathWithoutHash(): String {
        // Re-parsing the stored path as a URI leaves out its "#..." route part.
        return path(URI(path).path)
    }
}
