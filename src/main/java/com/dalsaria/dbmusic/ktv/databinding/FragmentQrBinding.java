/*
 * Binds the fragment_qr layout, a ConstraintLayout root with a background image, a
 * KtvWxaQRCodeView and a scanner image. The inflate overloads inflate the layout and pass its root
 * to bind. bind looks up the three children in order and throws a NullPointerException naming the
 * first one missing. The QR code view is exposed through two fields that refer to the same object.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.ktv.R;
import com.zaltatro.ultimatetv.widgets.qrcode.KtvWxaQRCodeView;

public final class FragmentQrBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DBImageView qrBackground;

  @NonNull
  public final KtvWxaQRCodeView qrCodeView;

  /**
   * Refers to the same view as qrCodeView; the constructor has no separate parameter for it.
   */
  @NonNull
  public final KtvWxaQRCodeView ivQrCode;

  @NonNull
  public final DBImageView qrScannerView;

  public FragmentQrBinding(@NonNull ConstraintLayout rootView, @NonNull DBImageView qrBackground,
      @NonNull KtvWxaQRCodeView qrCodeView, @NonNull DBImageView qrScannerView) {
    this.rootView = rootView;
    this.qrBackground = qrBackground;
    this.qrCodeView = qrCodeView;
    // Assigned from the same argument as qrCodeView, so both fields reach the one view found under
    // R.id.fragment_ktv_qr_iv.
    this.ivQrCode = qrCodeView;
    this.qrScannerView = qrScannerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the returned view for bind; attaching to parent happens below
    // only when requested.
    View root = inflater.inflate(R.layout.fragment_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrBinding bind(@NonNull View rootView) {
    // Any failed lookup breaks out to report the id of the missing view.
    int id;
    missingId: {
      // If the background is found but the QR view is not, id stays R.id.fragment_ktv_qr_iv and
      // that name is reported.
      id = R.id.activity_login_qr_bg;
      DBImageView qrBackground = ViewBindings.findChildViewById(rootView, id);
      if (qrBackground == null) {
        break missingId;
      }

      id = R.id.fragment_ktv_qr_iv;
      KtvWxaQRCodeView qrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeView == null) {
        break missingId;
      }

      id = R.id.fragment_vip_qr_scanner;
      DBImageView qrScannerView = ViewBindings.findChildViewById(rootView, id);
      if (qrScannerView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new FragmentQrBinding((ConstraintLayout) rootView, qrBackground, qrCodeView,
          qrScannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
