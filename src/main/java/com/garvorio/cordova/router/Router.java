/*
 * Keeps one process-wide routing table that maps URL path templates to activity containers and
 * action callbacks, and turns URLs into started activities. init replaces the shared instance,
 * records the context and root URL, and registers a consumer that turns each RouteDto it receives
 * into a map call. Anything mapped or registered before init is therefore dropped with the old
 * instance. open normalises the URL, looks it up, merges an optional Option and starts the
 * container activity; on a miss it falls back to an action callback keyed by the path.
 * Config-based opens go to whatever Opener was registered after init.
 */
package com.garvorio.cordova.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.solronex.mobile.newenergy.UserModel;
import com.solronex.mobile.newenergy.hometabs.BackableWebViewActivity;
import com.garvorio.mobile.hybrid.dto.RouteDto;
import com.garvorio.mobile.hybrid.router.Option;
import com.garvorio.mobile.hybrid.router.RoutePath;
import com.garvorio.mobile.hybrid.router.RouterConfigHelper;
import com.garvorio.mobile.hybrid.router.RouterOptions;
import com.garvorio.mobile.hybrid.router.RouterParams;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

public class Router {
    /**
     * Replaced by every init call; the static methods always reach the current instance through
     * sharedRouter.
     */
    private static Router _sharedRouter = new Router();
    /**
     * Set only by registerOpener; while null, open(RouterConfig, ...) reports
     * RouteConfig_NOT_REGISTER.
     */
    private Opener _opener;

    public static class ContextNotProvided extends RuntimeException {
        private static final long serialVersionUID = -1381427067387547157L;
        public ContextNotProvided(String message) {
            super(message);
        }
    }

    public static class RouteNotFoundException extends RuntimeException {
        private static final long serialVersionUID = -2278644339983544651L;
        public RouteNotFoundException(String message) {
            super(message);
        }
    }

    /**
     * Carries one of the negative codes below; ShellRouterPlugin sends errCode and the message
     * back to the JavaScript caller.
     */
    public static class RouteConfigException extends Exception {
        // menu id
        public static int NO_MATCHED_MENU = -2;
        // app id
        public static int NO_MATCHED_APP = -1;
        // router
        public static int NO_MATCHED_ROUTER = -3;
        // Route Config Not Register
        public static int RouteConfig_NOT_REGISTER = -4;

        public static int UNKNOWN = -5;
        private int errCode;


        public RouteConfigException(int errorCode) {
            errCode = errorCode;
        }

        public RouteConfigException(int errorCode, String message) {
            super(message);
            errCode = errorCode;
        }

        public int getErrCode() {
            return errCode;
        }
    }

    /**
     * ShellRouterPlugin treats a null passed to accept as success and a RouteConfigException as
     * failure.
     */
    public interface Consumer<T> {
        void accept(T t);
    }

    public interface Opener {
        /**
         * open the view
         */
        public void open(RouterConfig config, Consumer<RouteConfigException> onResult);
    }

    /**
     * Route template to its options, filled by map and read by getRouterParamsFromUrl and
     * getOptions.
     */
    private final Map<String, RouterOptions> _routes = new HashMap<String, RouterOptions>();

    /**
     * Keyed by a RoutePath path and consulted by open only after no route template matches.
     */
    private final Map<String, RouterCallback> actionRouters = new HashMap<String, Router.RouterCallback>();

    private Context _context;
    private String _rootUrl = null;

    /**
     * Non-static inner class, so creating one needs a Router instance.
     */
    public class RouteContext {
        Map<String, String> _params;
        Bundle _extras;
        Context _context;

        public RouteContext(Map<String, String> params, Bundle extras, Context context) {
            this._params = params;
            this._extras = extras;
            this._context = context;
        }

        public Map<String, String> getParams() {
            return this._params;
        }

        public Bundle getExtras() {
            return this._extras;
        }

        public Context getContext() {
            return this._context;
        }
    }

    /**
     * Lets a URL run code on the main thread instead of starting an activity.
     */
    public static abstract class RouterCallback {
        public abstract void run(RoutePath routePath, Context context);
    }


    // modules registered locally, used to check if a destination exists locally
    private Set<String> registeredModules = new HashSet<String>();

    // Initialization method for Router singleton
    // This is so the router knows in which context
    // he needs to work
    public static void init(Context ctx) {
        // Passes a null environment code to the two-argument init.
        init(ctx, null);
    }
    public static void init(Context ctx, String envCode) {
        // A fresh instance drops earlier routes, action callbacks, registered modules and the
        // opener, so registerOpener and static map calls only last if made after init.
        _sharedRouter = new Router();
        Router.sharedRouter().setContext(ctx);
        setRootUrl(RouterConfigHelper.getBaseURL(ctx, envCode));
        // On rollback, init runs again with a null environment code.
        RouterConfigHelper.addRollbackLisenter(new RouterConfigHelper.RollbackListener() {
            @Override
            public void rollback(Context context) {
                Router.init(context);
            }
        }); // 添加错误回调
        // Router.sharedRouter() is read when accept runs, so routes land in whichever instance is
        // current at that moment.
        RouterConfigHelper.registerComsumer(new RouterConfigHelper.BiConsumer<RouteDto>() {
            private String oldMainActName = "com.solronex.mobile.newenergy.home.MainActivity";
            private List<String> oldClassesNeedCompat = Arrays.asList(
                "com.solronex.mobile.newenergy.home.MenusWhiteWebViewActivity",
                "com.solronex.mobile.newenergy.home.MainActivity",
                "com.solronex.mobile.newenergy.home.WhiteWebViewActivity",
                "com.solronex.mobile.newenergy.home.BlueWebViewActivity"
            );

            @Override
            public void accept(RouteDto routeDto) {
                String clazzName = routeDto.getClazz();
                // Default container, kept when the configured name is null, is one of the compat
                // names, or cannot be loaded.
                Class clazz = BackableWebViewActivity.class;
                if (clazzName != null && !this.oldClassesNeedCompat.contains(clazzName)) { // 老的类，不需要 加载类
                    try {
                        clazz = Class.forName(clazzName);
                    } catch (ClassNotFoundException e) {
                        Logger.e("", "无法找到路由配置的类：" + clazzName + "，使用默认的类");
                    }
                }
                RouterOptions options = new RouterOptions(routeDto, clazz);
                // A route counts as main if its options say so or its name equals the old main
                // activity name, even though that name is never loaded as a class.
                boolean isMain = options.isMain() ||
                        this.oldMainActName.equals(clazzName);
                options.setMain(isMain);
                options.setShowNavi(true);
                Router.sharedRouter().map(routeDto.getUrl(), null, options);
            }
        });
        // Runs after both registrations, so the consumer and rollback listener are in place for
        // whatever the fetch delivers.
        RouterConfigHelper.fetchRouterConfig(ctx);
    }

    /**
     * Stored on the current instance only; a later init discards it.
     */
    public static void registerOpener(Opener opener) {
        sharedRouter()._opener = opener;
    }

    private Router() {
    }

    private static Router sharedRouter() {
        return _sharedRouter;
    }

    // This is how our activities will get access to the context
    // That was supplied on initialization
    public void setContext(Context ctx) {
        this._context = ctx;
    }

    public Context getContext() {
        return this._context;
    }

    // checks whether the destination of the url is registered locally
    public static boolean isUrlSourceExistLocally(String url) {
        if (url == null)
            return false;

        // "/login" splits to ["", "login"] (length 2), so the whole "/login" is checked, as is a
        // URL with no "/". "/app/page" splits to ["", "app", "page"], so only "app" is checked.
        String[] urlSplits = url.split("/");
        if (urlSplits.length <= 2) {
            return Router.sharedRouter().registeredModules.contains(url);
        } else {
            return Router.sharedRouter().registeredModules.contains(urlSplits[1]);
        }
    }

    // With this you register your RouterCallback so you can handle
    // Actions and execute code without changing activities
    public static void map(String actionTemplate, RouterCallback routerAction) {
        // A duplicate template replaces the earlier callback; open finds it only if the key equals
        // RoutePath.getPath() of the opened URL.
        sharedRouter().actionRouters.put(actionTemplate, routerAction);
    }

    // This maps a routes with just a name to an Activity Class
    public static void map(String routeTemplate, Class<? extends Activity> klass) {
        sharedRouter().map(routeTemplate, klass, null);
    }

    // This is how we can map a route template like profile/:userID to
    // an actual activity
    // An example without URL parameters is "login"
    // The router options are optional
    public void map(String routeTemplate, Class<? extends Activity> klass, RouterOptions options) {
        // The consumer in init passes options built with their own class and a null klass, so
        // klass is used only when options are absent.
        if (options == null) {
            options = new RouterOptions(null, klass);
        }

        // A duplicate template overwrites the earlier options.
        this._routes.put(routeTemplate, options);
        // check
        String[] split = routeTemplate.split("/");
        // Uses the same split rule as isUrlSourceExistLocally, so both compute the same module
        // key: "profile/:id" splits into two parts and is stored whole, while "/shop/cart/:id"
        // stores "shop".
        if (split.length <= 2) { // 处理 /login 之类的配置
            this.registeredModules.add(routeTemplate);
        } else {
            this.registeredModules.add(split[1]);
        }
    }

    public static void setRootUrl(String url) {
        sharedRouter()._rootUrl = url;
    }

    public static String getRootUrl() {
        return sharedRouter()._rootUrl;
    }

    public static void openExternal(String url) {
        // Uses the init context, so addFlagsToIntent adds FLAG_ACTIVITY_NEW_TASK.
        sharedRouter().openExternal(url, sharedRouter()._context);
    }

    // The options available here should be quite clear
    // you can open an External URL and supply a context
    // By default it uses the Context that is provided on Application Initialization
    public void openExternal(String url, Context ctx) {
        openExternal(url, null, ctx);
    }

    public void openExternal(String url, Bundle extras) {
        openExternal(url, extras, this._context);
    }

    public void openExternal(String url, Bundle extras, Context ctx) {
        if (ctx == null) {
            throw new ContextNotProvided("You need to supply a context for Router " + this.toString());
        }

        Intent extInt = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        addFlagsToIntent(extInt, ctx);

        if (extras != null) {
            extInt.putExtras(extras);
        }

        ctx.startActivity(extInt);
    }

    public static void open(RouterConfig config, Consumer<RouteConfigException> onResult) {
        // Without an opener the failure is reported synchronously through onResult, not thrown.
        if (sharedRouter()._opener != null) {
            sharedRouter()._opener.open(config, onResult);
        } else {
            onResult.accept(new RouteConfigException(RouteConfigException.RouteConfig_NOT_REGISTER, "NO RouterConfig Opener is register"));
        }
    }

    public static void open(String url, String temp_route) {
        sharedRouter().open(url, Option.createRoute(temp_route));
    }

    public static void open(String url, Option temp_route) {
        // The static overloads pass flag 0, meaning no extra intent flags.
        sharedRouter().open(url, temp_route, null, 0, sharedRouter()._context);
    }

    public static void open(String url) {
        sharedRouter().open(url, null, null, 0, sharedRouter()._context);
    }

    public static void open(String url, Option temp_route, Bundle extras, Context ctx) {
        // A null ctx falls back to the init context.
        sharedRouter().open(url, temp_route, extras, 0, ctx != null ? ctx : sharedRouter()._context);
    }

    /**
     * Throws RouteNotFoundException when no template matches; tempConfig is merged into the clone
     * returned by the lookup, not into the object kept in _routes.
     */
    public static RouterParams getRouterParamFromPathCombiedWithOption(String url, Option tempConfig) throws RouteNotFoundException {
        RouterParams routerParams = sharedRouter().getRouterParamsFromUrl(url);
        if (tempConfig != null) {
            routerParams.getRouterOptions().plus(tempConfig);
        }
        return routerParams;
    }

    public void open(String url, Option tempConfig, Bundle extras, int flag, Context ctx) {
        // a request like /s-solarmobilecross#/home needs to match /s-solarmobilecross/index.html#/home
        if (url.contains("s-solarmobilecross") && !url.contains("html")) {
            url = url.replace("/#", "#").replace("#", "/index.html#");
        }
        if (ctx == null) {
            throw new ContextNotProvided("You need to supply a context for Router " + this.toString());
        }

        RouterParams params;

        try {
            // 当发生页面 跳转时，记录跳转的 页面 title
            String title = "";
            // The title is recorded before the lookup, so it changes even when no route matches;
            // without an Option it becomes the empty string.
            if (tempConfig != null) {
                title = tempConfig.getTitle();
            }
            UserModel.getInstance().setCurrentPageTitle(title);

            params = getRouterParamFromPathCombiedWithOption(url, tempConfig);
        } catch (RouteNotFoundException e) {
            // The rewritten url is parsed again to find an action callback keyed by its path.
            RoutePath path = RoutePath.parse2Route(url);
            RouterCallback routerAction = this.actionRouters.get(path.getPath());
            if (routerAction != null) {
                // Posting to the main looper runs the callback later on the UI thread, after open
                // has returned.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> routerAction.run(path, ctx));
            } else {
                // Rethrows the lookup failure when neither a route nor an action matches.
                throw e;
            }
            return;
        }

        Intent intent = intentFor(ctx, params);

        if (intent == null) {
            return;
        }

        if (extras != null) {
            intent.putExtras(extras);
        }
        // A flag of 0 leaves the flags set by intentFor, including any NEW_TASK, unchanged.
        if (flag != 0) {
            intent.addFlags(flag);
        }

        ctx.startActivity(intent);
    }

    private void addFlagsToIntent(Intent intent, Context ctx) {
        // Identity check: only the exact context given to init gets NEW_TASK, which Android
        // requires when starting an activity from a non-Activity context; any other context keeps
        // the default task behaviour.
        if ((ctx == this._context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /**
     * Builds the intent from the params, then sets its target to the options' container class.
     */
    private Intent intentFor(Context ctx, RouterParams params) {
        RouterOptions options = params.getRouterOptions();
        Intent intent = params.toIntent();

        intent.setClass(ctx, options.getContainer());

        this.addFlagsToIntent(intent, ctx);

        return intent;
    }

    // Routes are looked up as follows
    // 1 look for exact match
    // 2 if you can't find it look for the path without hash
    private RouterParams getRouterParamsFromUrl(String url) {
        // Adds a leading slash so "login" and "/login" resolve alike; an empty url makes charAt
        // throw StringIndexOutOfBoundsException.
        if (url.charAt(0) != '/' ) {
            url = "/" + url;
        }
        RoutePath path = RoutePath.parse2Route(url);

        RouterOptions options = this._routes.get(path.getPath());
        if (options == null) {
            // try without hash
            String p = path.pathWithoutHash();
            options = this._routes.get(p);
        }
        if (options == null) {
            throw new RouteNotFoundException("No route found for url " + url);
        }

        // The clone lets each navigation merge its own Option; the parameters parsed from the URL
        // travel with it.
        return new RouterParams(url, options.clone(), path.getParams());
    }

    /**
     * Splits the raw query on "&" and then on "=", URL-decoding each side as UTF-8: "a=1&b&c="
     * gives a→"1", b→null and c→null because split drops trailing empty strings; "x=y=z" or a bare
     * "=" throws IllegalArgumentException, and a repeated key keeps its last value.
     */
    private Map<String, String> queryToMapParams(URI uri) {
        Map<String, String> query_pairs = new HashMap<String, String>();
        String query = uri.getRawQuery();

        if (query != null && query.length() > 0) {

            Scanner scanner = new Scanner(query);
            scanner.useDelimiter("&");
            while (scanner.hasNext()) {
                String[] nameValue = scanner.next().split("=");
                if (nameValue.length == 0 || nameValue.length > 2)
                    throw new IllegalArgumentException("bad parameter");

                String key = decode(nameValue[0], "utf-8");
                String value = null;
                if (nameValue.length == 2)
                    value = decode(nameValue[1], "utf-8");
                query_pairs.put(key, value);
            }
        }
        return query_pairs;
    }


    /**
     * A null encoding falls back to ISO-8859-1; an unsupported encoding name is rethrown as
     * IllegalArgumentException.
     */
    private static String decode(final String content, String encoding) {
        try {
            return URLDecoder.decode(content, encoding != null ? encoding : "ISO-8859-1");
        } catch (final UnsupportedEncodingException problem) {
            throw new IllegalArgumentException(problem);
        }
    }

    /**
     * Removes at most one leading slash: "/login" becomes "login", "//x" becomes "/x".
     */
    private String cleanUrl(String url) {
        if (url.startsWith("/")) {
            url = url.substring(1, url.length());
        }

        return url;
    }


    /**
     * Exact template lookup with no slash normalisation or hash fallback; it returns the stored
     * instance, not a clone, so changes to it affect later opens.
     */
    public RouterOptions getOptions(String URI) {
        return this._routes.get(URI);
    }
}
