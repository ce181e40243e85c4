/*
 * Holds the views of the biometric_setting_activity layout and a single nullable Integer variable,
 * type, for data binding. The final view fields are set once in the constructor from the views the
 * subclass maps. The subclass also implements setType, and getType returns whatever value was last
 * stored. Every inflate and bind overload ends in the data binding library with this layout's id,
 * using the default binding component when none is given.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solronex.mobile.newenergy.R;
import com.garvorio.cordova.localAuthentication.widget.BackArrowView;

public abstract class BiometricSettingActivityBinding extends ViewDataBinding {
  @NonNull
  public final BackArrowView backArrow;

  @NonNull
  public final ImageView imgBiometric;

  @NonNull
  public final ConstraintLayout imgTip;

  @NonNull
  public final Group resultModeGroup;

  @NonNull
  public final TextView tvBarTitle;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Nullable; written only through setType, which setVariable also calls.
   */
  @Bindable
  protected Integer mType;

  /**
   * Takes the views the subclass mapped; there, imgTip is the root of the layout.
   */
  protected BiometricSettingActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BackArrowView backArrow, ImageView imgBiometric,
      ConstraintLayout imgTip, Group resultModeGroup, TextView tvBarTitle, TextView tvSkip,
      TextView tvTip, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrow = backArrow;
    this.imgBiometric = imgBiometric;
    this.imgTip = imgTip;
    this.resultModeGroup = resultModeGroup;
    this.tvBarTitle = tvBarTitle;
    this.tvSkip = tvSkip;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  /**
   * The subclass only stores the value, because none of its bindings read it.
   */
  public abstract void setType(@Nullable Integer type);

  @Nullable
  public Integer getType() {
    return mType;
  }

  @NonNull
  public static BiometricSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BiometricSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BiometricSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the subclass instance the library creates for R.layout.biometric_setting_activity.
    return ViewDataBinding.<BiometricSettingActivityBinding>inflateInternal(inflater, R.layout.biometric_setting_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BiometricSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BiometricSettingActivityBinding>inflateInternal(inflater, R.layout.biometric_setting_activity, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static BiometricSettingActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BiometricSettingActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library builds the binding from this layout's id, so view should come from this layout.
    return (BiometricSettingActivityBinding)bind(component, view, R.layout.biometric_setting_activity);
  }
}
