/*
 * Holds the views of the biometric_verify_activity layout and the nullable userName String that
 * data binding shows in tvUserName. The view fields are final and set once by the constructor,
 * which the subclass calls. getUserName reads back the last value stored by the subclass's setter.
 * Each inflate or bind overload passes this layout's id to the data binding library, defaulting to
 * DataBindingUtil's default component.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solronex.mobile.newenergy.R;
import com.garvorio.cordova.webContainer.EnvIconView;

public abstract class BiometricVerifyActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView bioOptions;

  @NonNull
  public final EnvIconView envIconView;

  @NonNull
  public final ImageView imgBiometric;

  @NonNull
  public final LinearLayout llUserinfo;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVerifyTip;

  /**
   * May be null; the subclass passes it straight to tvUserName as its text.
   */
  @Bindable
  protected String mUserName;

  /**
   * tvUserName arrives from the subclass in slot 1, which has no entry in the subclass's id table.
   */
  protected BiometricVerifyActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bioOptions, EnvIconView envIconView, ImageView imgBiometric,
      LinearLayout llUserinfo, TextView tvUserName, TextView tvVerifyTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bioOptions = bioOptions;
    this.envIconView = envIconView;
    this.imgBiometric = imgBiometric;
    this.llUserinfo = llUserinfo;
    this.tvUserName = tvUserName;
    this.tvVerifyTip = tvVerifyTip;
  }

  /**
   * The subclass marks the text dirty, notifies observers of property 29 and schedules a rebind.
   */
  public abstract void setUserName(@Nullable String userName);

  @Nullable
  public String getUserName() {
    return mUserName;
  }

  @NonNull
  public static BiometricVerifyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BiometricVerifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BiometricVerifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the subclass instance the library creates for R.layout.biometric_verify_activity.
    return ViewDataBinding.<BiometricVerifyActivityBinding>inflateInternal(inflater, R.layout.biometric_verify_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BiometricVerifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BiometricVerifyActivityBinding>inflateInternal(inflater, R.layout.biometric_verify_activity, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static BiometricVerifyActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BiometricVerifyActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library builds the binding from this layout's id, so view should come from this layout.
    return (BiometricVerifyActivityBinding)bind(component, view, R.layout.biometric_verify_activity);
  }
}
