/*
 * Wraps the app portal and user-app REST endpoints as RxJava Singles and keeps one shared instance
 * bound to the current portal base URL. Each public call builds a Retrofit Observable, often with
 * a bearer token read lazily from UserModel, and passes it through connect. connect runs the
 * request on the io scheduler, turns transport failures into ReqServiceException and unwraps the
 * response envelope with ResultMapper. The one-argument connect also retries once after an
 * autologin when the portal reports an unauthenticated business code, then delivers on the main
 * thread. AppportalObserver is the matching subscriber: it hands every failure to fail as a
 * ReqServiceException and runs complete after ok or fail.
 */
package com.solronex.mobile.newenergy.service;

import android.text.TextUtils;

import com.solronex.mobile.newenergy.MyApplication;
import com.solronex.mobile.newenergy.R;
import com.solronex.mobile.newenergy.UserModel;
import com.solronex.mobile.newenergy.bean.AppItem;
import com.solronex.mobile.newenergy.bean.BodyOrg;
import com.garvorio.mobile.hybrid.hotupdate.h5.bean.UpdateResponse;
import com.solronex.mobile.newenergy.bean.GetSessionInfo;
import com.solronex.mobile.newenergy.bean.IntegrityInfo;
import com.solronex.mobile.newenergy.bean.LoginUser;
import com.solronex.mobile.newenergy.bean.MenuItem;
import com.solronex.mobile.newenergy.bean.PubKeyBean;
import com.solronex.mobile.newenergy.bean.RefreshTokenRespBody;
import com.solronex.mobile.newenergy.bean.Resource;
import com.solronex.mobile.newenergy.bean.SessionInfo;
import com.solronex.mobile.newenergy.bean.SetSession;
import com.solronex.mobile.newenergy.bean.SsoEmailInfo;
import com.solronex.mobile.newenergy.bean.User;
import com.solronex.mobile.newenergy.bean.UserInfo;
import com.orhanobut.logger.Logger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 对接app portal-transfer 接口的服务
 */
public final class AppPortalService extends AppPortalBaseService<AppPortalService.IAppPortalService> {

    /**
     * Retrofit proxy created in the constructor for the base URL passed there; every request
     * method goes through it.
     */
    private IAppPortalService service;
    /**
     * Shared instance handed out by getInstance; the stub listener replaces it as a whole when the
     * base URL changes.
     */
    private static AppPortalService instance;
    /**
     * Assigned by customizeClient while initService runs inside the constructor, so clearCache can
     * rely on it once construction is done.
     */
    private Cache cache;
    /**
     * The field initializer runs for every new instance, so each instance registers its own
     * URL-change listener. On a change the listener unregisters itself and swaps the static
     * instance for one built on the new URL, which registers the next listener. Callers still
     * holding the old instance keep using the old URL.
     */
    private UserModel.Stub stub = UserModel.getInstance().onAppPortalBaseURLChange((nextURL) -> {
        this.stub.remove();
        instance = new AppPortalService(nextURL);
    });

    @Override
    protected OkHttpClient.Builder customizeClient(OkHttpClient.Builder build) {
        // Keeps whatever the base class adds to the builder before the cache pieces are attached.
        super.customizeClient(build);
        File cacheDir = new File(MyApplication.getInstance().getCacheDir(), "response_cache");
        // 10 * 1024 * 1024 = 10485760 bytes, a 10 MiB limit for the on-disk cache under the app
        // cache directory.
        long chacheSize = 10 * 1024 * 1024;
        cache = new Cache(cacheDir, chacheSize);// 缓存大小
        build.addInterceptor(rewiteCacheControlInterceptor).authenticator(authenticator).cache(cache);
        return build;
    }

    public void clearCache() {
        // First tries to drop every cached entry. If that throws an I/O error, it falls back to
        // deleting the whole cache, and a second failure is only logged.
        try {
            cache.evictAll();
        } catch (IOException e) {
            Logger.e("delete request cache failed");
            try {
                cache.delete();
            } catch (IOException ioException) {
                Logger.e("delete  cache file");
            }
        }
    }

    private AppPortalService(String baseUrl) {

        this.service = initService(baseUrl, IAppPortalService.class);
    }

    public static AppPortalService getInstance() {
        // Created lazily from the base URL that UserModel holds at the first call; later URL
        // changes are handled by the stub listener, not here.
        if (instance == null) {
            instance = new AppPortalService(UserModel.getInstance().getBaseUrl());
        }
        return instance;
    }

    /**
     * 默认使用异常中的 message，为了使app portal 返回的信息类型更灵活，允许底层复写信息内容
     */
    private <T> Single<T> connect(Observable<UpdateResponse<T>> observable, BiFunction<Integer, String, String> errMsgTransfer) {
        // singleOrError turns an empty or multi-item stream into an error, so each request must
        // emit exactly one envelope.
        return observable.subscribeOn(Schedulers.io()).singleOrError()
                .onErrorResumeNext((e) -> {
                    Logger.e(e, "request failed with exception");
                    return Single.error(errorTransform(e));
                })
                .map(new ResultMapper<>(errMsgTransfer));
    }

    /**
     * 默认使用异常中的 message
     */
    private <T> Single<T> connect(Observable<UpdateResponse<T>> observable) {
        // The identity transfer keeps the portal's own message. retryWhen resubscribes the whole
        // upstream, so getBearToken is read again and the retried request uses the token UserModel
        // holds after the autologin.
        return connect(observable, (a, b) -> b)
                .retryWhen((th) -> {
                    // retryWhen runs this handler once per subscription, so each subscription gets
                    // at most one autologin; the array lets the lambda change the count.
                    int[] autologins = {0};
                    return th.flatMap((e) -> {
                        if (e instanceof ReqServiceException) {
                            ReqServiceException ne = (ReqServiceException) e;
                            //session超时，自动登陆一次
                            if (ne.getType() == ReqServiceException.ErrorType.BUSINESS_ERROR && ne.getCode() == StatusCode.Unauthenticated && autologins[0]++ == 0) {
                                // The emitted session info is only a retry signal; its value is
                                // ignored and the original request is resubscribed.
                                return autologin().toFlowable();
                            }
                        }
                        // Any other error, a failed autologin, or a 401 after the one autologin ends
                        // the chain with that error.
                        return Flowable.error(e);
                    });
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 登录app flow
     */
    public Single<User> login(LoginUser user) {
        // Fetches the public key first, then sends the login with the encrypted credentials.
        return connect(service.getPubKey()).flatMap((pubKey) -> {
            LoginUser newUser = user.encryptRSA(pubKey);
            // A null from encryptRSA ends the flow with ENCYPT_ERROR, code -1 and the generic
            // login error text, before any login request is sent.
            if (newUser == null) {
                return Single.error(new ReqServiceException(ReqServiceException.ErrorType.ENCYPT_ERROR, -1, MyApplication.getInstance().getString(R.string.error_login)));
            }
            return connect(service.login(newUser));
        });
    }


    public Single<Boolean> logout() {
        return connect(getBearToken().flatMap((token) -> service.logout(token)));
    }

    /**
     * 自动登录刷新session信息
     * <p>
     * 处理流程
     * 1、自动登录
     * 2、如果成功且网络可用，保存登录结果
     * 3、网络不可用且缓存未过期时使用已保存的session，否则返回异常
     */
    public Single<SessionInfo> autologin() {

        // Uses the two-argument connect, which has no retryWhen, so an unauthenticated refresh
        // cannot start another autologin. The transfer replaces the message with the
        // refresh-token-expired tip only for the unauthenticated code.
        return connect(service.autoLogin(UserModel.getInstance().getRefreshToken()), (code, m) -> {
            if (code == StatusCode.Unauthenticated) {
                return MyApplication.getInstance().getString(R.string.refresh_token_expired_tip);
            }
            return m;
        }).map((resp) -> {
            SessionInfo info = resp.turn2SessionInfo();
            // The new session is returned either way but stored only when the network reports
            // available.
            if (NetWorkUtil.INSTANCE.isNetworkAvailable()) {
                UserModel.getInstance().setSessionInfo(info);
            }
            return info;
        }).onErrorResumeNext((e) -> {
            // The fallback covers only NETWORK_UNAVALIABLE, such as connect failures or a 504
            // while offline, and only while the saved session is within the CacheDay limit.
            if (e instanceof ReqServiceException && ((ReqServiceException) e).isNetworkUavailable() && !UserModel.getInstance().isCacheExpired(CacheDay)) {
                return Single.just(UserModel.getInstance().getSessionInfo());
            }
            //其他场景不允许使用凭据
            return Single.error(e);
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<UserInfo> getUserInfo() {
        return connect(getBearToken().flatMap((token) -> service.getUserInfo(token)));
    }

    /**
     * 保存凭据
     */
    public Single<SessionInfo> setSession(String orginationNo) {

        return connect(getBearToken().flatMap((token) -> service.setSession(new BodyOrg(orginationNo), token)))
                .map((si) -> {
                    SessionInfo ss = si.turn2SessionInfo();
                    // Storing the session and clearing organization-scoped data happen only on
                    // success, in this order, before the caller gets the result.
                    UserModel.getInstance().setSessionInfo(ss);
                    UserModel.getInstance().clearDataUnderCurrentOrgnization();
                    return ss;
                });
    }

    /**
     * 查询当前可用的凭据
     */
    public Single<GetSessionInfo> getSession() {

        return connect(getBearToken().flatMap((token) -> service.getSession(token)));
    }

    public Single<List<MenuItem>> getAppMenus(String appID) {

        return connect(getBearToken().flatMap((token) -> service.getAppMenus(token, appID)))
                .map((res) -> {

                    List<MenuItem> menus = res.getMenus();
                    UserModel.getInstance().updatePermission(appID, res.getPermissions());
                    //处理url
                    for (MenuItem item : menus) {
                        item.setAppIdBelonging(appID);
                        item.fixUrl();
                        List<MenuItem> subItems = item.getChildren();
                        if (subItems != null) {
                            for (MenuItem subItem : subItems) {
                                subItem.setAppIdBelonging(appID);
                                subItem.fixUrl();
                            }
                        }
                    }
                    return menus;
                });
    }

    public Single<List<AppItem>> getUserAppList() {

        return connect(getBearToken().flatMap((token) -> service.getUserAppList(token)))
                .map((all) -> {
                    List<AppItem> ret = new ArrayList<>();
                    // Keeps only items whose type is exactly "1": a null type is skipped, a type
                    // such as "2" is dropped, and an empty list gives an empty result.
                    for (AppItem item : all) {
                        String appType = item.getType();
                        if (appType != null) {
                            if ("1".equals(appType)) {
                                ret.add(item);
                            }
                        }
                    }
                    // The stored app list is replaced by the filtered list, not by the raw
                    // response.
                    UserModel.getInstance().setAPPS(ret);
                    return ret;
                });
    }

    public Single<SsoEmailInfo> checkSsoEmail(String email) {

        // Sent without an Authorization header.
        return connect(service.checkSsoEmail(email));
    }

    public Single<Boolean> checkIntegrity(IntegrityInfo integrityInfo) {

        // data is sent as the thumbprint query parameter; no Authorization header is sent.
        return connect(service.checkIntegrity(integrityInfo.getPlatform(), integrityInfo.getData(), integrityInfo.getType()));
    }

    /**
     * Retrofit contract. Paths start with a slash, so they resolve against the host of the base
     * URL. The "Cache-Control: no-store" header keeps login, logout and set-session responses out
     * of the response cache.
     */
    interface IAppPortalService {

        @GET("/mobileappservice/app-portal-transfer/public-key")
        Observable<UpdateResponse<PubKeyBean>> getPubKey();

        @Headers({"Content-Type: application/json", "Cache-Control: no-store"})
        @POST("/mobileappservice/app-portal-transfer/login")
        Observable<UpdateResponse<User>> login(@Body LoginUser user);

        @Headers("Cache-Control: no-store")
        @GET("/mobileappservice/app-portal-transfer/logout")
        Observable<UpdateResponse<Boolean>> logout(@Header("Authorization") String token);

        @GET("/mobileappservice/app-portal-transfer/refresh-token")
        Observable<UpdateResponse<RefreshTokenRespBody>> autoLogin(@Query("refreshToken") String refreshtoken);

        @GET("/mobileappservice/app-portal-transfer/user-info")
        Observable<UpdateResponse<UserInfo>> getUserInfo(@Header("Authorization") String token);

        @GET("/mobileappservice/app-portal-transfer/session-info")
        Observable<UpdateResponse<GetSessionInfo>> getSession(@Header("Authorization") String token);

        @Headers({"Content-Type: application/json", "Cache-Control: no-store"})
        @POST("/mobileappservice/app-portal-transfer/set-session")
        Observable<UpdateResponse<SetSession>> setSession(@Body BodyOrg org, @Header("Authorization") String token);

        @GET("/mobileappservice/user/app/resource/info")
        Observable<UpdateResponse<Resource>> getAppMenus(@Header("Authorization") String token, @Query("accessKey") String appID);

        @GET("/mobileappservice/user/app/list")
        Observable<UpdateResponse<List<AppItem>>> getUserAppList(@Header("Authorization") String token);

        @GET("/mobileappservice/app-portal-transfer/user-domain")
        Observable<UpdateResponse<SsoEmailInfo>> checkSsoEmail(@Query("email") String email);

        @GET("/mobileappservice/release/consistency-check")
        Observable<UpdateResponse<Boolean>> checkIntegrity(@Query("platform") String platform, @Query("thumbprint") String thumbprint, @Query("type") String type);
    }


    /**
     * Unwraps the portal envelope: code 0 yields the data, and any other code becomes a
     * BUSINESS_ERROR.
     */
    public static class ResultMapper<T> implements Function<UpdateResponse<T>, T> {
        private BiFunction<Integer, String, String> errMsgTransfer = (a, b) -> b;

        public ResultMapper() {
        }

        public ResultMapper(BiFunction<Integer, String, String> transferFunc) {
            errMsgTransfer = transferFunc;
        }

        @Override
        public T apply(UpdateResponse<T> res) throws Throwable {
            // For a nonzero code the first two digits are dropped. For example, code 10401 becomes
            // "10401", substring(2) gives "401", and 401 is passed to the transfer and to the
            // exception.
            String resCode = "" + res.getCode();
            if (res.getCode() == 0) {
                return res.getData();
            } else {
                Integer code = Integer.parseInt(resCode.substring(2));
                String msg = errMsgTransfer.apply(code, res.getMsg());
                // An empty or null message from the transfer falls back to the portal's own
                // message.
                if (TextUtils.isEmpty(msg)) {
                    msg = res.getMsg();
                }
                throw new ReqServiceException(ReqServiceException.ErrorType.BUSINESS_ERROR, code, msg);
            }


        }

    }


    public static abstract class AppportalObserver<T> implements SingleObserver<T> {

        private Disposable d;

        @Override
        public final void onSubscribe(Disposable d) {
            // Kept so the subscription can be disposed; onSuccess and onError need onSubscribe to
            // have run first.
            this.d = d;
        }

        @Override
        public final void onSuccess(T t) {

            try {
                // If ok throws, the throwable goes to onError, which calls fail and complete; the
                // early return keeps complete from running twice.
                ok(t);
            } catch (Throwable throwable) {
                onError(throwable);
                return;
            }
            complete();
            if (!this.d.isDisposed()) {
                this.d.dispose();
            }
        }

        @Override
        public final void onError(Throwable throwable) {
            try {
                // fail always gets a ReqServiceException; an existing one passes through
                // unchanged.
                ReqServiceException eventException = errorTransform(throwable);
                fail(eventException);
            } finally {
                complete();
                if (!this.d.isDisposed()) {
                    this.d.dispose();
                }
            }

        }

        /**
         * Empty by default; runs once after ok or after fail.
         */
        public void complete() {

        }

        public abstract void ok(T t);

        public abstract void fail(ReqServiceException eventException);
    }
}
