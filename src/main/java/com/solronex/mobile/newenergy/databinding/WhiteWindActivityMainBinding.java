/*
 * Holds references to the three required children of the white_wind_activity_main layout, whose
 * root is a ConstraintLayout: one floating action button and two LinearLayouts. inflate builds the
 * layout detached, adds it to the parent only when asked, and hands the root to bind. bind finds
 * each child by id in a fixed order and throws on the first one that is missing.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class WhiteWindActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton appEntryFAB;

  @NonNull
  public final LinearLayout envContainer;

  @NonNull
  public final LinearLayout linearLayout2;

  private WhiteWindActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton appEntryFAB, @NonNull LinearLayout envContainer,
      @NonNull LinearLayout linearLayout2) {
    this.rootView = rootView;
    this.appEntryFAB = appEntryFAB;
    this.envContainer = envContainer;
    this.linearLayout2 = linearLayout2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhiteWindActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhiteWindActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching at inflate time keeps the returned view as this layout's root, which bind then
    // casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.white_wind_activity_main, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhiteWindActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of the labeled block, and id still holds the failing lookup.
    missingId: {
      id = R.id.appEntryFAB;
      FloatingActionButton appEntryFAB = rootView.findViewById(id);
      if (appEntryFAB == null) {
        break missingId;
      }

      id = R.id.env_container;
      LinearLayout envContainer = rootView.findViewById(id);
      if (envContainer == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      return new WhiteWindActivityMainBinding((ConstraintLayout) rootView, appEntryFAB, envContainer,
          linearLayout2);
    }
    // Converts the failing id into its resource name, so that the exception message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
