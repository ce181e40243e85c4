/*
 * Adds response unwrapping and HTTP cache policy to the portal's Retrofit services. ResultMapper
 * turns a wrapped response into its data, or throws a business exception built from its code and
 * message. customizeRetrofit registers the RxJava 3 call adapter so service methods can return
 * reactive types. The shared interceptor forces network requests with a locale header when online,
 * and falls back to only-if-cached reads up to 21 days stale when offline. Successful online GET
 * responses are rewritten so the cache keeps them.
 */
package com.solronex.mobile.newenergy.service;

import android.text.TextUtils;

import com.solronex.mobile.newenergy.MyApplication;
import com.garvorio.cordova.language.LocaleManager;
import com.garvorio.mobile.hybrid.hotupdate.h5.bean.UpdateResponse;

import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Retrofit;

public class AppPortalBaseService<T> extends BaseService<T> {

    private static class ResultMapper<T> implements Function<UpdateResponse<T>, T> {
        /**
         * The default leaves the message unchanged; a mapper built with the no-arg constructor
         * keeps it.
         */
        private BiFunction<Integer, String, String> errMsgTransfer = (errCode, errMsg) -> {
            return errMsg;
        };

        public ResultMapper(BiFunction<Integer, String, String> errMsgTransfer) {
            super();
            this.errMsgTransfer = errMsgTransfer;
        }

        public ResultMapper() {
            super();
        }

        @Override
        public T apply(UpdateResponse<T> t) throws Throwable {
            int code = t.getCode();
            if (code != 0) {
                // Drops the first two digits of the code. Example: 10401 becomes "10401", then
                // "401", then 401. The code needs at least three characters, or substring throws.
                int errCode    = Integer.parseInt((t.getCode() + "").substring(2));
                String transferredMsg = errMsgTransfer.apply(errCode, t.getMsg());
                // An empty translated message falls back to the server's original message.
                String errMsg  = TextUtils.isEmpty(transferredMsg) ? t.getMsg() : transferredMsg;
                throw new ReqServiceException(ReqServiceException.ErrorType.BUSINESS_ERROR, errCode, errMsg);
            } else {
                return t.getData();
            }
        }
    }

    @Override
    protected Retrofit.Builder customizeRetrofit(Retrofit.Builder builder) {
        // The parent's settings are applied first, then the RxJava 3 adapter is added to the same
        // builder.
        super.customizeRetrofit(builder);
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        return builder;
    }

    public static class StatusCode {
        public static final int OK                    = 0;
        public static final int InvalidParameter      = 400;
        public static final int Unauthenticated       = 401;
        public static final int PermissionDenied      = 403;
        public static final int SthNotExist           = 404;
        public static final int SthAlreadyExisted     = 408;
        public static final int SthLoginAnotherPlace  = 409;
        public static final int SthExpired            = 410;
        public static final int OutOfRange            = 415;
        public static final int OperationExhausted    = 429;
        public static final int OrganizationUnselected = 512;
        public static final int SystemError    = 500;
        public static final int ServiceTimeout = 504;
    }

    /**
     * Returns an empty string for a null body, the UTF-8 text otherwise, and "did not work" if
     * writing the body fails.
     */
    private static String bodyToString(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            if (request != null) {
                request.writeTo(buffer);
            } else {
                return "";
            }
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }


    /**
     * Returning null tells OkHttp not to retry the challenge, so a 401 reaches the caller
     * unchanged.
     */
    public static Authenticator authenticator = (route, response) -> {
        response.code();
        return null;
    };

    public static Integer    CacheDay                     = 21;
    public static CacheControl FORCE_NETWORK              = CacheControl.FORCE_NETWORK;
    /**
     * When offline, OkHttp answers only from its cache, accepting entries up to 21 days stale; if
     * nothing is cached it returns a 504.
     */
    public static CacheControl FORCE_USE_CACHE_IN_21DAYS  = new CacheControl.Builder()
                                                                            .onlyIfCached()
                                                                            .maxStale(CacheDay, TimeUnit.DAYS)
                                                                            .build();
    /**
     * Its header form is max-age=1814400, which is 21 × 86400 seconds.
     */
    public static CacheControl FORCE_CACHE_21DAYS = new CacheControl.Builder()
                                                                    .maxAge(CacheDay, TimeUnit.DAYS)
                                                                                                                    .build();

    public static Interceptor rewiteCacheControlInterceptor = chain -> {
        Request request = chain.request();

        Locale locale = LocaleManager.getUserLocale(MyApplication.getInstance());
        Boolean isGet = "GET".equalsIgnoreCase(request.method());
        //网络是否可用
        if (NetWorkUtil.INSTANCE.isNetworkAvailable()) {
            request = request.newBuilder()
                            .cacheControl(FORCE_NETWORK)
                       .header("locale", locale.toString())
                      .build();
        } else {
            // Requests marked no-store keep their own cache control even when offline.
            if (!request.cacheControl().noStore()) {
                request = request.newBuilder()
                                .cacheControl(FORCE_USE_CACHE_IN_21DAYS)
                           .build();
            }
        }

        Response response = chain.proceed(request);
        if (NetWorkUtil.INSTANCE.isNetworkAvailable() && isGet) {
            response = response.newBuilder().removeHeader("Pragma").header("Cache-Control", FORCE_CACHE_21DAYS.toString()).build();
        }

        return response;
    };
}
