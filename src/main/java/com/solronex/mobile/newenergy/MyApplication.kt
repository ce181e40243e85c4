/*
 * Bootstraps app-wide services and keeps track of the foreground activity, so that UI work started
 * before any screen exists is deferred rather than lost. The lifecycle callbacks record each
 * resumed non-splash activity as currentActivity. They then replay a parked pendingIntent and a
 * one-shot invocation, and restart a 15-minute session refresh while the user came in through
 * HomeTabActivity. onCreate registers those callbacks first and then initialises logging, URL
 * helpers, UserModel, locale, router, update check, broadcast receiver and integrity check. The
 * update check and the integrity check both run on the shared MainScope. Both reach the UI through
 * currentActivity, or park their work until one resumes.
 */
package com.solronex.mobile.newenergy

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.multidex.MultiDex
import com.solronex.mobile.newenergy.bean.AppUpdateRecord
import com.solronex.mobile.newenergy.bean.MenuItem
import com.solronex.mobile.newenergy.bean.UpdateCheckResult
import com.solronex.mobile.newenergy.broadcast.CheckUpdateNowBroadcast
import com.solronex.mobile.newenergy.extension.appHooks
import com.solronex.mobile.newenergy.extension.await
import com.solronex.mobile.newenergy.extension.featureExtension
import com.solronex.mobile.newenergy.extension.targetExtension
import com.solronex.mobile.newenergy.hometabs.AppEntryBottomSheetDialogFragment
import com.solronex.mobile.newenergy.hometabs.HomeTabActivity
import com.solronex.mobile.newenergy.hometabs.UpdateAppDialogActivity
import com.solronex.mobile.newenergy.bean.IntegrityInfo
import com.solronex.mobile.newenergy.login.LoginActivity
import com.solronex.mobile.newenergy.service.AppPortalService
import com.solronex.mobile.newenergy.service.MobileAppService
import com.solronex.mobile.newenergy.service.ReqServiceException
import com.solronex.mobile.newenergy.util.MessageUtil
import com.solronex.mobile.newenergy.util.SignatureChecker
import com.solronex.mobile.newenergy.util.StringUtil
import com.solronex.mobile.newenergy.util.findMenu
import com.garvorio.cordova.language.LocaleManager
import com.garvorio.cordova.router.Router
import com.garvorio.cordova.router.RouterConfig
import com.garvorio.cordova.shareddata.EnvAppData
import com.garvorio.cordova.webContainer.RoutePramsUrlHelper
import com.garvorio.mobile.hybrid.router.Option
import com.garvorio.mobile.hybrid.router.RoutePath
import com.garvorio.mobile.hybrid.util.VersionUtil
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.tencent.bugly.crashreport.CrashReport
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MyApplication : Application() {
    /**
     * Last resumed activity other than SplashActivity, or null after it is destroyed; popUpgrage
     * and checkSignature use it as the host for starting activities.
     */
    private var currentActivity: Activity? = null
    /**
     * Any change of current activity, including clearing it to null, fires and empties the queued
     * invocation. The checkSignature invocation therefore re-runs on a clear and simply queues
     * itself again.
     */
    private fun setCurrentActivity(activity: Activity?) {
        currentActivity = activity
        invocation?.also {
            it()
            invocation = null
        }
    }

    /**
     * Single slot, so a later assignment replaces an earlier queued action that has not yet run.
     */
    private var invocation: (() -> Unit)? = null
    /**
     * Replaced rather than reused after cancel, because a cancelled java.util.Timer rejects any
     * further schedule call.
     */
    private var timer = Timer()
    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                Log.d(TAG, "onCreated: ${activity.javaClass.simpleName}")
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                Log.d(TAG, "onResumed: ${activity.javaClass.simpleName}")
                val isSplashActivity = activity is SplashActivity

                // pendingIntent is nulled before startActivity, so a parked intent is delivered at
                // most once.
                if (!isSplashActivity) {
                    setCurrentActivity(activity)
                    pendingIntent?.also {
                        pendingIntent = null
                        currentActivity?.startActivity(it)
                    }
                }
                // Splash and Login clear the flag and HomeTab sets it. Any other activity leaves
                // it unchanged, so screens opened from the home tab keep the session refresh
                // running.
                if (isSplashActivity) {
                    isStartFromHomeTabActivity = false

                } else if (activity is LoginActivity) {
                    isStartFromHomeTabActivity = false
                } else if (activity is HomeTabActivity) {
                    isStartFromHomeTabActivity = true

                }
                // The old timer is cancelled before a new one is created. A delay of 0 fires the
                // session request immediately, then every 15*60*1000 = 900000 ms; the result is
                // only logged.
                if (isStartFromHomeTabActivity) {
                    timer.cancel()
                    timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            AppPortalService.getInstance().run {
                                session.subscribe({ Log.d("访问sessionInfo", "$it") }, { Log.d("访问sessionInfo", "$it") })
                            }
                        }
                    }, 0, 15 * 60 * 1000.toLong())
                }
            }

            override fun onActivityPaused(activity: Activity) {
                Log.d(TAG, "onPaused: ${activity.javaClass.simpleName}")
                // Every pause stops the refresh, so it runs only while an activity is resumed. The
                // next qualifying resume fires it again at once.
                timer.cancel()
            }

            override fun onActivityStopped(activity: Activity) {
                Log.d(TAG, "onStop: ${activity.javaClass.simpleName}")
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                // Cleared only if the destroyed activity is still current, so a newer activity
                // that resumed before the old one was destroyed is not wiped.
                if (activity == currentActivity) setCurrentActivity(null)
            }
        })

        initBugly()

        initLogger()

        // Both helpers take lambdas, so the base URL and root URL are read when used, not frozen
        // at startup.
        RoutePramsUrlHelper.remoteServerReplacement = {
            UserModel.getInstance().baseUrl
        }

        RoutePramsUrlHelper.rootUrl = { Router.getRootUrl() }
        // UserModel is initialised before appUpdateCheck and checkSignature, which read UserModel
        // state.
        UserModel.init(applicationContext)
        LocaleManager.initDefaultLocale(this)
        EnvAppData.create(this)
        initRouter()
        appUpdateCheck()
        mountBroadcast()
        featureExtension()
        targetExtension()
        // No activity has resumed during Application.onCreate, so this first call always queues
        // itself and runs on the first non-splash resume.
        checkSignature()
    }


    private fun initBugly() {
        val appId = BuildConfig.buglyAppId
        // Crash reporting starts only when an app id is configured, not the placeholder.
        if ("" != appId && "YOUR_BUGLY_APP_ID" != appId) {
            CrashReport.setIsDevelopmentDevice(this, false)
            CrashReport.initCrashReport(applicationContext, appId, false)
        }
    }

    private fun initLogger() {
        val formatStrategy = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(false)
            .methodCount(2)
            .methodOffset(7)
            .tag("ENOS-App")
            .build()
        Logger.addLogAdapter(
            AndroidLogAdapter(
                formatStrategy
            )
        )
    }

    /**
     * Maps three callback routes and the login activity. It then registers an opener that turns a
     * RouterConfig (app code or access key plus menu code) into a menu URL and reports the outcome
     * through resultConsumer.
     */
    private fun initRouter() {
        Router.init(applicationContext)
        Router.map("/menus", object : Router.RouterCallback() {
            public override fun run(rp: RoutePath, context: Context) {
                if (context is FragmentActivity) {
                    AppEntryBottomSheetDialogFragment().show(
                        context.supportFragmentManager,
                        ""
                    )
                }
            }
        })

        Router.map("/PolicyPrivacy", object : Router.RouterCallback() {
            public override fun run(rp: RoutePath, context: Context) {
                LoginActivity.go2PrivacyPolicy(context)
            }

        })
        Router.map("/UserAgreement", object : Router.RouterCallback() {
            public override fun run(rp: RoutePath, context: Context) {
                LoginActivity.go2UserAgreement(context)
            }
        })
        Router.map(Constants.ROUTER_LOGIN, LoginActivity::class.java)
        Router.registerOpener(object : Router.Opener {
            public override fun open(
                config: RouterConfig,
                resultConsumer: Router.Consumer<Router.RouteConfigException>
            ) {
                val appCode = config.appCode
                val appAccessKey = config.appAccessKey
                val menuCode = config.menuCode
                val querys = config.querys

                // A non-empty access key takes precedence and is matched against app ids;
                // otherwise the app code is matched against codes. For example, appAccessKey ""
                // with appCode "x" finds the app whose code is "x".
                val app = if (TextUtils.isEmpty(appAccessKey)) {
                    UserModel.getInstance().apps.find {
                        appCode == it.code
                    }
                } else {
                    UserModel.getInstance().apps.find {
                        it.id == appAccessKey
                    }
                }
                if (app != null) {
                    //根据 appid 查出menu
                    AppPortalService.getInstance().getAppMenus(app.id)
                        .subscribe(object : AppPortalService.AppportalObserver<List<MenuItem>>() {
                            public override fun ok(menuList: List<MenuItem>) {
                                // The comparator returns 0 only when the identifier equals
                                // menuCode; every other menu returns 1.
                                val menu = findMenu(menuList, object : Comparable<MenuItem> {
                                    override fun compareTo(o: MenuItem): Int {
                                        return if (o.identifier == menuCode) {
                                            0
                                        } else {
                                            1
                                        }
                                    }
                                })
                                if (menu != null) {
                                    // If any menu
                                    try {
                                        val arguments = Bundle()
                                        val querysBundle = Bundle()
                                        // Keys and values are cast to String. A non-String entry
                                        // throws ClassCastException, which lands in the generic
                                        // catch below as UNKNOWN and opens the error page.
                                        for ((key, value) in querys) {
                                            querysBundle.putString(key as String, value as String)
                                        }
                                        arguments.putBundle("queryDic", querysBundle)
                                        val url = menu.url
                                        Router.open(
                                            url,
                                            Option.createRoute(menu.name),
                                            arguments,
                                            null
                                        )
                                        // Success is reported only after Router.open returned
                                        // without throwing.
                                        resultConsumer.accept(null)
                                    } catch (e: Router.RouteNotFoundException) {
                                        resultConsumer.accept(
                                            Router.RouteConfigException(
                                                Router.RouteConfigException.NO_MATCHED_ROUTER
                                            )
                                        )
                                        // The caller is told no route matched, and the user is
                                        // sent to the route-not-found page.
                                        Router.open(Constants.ROUTER_ERROR_ROUTE_NOT_FOUND)
                                    } catch (e: Exception) {
                                        resultConsumer.accept(
                                            Router.RouteConfigException(
                                                Router.RouteConfigException.UNKNOWN,
                                                e.message
                                            )
                                        )
                                        Log.i(TAG, e.message + " open the error page")
                                        Router.open(Constants.ROUTER_ERROR_ROUTE_NOT_FOUND)
                                    }
                                } else {
                                    Log.e(TAG, "NO Menu found for menuCode:$menuCode")

                                    resultConsumer.accept(
                                        Router.RouteConfigException(
                                            Router.RouteConfigException.NO_MATCHED_MENU
                                        )
                                    )
                                }
                            }

                            // A request failure is shown as a toast and reported as UNKNOWN with
                            // the server message.
                            public override fun fail(e: ReqServiceException) {
                                MessageUtil.showToast(e.message)
                                resultConsumer.accept(
                                    Router.RouteConfigException(
                                        Router.RouteConfigException.UNKNOWN,
                                        e.message
                                    )
                                )
                            }

                        })
                } else {
                    Log.e(TAG, "NO app found for " + "appAccessKey:$appAccessKey" + " appCode:$appCode")
                    resultConsumer.accept(Router.RouteConfigException(Router.RouteConfigException.NO_MATCHED_APP))
                }
            }
        })
    }

    /**
     * The supported-language map is assigned before wrapContext, so the wrapped base context is
     * built with it in place.
     */
    override fun attachBaseContext(newBase: Context) {

        // 注册支持的语言
        LocaleManager.supportList = mapOf(
            Locale.ENGLISH.language to Locale.US,
            Locale.CHINESE.language to Locale.SIMPLIFIED_CHINESE,
            Locale.JAPANESE.language to Locale.JAPAN,
            "es" to Locale("es", "ES")
        )
        super.attachBaseContext(LocaleManager.wrapContext(newBase))
        // MultiDex.install runs after super.attachBaseContext, because it needs the attached base
        // context.
        MultiDex.install(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // juset sure that the locals will be changed
        super.onConfigurationChanged(newConfig)
        // Re-applies the user's stored locale after a system configuration change, which would
        // otherwise bring in the system locale.
        LocaleManager.configLocale(this, LocaleManager.getUserLocale(this))
    }

    /**
     * The dialog cannot be dismissed by an outside touch. Its only button runs the language-change
     * hook, dismisses, and restarts into HomeTabActivity via rebot.
     */
    fun showChangeLanguageAlert(activity: Activity) {
        val alertDialog = AlertDialog.Builder(activity)
            .setTitle("")
            .setMessage(resources.getString(R.string.switch_language_notice))
            .setPositiveButton(
                resources.getString(R.string.i_know)
            ) { dialog, which ->
                appHooks(Constants.HOOK_CHANGE_LANG)
                dialog.dismiss()
                rebot(
                    activity
                )
            }.create()
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
        // The button colour is set after show(), because AlertDialog.getButton returns null until
        // the dialog is shown.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(resources.getColor(R.color.menu_item_select_text))
    }

    /**
     * Decides whether onActivityResumed starts the session refresh timer.
     */
    var isStartFromHomeTabActivity = false

    /**
     * A persisted force-update record pops the stored result at once, without a network call;
     * otherwise the server is queried. From onCreate, the popup intent is parked until an activity
     * resumes.
     */
    fun appUpdateCheck() {
        AppUpdateRecord.initIfNot(this)
        if (AppUpdateRecord.isVersionForceUpdate) {
            popUpgrage(AppUpdateRecord.checkResult!!)
        } else {
            checkUpdateImmediatly()
        }
    }

    /**
     * forcePopup marks a user-initiated check. It forces the dialog when a newer version exists,
     * and turns "already latest" and errors into toasts.
     */
    fun checkUpdateImmediatly(forcePopup: Boolean = false) {
        scope.launch {
            try {
                val result = MobileAppService.checkAppUpdate(this@MyApplication).await()
                var needPop = false
                if (result != null && StringUtil.compareVersion(
                        result.appVersion,
                        VersionUtil.getVersion(this@MyApplication)
                    ) > 0
                ) {
                    // A new record is needed when the server's version or upgradeType differs from
                    // the stored one. Resetting it and broadcasting ACTION_UPDATE_AVAILABLE
                    // (limited to this package) therefore happens once per change.
                    var needUpdateRecord =
                        result.appVersion != AppUpdateRecord.latestAppVersion || result.upgradeType != (AppUpdateRecord.checkResult?.upgradeType)

                    if (needUpdateRecord) {
                        AppUpdateRecord.resetWithNewVersion(result)
                        sendBroadcast(Intent(CheckUpdateNowBroadcast.ACTION_UPDATE_AVAILABLE).setPackage(packageName))
                    }

                    // Reads as (needPrompt && needUpdateRecord) || forcePopup || isForceUpdate. A
                    // prompt-type update already recorded stays silent on automatic checks but
                    // shows when the user asks; a forced update shows every time.
                    needPop =
                        result.needPrompt() && needUpdateRecord || forcePopup || result.isForceUpdate()
                    if (needPop) {
                        popUpgrage(result)
                    }
                }
                // Reached for a user-initiated check when the result is null or its version is not
                // greater than the installed one.
                if (!needPop && forcePopup) {
                    MessageUtil.showToast(getString(R.string.update_latest_now))
                }
            } catch (e: ReqServiceException) {
                // Automatic checks fail silently apart from the log entry; only user-initiated
                // ones show the error.
                if (forcePopup) {
                    MessageUtil.showToast(e.message)
                }
                Logger.w("升级检查失败 ：${e.message}")
            }
        }
    }

    /**
     * Starts the update dialog from the current activity, or parks the intent in pendingIntent. It
     * is replayed on the next non-splash resume, and a later park overwrites an earlier one.
     */
    fun popUpgrage(result: UpdateCheckResult) {
        val i = Intent(this, UpdateAppDialogActivity::class.java)
        i.putExtra(
            UpdateAppDialogActivity.INTENT_KEY_UPDATE_CHECK_RESULT, result
        )
        if (currentActivity != null) {
            currentActivity!!.startActivity(i)
        } else {
            pendingIntent = i
        }
    }

    /**
     * Main-dispatcher scope shared by the update and integrity checks; it is not cancelled here.
     */
    internal val scope: CoroutineScope = MainScope()
    private var pendingIntent: Intent? = null

    /**
     * Registered on the application context and never unregistered here, so ACTION_CHECK_NOW is
     * received for the life of the process.
     */
    private fun mountBroadcast() {
        registerReceiver(
            CheckUpdateNowBroadcast(),
            IntentFilter(CheckUpdateNowBroadcast.ACTION_CHECK_NOW)
        )
    }

    /**
     * Defers itself until an activity exists. A stored failure restarts the app without asking the
     * server. A pass younger than 24 hours is accepted, for example 5 hours old returns; at 30
     * hours the package signature is re-verified with the server.
     */
    fun checkSignature() {
        if (currentActivity == null) {
            invocation = {
                checkSignature()
            }
            return
        }
        // The 2000 ms delay keeps the toast readable before the restart, which uses whatever
        // activity is current by then, or waits for the next one to resume if none is.
        val rebotLamda = {
            MessageUtil.showToast(getString(R.string.integrity_fail_tip), Toast.LENGTH_LONG)
            scope.launch {
                delay(2000)
                currentActivity?.let { rebot(it) } ?: run { invocation = { currentActivity?.let { rebot(it) } } }
            }
        }

        // The stored record decides whether a network check is needed at all.
        val record = UserModel.getAppScope().getIntegrityRecord()


        if (!record.passed) {
            rebotLamda()
            return
        } else {
            if (record.howManyHoursFromThen() < 24) {
                return
            }
        }
        //如果服务器校验返回不一致 禁止用户使用
        val signature = SignatureChecker.getSignatureFromPackage(this)
        // TextUtils.isEmpty is true for null as well, so the !! below cannot meet null.
        if (TextUtils.isEmpty(signature)) {
            rebotLamda()
            return
        }

        scope.launch {
            val info = IntegrityInfo(signature!!)
            try {
                val isSafe = AppPortalService.getInstance().checkIntegrity(info).await()
                // The server verdict is persisted before acting on it, so a failure also triggers
                // the restart on later launches without a request.
                UserModel.getAppScope().updateIntegrityRecord(isSafe)
                if (!isSafe) {
                    rebotLamda()
                }
            } catch (e: ReqServiceException) {
                // On a request error it retries after 30000 ms, without limit. Each retry
                // re-checks currentActivity and may queue itself again.
                delay(30000)
                checkSignature()
            }
        }
    }

    companion object {
        private const val TAG = "MyApplication哈哈哈"

        @JvmStatic
        lateinit var instance: MyApplication
            private set

        @JvmStatic
        val currentVersion: String
            get() {
                // Falls back to "" when the package lookup throws NameNotFoundException.
                try {
                    return instance.packageManager.getPackageInfo(instance.packageName, 0).versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
                return ""
            }

        /**
         * Intent extra key that rebot sets to true on the restarted HomeTabActivity.
         */
        const val REBOT = "retbotThisApp"
        /**
         * Starts HomeTabActivity in a fresh task, with NEW_TASK plus CLEAR_TASK removing the whole
         * back stack, and marks it with REBOT. It then finishes the calling activity.
         */
        fun rebot(activity: Activity) {
            val i = Intent(activity, HomeTabActivity::class.java)
            i.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            i.putExtra(
                REBOT, true
            )
            activity.startActivity(i)
            activity.finish()
        }
    }
}
