/*
 * Wraps the activity_wx layout, whose root is a DBConstraintLayout, in an object that holds eleven
 * typed child views. inflate turns the layout into a view tree and hands it to bind, which
 * resolves each child by id in declaration order. A binding is returned only when all eleven are
 * found; otherwise bind throws, so callers can use every field without null checks.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.common.widget.ChangeSpaceTextView;

public final class ActivityWxBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final TextView bottomTv;

  /**
   * Found under the id cons rather than an id matching the field name, so searching the layout for
   * this field's name will not find it.
   */
  @NonNull
  public final DBFrameLayouts consLayout;

  @NonNull
  public final MTypefaceTextView localAreaNetTitle;

  @NonNull
  public final DBFrescoView localNetQrIv;

  @NonNull
  public final FrameLayout qrFrame;

  @NonNull
  public final TextView textView;

  @NonNull
  public final MTypefaceTextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final MTypefaceTextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final ChangeSpaceTextView tvAreaNetUrl;

  public ActivityWxBinding(@NonNull DBConstraintLayout rootView, @NonNull TextView bottomTv,
      @NonNull DBFrameLayouts consLayout, @NonNull MTypefaceTextView localAreaNetTitle,
      @NonNull DBFrescoView localNetQrIv, @NonNull FrameLayout qrFrame,
      @NonNull TextView textView, @NonNull MTypefaceTextView tv1, @NonNull TextView tv2,
      @NonNull MTypefaceTextView tv4, @NonNull TextView tv5,
      @NonNull ChangeSpaceTextView tvAreaNetUrl) {
    this.rootView = rootView;
    this.bottomTv = bottomTv;
    this.consLayout = consLayout;
    this.localAreaNetTitle = localAreaNetTitle;
    this.localNetQrIv = localNetQrIv;
    this.qrFrame = qrFrame;
    this.textView = textView;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tvAreaNetUrl = tvAreaNetUrl;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so layout_ attributes on the root are ignored and
   * the caller must place getRoot() into a container or window itself.
   */
  @NonNull
  public static ActivityWxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create suitable layout params while attach stays false. The
    // addView below is the only place the root gets attached, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_wx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWxBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as one shared failure exit: any null lookup breaks to the code after
    // it, with id still set to the id just tried.
    missingId: {
      id = R.id.bottom_tv;
      TextView bottomTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomTv == null) {
        break missingId;
      }

      id = R.id.cons;
      DBFrameLayouts consLayout = ViewBindings.findChildViewById(rootView, id);
      if (consLayout == null) {
        break missingId;
      }

      id = R.id.local_area_net_title;
      MTypefaceTextView localAreaNetTitle = ViewBindings.findChildViewById(rootView, id);
      if (localAreaNetTitle == null) {
        break missingId;
      }

      id = R.id.local_net_qr_iv;
      DBFrescoView localNetQrIv = ViewBindings.findChildViewById(rootView, id);
      if (localNetQrIv == null) {
        break missingId;
      }

      id = R.id.qr_frame;
      FrameLayout qrFrame = ViewBindings.findChildViewById(rootView, id);
      if (qrFrame == null) {
        break missingId;
      }

      // Lookups run in this order, so if both textView and tv5 are absent, only textView is
      // reported.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv1;
      MTypefaceTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv4;
      MTypefaceTextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_area_net_url;
      ChangeSpaceTextView tvAreaNetUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaNetUrl == null) {
        break missingId;
      }

      // The cast assumes the root passed to bind is a DBConstraintLayout; any other view throws
      // ClassCastException here, after all lookups have succeeded.
      return new ActivityWxBinding((DBConstraintLayout) rootView, bottomTv, consLayout,
          localAreaNetTitle, localNetQrIv, qrFrame, textView, tv1, tv2, tv4, tv5, tvAreaNetUrl);
    }
    // Example: if tv_area_net_url is missing, id is R.id.tv_area_net_url, getResourceName yields a
    // name of the form package:id/tv_area_net_url, and the NullPointerException message is
    // "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
