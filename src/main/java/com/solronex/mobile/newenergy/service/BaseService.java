/*
 * Builds Retrofit services over a shared OkHttp setup and turns failures into ReqServiceException.
 * initService builds a client with fixed timeouts, an EventTracker network interceptor that
 * reports each request's duration and outcome, and a cookie jar that sends only a locale cookie.
 * Subclasses then adjust the client and the Retrofit builder through the two customize hooks
 * before the proxy is created. errorTransform sorts throwables into error types and passes HTTP
 * statuses to turnHttpExceptionToReqServiceException, and getBearToken supplies the Authorization
 * value lazily.
 */
package com.solronex.mobile.newenergy.service;

import android.util.Log;

import com.solronex.mobile.newenergy.EventTracker;
import com.solronex.mobile.newenergy.MyApplication;
import com.solronex.mobile.newenergy.OkHttpClientEnhencer;
import com.solronex.mobile.newenergy.R;
import com.solronex.mobile.newenergy.UserModel;
import com.garvorio.cordova.language.LocaleManager;
import com.garvorio.cordova.shareddata.EnvAppData;
import com.fasterxml.jackson.core.JsonParseException;

import io.reactivex.rxjava3.core.Observable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * 后端请求核心，包含请求事件打点
 */
public abstract class BaseService<T> {

    public static class HttpCode {

        public static final int OK = 200;
        public static final int Unauthenticated = 401;
        public static final int Forbidden = 403;
        public static final int NotFound = 404;
        public static final int RequestTimeOut = 408;
        public static final int ServerError = 500;
        public static final int BadGateway = 502;
        public static final int ServiceUnavailable = 503;
        public static final int GatewayTimeout = 504;
    }

    /**
     * Logs request and response headers, but not bodies, under a fixed tag.
     */
    public static HttpLoggingInterceptor logerInterceptor = new HttpLoggingInterceptor((message) ->
            {
                Log.d("ENOS-App-Request", message);
            }
    ).setLevel(HttpLoggingInterceptor.Level.HEADERS);

    public static CookieJar cookieJar = new CookieJar() {
        // Built once and then reused for every request and every host.
        List<Cookie> cookies = null;

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> list) {
            //no need to save
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {

            // Because the method is synchronized, the list is built only once. The locale and the
            // cookie domain come from the first request, and later calls return the same list even
            // if the user locale changes.
            if (cookies == null) {
                String locale = LocaleManager.getUserLocale(MyApplication.getInstance()).getLanguage();
                cookies = new ArrayList<>();
                cookies.add(new Cookie.Builder().domain(url.host()).name("locale").value(locale).build());
                EnvAppData.getInstance().savePersistentItem("envappdata_locale", locale, null);
            }
            return cookies;
        }
    };

    protected T initService(String baseURL, Class<T> clz) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addNetworkInterceptor((chain) -> {
                    Request request = chain.request();
                    long startTime = System.currentTimeMillis();
                    Response response = chain.proceed(request);
                    Map<EventTracker.ParamKey, Object> params = new HashMap<EventTracker.ParamKey, Object>();
                    params.put(EventTracker.ParamKey.timeCost, (System.currentTimeMillis() - startTime));
                    params.put(EventTracker.ParamKey.requresURL, request.url().toString());
                    // 1 for a 2xx status and 0 otherwise; failReason holds the HTTP reason phrase
                    // even on success.
                    params.put(EventTracker.ParamKey.reqStatus, response.isSuccessful() ? 1 : 0);
                    params.put(EventTracker.ParamKey.failReason, response.message());
                    EventTracker.INSTANCE.onEventWithMap(EventTracker.Event.EVT_REQUEST_STATUS, params);
                    return response;
                })
                .cookieJar(cookieJar);
        // Order: base settings, then the enhencer, then the subclass hook, which gets the builder
        // with both applied.
        OkHttpClient client = customizeClient(OkHttpClientEnhencer.enhence(clientBuilder)).build();
        Retrofit.Builder builder = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseURL)
                .addConverterFactory(JacksonConverterFactory.create());
        // The builder the subclass returns is the one used to create the proxy.
        builder = customizeRetrofit(builder);
        return builder.build().create(clz);
    }

    protected OkHttpClient.Builder customizeClient(OkHttpClient.Builder build) {
        return build;
    }

    protected Retrofit.Builder customizeRetrofit(Retrofit.Builder builder) {
        return builder;
    }

    /**
     * Keeps the HTTP status as the code. Every case is NETWORK_ERROR except a 504 while offline,
     * which becomes NETWORK_UNAVALIABLE. Example: 401 falls to default and gives NETWORK_ERROR,
     * code 401, with the default network message.
     */
    public static ReqServiceException turnHttpExceptionToReqServiceException(int code) {
        String message;
        ReqServiceException.ErrorType errorType = ReqServiceException.ErrorType.NETWORK_ERROR;
        switch (code) {
            case HttpCode.RequestTimeOut:
            case HttpCode.GatewayTimeout:
                // 408 always gets the timeout message; 504 gets it only while the network is
                // available.
                if (code == HttpCode.GatewayTimeout && !NetWorkUtil.INSTANCE.isNetworkAvailable()) {
                    errorType = ReqServiceException.ErrorType.NETWORK_UNAVALIABLE;
                    message = MyApplication.getInstance().getString(R.string.net_err_default);
                }else{
                    message  = MyApplication.getInstance().getString(R.string.net_err_408);
                }
                break; 
            case HttpCode.NotFound:
                message  =  MyApplication.getInstance().getString(R.string.net_err_404);
                break;
            case HttpCode.ServerError:
            case HttpCode.ServiceUnavailable:
                message  =  MyApplication.getInstance().getString(R.string.net_err_500);
                break;
            // 403 reuses the 404 message.
            case HttpCode.Forbidden:
               message  = MyApplication.getInstance().getString(R.string.net_err_404);
                break ;
              default:
                 message  =  MyApplication.getInstance().getString(R.string.net_err_default);
        }
        return new ReqServiceException(errorType, code, message);
    }

    public static ReqServiceException errorTransform(Throwable e) {
        ReqServiceException eventException;
        // Order matters: an existing ReqServiceException, including business errors from
        // ResultMapper, is returned unchanged and not wrapped again.
        if (e instanceof ReqServiceException) {
            eventException = (ReqServiceException) e;
        } else if (e instanceof HttpException) {
            eventException = turnHttpExceptionToReqServiceException(((HttpException) e).code());
        } else if ((e instanceof ConnectException)
                || (e instanceof SocketTimeoutException)
                || (e instanceof UnknownHostException)) {
            // Connection, timeout and DNS failures count as no network, which lets autologin fall
            // back to the saved session; their code stays -1.
            eventException = new ReqServiceException(ReqServiceException.ErrorType.NETWORK_UNAVALIABLE,
                    MyApplication.getInstance().getString(R.string.net_err_default), e);
        } else if (e instanceof JSONException || e instanceof JsonParseException) {
            // Jackson and org.json parse failures both become PARSE_ERROR.
            eventException = new ReqServiceException(ReqServiceException.ErrorType.PARSE_ERROR, e);
        } else {
            eventException = new ReqServiceException(e);
        }
        return eventException;
    }

    public static Observable<String> getBearToken() {
        // fromSupplier reads the token on each subscription, so a resubscribed chain picks up a
        // token stored in the meantime; a null token gives "Bearer null".
        return Observable.fromSupplier(() -> {
            String acessToken = UserModel.getInstance().getAccessToken();
            return "Bearer " + acessToken;
        });
    }
}
