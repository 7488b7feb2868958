package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.common.widget.MSimpleButton;

/**
 * Binding for R.layout.activity_user_info: fifteen required views below a DBConstraintLayout root.
 */
public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final MSimpleButton activityMembershipSb;

  @NonNull
  public final MSimpleButton activityUserInfoAccountSb;

  @NonNull
  public final MSimpleButton activityUserInfoActivateKugou;

  /**
   * Typed as plain View, so any view class with this id in the layout binds.
   */
  @NonNull
  public final View activityUserInfoAvatarBg;

  @NonNull
  public final MOvalView activityUserInfoAvatarMv;

  @NonNull
  public final TextView activityUserInfoDescriptionTv;

  @NonNull
  public final View activityUserInfoFocus;

  @NonNull
  public final View activityUserInfoLine;

  @NonNull
  public final MSimpleButton activityUserInfoLogOut;

  @NonNull
  public final MTypefaceTextView activityUserInfoNameTv;

  /**
   * Distinct from rootView. It is found by id below the root, so it is a nested
   * DBConstraintLayout.
   */
  @NonNull
  public final DBConstraintLayout activityUserInfoRoot;

  @NonNull
  public final MSimpleButton activityUserInfoSwitchAccount;

  @NonNull
  public final TextView activityUserInfoTitle;

  @NonNull
  public final DBFrescoView activityUserInfoVipIcon;

  @NonNull
  public final MSimpleButton activityUserInfoWxSb;

  public ActivityUserInfoBinding(@NonNull DBConstraintLayout rootView,
      @NonNull MSimpleButton activityMembershipSb,
      @NonNull MSimpleButton activityUserInfoAccountSb,
      @NonNull MSimpleButton activityUserInfoActivateKugou,
      @NonNull View activityUserInfoAvatarBg, @NonNull MOvalView activityUserInfoAvatarMv,
      @NonNull TextView activityUserInfoDescriptionTv, @NonNull View activityUserInfoFocus,
      @NonNull View activityUserInfoLine, @NonNull MSimpleButton activityUserInfoLogOut,
      @NonNull MTypefaceTextView activityUserInfoNameTv,
      @NonNull DBConstraintLayout activityUserInfoRoot,
      @NonNull MSimpleButton activityUserInfoSwitchAccount, @NonNull TextView activityUserInfoTitle,
      @NonNull DBFrescoView activityUserInfoVipIcon, @NonNull MSimpleButton activityUserInfoWxSb) {
    this.rootView = rootView;
    this.activityMembershipSb = activityMembershipSb;
    this.activityUserInfoAccountSb = activityUserInfoAccountSb;
    this.activityUserInfoActivateKugou = activityUserInfoActivateKugou;
    this.activityUserInfoAvatarBg = activityUserInfoAvatarBg;
    this.activityUserInfoAvatarMv = activityUserInfoAvatarMv;
    this.activityUserInfoDescriptionTv = activityUserInfoDescriptionTv;
    this.activityUserInfoFocus = activityUserInfoFocus;
    this.activityUserInfoLine = activityUserInfoLine;
    this.activityUserInfoLogOut = activityUserInfoLogOut;
    this.activityUserInfoNameTv = activityUserInfoNameTv;
    this.activityUserInfoRoot = activityUserInfoRoot;
    this.activityUserInfoSwitchAccount = activityUserInfoSwitchAccount;
    this.activityUserInfoTitle = activityUserInfoTitle;
    this.activityUserInfoVipIcon = activityUserInfoVipIcon;
    this.activityUserInfoWxSb = activityUserInfoWxSb;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks follow field order. When several views are missing, the first id in this sequence
      // is the one named in the exception.
      id = R.ViewIds.activity_membership_sb;
      MSimpleButton activityMembershipSb = ViewBindings.findChildViewById(rootView, id);
      if (activityMembershipSb == null) {
        break missingId;
      }

      id = R.ViewIds.activity_user_info_account_sb;
      MSimpleButton activityUserInfoAccountSb = ViewBindings.findChildViewById(rootView, id);
      if (activityUserInfoAccountSb == null) {
        break missingId;
      }

      id = R.ViewIds.activity_user_info_activate_kugou;
      MSimpleButton activityUserInfoActivateKugou = ViewBindings.findChildViewById(rootView, id);
      if (activityUserInfoActivateKugou == null) {
        break missingId;
      }

      id = R.ViewIds.activity_user_info_avatar_bg;
      View activityUserInfoAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (activityUserInfoAvatarBg == null) {
        break missingId;
      }

      id = R.ViewIds.activity_user_info_avatar_mv;
      MOvalView activityUserInfoAvatarMv = ViewBindings.findChildViewById(rootView, id);
      if (activityUserInfoAvatarMv == null) {
        break missingId;
      }

      id = R.ViewIds.activity_user_info_description_tv;
      TextView activityUserInfoDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (activityUserInfoDescriptionTv == null) {
        break missingId;
      }

      id = R.ViewIds.activity_user_info_focus;
      View activityUserInfoFocus = ViewBindings.findChildViewById(rootView, id);
      if (activityUserInfoFocus == null) {
        break missingId;
      }

      id = R.ViewIds.activity_user_info_line;
      View activityUserInfoLine = ViewBindings.findChildViewById(rootView, id);
      if (activityUserInfoLine == null) {
        break missingId;
      }

      id = R.ViewIds.activity_user_info_logOut;
      MSimpleButton activityUserInfoLogOut = ViewBindings.findChildViewById(rootView, id);
      if (activityUserInfoLogOut == null) {
        break missingId;
      }

      id = R.ViewIds.activity_user_info_name_tv;
      MTypefaceTextView activityUserInfoNameTv = ViewBindings.findChildViewById(rootView, id);
      if (activityUserInfoNameTv == null) {
        break missingId;
      }

      // findChildViewById skips rootView itself, so this id must sit on a descendant. If the
      // layout moved the id onto the root, bind would throw naming this id.
      id = R.ViewIds.activity_user_info_root;
      DBConstraintLayout activityUserInfoRoot = ViewBindings.findChildViewById(rootView, id);
      if (activityUserInfoRoot == null) {
        break missingId;
      }

      id = R.ViewIds.activity_user_info_switch_account;
      MSimpleButton activityUserInfoSwitchAccount = ViewBindings.findChildViewById(rootView, id);
      if (activityUserInfoSwitchAccount == null) {
        break missingId;
      }

      id = R.ViewIds.activity_user_info_title;
      TextView activityUserInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityUserInfoTitle == null) {
        break missingId;
      }

      id = R.ViewIds.activity_user_info_vip_icon;
      // The declared type must match the layout's view, or the assignment throws
      // ClassCastException instead of the missing-view error.
      DBFrescoView activityUserInfoVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityUserInfoVipIcon == null) {
        break missingId;
      }

      id = R.ViewIds.activity_user_info_wx_sb;
      MSimpleButton activityUserInfoWxSb = ViewBindings.findChildViewById(rootView, id);
      if (activityUserInfoWxSb == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a DBConstraintLayout.
      return new ActivityUserInfoBinding((DBConstraintLayout) rootView, activityMembershipSb,
          activityUserInfoAccountSb, activityUserInfoActivateKugou, activityUserInfoAvatarBg,
          activityUserInfoAvatarMv, activityUserInfoDescriptionTv, activityUserInfoFocus,
          activityUserInfoLine, activityUserInfoLogOut, activityUserInfoNameTv, activityUserInfoRoot,
          activityUserInfoSwitchAccount, activityUserInfoTitle, activityUserInfoVipIcon,
          activityUserInfoWxSb);
    }
    // getResourceName returns the full package:type/entry name. For example, a missing WeChat
    // button gives a message ending in id/activity_user_info_wx_sb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
