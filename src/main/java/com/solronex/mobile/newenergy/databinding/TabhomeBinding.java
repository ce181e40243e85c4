/*
 * Holds typed references to the tabhome layout's TabLayout and ViewPager2 and offers factory
 * methods that produce them. inflate creates the view tree and bind wraps one already inflated.
 * Both pass the tabhome layout id to ViewDataBinding, which returns the concrete subclass for that
 * layout. No bindable variables are declared, so callers configure the two widgets directly
 * through these fields.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.solronex.mobile.newenergy.R;
import com.google.android.material.tabs.TabLayout;

public abstract class TabhomeBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only stores the views that the subclass found; the local field count goes to ViewDataBinding
   * unchanged.
   */
  protected TabhomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static TabhomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component. If attachToRoot is true the root view is added to root;
    // if false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TabhomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TabhomeBinding>inflateInternal(inflater, R.layout.tabhome, root, attachToRoot, component);
  }

  @NonNull
  public static TabhomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TabhomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned root is detached and the caller must place it.
    return ViewDataBinding.<TabhomeBinding>inflateInternal(inflater, R.layout.tabhome, null, false, component);
  }

  public static TabhomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TabhomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from tabhome; the layout id selects which binding ViewDataBinding
    // constructs around it.
    return (TabhomeBinding)bind(component, view, R.layout.tabhome);
  }
}
