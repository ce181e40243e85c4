/*
 * Wraps the inflated bottom_sheet_behavior_container layout so callers get its CoordinatorLayout
 * root, the design_bottom_sheet FrameLayout and the touch_outside view as typed fields. Both
 * inflate overloads end in bind. bind looks up each required child by id and either builds the
 * binding or throws, naming the first id it could not find.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.solronex.mobile.newenergy.R;

public final class BottomSheetBehaviorContainerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object as rootView, because bind passes the root in for both arguments.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FrameLayout designBottomSheet;

  @NonNull
  public final View touchOutside;

  private BottomSheetBehaviorContainerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull FrameLayout designBottomSheet,
      @NonNull View touchOutside) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.designBottomSheet = designBottomSheet;
    this.touchOutside = touchOutside;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBehaviorContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBehaviorContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so the parent only supplies layout params; attaching is done
    // below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_behavior_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBehaviorContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast throws ClassCastException before any lookup when the root is not a
      // CoordinatorLayout.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.design_bottom_sheet;
      FrameLayout designBottomSheet = rootView.findViewById(id);
      if (designBottomSheet == null) {
        break missingId;
      }

      id = R.id.touch_outside;
      View touchOutside = rootView.findViewById(id);
      if (touchOutside == null) {
        break missingId;
      }

      return new BottomSheetBehaviorContainerBinding((CoordinatorLayout) rootView, coordinator,
          designBottomSheet, touchOutside);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
