/*
 * Wraps the activity_vip_task_success layout, whose root is a ConstraintLayout, in an object that
 * holds one typed reference for each required child view. inflate builds the view tree from that
 * layout and passes it to bind. bind can also take a tree that was inflated elsewhere. bind finds
 * the seven views by id in a fixed order and either returns a binding with every field set or
 * throws, so no field of a returned instance is null.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;

import org.libpag.PAGView;

public final class ActivityVipTaskSuccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DBFrescoView qrcode;

  @NonNull
  public final ImageView qrcodeBg;

  @NonNull
  public final DBImageView qrcodeScanner;

  @NonNull
  public final PAGView vipTaskAnim;

  @NonNull
  public final ImageView vipTaskLine;

  @NonNull
  public final TextView vipTaskMsg;

  @NonNull
  public final ImageView vipTaskOk;

  /**
   * Only stores the references and checks nothing, so bind is the path that guarantees each one
   * was found under the root.
   */
  public ActivityVipTaskSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull DBFrescoView qrcode, @NonNull ImageView qrcodeBg, @NonNull DBImageView qrcodeScanner,
      @NonNull PAGView vipTaskAnim, @NonNull ImageView vipTaskLine, @NonNull TextView vipTaskMsg,
      @NonNull ImageView vipTaskOk) {
    this.rootView = rootView;
    this.qrcode = qrcode;
    this.qrcodeBg = qrcodeBg;
    this.qrcodeScanner = qrcodeScanner;
    this.vipTaskAnim = vipTaskAnim;
    this.vipTaskLine = vipTaskLine;
    this.vipTaskMsg = vipTaskMsg;
    this.vipTaskOk = vipTaskOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipTaskSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipTaskSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can give the root layout
    // params that suit the parent, and the view is added below only on request. If attachToParent
    // is true while parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_vip_task_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipTaskSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, and a null result breaks out of this labeled
    // block to the throw after it, so the error names the first missing id in this order.
    missingId: {
      id = R.id.activity_qrcode;
      DBFrescoView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.activity_qrcode_bg;
      ImageView qrcodeBg = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeBg == null) {
        break missingId;
      }

      id = R.id.activity_qrcode_scanner;
      DBImageView qrcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeScanner == null) {
        break missingId;
      }

      id = R.id.vip_task_anim;
      PAGView vipTaskAnim = ViewBindings.findChildViewById(rootView, id);
      if (vipTaskAnim == null) {
        break missingId;
      }

      id = R.id.vip_task_line;
      ImageView vipTaskLine = ViewBindings.findChildViewById(rootView, id);
      if (vipTaskLine == null) {
        break missingId;
      }

      id = R.id.vip_task_msg;
      TextView vipTaskMsg = ViewBindings.findChildViewById(rootView, id);
      if (vipTaskMsg == null) {
        break missingId;
      }

      id = R.id.vip_task_ok;
      ImageView vipTaskOk = ViewBindings.findChildViewById(rootView, id);
      if (vipTaskOk == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityVipTaskSuccessBinding((ConstraintLayout) rootView, qrcode, qrcodeBg,
          qrcodeScanner, vipTaskAnim, vipTaskLine, vipTaskMsg, vipTaskOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
