/*
 * Binds the upload_header_view layout to three MSimpleInfoViewUpload children found by id and to
 * the DBConstraintLayout root, which is also exposed as contentLayout. inflate builds the tree,
 * attaches it to parent only on request and hands it to bind. bind checks area_trans, usb_trans
 * and weChat_trans in that order and throws a NullPointerException naming the first one missing.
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
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.model.my.view.MSimpleInfoViewUpload;

public final class UploadHeaderViewBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final MSimpleInfoViewUpload areaTransView;

  /**
   * Same object as rootView; bind assigns the cast root to both fields.
   */
  @NonNull
  public final DBConstraintLayout contentLayout;

  @NonNull
  public final MSimpleInfoViewUpload usbTransView;

  @NonNull
  public final MSimpleInfoViewUpload weChatTransView;

  public UploadHeaderViewBinding(@NonNull DBConstraintLayout rootView,
      @NonNull MSimpleInfoViewUpload areaTransView, @NonNull DBConstraintLayout contentLayout,
      @NonNull MSimpleInfoViewUpload usbTransView, @NonNull MSimpleInfoViewUpload weChatTransView) {
    this.rootView = rootView;
    this.areaTransView = areaTransView;
    this.contentLayout = contentLayout;
    this.usbTransView = usbTransView;
    this.weChatTransView = weChatTransView;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams here; when attachToParent is true it must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.upload_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadHeaderViewBinding bind(@NonNull View rootView) {
    // Tracks the last id tried; the cast step between lookups leaves it at R.id.area_trans, which
    // does no harm because that step never breaks.
    int id;
    missingId: {
      id = R.id.area_trans;
      MSimpleInfoViewUpload areaTransView = ViewBindings.findChildViewById(rootView, id);
      if (areaTransView == null) {
        break missingId;
      }

      // This cast sits between the lookups and runs before usb_trans is checked, so a wrongly
      // typed root throws ClassCastException even when later children are missing.
      DBConstraintLayout contentLayout = (DBConstraintLayout) rootView;

      id = R.id.usb_trans;
      MSimpleInfoViewUpload usbTransView = ViewBindings.findChildViewById(rootView, id);
      if (usbTransView == null) {
        break missingId;
      }

      id = R.id.weChat_trans;
      MSimpleInfoViewUpload weChatTransView = ViewBindings.findChildViewById(rootView, id);
      if (weChatTransView == null) {
        break missingId;
      }

      return new UploadHeaderViewBinding((DBConstraintLayout) rootView, areaTransView,
          contentLayout, usbTransView, weChatTransView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
