/*
 * Provides the app's Rx-based HTTP calls for the update check, staff-position upload and file
 * download, all built on Retrofit through BaseService. On first use it builds two proxies from the
 * first configured environment: one for the portal server and one for the update server. Enveloped
 * calls go through connect, which unwraps UpdateResponse and retries once after an auto-login on
 * 401. If no environment exists when the object is first loaded, both proxies stay uninitialised.
 */
package com.solronex.mobile.newenergy.service

import android.content.Context
import com.solronex.mobile.newenergy.MyApplication
import com.solronex.mobile.newenergy.UserModel
import com.solronex.mobile.newenergy.bean.PositionBean
import com.solronex.mobile.newenergy.bean.UpdateCheckResult
import com.solronex.mobile.newenergy.util.FileUtil
import com.garvorio.cordova.language.LocaleManager
import com.garvorio.mobile.hybrid.hotupdate.h5.bean.UpdateResponse
import com.garvorio.mobile.hybrid.util.VersionUtil
import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

object MobileAppService : BaseService<MobileAppService.IMobileAppService>() {
    /**
     * Points at portalServer and serves the position upload and file downloads.
     */
    private lateinit var service: IMobileAppService
    /**
     * Points at AppUpdateServer and is used only for the version check.
     */
    private lateinit var updateCheckService: IMobileAppService
    init {
        UserModel.getAppScope().firstEnvOrNull?.apply {
            MobileAppService.service =  initService(this.portalServer, IMobileAppService::class.java)
            this@MobileAppService.updateCheckService = initService(this.AppUpdateServer, IMobileAppService::class.java)
        }
    }
    data class DownloadResult(val path: String, val contentType: String)

    override fun customizeRetrofit(build: Retrofit.Builder?): Retrofit.Builder {
        super.customizeRetrofit(build)
        /**
         * This adapter lets the interface methods return Observable; without it Retrofit cannot
         * create those calls.
         */
        return build!!.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
    }

    /**
     * singleOrError fails if the source emits no items or more than one. A result with code 0 and
     * data yields that data, but code 0 with null data falls through to the throw. On a 401 with
     * retry set, autologin runs and the same source is subscribed again with retry off, so a
     * second 401 throws BUSINESS_ERROR with that code and msg.
     */
    private fun <T : Any> connect(source: Observable<UpdateResponse<T>>, retry: Boolean = true): Single<T> {
        return source.subscribeOn(Schedulers.io()).singleOrError().onErrorResumeNext { e -> Single.error(errorTransform(e)) }.flatMap { r ->
            if (r.code == 0) {
                r.data?.let {
                    return@flatMap Single.just(it)
                }
            } else if (r.code == 401 && retry) {
                return@flatMap AppPortalService.getInstance().autologin().flatMap {
                    connect(source, false)
                }
            }
            throw ReqServiceException(ReqServiceException.ErrorType.BUSINESS_ERROR, r.code, r.msg)

        }
    }




    fun checkAppUpdate(cxt: Context): Single<UpdateCheckResult> {
        val version = VersionUtil.getVersion(cxt)
        // Only the app version is passed; appType, envCode and locale use the interface defaults,
        // which are computed again on every call.
        return connect(updateCheckService.getLatestApkVersion(version))
    }

    fun updatePostions(positionList: List<PositionBean>) : Single<Any> {
        // Because connect resubscribes this whole chain after a 401, getBearToken runs again
        // before the retried upload.
        return connect(
            getBearToken().flatMap {
                service.updatePositions(it, positionList)
            }
        )
    }

    //downloadFile
    /*
    * url:下载地址
    * store2Path:本地存储路径
     */
    fun downloadFile(url: String, store2Path:String): Observable<DownloadResult> {
        // The download skips connect, so it gets no envelope unwrapping and no 401 retry. If the
        // body has no content type, toString yields "null".
        return service.downloadFile(url).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map {
            DownloadResult(FileUtil.writeFileToDisk(store2Path, it), it.contentType().toString())
        }
    }


    interface IMobileAppService {
        @GET("/mobileappservice/release/latest")
        fun getLatestApkVersion(@Query("appVersion") currentVersion: String, @Query("appType") appId: String = "Android",
                                @Query("envCode") envCode: String = UserModel.getInstance().userEnvironmentKey,
                                @retrofit2.http.Header("locale") locale: String = LocaleManager.getUserLocale(MyApplication.instance).language): Observable<UpdateResponse<UpdateCheckResult>>


        @GET
        @Streaming
        fun downloadFile(
                @Url fileUrl: String?): Observable<ResponseBody>

        //PositionService
        @Headers("Content-Type: application/json")
        @POST("/mobileappservice/common/uploadStaffPosition")
        fun updatePositions(@retrofit2.http.Header("Authorization") authorization: String, @Body positionList: List<PositionBean>): Observable<UpdateResponse<Any>>
    }

}
