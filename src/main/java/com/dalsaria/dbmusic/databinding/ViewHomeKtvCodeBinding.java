/*
 * Binds the view_home_ktv_code layout, rooted at a DBFrameLayouts, to a KtvWxaQRCodeView, an
 * MTypefaceTextView and a DBView. inflate builds the tree with parent used only for LayoutParams,
 * attaches it when asked and hands it to bind. bind checks iv_home_ktv_code, tv_home_ktv_code and
 * v_home_ktv_code_bg in that order and throws a NullPointerException naming the first absent one.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.zaltatro.ultimatetv.widgets.qrcode.KtvWxaQRCodeView;

public final class ViewHomeKtvCodeBinding implements ViewBinding {
  @NonNull
  public final DBFrameLayouts rootView;

  @NonNull
  public final KtvWxaQRCodeView qrCodeView;

  @NonNull
  public final MTypefaceTextView tipTextView;

  @NonNull
  public final DBView bgView;

  public ViewHomeKtvCodeBinding(@NonNull DBFrameLayouts rootView,
      @NonNull KtvWxaQRCodeView qrCodeView, @NonNull MTypefaceTextView tipTextView,
      @NonNull DBView bgView) {
    this.rootView = rootView;
    this.qrCodeView = qrCodeView;
    this.tipTextView = tipTextView;
    this.bgView = bgView;
  }

  @Override
  @NonNull
  public DBFrameLayouts getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeKtvCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller must add the result to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeKtvCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_home_ktv_code, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeKtvCodeBinding bind(@NonNull View rootView) {
    // Set before each lookup so the exception below reports the id that failed.
    int id;
    missingId: {
      id = R.id.iv_home_ktv_code;
      KtvWxaQRCodeView qrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeView == null) {
        break missingId;
      }

      id = R.id.tv_home_ktv_code;
      MTypefaceTextView tipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipTextView == null) {
        break missingId;
      }

      id = R.id.v_home_ktv_code_bg;
      DBView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      // The root cast is the last step; a root that is not DBFrameLayouts throws
      // ClassCastException only after all three lookups pass.
      return new ViewHomeKtvCodeBinding((DBFrameLayouts) rootView, qrCodeView, tipTextView, bgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
