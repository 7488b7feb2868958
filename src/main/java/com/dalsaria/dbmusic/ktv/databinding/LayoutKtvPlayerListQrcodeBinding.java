/*
 * Binds the QR code list layout by finding its tip text and QR code view under a LinearLayout root
 * and keeping them in final fields. Callers either inflate the layout, optionally adding it to a
 * parent, or pass an already inflated root to bind. Both routes end in bind, which throws a
 * NullPointerException naming the first required view it cannot find. The root is also exposed as
 * container, so those two fields refer to one object.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.ktv.R;
import com.zaltatro.ultimatetv.widgets.qrcode.KtvWxaQRCodeView;

public final class LayoutKtvPlayerListQrcodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final KtvWxaQRCodeView qrCodeView;

  @NonNull
  public final MTypefaceTextView tipText;

  /**
   * Parameters come in tip, QR, container order, which differs from the field order; bind passes
   * the same LinearLayout as both rootView and container.
   */
  public LayoutKtvPlayerListQrcodeBinding(@NonNull LinearLayout rootView,
      @NonNull MTypefaceTextView tipText, @NonNull KtvWxaQRCodeView qrCodeView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.qrCodeView = qrCodeView;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvPlayerListQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKtvPlayerListQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params. The addView
    // below does the attaching, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_ktv_player_list_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKtvPlayerListQrcodeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. Breaking out of the block therefore leaves
    // id set to the missing view's ID, and the message below names it.
    missingId: {
      id = R.id.item_ktv_player_list_code_tip;
      MTypefaceTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.item_ktv_player_list_qrcode;
      KtvWxaQRCodeView qrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      return new LayoutKtvPlayerListQrcodeBinding(container, tipText, qrCodeView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
