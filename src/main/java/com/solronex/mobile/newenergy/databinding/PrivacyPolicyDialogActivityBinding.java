/*
 * Holds typed references to the views of the privacy_policy_dialog_activity layout: two buttons, a
 * container, a divider view, and title and content text views. No bindable variables are declared,
 * so callers set text and click handling on these fields directly. inflate builds the layout and
 * bind wraps an existing view. Both go through ViewDataBinding with this layout id and return the
 * subclass registered for it.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solronex.mobile.newenergy.R;

public abstract class PrivacyPolicyDialogActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAgree;

  @NonNull
  public final Button btnDisagree;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View horiSpliter;

  @NonNull
  public final TextView ppContent;

  @NonNull
  public final TextView ppTitle;

  /**
   * Receives views that the concrete subclass has already located; _localFieldCount is passed
   * through to ViewDataBinding unchanged.
   */
  protected PrivacyPolicyDialogActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnAgree, Button btnDisagree, ConstraintLayout container,
      View horiSpliter, TextView ppContent, TextView ppTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.container = container;
    this.horiSpliter = horiSpliter;
    this.ppContent = ppContent;
    this.ppTitle = ppTitle;
  }

  @NonNull
  public static PrivacyPolicyDialogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component; this is the non-deprecated way to inflate relative
    // to a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrivacyPolicyDialogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrivacyPolicyDialogActivityBinding>inflateInternal(inflater, R.layout.privacy_policy_dialog_activity, root, attachToRoot, component);
  }

  @NonNull
  public static PrivacyPolicyDialogActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrivacyPolicyDialogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back detached and the caller must
    // attach it.
    return ViewDataBinding.<PrivacyPolicyDialogActivityBinding>inflateInternal(inflater, R.layout.privacy_policy_dialog_activity, null, false, component);
  }

  public static PrivacyPolicyDialogActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrivacyPolicyDialogActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from privacy_policy_dialog_activity; the layout id selects
    // which binding class ViewDataBinding creates.
    return (PrivacyPolicyDialogActivityBinding)bind(component, view, R.layout.privacy_policy_dialog_activity);
  }
}
