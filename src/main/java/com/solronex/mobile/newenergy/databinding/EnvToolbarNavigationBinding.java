/*
 * Abstract typed view of the env_toolbar_navigation layout for the data binding library. It
 * exposes the root Toolbar, its title, a bottom divider and three icon slots, each a
 * RelativeLayout corner holding an icon view, as public fields. Every inflate and bind overload
 * funnels into ViewDataBinding.inflateInternal or bind with this layout id, and a concrete
 * subclass fills the fields. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solronex.mobile.newenergy.R;
import com.garvorio.cordova.webContainer.EnvIconView;

public abstract class EnvToolbarNavigationBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout leftIconCorner;

  @NonNull
  public final EnvIconView leftIconIv;

  @NonNull
  public final RelativeLayout leftSecondIconCorner;

  @NonNull
  public final ImageView leftSecondIconIv;

  @NonNull
  public final RelativeLayout rightIconCorner;

  @NonNull
  public final EnvIconView rightIconIv;

  @NonNull
  public final View toolbarBottomDivider;

  @NonNull
  public final Toolbar toolbarNavigation;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * The view arguments arrive already resolved from the inflated hierarchy by the subclass and are
   * stored unchanged.
   */
  protected EnvToolbarNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout leftIconCorner, EnvIconView leftIconIv, RelativeLayout leftSecondIconCorner,
      ImageView leftSecondIconIv, RelativeLayout rightIconCorner, EnvIconView rightIconIv,
      View toolbarBottomDivider, Toolbar toolbarNavigation, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIconCorner = leftIconCorner;
    this.leftIconIv = leftIconIv;
    this.leftSecondIconCorner = leftSecondIconCorner;
    this.leftSecondIconIv = leftSecondIconIv;
    this.rightIconCorner = rightIconCorner;
    this.rightIconIv = rightIconIv;
    this.toolbarBottomDivider = toolbarBottomDivider;
    this.toolbarNavigation = toolbarNavigation;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static EnvToolbarNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the component set through DataBindingUtil, which may be null when none was
    // configured.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnvToolbarNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding registered for this layout id;
    // attachToRoot decides whether the view is added to root.
    return ViewDataBinding.<EnvToolbarNavigationBinding>inflateInternal(inflater, R.layout.env_toolbar_navigation, root, attachToRoot, component);
  }

  @NonNull
  public static EnvToolbarNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnvToolbarNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, with no parent and no attachment.
    return ViewDataBinding.<EnvToolbarNavigationBinding>inflateInternal(inflater, R.layout.env_toolbar_navigation, null, false, component);
  }

  @NonNull
  public static EnvToolbarNavigationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EnvToolbarNavigationBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for the view; the result is cast back
    // to this abstract type.
    return (EnvToolbarNavigationBinding)bind(component, view, R.layout.env_toolbar_navigation);
  }
}
