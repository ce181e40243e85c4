/*
 * Declares the Retrofit HTTP calls for hot-update packages: an update check that returns a parsed
 * envelope, and a streamed download. It also provides a factory that builds the service. Both
 * calls send the caller's Authorization header, and Jackson parses the check's reply into
 * UpdateResponse.
 */
package com.garvorio.mobile.hybrid.hotupdate.h5

import com.garvorio.mobile.hybrid.hotupdate.h5.bean.UpdateDataWrapper
import com.garvorio.mobile.hybrid.hotupdate.h5.bean.UpdateResponse
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url
import java.util.concurrent.TimeUnit

interface UpdateService {


    @GET
    @Streaming
    fun downloadFile(
            @Url updateUrl: String,
            @Header("Authorization") authorization: String)
            : Call<ResponseBody>


    /**
     * The leading slash resolves this path from the host root, dropping any path segment given in
     * baseUrl.
     */
    @GET("/mobileappservice/map/checkForUpdate")
    fun checkForUpdate(
            @Header("Authorization") authorization: String,
            @Query("appId") appId: String,
            @Query("appVersion") appVersion: String): Call<UpdateResponse<UpdateDataWrapper>>


    @Streaming
    @GET("http://npm.example:7001/setting/download/setting-2.5.0.tgz")
    fun testdownloadSetting(): Call<ResponseBody>

    companion object {
        const val BUSINESS_SUCCESSFUL = 0
        const val TAG = "hotupdate.xx.UpdateService"

        @JvmStatic
        fun getUpdateService(
                baseUrl: String,clientPrivider:() -> OkHttpClient.Builder  ={OkHttpClient.Builder()}
        ): UpdateService {

            // The timeouts are applied after clientPrivider runs, so they override any set on its
            // builder; Retrofit rejects a baseUrl that doesn't end in a slash.
            return Retrofit.Builder()
                    .client(clientPrivider()
                            .readTimeout(180, TimeUnit.SECONDS)
                            .connectTimeout(100, TimeUnit.SECONDS)
                            .build())
                    .addConverterFactory(JacksonConverterFactory.create())
                    .baseUrl(baseUrl)
                    .build()
                    .create(UpdateService::class.java)
        }
    }

}
