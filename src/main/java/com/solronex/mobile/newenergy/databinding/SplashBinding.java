/*
 * Wraps the splash layout, whose root is a ConstraintLayout holding one required ImageView,
 * slogon. inflate builds the layout and passes its root to bind, which looks up slogon and fails
 * at once if the view is absent.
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

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView slogon;

  private SplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView slogon) {
    this.rootView = rootView;
    this.slogon = slogon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards, so bind always receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: finding the view returns early, while breaking out falls through to the
    // error below with id still naming the missing view.
    missingId: {
      id = R.id.slogon;
      ImageView slogon = rootView.findViewById(id);
      if (slogon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SplashBinding((ConstraintLayout) rootView, slogon);
    }
    // Reports the missing view by its full resource name, so the message reads "Missing required
    // view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
