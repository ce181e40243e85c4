/*
 * Wraps a placeholder layout whose root is a RelativeLayout and looks up its single required
 * child, menuBtn. It has no data variables and does no rebinding.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solronex.mobile.newenergy.R;

public final class AppEntrySheetMenuCollectionItemPlaceholderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout menuBtn;

  private AppEntrySheetMenuCollectionItemPlaceholderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout menuBtn) {
    this.rootView = rootView;
    this.menuBtn = menuBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppEntrySheetMenuCollectionItemPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppEntrySheetMenuCollectionItemPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent only supplies layout parameters, and
    // adds the view by hand when asked. Passing true with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.app_entry_sheet_menu_collection_item_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppEntrySheetMenuCollectionItemPlaceholderBinding bind(@NonNull View rootView) {
    // If menuBtn is absent, bind throws a NullPointerException that names the missing id's
    // resource. The cast below throws ClassCastException if the root is not a RelativeLayout.
    LinearLayout menuBtn = rootView.findViewById(R.id.menuBtn);
    if (menuBtn == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.menuBtn);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new AppEntrySheetMenuCollectionItemPlaceholderBinding((RelativeLayout) rootView, menuBtn
    );
  }
}
