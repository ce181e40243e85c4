/*
 * Launch screen: it applies the stored locale, draws full screen and, after a 3-second delay,
 * routes the user. Signed-out users go to the login page. Signed-in users go to the first usable
 * local authentication, pattern or biometric, or else to the login route. A hook for
 * HOOK_SPLASH_ACT_ONCREATE can take over before routing is scheduled. The scheduled task is kept
 * in routing so that onDestroy can cancel it.
 */
package com.solronex.mobile.newenergy

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import com.solronex.mobile.newenergy.bean.pickerviewoption.BioMetricOption
import com.solronex.mobile.newenergy.bean.pickerviewoption.LoginMode
import com.solronex.mobile.newenergy.bean.pickerviewoption.PatternLockOption
import com.solronex.mobile.newenergy.bean.pickerviewoption.toLoginPage
import com.solronex.mobile.newenergy.extension.appHooks
import com.garvorio.cordova.language.LocaleManager
import com.garvorio.cordova.localAuthentication.LocalAuthentication
import com.garvorio.cordova.localAuthentication.LocalAuthenticationPlugin
import com.garvorio.cordova.localAuthentication.Storage
import com.garvorio.cordova.localAuthentication.biometric.BioMetric
import com.garvorio.cordova.router.Router
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class SplashActivity : Activity() {
    private var routing: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The locale is set before setContentView, so the splash layout is inflated afterwards.
        LocaleManager.configLocale(this, LocaleManager.getUserLocale(this))


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // These flags let the content lay out behind the system bars with stable insets.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        this.setContentView(R.layout.splash)


        // When the hook returns true, onCreate stops here, no routing is scheduled and routing
        // stays null.
        if (this.appHooks(Constants.HOOK_SPLASH_ACT_ONCREATE)) return

        val userModel = UserModel.getInstance()
        // Sign-in status is read once at creation and used when the delay ends, even if it has
        // changed in the meantime.
        val isSignedIn = userModel.isUserSignedIn()

        // Routing waits 3000 ms on the main thread, keeping the splash visible. Leaving the splash
        // before then cancels it.
        routing = AndroidSchedulers.mainThread()
            .scheduleDirect({
                if (!isSignedIn) {
                    toLoginPage(this, LoginMode.Normal)
                } else {
                    // Each entry is destructured as (type, _), and only the type is used.
                    val authList = LocalAuthenticationPlugin.getPrioritiedLocalAuthList(this)
                    var opened = false

                    if (authList.count()>0) {
                        // authList is in priority order. Only types 0 (pattern) and 3 (biometric)
                        // are handled, and the first one opened ends the loop. Other types are
                        // skipped.
                        for ( (type, _) in authList){
                            when(type){
                                LocalAuthentication.PATTERN_LOCK -> {
                                    PatternLockOption("").action(this)
                                    opened = true
                                    break
                                }
                                LocalAuthentication.BIO_METRIC -> {
                                        // Check Biometric Availablity
                                    val (enabled, changed) = BioMetric().canAUtherticate(this)
                                    // Biometrics are offered only if available and unchanged.
                                    // Otherwise the stored type 3 data is deleted and the next
                                    // type is tried.
                                    if( enabled && !changed){
                                        BioMetricOption("").action(this)
                                        opened = true
                                        break
                                    }else{
                                        Storage(this).deleteDataOfType(LocalAuthentication.BIO_METRIC)
                                    }
                                }
                            }
                        }
                    }
                    // Without a usable local authentication the login route opens.
                    if (!opened) {
                        Router.open(Constants.ROUTER_LOGIN)
                    }
                }
                // Every branch ends with a fade transition and then finishes the splash, so it
                // does not stay on the back stack.
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out)
                ActivityCompat.finishAfterTransition(this)
            },
                3000L,
                TimeUnit.MILLISECONDS
            )
    }

    override fun onDestroy() {
        // Disposing cancels routing only if it is still pending; after the task has run, this has
        // no effect.
        routing?.dispose()
        super.onDestroy()
    }
}
