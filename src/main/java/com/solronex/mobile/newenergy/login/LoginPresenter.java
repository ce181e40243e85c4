/*
 * Drives the login screen: it keeps the list of selectable environments and the chosen index, and
 * pushes password visibility and the environment label to the view. start() must run first,
 * because the option list is empty until initOptions fills it from the app scope. login()
 * validates the input, then calls the portal service; on success the static loginSuccess stores
 * the user and either opens biometric or pattern-lock setup on first launch or goes to
 * organization selection. setSession records the organization for event tracking and saves the
 * session when the request succeeds. The static helpers work without a view; instance methods
 * return early when the view is null.
 */
package com.solronex.mobile.newenergy.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.solronex.mobile.newenergy.EventTracker;
import com.solronex.mobile.newenergy.Constants;
import com.solronex.mobile.newenergy.MyApplication;
import com.solronex.mobile.newenergy.OkHttpClientEnhencer;
import com.solronex.mobile.newenergy.R;
import com.solronex.mobile.newenergy.UserModel;
import com.solronex.mobile.newenergy.bean.LoginUser;
import com.solronex.mobile.newenergy.bean.Org;
import com.solronex.mobile.newenergy.bean.SessionInfo;
import com.solronex.mobile.newenergy.bean.User;
import com.solronex.mobile.newenergy.bean.pickerviewoption.EnvRawDataWrapper;
import com.solronex.mobile.newenergy.extension.HooksKt;
import com.solronex.mobile.newenergy.service.AppPortalService;
import com.solronex.mobile.newenergy.service.ReqServiceException;
import com.solronex.mobile.newenergy.util.MessageUtil;
import com.garvorio.cordova.localAuthentication.Storage;
import com.garvorio.cordova.localAuthentication.biometric.BioMetric;
import com.garvorio.cordova.router.Router;
import com.garvorio.cordova.shareddata.EnvAppData;
import com.garvorio.mobile.hybrid.hotupdate.h5.HotupdateManager;
import com.garvorio.mobile.hybrid.util.VersionUtil;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Triple;

import okhttp3.OkHttpClient;

public class LoginPresenter implements LoginContract.Presenter {
    public static final String ENV_SPLITOR = "=";
    public static final String TAG = "LoginPresenter";
    /**
     * Starts empty and is replaced by the app scope's environment list in initOptions;
     * mEnvOptionIndex indexes into it.
     */
    private List<EnvRawDataWrapper> mEnvironmentOptions = new ArrayList<>();
    private int mEnvOptionIndex = 0;
    private final UserModel mUserModel;
    private final LoginContract.View mView;

    private boolean isPasswordVisible = false;
    private boolean optionsInited = false;

    /**
     * With no view, every view-driven method returns early, so only the static helpers do real
     * work.
     */
    public LoginPresenter() {
        this.mUserModel = UserModel.getInstance();
        this.mView = null;
    }

    public LoginPresenter(LoginContract.View mView) {
        this.mView = mView;
        this.mUserModel = UserModel.getInstance();
    }

    /**
     * The index is not range-checked; an index outside the current list makes get throw
     * IndexOutOfBoundsException before the tracker is updated.
     */
    public void setmEnvOptionIndex(int mEnvOptionIndex) {
        this.mEnvOptionIndex = mEnvOptionIndex;
        String env = mEnvironmentOptions.get(mEnvOptionIndex).getTitle();
        EventTracker.INSTANCE.setUpGlobalInfoEntry(EventTracker.ParamKey.envName, env);
    }

    @Override
    public Context getContext() {
        return (Context) mView;
    }

    @Override
    public void start() {
        if (mView == null) {
            return;
        }
        // Must come before the get calls below, since on the first start the option list is still
        // empty.
        initOptions();
        mView.setPasswordVisible(isPasswordVisible);
        mUserModel.setAPIMEnvrionment(mEnvironmentOptions.get(mEnvOptionIndex));
        mView.setEnvironment(mEnvironmentOptions.get(mEnvOptionIndex).getPickerViewText());
    }

    @Override
    public void changePasswordVisible() {

        if (mView == null) {
            return;
        }
        isPasswordVisible = !isPasswordVisible;
        mView.setPasswordVisible(isPasswordVisible);
    }

    @Override
    public void showEnvironmentPickerView() {
        if (mView == null) {
            return;
        }
        mView.showEnvironmentPickerView(mEnvironmentOptions, mEnvOptionIndex);
    }

    @Override
    public void showLoginTypePickerView() {
        if (mView == null) {
            return;
        }
        mView.showLoginTypePickerView();


    }


    @Override
    public void selectEnvironment(int option) {
        if (mView == null) {
            return;
        }
        // Also updates the tracker's environment name, so the model, the label and the tracker
        // stay on the same entry.
        setmEnvOptionIndex(option);
        EnvRawDataWrapper wrapper = this.mEnvironmentOptions.get(this.mEnvOptionIndex);

        mUserModel.setAPIMEnvrionment(wrapper);

        mView.setEnvironment(wrapper.getPickerViewText());

        // Read after setAPIMEnvrionment so the persisted base URL belongs to the newly chosen
        // environment.
        String baseUrl = mUserModel.getBaseUrl();
        EnvAppData.getInstance().savePersistentItem("userAgreeMentEnv",baseUrl,null);



    }

    @Override
    public void selectLoginType(int option) {

        if (mView == null) {
            return;
        }
        // The option value is ignored; every choice opens the SSO page.
        Router.open("/sso/index.html", getContext().getString(R.string.title_sso));
    }
    @Override
    public void login(String username, String password) {
        // Set before validation, so even an empty username is reported as the crash user id.
        CrashReport.setUserId(username);
        if (validate(username, password)) {
            doLogin(username, password);
        }
    }

    @Override
    public Single<SessionInfo> setSession(final String orgId) {
        EventTracker.INSTANCE.setUpGlobalInfoEntry(EventTracker.ParamKey.orgId, orgId);
        // Only the first org whose id matches supplies the name; if none matches, only the id is
        // recorded.
        for (Org o : UserModel.getInstance().getUserOrgList()) {
            if (o.getId().equals(orgId)) {
                EventTracker.INSTANCE.setUpGlobalInfoEntry(EventTracker.ParamKey.orgName, o.getName());
                break;
            }
        }

        // The session is saved inside doOnSuccess, so it is written only on a successful result
        // and before subscribers receive it.
        return AppPortalService.getInstance().setSession(orgId)
                .doOnSuccess(sessionInfo -> {
                    saveSessionInfo(sessionInfo);
                });
    }

    /**
     * 初始化选项
     */
    private void initOptions() {

        // Runs once per presenter, so a later start() does not undo an environment the user
        // picked.
        if (optionsInited) {
            return;
        }

        if (mView == null) {
            return;
        }

        String userEnvKey = mUserModel.getUserEnvironmentKey();

        mEnvironmentOptions = UserModel.getAppScope().getEnvList();


        int userEnvOptionIndex = 0;
        // Example: with environment keys a, b, c and a stored key of b, the loop stops at i = 1;
        // an empty or unmatched key keeps index 0.
        if (!TextUtils.isEmpty(userEnvKey)) {
            int i = 0;

            for (EnvRawDataWrapper wrapper : mEnvironmentOptions) {
                if (wrapper.getEnvKey().equals(userEnvKey)) {
                    userEnvOptionIndex = i;
                    break;
                }

                i++;
            }
        }
        setmEnvOptionIndex(userEnvOptionIndex);


        optionsInited = true;
    }

    /**
     * Username is checked first, so if both fields are empty only the username field shakes; with
     * no view, input passes unchecked.
     */
    private boolean validate(String username, String password) {
        if (mView == null) {
            return true;
        }

        if (TextUtils.isEmpty(username)) {
            mView.shakeUsernameEt();
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            mView.shakePasswordEt();
            return false;
        }

        return true;
    }

    private void doLogin(String username, String password) {
        if (mView == null) {
            return;
        }

        LoginUser user = new LoginUser(username, password);
        // Only the failure path hides the progress indicator; on success the flow moves on to
        // another screen.
        mView.showLogging();
        AppPortalService.getInstance().login(user).subscribe(new AppPortalService.AppportalObserver<User>() {
            @Override
            public void ok(User data) {
                //登陆成功后设置user id
                EventTracker.INSTANCE.setUpGlobalInfoEntry(EventTracker.ParamKey.userId, data.getUser().getId());
                loginSuccess(getContext(), data, LoginContract.LoginType.PWD);

            }

            @Override
            public void fail(ReqServiceException e) {
                if (mView == null) {
                    return;
                }
                mView.showLoginError(mView.getResources()
                        .getString(R.string.error_login), e.getMessage());
                mView.hideLogging();
            }
        });
    }

    public static void saveSessionInfo(SessionInfo data) {
        HooksKt.saveSessionInfoHook(data);
    }

    public static void setSessionSuccess() {

        try {
            // The token is supplied through a lambda, so it is read each time the supplier is
            // called, not fixed at configuration time.
            HotupdateManager.INSTANCE.config(UserModel.getInstance().getBaseUrl(),
                    () -> "Bearer " + UserModel.getInstance().getAccessToken(),
                    () -> OkHttpClientEnhencer.enhence(new OkHttpClient.Builder()));

            MyApplication app = MyApplication.getInstance();
            HotupdateManager.INSTANCE.start(app,  VersionUtil.getVersion(app));
        } catch (Exception e) {
            // Any configuration or start failure is shown as a long toast instead of propagating.
            MessageUtil.showToast(e.getMessage(), Toast.LENGTH_LONG);
        }
    }


    @Override
    public void loginSuccess(User data, LoginContract.LoginType loginType) {
        loginSuccess(getContext(), data, loginType);
    }

    public static void loginSuccess(Context ctx, User data, LoginContract.LoginType loginType) {
        // Stored as "1" for SSO logins and "0" for every other type.
        EnvAppData.getInstance().savePersistentItem("isSSOLogin", loginType == LoginContract.LoginType.SSO ? "1" : "0", null);
        UserModel.getInstance().setUser(data);

        if (ctx != null) {
            new Storage(ctx).resetPartternLockRetridTimeIfPossible();
        }

        UserModel.AppScope appScope = UserModel.getAppScope();

        // Only password logins update the last user name.
        if(loginType == LoginContract.LoginType.PWD) {
            appScope.setLastUser(data.getUser().getName());
        }

        if (appScope.isFirstLaunch()) {

            // Marked before navigating, so the next login goes straight to organization selection.
            appScope.markAppLaunched();

            Triple<Boolean, Boolean, Integer> authType = new BioMetric().canAUtherticate(ctx);

            Intent intent = new Intent();
            // The biometric setup screen is chosen only when the first flag is true and the second
            // is false; any other result falls back to pattern-lock setup.
            if (authType.getFirst() && !authType.getSecond()) {//is bioMetric
                intent.setClass(ctx, EnOSBioMetricSettingActivity.class);
            } else {
                intent.setClass(ctx, EnOSPatternLockSettingActivity.class);
            }

            ActivityCompat.startActivity(ctx, intent, null);
            // Casts the context, so this branch needs an Activity.
            ActivityCompat.finishAfterTransition((Activity) ctx);
        } else {
            selectOU(ctx);

        }

    }

    /**
     * Persists the username, the app version and an "envappdata_from" value of "login", then opens
     * the organization selection route.
     */
    public static void selectOU(Context ctx) {

        UserModel userModel = UserModel.getInstance();
        userModel.getUserOrgList();
        //保存userName
        EnvAppData.getInstance().savePersistentItem("envappdata_userName", userModel.getUsername(), null);
        //保存app version
        String version = MyApplication.getCurrentVersion();
        EnvAppData.getInstance().savePersistentItem("envappdata_version", version, null);

            Logger.d("before select org time ", new Date());

            EnvAppData.getInstance().savePersistentItem("envappdata_from", "login", null);
            Router.open(Constants.ROUTER_ORG_SELECTION, ctx.getString(R.string.title_switch_orginization));

    }
}
