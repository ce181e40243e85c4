/*
 * Wraps the activity_push_landing layout, whose root is a ConstraintLayout. It exposes three image
 * views by id and exposes the root a second time as pushLanding. inflate creates the view tree
 * without attaching, optionally adds it to a parent, and hands it to bind. bind looks the three
 * images up in order and stops at the first one it cannot find.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solronex.mobile.newenergy.R;

public final class ActivityPushLandingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivLoading2;

  @NonNull
  public final ImageView ivLogoEnos2;

  /**
   * Refers to the same object as rootView, since bind casts the root for both fields.
   */
  @NonNull
  public final ConstraintLayout pushLanding;

  private ActivityPushLandingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView ivLoading2, @NonNull ImageView ivLogoEnos2,
      @NonNull ConstraintLayout pushLanding) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivLoading2 = ivLoading2;
    this.ivLogoEnos2 = ivLogoEnos2;
    this.pushLanding = pushLanding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. Attaching happens separately
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_push_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushLandingBinding bind(@NonNull View rootView) {
    int id;
    // The ids are checked in a fixed order: imageView, then iv_loading_2, then iv_logo_enos_2. id
    // always holds the one being searched when break leaves the block, so the error names the
    // first absent view. For example, if only iv_loading_2 is missing, the message ends with its
    // resource name.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_loading_2;
      ImageView ivLoading2 = rootView.findViewById(id);
      if (ivLoading2 == null) {
        break missingId;
      }

      id = R.id.iv_logo_enos_2;
      ImageView ivLogoEnos2 = rootView.findViewById(id);
      if (ivLogoEnos2 == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so binding a view whose root is not a
      // ConstraintLayout throws ClassCastException instead of the missing-id error.
      ConstraintLayout pushLanding = (ConstraintLayout) rootView;

      return new ActivityPushLandingBinding((ConstraintLayout) rootView, imageView, ivLoading2,
          ivLogoEnos2, pushLanding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
