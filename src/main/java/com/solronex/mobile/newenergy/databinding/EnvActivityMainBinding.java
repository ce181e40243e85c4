/*
 * Holds the env_activity_main layout with its LinearLayout root and the env_container LinearLayout
 * child. Inflation ends in bind, which finds env_container by id and returns the binding. If that
 * view is absent, bind throws a NullPointerException carrying its full resource name. The root
 * must itself be a LinearLayout, or the cast in bind fails.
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

public final class EnvActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout envContainer;

  private EnvActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout envContainer) {
    this.rootView = rootView;
    this.envContainer = envContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnvActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnvActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; with attachToParent true, a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.env_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnvActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required view when it is missing.
    int id;
    missingId: {
      id = R.id.env_container;
      LinearLayout envContainer = rootView.findViewById(id);
      if (envContainer == null) {
        break missingId;
      }

      return new EnvActivityMainBinding((LinearLayout) rootView, envContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
