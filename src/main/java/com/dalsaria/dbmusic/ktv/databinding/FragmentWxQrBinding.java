/*
 * Holds typed references to the views of the fragment_wx_qr layout, so callers can reach them
 * without doing their own lookups. Both inflate overloads create the layout and pass its root to
 * bind. bind looks up three required child views by ID and fails at once if any of them is absent.
 * The binding keeps no state beyond its final view fields, which are set once in the constructor.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.ktv.R;

public final class FragmentWxQrBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DBImageView activityLoginQrBg;

  /**
   * Looked up under the ID activity_login_qr_iv, so the field name and the layout ID differ.
   */
  @NonNull
  public final ImageView qrImage;

  /**
   * Looked up under the ID fragment_vip_qr_scanner.
   */
  @NonNull
  public final DBImageView qrScanner;

  public FragmentWxQrBinding(@NonNull ConstraintLayout rootView,
      @NonNull DBImageView activityLoginQrBg, @NonNull ImageView qrImage,
      @NonNull DBImageView qrScanner) {
    this.rootView = rootView;
    this.activityLoginQrBg = activityLoginQrBg;
    this.qrImage = qrImage;
    this.qrScanner = qrScanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWxQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWxQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent,
    // while the decision to attach is left to the flag below.
    View root = inflater.inflate(R.layout.fragment_wx_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWxQrBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching, so a missing view leaves the labeled block
    // with id naming exactly that view. For example, if activity_login_qr_iv is absent, the
    // exception names that resource and the third lookup never runs.
    missingId: {
      id = R.id.activity_login_qr_bg;
      DBImageView activityLoginQrBg = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginQrBg == null) {
        break missingId;
      }

      id = R.id.activity_login_qr_iv;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.fragment_vip_qr_scanner;
      DBImageView qrScanner = ViewBindings.findChildViewById(rootView, id);
      if (qrScanner == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException here.
      return new FragmentWxQrBinding((ConstraintLayout) rootView, activityLoginQrBg,
          qrImage, qrScanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
