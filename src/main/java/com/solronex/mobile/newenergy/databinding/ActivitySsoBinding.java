/*
 * Wraps the activity_sso layout, whose root is a ConstraintLayout, and holds its env_container
 * LinearLayout. inflate inflates detached, adds the view to the parent only when asked, then calls
 * bind. bind finds env_container or throws a NullPointerException that names the missing id.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solronex.mobile.newenergy.R;

public final class ActivitySsoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout envContainer;

  private ActivitySsoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout envContainer) {
    this.rootView = rootView;
    this.envContainer = envContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySsoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySsoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters here. Attachment is done afterwards when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sso, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySsoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.env_container;
      LinearLayout envContainer = rootView.findViewById(id);
      if (envContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, while the same container id in activity_main sits
      // under a LinearLayout root. Each binding therefore works only with its own layout.
      return new ActivitySsoBinding((ConstraintLayout) rootView, envContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
