/*
 * Holds typed references to the four child views of the dialog_activation_code layout, whose root
 * is a ConstraintLayout. inflate builds that layout, optionally adds it to a parent, and passes
 * the result to bind. bind resolves the views by id and returns a binding only when all four
 * exist.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;

public final class DialogActivationCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under activity_login_qr_bg. This field and the next two use ids prefixed with
   * activity_login and fragment_vip, so their ids do not follow the dialog's own layout name.
   */
  @NonNull
  public final DBImageView loginQrBg;

  @NonNull
  public final ImageView loginQrIv;

  @NonNull
  public final DBImageView qrScanner;

  @NonNull
  public final MTypefaceTextView qrDialogTitle;

  public DialogActivationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull DBImageView loginQrBg, @NonNull ImageView loginQrIv, @NonNull DBImageView qrScanner,
      @NonNull MTypefaceTextView qrDialogTitle) {
    this.rootView = rootView;
    this.loginQrBg = loginQrBg;
    this.loginQrIv = loginQrIv;
    this.qrScanner = qrScanner;
    this.qrDialogTitle = qrDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. Passing
   * parent with attach false only supplies layout params for the root.
   */
  @NonNull
  public static DialogActivationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_activation_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivationCodeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the id whose view was null,
    // and the throw below turns it into a readable resource name.
    missingId: {
      id = R.id.activity_login_qr_bg;
      DBImageView loginQrBg = ViewBindings.findChildViewById(rootView, id);
      if (loginQrBg == null) {
        break missingId;
      }

      id = R.id.activity_login_qr_iv;
      ImageView loginQrIv = ViewBindings.findChildViewById(rootView, id);
      if (loginQrIv == null) {
        break missingId;
      }

      id = R.id.fragment_vip_qr_scanner;
      DBImageView qrScanner = ViewBindings.findChildViewById(rootView, id);
      if (qrScanner == null) {
        break missingId;
      }

      id = R.id.tv_qr_dialog_title;
      MTypefaceTextView qrDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (qrDialogTitle == null) {
        break missingId;
      }

      return new DialogActivationCodeBinding((ConstraintLayout) rootView, loginQrBg, loginQrIv,
          qrScanner, qrDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
