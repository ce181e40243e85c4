/*
 * Abstract binding for the pattern_lock_landing_activity screen, exposing its views as public
 * fields. These are the back arrow, the pattern lock view and its snapshot, the title and bar
 * title, the tip text, the skip and reset texts, and a ConstraintLayout Group. Two bindable values
 * feed it: tipMsg, a String, and stage, a nullable Integer. Getters return the protected fields
 * and setters are left to the concrete subclass. The static inflate and bind overloads hand this
 * layout id to ViewDataBinding with the default or a supplied component.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solronex.mobile.newenergy.R;
import com.garvorio.cordova.localAuthentication.partternLock.PatternLockSnapshot;
import com.garvorio.cordova.localAuthentication.partternLock.PatternLockView;
import com.garvorio.cordova.localAuthentication.widget.BackArrowView;

public abstract class PatternLockLandingActivityBinding extends ViewDataBinding {
  @NonNull
  public final BackArrowView backArrow;

  @NonNull
  public final PatternLockSnapshot patternLockSnapshot;

  @NonNull
  public final PatternLockView patternLockView;

  @NonNull
  public final TextView reset;

  /**
   * A ConstraintLayout Group, whose visibility is applied to the views it references in the
   * layout.
   */
  @NonNull
  public final Group resultModeGroup;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvBarTitle;

  @NonNull
  public final TextView tvTip;

  @Bindable
  protected String mTipMsg;

  /**
   * Boxed, so it can be null before a stage is set; readers must handle null.
   */
  @Bindable
  protected Integer mStage;

  /**
   * Fields are stored as passed; the subclass resolves them from the inflated views before calling
   * this.
   */
  protected PatternLockLandingActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BackArrowView backArrow, PatternLockSnapshot patternLockSnapshot,
      PatternLockView patternLockView, TextView reset, Group resultModeGroup, TextView skip,
      TextView title, TextView tvBarTitle, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrow = backArrow;
    this.patternLockSnapshot = patternLockSnapshot;
    this.patternLockView = patternLockView;
    this.reset = reset;
    this.resultModeGroup = resultModeGroup;
    this.skip = skip;
    this.title = title;
    this.tvBarTitle = tvBarTitle;
    this.tvTip = tvTip;
  }

  /**
   * Implementations must write mTipMsg, which getTipMsg returns.
   */
  public abstract void setTipMsg(String TipMsg);

  public String getTipMsg() {
    return mTipMsg;
  }

  /**
   * Implementations must write mStage, which getStage returns.
   */
  public abstract void setStage(Integer Stage);

  public Integer getStage() {
    return mStage;
  }

  @NonNull
  public static PatternLockLandingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PatternLockLandingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PatternLockLandingActivityBinding>inflateInternal(inflater, R.layout.pattern_lock_landing_activity, root, attachToRoot, component);
  }

  @NonNull
  public static PatternLockLandingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PatternLockLandingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PatternLockLandingActivityBinding>inflateInternal(inflater, R.layout.pattern_lock_landing_activity, null, false, component);
  }

  @NonNull
  public static PatternLockLandingActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PatternLockLandingActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the library build the matching binding for a view inflated from this
    // layout; the result is cast to this abstract type.
    return (PatternLockLandingActivityBinding)bind(component, view, R.layout.pattern_lock_landing_activity);
  }
}
