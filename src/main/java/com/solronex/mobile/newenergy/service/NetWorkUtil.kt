/*
 * Reports connectivity through a ConnectivityManager taken once from the application. The Wi-Fi
 * check looks only at the active network's type and does not check isConnected.
 */
package com.solronex.mobile.newenergy.service

import android.content.Context
import android.net.ConnectivityManager
import com.solronex.mobile.newenergy.MyApplication

object NetWorkUtil {

    private val connectivityManager = MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun isNetworkAvailable() : Boolean{
        val ni = connectivityManager.activeNetworkInfo
        return ni != null && ni.isConnected
    }

    fun isWifiConneted() : Boolean{
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo!=null && networkInfo.type == ConnectivityManager.TYPE_WIFI
    }

}
