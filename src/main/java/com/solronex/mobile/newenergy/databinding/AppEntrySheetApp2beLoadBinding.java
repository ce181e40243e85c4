/*
 * Wraps the app_entry_sheet_app_2be_load layout, whose root LinearLayout is also exposed as
 * loadFailedLayout. inflate inflates without attaching, adds the view to the parent when asked,
 * and passes it to bind, which needs no child lookups.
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

public final class AppEntrySheetApp2beLoadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loadFailedLayout;

  private AppEntrySheetApp2beLoadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loadFailedLayout) {
    this.rootView = rootView;
    this.loadFailedLayout = loadFailedLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppEntrySheetApp2beLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppEntrySheetApp2beLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false and attaches afterwards, so the root returned by bind is always the
    // inflated layout itself.
    View root = inflater.inflate(R.layout.app_entry_sheet_app_2be_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppEntrySheetApp2beLoadBinding bind(@NonNull View rootView) {
    // With no child to find, the only check left is on the root itself. A null root fails here
    // with the message rootView rather than at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // loadFailedLayout and rootView are the same object. A root that is not a LinearLayout throws
    // ClassCastException.
    LinearLayout loadFailedLayout = (LinearLayout) rootView;

    return new AppEntrySheetApp2beLoadBinding((LinearLayout) rootView, loadFailedLayout);
  }
}
