/*
 * Binds the dialog_vip_success layout, a FrameLayout root with a logo, a title, a description, a
 * tips text and an MBSimpleButton. Both inflate overloads end in bind, which finds the five
 * children by ID and throws on the first absent one, so a returned binding has every field set.
 */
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
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

public final class DialogVipSuccessBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Field names are the IDs without the dialog_vip_success_ prefix, except knowButton, which maps
   * to dialog_vip_success_know.
   */
  @NonNull
  public final MTypefaceTextView desc;

  @NonNull
  public final MBSimpleButton knowButton;

  @NonNull
  public final DBImageView logo;

  @NonNull
  public final MTypefaceTextView tips;

  @NonNull
  public final MTypefaceTextView title;

  public DialogVipSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull MTypefaceTextView desc,
      @NonNull MBSimpleButton knowButton, @NonNull DBImageView logo,
      @NonNull MTypefaceTextView tips,
      @NonNull MTypefaceTextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.knowButton = knowButton;
    this.logo = logo;
    this.tips = tips;
    this.title = title;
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

  /**
   * Inflating with attachToParent false returns the layout root that bind needs rather than
   * parent. The root is added to parent afterwards, so parent must be non-null when attachToParent
   * is true.
   */
  @NonNull
  public static DialogVipSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vip_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipSuccessBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves id set to the ID that failed. For example, if desc and knowButton are found
    // but dialog_vip_success_logo is not, the message names the logo ID, and tips and title are
    // not searched.
    missingId: {
      id = R.id.dialog_vip_success_desc;
      MTypefaceTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.dialog_vip_success_know;
      MBSimpleButton knowButton = ViewBindings.findChildViewById(rootView, id);
      if (knowButton == null) {
        break missingId;
      }

      id = R.id.dialog_vip_success_logo;
      DBImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.dialog_vip_success_tips;
      MTypefaceTextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.dialog_vip_success_title;
      MTypefaceTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException after all
      // five lookups succeed.
      return new DialogVipSuccessBinding((FrameLayout) rootView, desc,
          knowButton, logo, tips, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
