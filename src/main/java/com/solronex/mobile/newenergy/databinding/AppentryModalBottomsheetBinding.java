/*
 * Holds typed references to the views of the appentry_modal_bottomsheet layout and to two nullable
 * Boolean variables, inEditMode and expanded, that drive the layout. The static inflate and bind
 * overloads all end in the data binding library with this layout's id. When no component is given
 * they use the default binding component. The view fields are final and set once by the
 * constructor. The getters read the protected variable fields, and the subclass's setters write
 * them.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solronex.mobile.newenergy.R;

public abstract class AppentryModalBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final Button cancleBtn;

  @NonNull
  public final LinearLayout dragBar;

  @NonNull
  public final ConstraintLayout dragIndBar;

  @NonNull
  public final RelativeLayout mockTitle;

  @NonNull
  public final CardView recycleViewContainer;

  @NonNull
  public final RecyclerView recyleView;

  @NonNull
  public final Button saveBtn;

  /**
   * Null is allowed here, and the subclass unboxes null as false when it chooses which views to
   * show.
   */
  @Bindable
  protected Boolean mInEditMode;

  /**
   * Nullable like mInEditMode; a null or false value makes the subclass pick the upward arrow
   * drawable.
   */
  @Bindable
  protected Boolean mExpanded;

  /**
   * Stores each view once. _localFieldCount is the number of observable fields the subclass
   * watches, and the subclass passes zero.
   */
  protected AppentryModalBottomsheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancleBtn, LinearLayout dragBar, ConstraintLayout dragIndBar,
      RelativeLayout mockTitle, CardView recycleViewContainer, RecyclerView recyleView,
      Button saveBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancleBtn = cancleBtn;
    this.dragBar = dragBar;
    this.dragIndBar = dragIndBar;
    this.mockTitle = mockTitle;
    this.recycleViewContainer = recycleViewContainer;
    this.recyleView = recyleView;
    this.saveBtn = saveBtn;
  }

  /**
   * The subclass stores the value, marks it dirty, notifies observers and requests a rebind.
   */
  public abstract void setInEditMode(@Nullable Boolean inEditMode);

  @Nullable
  public Boolean getInEditMode() {
    return mInEditMode;
  }

  public abstract void setExpanded(@Nullable Boolean expanded);

  @Nullable
  public Boolean getExpanded() {
    return mExpanded;
  }

  /**
   * Inflates with no parent, using the default binding component.
   */
  @NonNull
  public static AppentryModalBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppentryModalBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppentryModalBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates R.layout.appentry_modal_bottomsheet and returns the subclass binding it
    // creates for that layout.
    return ViewDataBinding.<AppentryModalBottomsheetBinding>inflateInternal(inflater, R.layout.appentry_modal_bottomsheet, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AppentryModalBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppentryModalBottomsheetBinding>inflateInternal(inflater, R.layout.appentry_modal_bottomsheet, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static AppentryModalBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppentryModalBottomsheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The library builds the binding from this layout's id, so view must come from this layout for
    // the cast to match.
    return (AppentryModalBottomsheetBinding)bind(component, view, R.layout.appentry_modal_bottomsheet);
  }
}
