package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.common.widget.MSimpleButton;

/**
 * The root here is a FrameLayout. The cast in bind depends on the layout root being that class.
 */
public final class DialogVipSuccessBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MTypefaceTextView dialogVipSuccessDesc;

  @NonNull
  public final MSimpleButton dialogVipSuccessKnow;

  @NonNull
  public final DBImageView dialogVipSuccessLogo;

  @NonNull
  public final MTypefaceTextView dialogVipSuccessTips;

  @NonNull
  public final MTypefaceTextView dialogVipSuccessTitle;

  /**
   * Three parameters are MTypefaceTextView (desc, tips, title). Swapping two of them in the call
   * from bind still compiles but binds the wrong view.
   */
  public DialogVipSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull MTypefaceTextView dialogVipSuccessDesc,
      @NonNull MSimpleButton dialogVipSuccessKnow, @NonNull DBImageView dialogVipSuccessLogo,
      @NonNull MTypefaceTextView dialogVipSuccessTips,
      @NonNull MTypefaceTextView dialogVipSuccessTitle) {
    this.rootView = rootView;
    this.dialogVipSuccessDesc = dialogVipSuccessDesc;
    this.dialogVipSuccessKnow = dialogVipSuccessKnow;
    this.dialogVipSuccessLogo = dialogVipSuccessLogo;
    this.dialogVipSuccessTips = dialogVipSuccessTips;
    this.dialogVipSuccessTitle = dialogVipSuccessTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the layout's own root with layout params
    // from parent.
    View root = inflater.inflate(R.layout.dialog_vip_success, parent, false);
    // If attachToParent is true, parent must not be null, or this throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipSuccessBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in this order, so a layout missing both desc and title reports only desc.
      id = R.ViewIds.dialog_vip_success_desc;
      MTypefaceTextView dialogVipSuccessDesc = ViewBindings.findChildViewById(rootView, id);
      if (dialogVipSuccessDesc == null) {
        break missingId;
      }

      id = R.ViewIds.dialog_vip_success_know;
      MSimpleButton dialogVipSuccessKnow = ViewBindings.findChildViewById(rootView, id);
      if (dialogVipSuccessKnow == null) {
        break missingId;
      }

      // The logo must be a DBImageView. Any other class under this ID throws ClassCastException at
      // the assignment.
      id = R.ViewIds.dialog_vip_success_logo;
      DBImageView dialogVipSuccessLogo = ViewBindings.findChildViewById(rootView, id);
      if (dialogVipSuccessLogo == null) {
        break missingId;
      }

      id = R.ViewIds.dialog_vip_success_tips;
      MTypefaceTextView dialogVipSuccessTips = ViewBindings.findChildViewById(rootView, id);
      if (dialogVipSuccessTips == null) {
        break missingId;
      }

      id = R.ViewIds.dialog_vip_success_title;
      MTypefaceTextView dialogVipSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogVipSuccessTitle == null) {
        break missingId;
      }

      // The cast runs only after all five children are found. A non-FrameLayout root throws here.
      return new DialogVipSuccessBinding((FrameLayout) rootView, dialogVipSuccessDesc,
          dialogVipSuccessKnow, dialogVipSuccessLogo, dialogVipSuccessTips, dialogVipSuccessTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
