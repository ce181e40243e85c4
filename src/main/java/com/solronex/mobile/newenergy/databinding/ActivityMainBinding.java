/*
 * Wraps the inflated activity_main layout, whose root is a LinearLayout, and keeps a reference to
 * its env_container child. Both inflate methods inflate without attaching, optionally add the view
 * to the parent, and end in bind. bind looks up the child and throws when it is absent.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solronex.mobile.newenergy.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout envContainer;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout envContainer) {
    this.rootView = rootView;
    this.envContainer = envContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and the view is added afterwards, so the returned root is the
    // inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The id is stored before the search so the break can report it. The resulting message is
    // "Missing required view with ID:" followed by the resource name of env_container.
    missingId: {
      id = R.id.env_container;
      LinearLayout envContainer = rootView.findViewById(id);
      if (envContainer == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, envContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
