/*
 * Abstract binding for the home_tab layout, exposing its icon and label plus two bindable flags,
 * selected and showRedDot. Getters read the protected fields directly. The setters are abstract,
 * so the concrete subclass can record a dirty bit, notify listeners and request a rebind when a
 * flag changes. The static inflate and bind overloads route to ViewDataBinding with the home_tab
 * layout id, using DataBindingUtil's default component when none is given.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solronex.mobile.newenergy.R;

public abstract class HomeTabBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @Bindable
  protected boolean mSelected;

  @Bindable
  protected boolean mShowRedDot;

  protected HomeTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }

  /**
   * Implementations must store the value in mSelected, because getSelected returns that field.
   */
  public abstract void setSelected(boolean Selected);

  public boolean getSelected() {
    return mSelected;
  }

  /**
   * Likewise, implementations must write mShowRedDot for getShowRedDot to reflect it.
   */
  public abstract void setShowRedDot(boolean ShowRedDot);

  public boolean getShowRedDot() {
    return mShowRedDot;
  }

  @NonNull
  public static HomeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeTabBinding>inflateInternal(inflater, R.layout.home_tab, root, attachToRoot, component);
  }

  @NonNull
  public static HomeTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeTabBinding>inflateInternal(inflater, R.layout.home_tab, null, false, component);
  }

  @NonNull
  public static HomeTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeTabBinding bind(@NonNull View view, @Nullable Object component) {
    return (HomeTabBinding)bind(component, view, R.layout.home_tab);
  }
}
