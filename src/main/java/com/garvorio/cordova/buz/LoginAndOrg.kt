/*
 * Bridges JavaScript plugin calls to native session, organization, logout, map, file and browser
 * features. execute picks a private helper by action name, and each helper answers through the
 * CallbackContext, often later from an AppPortalService observable. The plugin keeps one shared
 * field, mDialog, which holds the alert shown after an organization switch made from settings.
 * That alert is cleared by its own button or by the pause, stop and destroy callbacks. Logout
 * lives in the companion so it needs only an Activity; it wipes preferences, caches, cookies and
 * the user model, then brings the home screen to the front.
 */
package com.garvorio.cordova.buz

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.solronex.mobile.newenergy.EventTracker
import com.solronex.mobile.newenergy.MyApplication
import com.solronex.mobile.newenergy.R
import com.solronex.mobile.newenergy.UserModel
import com.solronex.mobile.newenergy.bean.AppUpdateRecord
import com.solronex.mobile.newenergy.bean.SessionInfo
import com.solronex.mobile.newenergy.bean.SsoEmailInfo
import com.solronex.mobile.newenergy.bean.UserInfo
import com.solronex.mobile.newenergy.broadcast.BroadCastAction
import com.solronex.mobile.newenergy.extension.logoutSuccessHook
import com.solronex.mobile.newenergy.hometabs.clearMenuCache
import com.solronex.mobile.newenergy.hometabs.HomeTabActivity
import com.solronex.mobile.newenergy.login.LoginPresenter
import com.solronex.mobile.newenergy.service.AppPortalService
import com.solronex.mobile.newenergy.service.ReqServiceException
import com.solronex.mobile.newenergy.util.MessageUtil
import com.solronex.mobile.newenergy.util.afterLoginProcess
import com.garvorio.mobile.hybrid.router.RouterConfigHelper
import com.garvorio.mobile.hybrid.util.FileUtil
import com.garvorio.cordova.shareddata.EnvAppData
import com.google.gson.Gson
import io.reactivex.rxjava3.functions.BiConsumer
import java.io.File
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class LoginAndOrg : CordovaPlugin() {
    /**
     * Returns true for every action handled here and false for any other name, which Cordova
     * treats as an unknown action; JSONException from a missing or mistyped argument propagates
     * out of execute.
     */
    @Throws(JSONException::class)
    override fun execute(action: String, args: JSONArray, callbackContext: CallbackContext): Boolean {
        if (action == "setOrganization") {
            this.switchOrg(args, callbackContext)
            return true
        } else if (action == "logout") {
            this.logout(callbackContext)
            return true
        } else if ("getAppPortalAccessToken" == action) {
            // Argument 0 must be a JSON boolean; it chooses between a network refresh and the
            // stored token.
            val refresh = args.getBoolean(0)
            this.getAppPortalAccessToken(refresh, callbackContext)
            return true
        } else if ("getOrgsAndCurrentOne" == action) {
            this.getOrgsAndCurrentOne(callbackContext)
            return true
        } else if ("checkSsoEmail" == action) {
            this.checkSsoEmail(args, callbackContext)
            return true
        } else if ("getUserInfo" == action) {
            this.getUserInfo(callbackContext)
            return true
        } else if ("getBundleVersionJson" == action) {
            this.getBundleVersionJson(callbackContext)
            return true
        } else if ("getLatestAppInfo" == action) {
            // Gson serializes the update record to a string, which is then parsed into a
            // JSONObject for the callback.
            val json =
                JSONObject(Gson().toJson(AppUpdateRecord.record))
            callbackContext.success(json)
            return true
        } else if ("updateAppInfoWithSettingAboutChecked" == action) {
            val isViewed = args.getBoolean(0)
            // Only records the flag; nothing is sent back through the callback for this action.
            AppUpdateRecord.isSettingAboutChecked = isViewed
            return true
        } else if ("checkPakageUpdate" == action) {
            MyApplication.instance.checkUpdateImmediatly(true)
            return true
        } else if ("searchMap" == action) {
            val location = args.getString(0)
            // Example: "Main St 5" is encoded to "Main%20St%205", giving geo:0,0?q=Main%20St%205,
            // a plain search with no fixed coordinates.
            val geoUri = Uri.parse("geo:0,0?q=" + Uri.encode(location))
            this.openMap(geoUri, callbackContext)
            return true
        } else if ("locateOnMap" == action) {
            val latit = args.getString(0)
            val longit = args.getString(1)
            val label = args.getString(2)
            // Example: "31.2", "121.5" and "Office" give geo:31.2,121.5?q=Office; an empty label
            // leaves geo:31.2,121.5.
            var location: String = "geo:" + latit + "," + longit
            if (!TextUtils.isEmpty(label)) {
                val encoded = Uri.encode(label)
                // The label is passed as the map query
                location = "$location?q=$encoded"
            }
            val geoUri = Uri.parse(location)
            this.openMap(geoUri, callbackContext)
            return true
        } else if ("viewFile" == action) {
            val filename = args.getString(0)
            val mimeType = args.getString(1)
            // Success always sends "OK", whatever value view() emits; an error sends its localized
            // message.
            FileViewer.Companion.create(this.cordova.context, filename, mimeType).view().subscribe(
                { ok -> callbackContext.success("OK") },
                { callbackContext.error(it.localizedMessage) })

            return true
        } else if ("browser" == action) {
            val url = args.getString(0)
            val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
            // The new-task flag lets the start succeed even when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                this.cordova.context.startActivity(intent)
                callbackContext.success()
            } catch (e: ActivityNotFoundException) {
                callbackContext.error(ERR_NO_APP_RESPONSE)
            } catch (e: Exception) {
                callbackContext.error(e.localizedMessage)
            }
            return true
        } else {
            return false
        }
    }

    private fun getBundleVersionJson(callbackContext: CallbackContext) {
        // The file is read from the router working directory, and its text is returned as-is as a
        // string.
        val version = FileUtil.readFile(RouterConfigHelper.getWorkingDir(this.cordova.context) + File.separator + RouterConfigHelper.FILE_VERSION_JSON)
        callbackContext.success(version)
    }

    private fun getAppPortalAccessToken(refresh: Boolean, callbackContext: CallbackContext) {
        // With refresh, a signed-in user is logged in again through autologin and the new token is
        // returned; without it, the stored token is returned with no network call.
        if (refresh) {
            val service = UserModel.getInstance()
            if (service.isUserSignedIn()) {
                AppPortalService.getInstance().autologin()
                    .subscribe(object : AppPortalService.AppportalObserver<SessionInfo>() {
                        override fun ok(data: SessionInfo) {
                            callbackContext.success(data.accessToken)
                        }

                        override fun fail(e: ReqServiceException) {
                            callbackContext.error(e.message)
                        }
                    })
            } else {
                callbackContext.error("please login first")
            }
        } else {
            val service = UserModel.getInstance()
            callbackContext.success(service.getAccessToken())
        }
    }

    private fun getUserInfo(callbackContext: CallbackContext) {
        val model = UserModel.getInstance()
        if (model.isUserSignedIn()) {
            AppPortalService.getInstance().getUserInfo()
                .subscribe(object : AppPortalService.AppportalObserver<UserInfo>() {
                    override fun ok(data: UserInfo) {
                        // The user info goes through Gson to text and then into a JSONObject; a
                        // parse failure is reported as an error instead of being thrown.
                        val gson = Gson()
                        try {
                            callbackContext.success(JSONObject(gson.toJson(data)))
                        } catch (e: JSONException) {
                            callbackContext.error("transform to json failed")
                        }
                    }

                    override fun fail(e: ReqServiceException) {
                        callbackContext.error(e.message)
                    }
                })
        } else {
            callbackContext.error("please login first")
        }
    }

    private fun getOrgsAndCurrentOne(callbackContext: CallbackContext) {
        val returnData = JSONObject()
        val userModel = UserModel.getInstance()
        val orgs = userModel.getUserOrgList()
        val orgArray = JSONArray()
        // Each org becomes {"name", "id"}; an empty list yields an empty orgList, while
        // currentOrgId still comes from the session.
        for (org in orgs) {
            val orgItem =
                JSONObject().put("name", org.name).put("id", org.id)
            orgArray.put(orgItem)
        }
        val sess = UserModel.getInstance().getSessionInfo()
        returnData.put("currentOrgId", sess.orgId)
        returnData.put("orgList", orgArray)
        callbackContext.success(returnData)
    }

    private fun logout(callbackContext: CallbackContext) {
        val activity = this.cordova.activity

        // Success is sent at once, before the asynchronous logout in the companion has finished.
        LoginAndOrg.Companion.logout(activity)
        callbackContext.success()
    }

    private fun switchOrg(data: JSONArray, callbackContext: CallbackContext) {
        val activity = this.cordova.activity
        try {
            // Expects [orgId, fromWhere]; a missing entry jumps to the catch below, which both
            // reports and toasts the error.
            val orgId = data.getString(0)
            val fromWhere = data.getString(1)
            UserModel.getInstance()
            val presenter = LoginPresenter()
            // The switch is tracked only when it starts from the setting screen.
            if ("setting" == fromWhere) {
                EventTracker.onEventWithValues(
                    EventTracker.Event.CLICK_SWITCH_ORG,
                    orgId
                )
            }
            presenter.setSession(orgId).subscribe(object : AppPortalService.AppportalObserver<SessionInfo>() {
                override fun ok(data: SessionInfo) {
                    if ("setting" == fromWhere) {
                        // runOnUiThread puts dialog creation on the main thread; the result is
                        // kept in mDialog so the lifecycle callbacks can dismiss it.
                        activity.runOnUiThread { this@LoginAndOrg.mDialog = this@LoginAndOrg.showChangeOrgAlert(activity) }

                    } else {
                        // For other callers, cookies are cleared and the session is marked set
                        // before the post-login steps run.
                        com.solronex.mobile.newenergy.util.CookieSyncUtils.cookieClear(activity)
                        LoginPresenter.setSessionSuccess()
                        val act = this@LoginAndOrg.cordova.activity as AppCompatActivity
                        // launchWhenStarted waits until the activity is at least started, so
                        // afterLoginProcess and finish are not run against a stopped activity.
                        act.lifecycleScope.launchWhenStarted {
                            act.afterLoginProcess()
                            act.finish()
                        }
                    }

                    // Reached on both paths right after scheduling their work, so success does not
                    // wait for the dialog or the post-login steps.
                    callbackContext.success()
                }

                override fun fail(e: ReqServiceException) {
                    MessageUtil.showToast(e.message)
                    callbackContext.error(e.message)
                }
            })
        } catch (e: JSONException) {
            callbackContext.error(e.message)
            MessageUtil.showToast(e.message)
        }
    }

    private fun checkSsoEmail(data: JSONArray, callbackContext: CallbackContext) {
        val userModel = UserModel.getInstance()
        try {
            val email = data.getString(0)
            AppPortalService.getInstance().checkSsoEmail(email)
                .subscribe(object : AppPortalService.AppportalObserver<SsoEmailInfo>() {
                    override fun ok(data: SsoEmailInfo) {
                        val redirectUrl: String = data.url
                        // The redirect URL is stored in the user model; the callback itself
                        // carries no data.
                        userModel.setSsoEmailUrl(redirectUrl)
                        callbackContext.success()
                    }

                    override fun fail(e: ReqServiceException) {
                        callbackContext.error(e.message)
                    }
                })
        } catch (e: JSONException) {
            callbackContext.error(e.message)
        }
    }

    /**
     * The dialog has an empty title and one button, which dismisses it, clears mDialog and calls
     * MyApplication.rebot.
     */
    fun showChangeOrgAlert(activity: Activity): DialogInterface {
        val dialog = AlertDialog.Builder(activity).setTitle("").setMessage(
            activity.getString(
            R.string.switch_org_notice
        )
        )
            .setPositiveButton(
                activity.getResources().getString(R.string.i_know)
            ) { dialog1, which ->
                dialog1.dismiss()
                this.mDialog = null
                MyApplication.Companion.rebot(activity)
            }.create()
        dialog.show()
        // Tapping outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false)
        // The button exists only after show() has built the dialog, so this call must stay after
        // dialog.show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(activity.resources.getColor(R.color.menu_item_select_text))
        return dialog
    }

    /**
     * Clearing mDialog after dismissing makes repeated calls from several lifecycle callbacks
     * harmless.
     */
    private fun dismissDialog() {
        if (mDialog != null) {
            mDialog!!.dismiss()
            mDialog = null
        }
    }

    /**
     * The dialog is dismissed whenever the activity pauses, so rebot runs only if the user presses
     * the button while the activity stays in front.
     */
    override fun onPause(multitasking: Boolean) {

        dismissDialog()

        super.onPause(multitasking)

    }


    override fun onStop() {
        dismissDialog()
        super.onStop()
    }

    override fun onDestroy() {
        dismissDialog()
        super.onDestroy()
    }

    /**
     * Shared by searchMap and locateOnMap; it starts from the Cordova activity and answers "OK" on
     * success.
     */
    fun openMap(geoUri: Uri, callbackContext: CallbackContext) {
        val mapIntent = Intent(Intent.ACTION_VIEW, geoUri)
        mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            this.cordova.activity.startActivity(mapIntent)
            callbackContext.success("OK")
        } catch (e: ActivityNotFoundException) {
            callbackContext.error(ERR_NO_APP_RESPONSE)
        } catch (e: Exception) {
            callbackContext.error(e.localizedMessage)
        }
    }

    /**
     * Holds the organization-change alert while it is showing, otherwise null.
     */
    private var mDialog: DialogInterface? = null

    companion object {
        /**
         * Error text sent to JavaScript when no installed app can handle a map or browser intent.
         */
        val ERR_NO_APP_RESPONSE: String = "NO_APP_AVAIABLE"
        fun logout(activity: Activity) {
            EventTracker.onEventWithValues(EventTracker.Event.CLICK_LOGOUT_BTN)
            // Both arguments of the BiConsumer are ignored, so local cleanup runs whether the
            // logout request succeeded or failed.
            AppPortalService.getInstance().logout()
                .subscribe(BiConsumer<Boolean?, Throwable?> { _, _ ->
                    logoutSuccessHook()
                    // The local cleanup and the activity start run on the main thread.
                    activity.runOnUiThread(Runnable {
                        EventTracker.resetGlobalInfo()
                        val sp: SharedPreferences =
                            activity.getSharedPreferences(EnvAppData.SP_NAME, Context.MODE_PRIVATE)
                        val editor: SharedPreferences.Editor = sp.edit()
                        editor.clear()
                        // commit writes synchronously, so the preferences are already empty when
                        // the home activity starts.
                        editor.commit()

                        clearMenuCache()
                        com.garvorio.cordova.localAuthentication.LocalAuthenticationPlugin.clearLocalAuthSetup(
                            activity
                        )
                        UserModel.getInstance().clearUserModel()
                        AppPortalService.getInstance().clearCache()
                        com.solronex.mobile.newenergy.util.CookieSyncUtils.cookieClear(activity)
                        val intent: Intent = Intent(activity, HomeTabActivity::class.java)
                        // CLEAR_TOP removes the activities above an existing HomeTabActivity, and
                        // SINGLE_TOP hands it this intent instead of creating a new one; the
                        // "exit" extra goes along with it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        intent.putExtra("exit", true)
                        activity.startActivity(intent)
                        // Listeners get the logout broadcast, and then the calling activity is
                        // finished.
                        activity.sendBroadcast(BroadCastAction.Logout.intent)
                        activity.finish()
                    })
                })
        }
    }
}
