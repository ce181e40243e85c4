/*
 * Holds typed references to the views of the update_app_dialog_activity layout, together with
 * seven bindable values. These are four Boolean flags (mDownloaded, mDownloading, mIsForceUpdate,
 * mIsWIFI), two strings (mNewVersion, mPkgSize) and an Integer, mProgress. Values go in through
 * abstract setters that a concrete subclass implements, and come back out through getters that
 * return the stored fields. inflate builds the layout and bind wraps an existing view. Both
 * resolve the concrete class from the layout id through ViewDataBinding.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solronex.mobile.newenergy.R;

public abstract class UpdateAppDialogActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout contentWrapper;

  @NonNull
  public final TextView forceUpdateTip;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final TextView progressTip;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final Button updateBtn;

  @NonNull
  public final ScrollView updateContent;

  @NonNull
  public final TextView wifiTip;

  /**
   * A boxed Boolean, so null is a separate state from false until the setter runs; getDownloaded
   * returns the field as it is.
   */
  @Bindable
  protected Boolean mDownloaded;

  @Bindable
  protected Boolean mDownloading;

  @Bindable
  protected Boolean mIsForceUpdate;

  /**
   * Also nullable; a caller that unboxes getIsWIFI before any set gets a NullPointerException.
   */
  @Bindable
  protected Boolean mIsWIFI;

  /**
   * These two strings are stored as given; nothing here formats or checks them.
   */
  @Bindable
  protected String mNewVersion;

  @Bindable
  protected String mPkgSize;

  /**
   * A boxed Integer that stays null until setProgress is called; unboxing a null result from
   * getProgress throws NullPointerException.
   */
  @Bindable
  protected Integer mProgress;

  /**
   * Stores the thirteen views that the subclass found; _localFieldCount is passed to
   * ViewDataBinding unchanged.
   */
  protected UpdateAppDialogActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeBtn, ConstraintLayout container,
      LinearLayout contentWrapper, TextView forceUpdateTip, ProgressBar progressBar,
      FrameLayout progressContainer, TextView progressTip, TextView textView2, TextView textView3,
      TextView textView4, Button updateBtn, ScrollView updateContent, TextView wifiTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.container = container;
    this.contentWrapper = contentWrapper;
    this.forceUpdateTip = forceUpdateTip;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.progressTip = progressTip;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.updateBtn = updateBtn;
    this.updateContent = updateContent;
    this.wifiTip = wifiTip;
  }

  /**
   * Declared abstract here, so the layout's concrete binding decides how mDownloaded is stored and
   * applied.
   */
  public abstract void setDownloaded(@Nullable Boolean Downloaded);

  @Nullable
  public Boolean getDownloaded() {
    return mDownloaded;
  }

  public abstract void setDownloading(@Nullable Boolean Downloading);

  @Nullable
  public Boolean getDownloading() {
    return mDownloading;
  }

  public abstract void setIsForceUpdate(@Nullable Boolean IsForceUpdate);

  @Nullable
  public Boolean getIsForceUpdate() {
    return mIsForceUpdate;
  }

  public abstract void setIsWIFI(@Nullable Boolean IsWIFI);

  @Nullable
  public Boolean getIsWIFI() {
    return mIsWIFI;
  }

  public abstract void setNewVersion(@Nullable String NewVersion);

  @Nullable
  public String getNewVersion() {
    return mNewVersion;
  }

  public abstract void setPkgSize(@Nullable String PkgSize);

  @Nullable
  public String getPkgSize() {
    return mPkgSize;
  }

  /**
   * Implemented by the concrete binding; the value read back by getProgress is whatever that
   * implementation wrote to mProgress.
   */
  public abstract void setProgress(@Nullable Integer Progress);

  @Nullable
  public Integer getProgress() {
    return mProgress;
  }

  @NonNull
  public static UpdateAppDialogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component. attachToRoot true adds the root view to root; false
    // uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UpdateAppDialogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UpdateAppDialogActivityBinding>inflateInternal(inflater, R.layout.update_app_dialog_activity, root, attachToRoot, component);
  }

  @NonNull
  public static UpdateAppDialogActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UpdateAppDialogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the root comes back detached for the caller to place,
    // for example as a dialog's content.
    return ViewDataBinding.<UpdateAppDialogActivityBinding>inflateInternal(inflater, R.layout.update_app_dialog_activity, null, false, component);
  }

  public static UpdateAppDialogActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UpdateAppDialogActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from update_app_dialog_activity, because the layout id picks the binding
    // class that ViewDataBinding builds.
    return (UpdateAppDialogActivityBinding)bind(component, view, R.layout.update_app_dialog_activity);
  }
}
