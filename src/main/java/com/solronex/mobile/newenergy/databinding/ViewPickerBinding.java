/*
 * Holds direct references to the views of the view_picker layout, whose root is a FrameLayout.
 * inflate builds the layout detached, attaches it to the parent only when asked, and passes the
 * root to bind. bind looks up each required child by id, then either builds the binding or throws,
 * naming the first id it could not find. maskContainer and getRoot both refer to that same root
 * FrameLayout.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solronex.mobile.newenergy.R;
import com.garvorio.cordova.webContainer.EnvIconView;

public final class ViewPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final EnvIconView eivClose;

  @NonNull
  public final LinearLayout llContentContainer;

  @NonNull
  public final FrameLayout maskContainer;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TextView tvCancelBtn;

  @NonNull
  public final TextView tvCenterTitle;

  /**
   * Declared as a plain View, so any view type under that id will do.
   */
  @NonNull
  public final View tvLine;

  @NonNull
  public final TextView tvTitle;

  private ViewPickerBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clToolbar,
      @NonNull EnvIconView eivClose, @NonNull LinearLayout llContentContainer,
      @NonNull FrameLayout maskContainer, @NonNull RecyclerView rvOptions,
      @NonNull TextView tvCancelBtn, @NonNull TextView tvCenterTitle, @NonNull View tvLine,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.eivClose = eivClose;
    this.llContentContainer = llContentContainer;
    this.maskContainer = maskContainer;
    this.rvOptions = rvOptions;
    this.tvCancelBtn = tvCancelBtn;
    this.tvCenterTitle = tvCenterTitle;
    this.tvLine = tvLine;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into LayoutParams until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the returned view the layout's own root and not the
    // parent, which bind relies on.
    View root = inflater.inflate(R.layout.view_picker, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPickerBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup so that the exception can name the view that was missing.
    int id;
    // Any break leaves this labeled block and falls through to the throw below; only a full set of
    // views reaches the return.
    missingId: {
      id = R.id.cl_toolbar;
      ConstraintLayout clToolbar = rootView.findViewById(id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.eiv_close;
      EnvIconView eivClose = rootView.findViewById(id);
      if (eivClose == null) {
        break missingId;
      }

      id = R.id.ll_content_container;
      LinearLayout llContentContainer = rootView.findViewById(id);
      if (llContentContainer == null) {
        break missingId;
      }

      // No lookup is done here: the root itself is the mask container, and the cast throws
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout maskContainer = (FrameLayout) rootView;

      id = R.id.rv_options;
      RecyclerView rvOptions = rootView.findViewById(id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.tv_cancel_btn;
      TextView tvCancelBtn = rootView.findViewById(id);
      if (tvCancelBtn == null) {
        break missingId;
      }

      id = R.id.tv_center_title;
      TextView tvCenterTitle = rootView.findViewById(id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      id = R.id.tv_line;
      View tvLine = rootView.findViewById(id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewPickerBinding((FrameLayout) rootView, clToolbar, eivClose, llContentContainer,
          maskContainer, rvOptions, tvCancelBtn, tvCenterTitle, tvLine, tvTitle);
    }
    // getResourceName gives the full "package:type/entry" name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller either gets a binding with every field set or gets an
    // exception, never a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
