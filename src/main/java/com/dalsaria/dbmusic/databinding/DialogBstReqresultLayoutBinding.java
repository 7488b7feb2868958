/*
 * Binds the dialog_bst_reqresult_layout layout, whose root is a DBRelativeLayout, to typed
 * references for its title and subtitle, several info text views, a retry text view, a plain View
 * named vLine and an included logo section. inflate creates the tree and passes it to bind. bind
 * walks the ids in a fixed order, wrapping the logo section in its own LayoutRightTopLogoBinding
 * and keeping the rest as plain views. Any missing id aborts with an exception, so a returned
 * binding has all ten members set.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.databinding.LayoutRightTopLogoBinding;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;

public final class DialogBstReqresultLayoutBinding implements ViewBinding {
  @NonNull
  public final DBRelativeLayout rootView;

  /**
   * A nested binding built from the view found under layout_choice_logo rather than a View, so
   * callers reach that section's children through this object's own fields.
   */
  @NonNull
  public final LayoutRightTopLogoBinding choiceLogo;

  @NonNull
  public final TextView deviceInfo;

  @NonNull
  public final TextView ipInfo;

  @NonNull
  public final TextView phoneNum;

  @NonNull
  public final TextView retry;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView sysVersionInfo;

  @NonNull
  public final MTypefaceTextView title;

  @NonNull
  public final TextView vendorInfo;

  @NonNull
  public final View vLine;

  public DialogBstReqresultLayoutBinding(@NonNull DBRelativeLayout rootView,
      @NonNull LayoutRightTopLogoBinding choiceLogo, @NonNull TextView deviceInfo,
      @NonNull TextView ipInfo, @NonNull TextView phoneNum, @NonNull TextView retry,
      @NonNull TextView subTitle, @NonNull TextView sysVersionInfo, @NonNull MTypefaceTextView title,
      @NonNull TextView vendorInfo, @NonNull View vLine) {
    this.rootView = rootView;
    this.choiceLogo = choiceLogo;
    this.deviceInfo = deviceInfo;
    this.ipInfo = ipInfo;
    this.phoneNum = phoneNum;
    this.retry = retry;
    this.subTitle = subTitle;
    this.sysVersionInfo = sysVersionInfo;
    this.title = title;
    this.vendorInfo = vendorInfo;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public DBRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the view tree with no parent, so the caller is responsible for putting getRoot() into
   * a container or window.
   */
  @NonNull
  public static DialogBstReqresultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBstReqresultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false only lets the inflater build layout params for the root.
    // Attaching happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bst_reqresult_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBstReqresultLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first: if the view under layout_choice_logo is absent, no other id is looked up
      // and the error names layout_choice_logo.
      id = R.id.layout_choice_logo;
      View choiceLogo = ViewBindings.findChildViewById(rootView, id);
      if (choiceLogo == null) {
        break missingId;
      }
      // The nested bind runs right after the lookup and before the remaining ids are checked, so
      // it has already been called on the included view even when a later id turns out to be
      // missing.
      LayoutRightTopLogoBinding binding_choiceLogo = LayoutRightTopLogoBinding.bind(choiceLogo);

      id = R.id.tv_device_info;
      TextView deviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfo == null) {
        break missingId;
      }

      id = R.id.tv_ip_info;
      TextView ipInfo = ViewBindings.findChildViewById(rootView, id);
      if (ipInfo == null) {
        break missingId;
      }

      id = R.id.tv_phone_num;
      TextView phoneNum = ViewBindings.findChildViewById(rootView, id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tv_sys_version_info;
      TextView sysVersionInfo = ViewBindings.findChildViewById(rootView, id);
      if (sysVersionInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MTypefaceTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_vendor_info;
      TextView vendorInfo = ViewBindings.findChildViewById(rootView, id);
      if (vendorInfo == null) {
        break missingId;
      }

      // Last lookup: a missing v_line is reported only after all earlier views, including the
      // nested logo binding, have been resolved.
      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast requires the root to be a DBRelativeLayout; any other type throws
      // ClassCastException here.
      return new DialogBstReqresultLayoutBinding((DBRelativeLayout) rootView, binding_choiceLogo,
          deviceInfo, ipInfo, phoneNum, retry, subTitle, sysVersionInfo, title, vendorInfo, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
