/*
 * Turns a route's request URL and optional query Bundle into the URL string the container loads.
 * Absolute http, https and file URLs stay as they are. A relative path gets a remote server
 * prefix, or is mapped to a local "bundles" folder under rootUrl. A query built from the Bundle is
 * then added. Callers set the two lambdas; until then both give empty strings.
 */
package com.garvorio.cordova.webContainer

import android.os.Bundle
import android.text.TextUtils
import com.garvorio.mobile.hybrid.router.RouterParams
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.regex.Pattern

object RoutePramsUrlHelper {
    /**
     * Gives the host used when remoteServer is the literal "$baseServer".
     */
    public var remoteServerReplacement:()->String = { "" }
    public var rootUrl:()->String = { "" }

    public fun getValidUri(rp: RouterParams, queryDic: Bundle?): String {
        var root = rootUrl()
        var remoteServer = rp.routerOptions.remoteServer
        var finalUrl = rp.requestUrl
        val isRemoteAddressPattern = Pattern.compile("(^https?://.*)|(^file://.*)")
        val isRemoteAddress = isRemoteAddressPattern.matcher(finalUrl).matches()
        val isRemoteServerAddress = isRemoteAddressPattern.matcher(remoteServer).matches()
        if (isRemoteAddress) { //远程地址
        } else {
            if (!TextUtils.isEmpty(remoteServer)) {
                if (isRemoteServerAddress) {
                    finalUrl = remoteServer + finalUrl
                } else if ("\$baseServer" == remoteServer) {
                    finalUrl = remoteServerReplacement() + finalUrl
                } else {
                    // A remoteServer that is neither a URL nor "$baseServer" gives an empty URL,
                    // though a query may still be added to it.
                    finalUrl = ""
                }

            } else {
                //本地路径所在，取bundle名称
                val indexOfSecondSlash = finalUrl.indexOf("/", 1)
                // Example: "/shop/pages/index.html" has its second slash at 5, so the name is
                // "/shop" and the path becomes root + "/shop/bundles/pages/index.html".
                var bundleName = finalUrl.substring(0, indexOfSecondSlash)
                bundleName = bundleName + File.separator + "bundles" + finalUrl.substring(finalUrl.indexOf("/", 1))
                finalUrl = root + bundleName
            }
        }
        var urlWithQuery = appendQueryStr(finalUrl, queryDic)
        if(urlWithQuery != null){
            finalUrl = urlWithQuery
        }
        return finalUrl
    }

    /**
     * Each key adds "key=value&", with only the value encoded, so the query keeps a trailing "&".
     * An empty Bundle leaves the URL as it is. When the URL already has "?", every "?" is
     * replaced: "a.html?x=1" with k="v w" becomes "a.html?k=v%20w&x=1".
     */
    fun appendQueryStr(finalUrl: String, dic: Bundle?): String? {
        var finalUrl = finalUrl
        if (dic != null) {
            var queryStr = "?"
            for (i in dic.keySet()) {
                queryStr += i + "=" + encodeURIComponent(dic.getString(i)) + "&"
            }
            if (queryStr.length > 1) {
                if (finalUrl.indexOf("?") == -1) {
                    finalUrl += queryStr
                } else {
                    finalUrl = finalUrl.replace("?", queryStr)
                }
            }
        }
        return finalUrl
    }

    /**
     * Example: "a b!" comes out of URLEncoder as "a+b%21" and is then rewritten to "a%20b!".
     */
    fun encodeURIComponent(s: String?): String {
        if (s == null) {
            return ""
        }
        try {
            // restore the characters that encodeURIComponent leaves unescaped
            return URLEncoder.encode(s, "UTF-8")
                .replace("\\+".toRegex(), "%20")
                .replace("\\%21".toRegex(),"!")
                .replace("\\%27".toRegex(),"'")
                .replace("\\%28".toRegex(),"(")
                .replace("\\%29".toRegex(),")")
                .replace("\\%7E".toRegex(),"~")
        } catch (e: UnsupportedEncodingException) {
        }
        // Only reached when UTF-8 is reported as unsupported; the string is then returned
        // unencoded.
        return s
    }

}
