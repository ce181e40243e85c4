/*
 * Gives typed access to the four child views of the bio_dialog layout and to its ConstraintLayout
 * root, with no variables or rebinding. inflate builds the view tree and hands it to bind, which
 * looks up each view by id. bind fails with the name of the first id it cannot find.
 */
package com.solronex.mobile.newenergy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solronex.mobile.newenergy.R;

public final class BioDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bioDiaLine;

  @NonNull
  public final TextView bioDiaOk;

  @NonNull
  public final ImageView biodialogImgErrtype;

  @NonNull
  public final TextView tvErr;

  private BioDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View bioDiaLine,
      @NonNull TextView bioDiaOk, @NonNull ImageView biodialogImgErrtype, @NonNull TextView tvErr) {
    this.rootView = rootView;
    this.bioDiaLine = bioDiaLine;
    this.bioDiaOk = bioDiaOk;
    this.biodialogImgErrtype = biodialogImgErrtype;
    this.tvErr = tvErr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BioDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BioDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the tree to parent only when asked, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.bio_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BioDialogBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it identifies the view that was missing.
    int id;
    // A break out of this block skips the constructor call and falls through to the error path
    // below.
    missingId: {
      id = R.id.bio_dia_line;
      View bioDiaLine = rootView.findViewById(id);
      if (bioDiaLine == null) {
        break missingId;
      }

      id = R.id.bio_dia_ok;
      TextView bioDiaOk = rootView.findViewById(id);
      if (bioDiaOk == null) {
        break missingId;
      }

      id = R.id.biodialog_img_errtype;
      ImageView biodialogImgErrtype = rootView.findViewById(id);
      if (biodialogImgErrtype == null) {
        break missingId;
      }

      id = R.id.tv_err;
      TextView tvErr = rootView.findViewById(id);
      if (tvErr == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new BioDialogBinding((ConstraintLayout) rootView, bioDiaLine, bioDiaOk,
          biodialogImgErrtype, tvErr);
    }
    // getResourceName turns the missing id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
