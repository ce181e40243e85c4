/*
 * Shows the login form, sends clicks to a LoginPresenter, and carries out the view calls the
 * presenter makes: shaking fields, spinning a loading icon, showing errors, and opening the
 * environment and login-type pickers. The form's values live in loginUser, which the layout is
 * bound to, so the clear icons empty a field by writing to it. Each picker hands the chosen index
 * back to the presenter. The binding must exist before the presenter is created and started,
 * because every view call writes through it.
 */
package com.solronex.mobile.newenergy.login;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.databinding.DataBindingUtil;

import com.solronex.mobile.newenergy.BuildConfig;
import com.solronex.mobile.newenergy.EventTracker;
import com.solronex.mobile.newenergy.R;
import com.solronex.mobile.newenergy.UserModel;
import com.solronex.mobile.newenergy.base.BaseActivity;
import com.solronex.mobile.newenergy.bean.LoginUser;
import com.solronex.mobile.newenergy.bean.pickerviewoption.EnvRawDataWrapper;
import com.solronex.mobile.newenergy.databinding.ActivityLoginBinding;
import com.solronex.mobile.newenergy.hometabs.NoNaviWebViewActivity;
import com.solronex.mobile.newenergy.util.MessageUtil;
import com.solronex.mobile.newenergy.widget.PickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.IntConsumer;

import kotlin.Unit;

/**
 * The password login screen. With the "use.pwd.to.verify.the.user" extra it only verifies the
 * signed-in user: the username is fixed and the environment cannot change.
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {
    /**
     * A boolean extra; when it is absent, the default false gives the normal login.
     */
    private static final String EXTRA_PWD_VERIFY = "use.pwd.to.verify.the.user";

    private ActivityLoginBinding binding;
    private LoginPresenter presenter;
    private final LoginUser loginUser = new LoginUser();
    /**
     * Kept so that hideLogging can stop the spin; it is null while nothing spins.
     */
    private Animator loadingAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        UserModel.AppScope appScope = UserModel.getAppScope();
        boolean pwdVerify = getIntent().getBooleanExtra(EXTRA_PWD_VERIFY, false);

        // In verify mode the name comes from the signed-in user, otherwise from the last user who
        // logged in. A null from either becomes an empty account on the next line.
        String username = pwdVerify ? UserModel.getInstance().getUsername() : appScope.getLastUser();
        loginUser.setAccount(username == null ? "" : username);
        binding.setLoginUser(loginUser);
        // The agreement row is hidden when the build turns it off, and onLoginClicked then skips
        // the tick check.
        binding.setAgreementHidden(!BuildConfig.uiAgreementEnabled);
        binding.setAgreeLogin(appScope.isAgreedOnLogin());
        // The environment row shows only when the build enables it and the screen is not
        // verifying, so a verify can't switch environment.
        binding.llEnvironment.setVisibility(BuildConfig.uiEnvEnabled && !pwdVerify ? View.VISIBLE : View.GONE);
        if (pwdVerify) {
            // Disabling the field and hiding its clear icon keep the fixed username from being
            // edited or wiped.
            binding.etUsername.setEnabled(false);
            binding.eivUsernameLayout.setVisibility(View.GONE);
        }

        presenter = new LoginPresenter(this);
        binding.btnLogin.setOnClickListener(v -> onLoginClicked());
        binding.eivPasswordEye.setOnClickListener(v -> presenter.changePasswordVisible());
        binding.eivUsernameFork.setOnClickListener(v -> loginUser.setAccount(""));
        binding.eivPasswordFork.setOnClickListener(v -> loginUser.setPassword(""));
        binding.llEnvironment.setOnClickListener(v -> presenter.showEnvironmentPickerView());
        binding.switchLoginType.setOnClickListener(v -> presenter.showLoginTypePickerView());
        binding.agreeLoginImgbtn.setOnClickListener(v -> {
            // The new value is the inverse of the bound one. It is stored in appScope first, so
            // isAgreedOnLogin restores it on the next launch.
            boolean agree = !binding.getAgreeLogin();
            appScope.markAgreedOnLoginStatus(agree);
            binding.setAgreeLogin(agree);
        });
        binding.contentUserAgreement.setOnClickListener(v -> go2UserAgreement(this));
        presenter.start();

        // Checked on every create, so the dialog comes up over the form until the policy is
        // agreed.
        if (!appScope.isPrivacyPolicyAgreed()) {
            PrivacyPolicyDialogActivity.openDialog(this);
        }
    }

    private void onLoginClicked() {
        // The event is logged before the agreement check, so taps blocked by that check are
        // counted too.
        EventTracker.INSTANCE.onEventWithValues(EventTracker.Event.CLICK_LOGIN_BTN);
        // The agreement, when shown, must be ticked before anything is sent.
        if (!binding.getAgreementHidden() && !binding.getAgreeLogin()) {
            // An unticked agreement only shakes its checkbox, and nothing is sent.
            shake(binding.agreeLoginImgbtn);
            return;
        }
        presenter.login(loginUser.getAccount(), loginUser.getPassword());
    }

    private void shake(View view) {
        // Offsets in pixels 0, 20, -20, 15, -15, 8, -8, 0 over 500 ms give a shake that fades out
        // and ends at 0, so the view is not left displaced.
        ObjectAnimator.ofFloat(view, "translationX", 0, 20, -20, 15, -15, 8, -8, 0).setDuration(500).start();
    }

    @Override
    public void shakeUsernameEt() {
        shake(binding.etUsername);
    }

    @Override
    public void shakePasswordEt() {
        shake(binding.etPassword);
    }

    @Override
    public void showLogging() {
        binding.ivLoading.setVisibility(View.VISIBLE);
        // A 0 to 359 degree turn every 2000 ms, repeated without end. The linear interpolator
        // keeps the speed even across each loop.
        loadingAnimator = ObjectAnimator.ofFloat(binding.ivLoading, "rotation", 0f, 359f);
        ((ObjectAnimator) loadingAnimator).setRepeatCount(ObjectAnimator.INFINITE);
        loadingAnimator.setDuration(2000);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.start();
    }

    @Override
    public void hideLogging() {
        // The null check lets hideLogging run even when showLogging never did.
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
        binding.ivLoading.setVisibility(View.GONE);
    }

    @Override
    public void showLoginError(String title, String msg) {
        // A null message is shown as an empty one.
        MessageUtil.error(this, title, msg == null ? "" : msg);
    }

    @Override
    public void setEnvironment(String title) {
        binding.tvEnvironment.setText(title);
        EnvRawDataWrapper env = UserModel.getInstance().getCurrentEnvConfig();
        // The SSO switch is hidden only when an environment config exists and marks SSO hidden;
        // with no config it stays visible.
        binding.switchLoginType.setVisibility(env != null && env.isSSOHidden() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showEnvironmentPickerView(List<? extends PickerView.IPickerViewOption> list, int initSelection) {
        // Copying into a new ArrayList turns the wildcard list into the List of IPickerViewOption
        // that showPicker takes.
        showPicker(new ArrayList<>(list), i -> presenter.selectEnvironment(i));
    }

    @Override
    public void setPasswordVisible(boolean visible) {
        binding.etPassword.setTransformationMethod(visible
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Moves the cursor back to the end of the text after the mask is switched.
        binding.etPassword.setSelection(binding.etPassword.length());
    }

    @Override
    public void showLoginTypePickerView() {
        // SSO is the only login type offered, so the picker reports index 0 for it.
        PickerView.IPickerViewOption sso = () -> getString(R.string.title_sso);
        showPicker(Collections.singletonList(sso), i -> presenter.selectLoginType(i));
    }

    /**
     * A new PickerView is built on every call, with its title bar hidden and its cancel button
     * shown. The chosen index goes to onPick.
     */
    private void showPicker(List<PickerView.IPickerViewOption> options, IntConsumer onPick) {
        PickerView<PickerView.IPickerViewOption> pickerView = new PickerView<>(this);
        pickerView.hideTitleBar();
        pickerView.setOptions(options);
        pickerView.showCancelBtn();
        pickerView.setOnItemClickListener(i -> {
            onPick.accept(i);
            // The Kotlin listener is typed (Int) -> Unit, so the Java lambda has to return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        pickerView.show();
    }

    public static void go2PrivacyPolicy(Context ctx) {
        openPolicyPage(ctx, "/setting/privacy-policy.html", R.string.privacy_policy_policy);
    }

    public static void go2UserAgreement(Context ctx) {
        openPolicyPage(ctx, "/setting/user-agreement.html", R.string.privacy_policy_agreement);
    }

    /**
     * Opens a bundled page in the no-navi web container. It must not open the /PolicyPrivacy or
     * /UserAgreement routes: those call back here.
     */
    private static void openPolicyPage(Context ctx, String url, int titleRes) {
        Intent intent = NoNaviWebViewActivity.Companion.getWebViewIntent(ctx, url, ctx.getString(titleRes), true);
        // The router's action routes may hand over the application context.
        if (!(ctx instanceof Activity)) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // Android throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}
