package com.solronex.mobile.newenergy.service

import android.content.Context
import android.net.ConnectivityManager
import com.solronex.mobile.newenergy.MyApplication

object NetWorkUtil {

    /**
     * Set once, when the object is first used. Later network changes are not reflected, unlike
     * isNetworkAvailable.
     */
    private val isWifiConneted : Boolean
    private val connectivityManager = MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    init {
        val networkInfo = connectivityManager.activeNetworkInfo
        isWifiConneted = networkInfo!=null && networkInfo.type == ConnectivityManager.TYPE_WIFI

    }

    fun isNetworkAvailable() : Boolean{
        val ni = connectivityManager.activeNetworkInfo
        return ni != null && ni.isConnected
    }

    fun isWifiConneted() : Boolean{
        return isWifiConneted
    }

}
