/*
 * Holds typed references to the views of the pattern_lock_verify_activity layout, plus two
 * bindable strings: the tip and the user name. Callers get an instance from inflate, which builds
 * the layout, or from bind, which wraps a view that is already inflated. Both go through
 * ViewDataBinding with this layout id and return the concrete subclass for that layout. That
 * subclass implements setTip and setUserName and pushes their values into the text views. The
 * getters here only read mTip and mUserName back.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solronex.mobile.newenergy.R;
import com.garvorio.cordova.localAuthentication.partternLock.PatternLockView;
import com.garvorio.cordova.webContainer.EnvIconView;

public abstract class PatternLockVerifyActivityBinding extends ViewDataBinding {
  @NonNull
  public final EnvIconView envIconView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView lockOptions;

  @NonNull
  public final PatternLockView patternLockView;

  @NonNull
  public final ConstraintLayout relLayoutTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvUserName;

  /**
   * Holds the last value passed to setTip; it is null until the first call, and getTip returns it
   * unchanged.
   */
  @Bindable
  protected String mTip;

  @Bindable
  protected String mUserName;

  protected PatternLockVerifyActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EnvIconView envIconView, LinearLayout linearLayout,
      TextView lockOptions, PatternLockView patternLockView, ConstraintLayout relLayoutTitle,
      TextView title, TextView tvTips, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.envIconView = envIconView;
    this.linearLayout = linearLayout;
    this.lockOptions = lockOptions;
    this.patternLockView = patternLockView;
    this.relLayoutTitle = relLayoutTitle;
    this.title = title;
    this.tvTips = tvTips;
    this.tvUserName = tvUserName;
  }

  /**
   * Abstract because the concrete binding must also record which value changed and schedule a
   * rebind, not only store the string.
   */
  public abstract void setTip(@Nullable String Tip);

  @Nullable
  public String getTip() {
    return mTip;
  }

  public abstract void setUserName(@Nullable String UserName);

  @Nullable
  public String getUserName() {
    return mUserName;
  }

  @NonNull
  public static PatternLockVerifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the app-wide default binding component; the four-argument overload is for passing a
    // component explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PatternLockVerifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PatternLockVerifyActivityBinding>inflateInternal(inflater, R.layout.pattern_lock_verify_activity, root, attachToRoot, component);
  }

  @NonNull
  public static PatternLockVerifyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PatternLockVerifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is detached and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<PatternLockVerifyActivityBinding>inflateInternal(inflater, R.layout.pattern_lock_verify_activity, null, false, component);
  }

  public static PatternLockVerifyActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PatternLockVerifyActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from pattern_lock_verify_activity, because the layout id tells
    // ViewDataBinding which binding class to build around it.
    return (PatternLockVerifyActivityBinding)bind(component, view, R.layout.pattern_lock_verify_activity);
  }
}
