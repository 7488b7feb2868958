/*
 * Binds the feedback layout: a background view and an image for a QR code on a DBConstraintLayout
 * root. inflate builds the tree and passes it to bind, which requires both children. bind either
 * returns a filled holder or throws a NullPointerException naming the missing id.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;

public final class FragmentSetFeedbookBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout root;

  @NonNull
  public final View qrBackground;

  @NonNull
  public final ImageView qrImage;

  public FragmentSetFeedbookBinding(@NonNull DBConstraintLayout root,
      @NonNull View qrBackground, @NonNull ImageView qrImage) {
    this.root = root;
    this.qrBackground = qrBackground;
    this.qrImage = qrImage;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSetFeedbookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetFeedbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_set_feedbook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetFeedbookBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The background is typed as a plain View, so any view with this id satisfies the lookup.
      // The image must be an ImageView; a wrong type there fails at the assignment with
      // ClassCastException, not with the missing-id error.
      id = R.id.dialog_bind_wx_bg;
      View qrBackground = ViewBindings.findChildViewById(rootView, id);
      if (qrBackground == null) {
        break missingId;
      }

      id = R.id.dialog_bind_wx_qr;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      // Both ids have resolved by this point, so no field of the holder can be null.
      return new FragmentSetFeedbookBinding((DBConstraintLayout) rootView, qrBackground, qrImage);
    }
    // If the background is missing, the image is never looked up and the message names the
    // background id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
