/*
 * Declares the binding for the login screen. It holds a fixed set of view references from the
 * activity_login layout, plus three bindable values: the login user, the agreement flag and the
 * agreement-hidden flag. Their setters are left to a subclass. The static inflate and bind methods
 * produce the concrete binding through the data binding library, either by inflating the layout or
 * by wrapping a view that is already inflated. The constructor only stores the views it is handed.
 * Each getter returns whatever the subclass last stored, so the user reads as null until one is
 * set.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solronex.mobile.newenergy.R;
import com.solronex.mobile.newenergy.bean.LoginUser;
import com.garvorio.cordova.webContainer.EnvIconView;

public abstract class ActivityLoginBinding extends ViewDataBinding {

    /**
     * Every view field is final and assigned once by the constructor, so a binding instance keeps
     * pointing at the same views for its whole life.
     */
    @NonNull
    public final ImageButton agreeLoginImgbtn;

    @NonNull
    public final EnvIconView arrowEnvironment;

    @NonNull
    public final LinearLayout btnLayout;

    @NonNull
    public final Button btnLogin;

    @NonNull
    public final TextView contentUserAgreement;

    @NonNull
    public final EnvIconView eivPasswordEye;

    @NonNull
    public final EnvIconView eivPasswordFork;

    @NonNull
    public final LinearLayout eivPasswordLayout;

    @NonNull
    public final EnvIconView eivUsernameFork;

    @NonNull
    public final LinearLayout eivUsernameLayout;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final EditText etUsername;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final ImageView ivLogoEnos;

    @NonNull
    public final ConstraintLayout llEnvironment;

    @NonNull
    public final LinearLayout llFields;

    @NonNull
    public final LinearLayout llPassword;

    @NonNull
    public final LinearLayout llUsername;

    @NonNull
    public final ConstraintLayout loginConstraintLayout;

    @NonNull
    public final Button switchLoginType;

    @NonNull
    public final TextView tvEnvironment;

    @NonNull
    public final EnvIconView tvEnvironmentLabel;

    @NonNull
    public final EnvIconView tvPasswordLabel;

    /**
     * These are the backing fields for the three bindable values. Subclass setters write them and
     * the getters below read them directly, with no copy or conversion.
     */
    @Bindable
    protected boolean mAgreeLogin;

    @Bindable
    protected boolean mAgreementHidden;

    @Bindable
    protected LoginUser mLoginUser;

    /**
     * The constructor receives views the subclass has already located and only stores them.
     * _localFieldCount tells the base class how many observable objects the subclass will register
     * for change callbacks.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton agreeLoginImgbtn, EnvIconView arrowEnvironment, LinearLayout btnLayout,
        Button btnLogin, TextView contentUserAgreement, EnvIconView eivPasswordEye,
        EnvIconView eivPasswordFork, LinearLayout eivPasswordLayout, EnvIconView eivUsernameFork,
        LinearLayout eivUsernameLayout, EditText etPassword, EditText etUsername,
        ImageView ivLoading, ImageView ivLogoEnos, ConstraintLayout llEnvironment,
        LinearLayout llFields, LinearLayout llPassword, LinearLayout llUsername,
        ConstraintLayout loginConstraintLayout, Button switchLoginType, TextView tvEnvironment,
        EnvIconView tvEnvironmentLabel, EnvIconView tvPasswordLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreeLoginImgbtn = agreeLoginImgbtn;
        this.arrowEnvironment = arrowEnvironment;
        this.btnLayout = btnLayout;
        this.btnLogin = btnLogin;
        this.contentUserAgreement = contentUserAgreement;
        this.eivPasswordEye = eivPasswordEye;
        this.eivPasswordFork = eivPasswordFork;
        this.eivPasswordLayout = eivPasswordLayout;
        this.eivUsernameFork = eivUsernameFork;
        this.eivUsernameLayout = eivUsernameLayout;
        this.etPassword = etPassword;
        this.etUsername = etUsername;
        this.ivLoading = ivLoading;
        this.ivLogoEnos = ivLogoEnos;
        this.llEnvironment = llEnvironment;
        this.llFields = llFields;
        this.llPassword = llPassword;
        this.llUsername = llUsername;
        this.loginConstraintLayout = loginConstraintLayout;
        this.switchLoginType = switchLoginType;
        this.tvEnvironment = tvEnvironment;
        this.tvEnvironmentLabel = tvEnvironmentLabel;
        this.tvPasswordLabel = tvPasswordLabel;
    }

    /**
     * Implementations store the user and schedule a view refresh. The annotation allows null,
     * which leaves the bound views without a user to read from.
     */
    public abstract void setLoginUser(@Nullable LoginUser loginUser);

    @Nullable
    public LoginUser getLoginUser() {
        return mLoginUser;
    }

    public abstract void setAgreeLogin(boolean agreeLogin);

    public boolean getAgreeLogin() {
        return mAgreeLogin;
    }

    public abstract void setAgreementHidden(boolean agreementHidden);

    public boolean getAgreementHidden() {
        return mAgreementHidden;
    }

    /**
     * Inflates activity_login with the library's default component. attachToRoot decides whether
     * the new view is added to root.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This overload takes an explicit component. Every inflate path with a parent ends here, and
     * the parentless path ends in the overload below.
     */
    @Deprecated
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the result is neither attached to a container nor given layout
     * parameters from one.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This is the parentless variant with an explicit component. It passes null and false to
     * inflateInternal.
     */
    @Deprecated
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
    }

    /**
     * Wraps a view already inflated from activity_login instead of inflating a new one. The cast
     * in the overload below relies on the view coming from that layout.
     */
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
    }
}
