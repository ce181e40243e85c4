/*
 * Keeps the login views in step with three inputs: the agreement checkbox flag, the flag that
 * hides the agreement row, and a LoginUser whose account and password are also written back from
 * the two text fields. Each setter or observed property change sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the lock and updates
 * only the views whose inputs changed. The bits are 0x1 for the user object, 0x2 for agreeLogin,
 * 0x4 for agreementHidden, 0x8 for the account, 0x10 for the password and 0x20 for a full refresh.
 * Typing in either field flows back through the two InverseBindingListener fields into the current
 * LoginUser.
 */
package com.solronex.mobile.newenergy.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solronex.mobile.newenergy.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of views that only need a reference to their slots in the bindings
     * array, which are slots 6 to 22. Slots 0 to 5 hold the root and the five views that
     * executeBindings updates.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_logo_enos, 6);
        sViewsWithIds.put(R.id.ll_fields, 7);
        sViewsWithIds.put(R.id.ll_username, 8);
        sViewsWithIds.put(R.id.eiv_username_layout, 9);
        sViewsWithIds.put(R.id.eiv_username_fork, 10);
        sViewsWithIds.put(R.id.ll_password, 11);
        sViewsWithIds.put(R.id.tv_password_label, 12);
        sViewsWithIds.put(R.id.eiv_password_layout, 13);
        sViewsWithIds.put(R.id.eiv_password_fork, 14);
        sViewsWithIds.put(R.id.eiv_password_eye, 15);
        sViewsWithIds.put(R.id.ll_environment, 16);
        sViewsWithIds.put(R.id.tv_environment_label, 17);
        sViewsWithIds.put(R.id.tv_environment, 18);
        sViewsWithIds.put(R.id.arrow_environment, 19);
        sViewsWithIds.put(R.id.btn_layout, 20);
        sViewsWithIds.put(R.id.switch_login_type, 21);
        sViewsWithIds.put(R.id.iv_loading, 22);
    }

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 23 covers slots 0 to 22, which the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable objects tracked, matching the single registration slot
        // 0 that setLoginUser uses for the user.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[4]
            , (com.garvorio.cordova.webContainer.EnvIconView) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.garvorio.cordova.webContainer.EnvIconView) bindings[15]
            , (com.garvorio.cordova.webContainer.EnvIconView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (com.garvorio.cordova.webContainer.EnvIconView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (com.garvorio.cordova.webContainer.EnvIconView) bindings[17]
            , (com.garvorio.cordova.webContainer.EnvIconView) bindings[12]
            );
        // Clears the tags on the six views in slots 0 to 5 once they have been mapped. The
        // invalidateAll call below then schedules the first full pass so the views show the
        // initial values.
        this.agreeLoginImgbtn.setTag(null);
        this.btnLogin.setTag(null);
        this.contentUserAgreement.setTag(null);
        this.etPassword.setTag(null);
        this.etUsername.setTag(null);
        this.loginConstraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces any pending bits with the full-refresh bit
                // 0x20. Every mask tested against the snapshot in executeBindings includes that
                // bit, so the next pass updates all views and attaches the text watchers.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setAgreeLogin((boolean) variable);
        }
        else if (3 == variableId) {
            setAgreementHidden((boolean) variable);
        }
        else if (18 == variableId) {
            setLoginUser((com.solronex.mobile.newenergy.bean.LoginUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the flag, marks bit 0x2, notifies observers of property 2 and asks for a rebind. The
     * checkbox drawable is swapped only in the next executeBindings pass, not here.
     */
    public void setAgreeLogin(boolean AgreeLogin) {
        this.mAgreeLogin = AgreeLogin;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Follows the same pattern with bit 0x4 and property 3. executeBindings turns the flag into
     * GONE or VISIBLE for both agreement views.
     */
    public void setAgreementHidden(boolean AgreementHidden) {
        this.mAgreementHidden = AgreementHidden;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setLoginUser(@Nullable com.solronex.mobile.newenergy.bean.LoginUser LoginUser) {
        // Moves the change listener in slot 0 to the new user before storing it. Later property
        // changes on that object then reach onFieldChange, while changes on the previous object no
        // longer do.
        updateRegistration(0, LoginUser);
        this.mLoginUser = LoginUser;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoginUser((com.solronex.mobile.newenergy.bean.LoginUser) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginUser(com.solronex.mobile.newenergy.bean.LoginUser LoginUser, int fieldId) {
        // Property id 0 sets the same bit as replacing the user, so every view reading the user
        // refreshes. Ids 1 and 20 mark only the account or password bit, so unrelated views are
        // skipped. For example, a password change sets 0x10, which matches the 0x39 and 0x31 masks
        // but not 0x29. The button state and password field refresh, and the username field is
        // left alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 1) {
            // account changed
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 20) {
            // password changed
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the bits inside the lock. Changes made while this pass runs set
        // fresh bits and trigger another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean agreeLogin = mAgreeLogin;
        boolean agreementHidden = mAgreementHidden;
        java.lang.String loginUserPassword = null;
        com.solronex.mobile.newenergy.bean.LoginUser loginUser = mLoginUser;
        java.lang.String loginUserAccount = null;
        int agreementHiddenViewGONEViewVISIBLE = 0;
        boolean btnLoginEnabled = false;
        android.graphics.drawable.Drawable agreeLoginImgbtnIosCheckedLoginIosUncheckedLogin = null;
        int btnLoginEnabledViewColorLoginBtnTextEnabledViewColorLoginBtnTextDisabled = 0;
        boolean loginUserPasswordEmpty = false;
        boolean loginUserAccountEmpty = false;

        // Bits from 0x100 to 0x2000 are set only on the local copy, to record which branch each
        // condition took. Of these, only 0x2000 is tested again below.
        if ((dirtyFlags & 0x22L) != 0) {
            dirtyFlags |= agreeLogin ? 0x200L : 0x100L;

            // read agreeLogin ? @drawable/checked_on_login : @drawable/unchecked_on_login
            if (agreeLogin) {
                agreeLoginImgbtnIosCheckedLoginIosUncheckedLogin = AppCompatResources.getDrawable(agreeLoginImgbtn.getContext(), R.drawable.checked_on_login);
            }
            else {
                agreeLoginImgbtnIosCheckedLoginIosUncheckedLogin = AppCompatResources.getDrawable(agreeLoginImgbtn.getContext(), R.drawable.unchecked_on_login);
            }
        }
        if ((dirtyFlags & 0x24L) != 0) {
            dirtyFlags |= agreementHidden ? 0x80L : 0x40L;

                    // read AgreementHidden ? View.GONE : View.VISIBLE
            agreementHiddenViewGONEViewVISIBLE = ((agreementHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Runs when the user, account, password or a full refresh is pending. The password is read
        // here only when the password field itself must be refreshed (mask 0x31), while the
        // account is always read so the button state can be worked out. A null user leaves both
        // strings null, which TextUtils.isEmpty treats as empty, so the button ends up disabled.
        if ((dirtyFlags & 0x39L) != 0) {
            if ((dirtyFlags & 0x31L) != 0 && loginUser != null) {
                loginUserPassword = loginUser.getPassword();
            }
            if (loginUser != null) {
                loginUserAccount = loginUser.getAccount();
            }

                    // read !TextUtils.isEmpty(loginUser.account)
            loginUserAccountEmpty = !TextUtils.isEmpty(loginUserAccount);
            if((dirtyFlags & 0x39L) != 0) {
                if(loginUserAccountEmpty) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        // the password is only checked when the account is not empty
        if ((dirtyFlags & 0x2000L) != 0) {
            // Reading the password again here covers passes where 0x31 was not set, such as an
            // account-only change (0x8) where the first read was skipped.
            if (loginUser != null) {
                loginUserPassword = loginUser.getPassword();
            }

                    // read !TextUtils.isEmpty(loginUser.password)
            loginUserPasswordEmpty = !TextUtils.isEmpty(loginUserPassword);
        }
        if ((dirtyFlags & 0x39L) != 0) {

                    // read (!TextUtils.isEmpty(loginUser.account)) && (!TextUtils.isEmpty(loginUser.password))
            btnLoginEnabled = ((loginUserAccountEmpty) && (loginUserPasswordEmpty));
            if((dirtyFlags & 0x39L) != 0) {
                if(btnLoginEnabled) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                    // read login button text color from its enabled state
            btnLoginEnabledViewColorLoginBtnTextEnabledViewColorLoginBtnTextDisabled = ((btnLoginEnabled) ? (getColorFromResource(btnLogin, R.color.login_btn_text_enabled)) : (getColorFromResource(btnLogin, R.color.login_btn_text_disabled)));
        }
        // View writes start only after every value has been computed. The agreement button and its
        // text share one visibility value, so they hide and show together.
        if ((dirtyFlags & 0x24L) != 0) {
            this.agreeLoginImgbtn.setVisibility(agreementHiddenViewGONEViewVISIBLE);
            this.contentUserAgreement.setVisibility(agreementHiddenViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.agreeLoginImgbtn, agreeLoginImgbtnIosCheckedLoginIosUncheckedLogin);
        }
        if ((dirtyFlags & 0x39L) != 0) {
            // The enabled state and the text colour come from the same boolean, so they always
            // change in the same pass.
            this.btnLogin.setEnabled(btnLoginEnabled);
            this.btnLogin.setTextColor(btnLoginEnabledViewColorLoginBtnTextEnabledViewColorLoginBtnTextDisabled);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Writing through the adapter lets it skip the update when the field already holds
            // equal text. This avoids resetting the field when the user's own typing comes back
            // through LoginUser.
            TextViewBindingAdapter.setText(this.etPassword, loginUserPassword);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Watchers are attached only when the full-refresh bit is present, which the
            // constructor guarantees for the first pass, rather than on every pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUsername, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etUsernameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // The username field reacts to the user and account bits but not the password bit, so
            // password edits do not rewrite it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUsername, loginUserAccount);
        }
    }
    /**
     * Copies the password field's text into the current LoginUser whenever the watcher reports a
     * change. With no user set, the typed text is dropped. If LoginUser then reports property 20,
     * the change returns through onChangeLoginUser and re-evaluates the login button.
     */
    private androidx.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginUser.password
            //         is loginUser.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            // localize variables for thread safety
            com.solronex.mobile.newenergy.bean.LoginUser loginUser = mLoginUser;
            // loginUser != null
            boolean loginUserJavaLangObjectNull = false;

            loginUserJavaLangObjectNull = (loginUser) != (null);
            if (loginUserJavaLangObjectNull) {
                loginUser.setPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Works like the password listener but for the account. A resulting property 1 change sets bit
     * 0x8, which refreshes the button state and the username field.
     */
    private androidx.databinding.InverseBindingListener etUsernameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginUser.account
            //         is loginUser.setAccount((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etUsername);
            // localize variables for thread safety
            com.solronex.mobile.newenergy.bean.LoginUser loginUser = mLoginUser;
            // loginUser != null
            boolean loginUserJavaLangObjectNull = false;

            loginUserJavaLangObjectNull = (loginUser) != (null);
            if (loginUserJavaLangObjectNull) {
                loginUser.setAccount(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
