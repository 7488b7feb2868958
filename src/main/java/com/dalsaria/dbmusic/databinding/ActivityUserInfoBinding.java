/*
 * Binds the activity_user_info layout to fifteen typed fields plus the root. The layout is a
 * DBConstraintLayout root with several MBSimpleButton views, text views, an MOvalView, a
 * DBFrescoView and plain Views. Callers reach bind either through inflate or with a tree they
 * inflated themselves. bind looks up every child in a fixed order and constructs the binding only
 * when all are present; otherwise it throws, naming the first missing id. The fields are final and
 * filled only by bind with non-null views, so users of an instance need no null checks.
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

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

public final class ActivityUserInfoBinding implements ViewBinding {
  /**
   * The view passed to bind. It is a separate object from activityUserInfoRoot, which is a
   * descendant located by id.
   */
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final MBSimpleButton membershipButton;

  @NonNull
  public final MBSimpleButton accountButton;

  @NonNull
  public final MBSimpleButton activateKugouButton;

  /**
   * Typed only as View, so any view class carrying this id satisfies bind.
   */
  @NonNull
  public final View activityUserInfoAvatarBg;

  @NonNull
  public final MOvalView avatarView;

  @NonNull
  public final TextView descriptionText;

  /**
   * Also a plain View; bind checks only that some view with this id exists below the root.
   */
  @NonNull
  public final View focusView;

  @NonNull
  public final View activityUserInfoLine;

  @NonNull
  public final MBSimpleButton logOutButton;

  @NonNull
  public final MTypefaceTextView nameText;

  @NonNull
  public final DBConstraintLayout activityUserInfoRoot;

  @NonNull
  public final MBSimpleButton switchAccountButton;

  @NonNull
  public final TextView activityUserInfoTitle;

  @NonNull
  public final DBFrescoView vipIcon;

  @NonNull
  public final MBSimpleButton wxButton;

  /**
   * Assigns the arguments without checking them. Only bind guarantees they are non-null and belong
   * to one tree.
   */
  public ActivityUserInfoBinding(@NonNull DBConstraintLayout rootView,
      @NonNull MBSimpleButton membershipButton,
      @NonNull MBSimpleButton accountButton,
      @NonNull MBSimpleButton activateKugouButton,
      @NonNull View activityUserInfoAvatarBg, @NonNull MOvalView avatarView,
      @NonNull TextView descriptionText, @NonNull View focusView,
      @NonNull View activityUserInfoLine, @NonNull MBSimpleButton logOutButton,
      @NonNull MTypefaceTextView nameText,
      @NonNull DBConstraintLayout activityUserInfoRoot,
      @NonNull MBSimpleButton switchAccountButton, @NonNull TextView activityUserInfoTitle,
      @NonNull DBFrescoView vipIcon, @NonNull MBSimpleButton wxButton) {
    this.rootView = rootView;
    this.membershipButton = membershipButton;
    this.accountButton = accountButton;
    this.activateKugouButton = activateKugouButton;
    this.activityUserInfoAvatarBg = activityUserInfoAvatarBg;
    this.avatarView = avatarView;
    this.descriptionText = descriptionText;
    this.focusView = focusView;
    this.activityUserInfoLine = activityUserInfoLine;
    this.logOutButton = logOutButton;
    this.nameText = nameText;
    this.activityUserInfoRoot = activityUserInfoRoot;
    this.switchAccountButton = switchAccountButton;
    this.activityUserInfoTitle = activityUserInfoTitle;
    this.vipIcon = vipIcon;
    this.wxButton = wxButton;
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
    // attachToRoot is false so that inflate returns the layout root, not parent, and bind receives
    // the DBConstraintLayout it casts.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      // Manual attach after inflation; parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow this sequence, from activity_membership_sb to activity_user_info_wx_sb.
    // Reordering them changes which id is reported when several views are missing.
    missingId: {
      id = R.id.activity_membership_sb;
      MBSimpleButton membershipButton = ViewBindings.findChildViewById(rootView, id);
      if (membershipButton == null) {
        break missingId;
      }

      id = R.id.activity_user_info_account_sb;
      MBSimpleButton accountButton = ViewBindings.findChildViewById(rootView, id);
      if (accountButton == null) {
        break missingId;
      }

      id = R.id.activity_user_info_activate_kugou;
      MBSimpleButton activateKugouButton = ViewBindings.findChildViewById(rootView, id);
      if (activateKugouButton == null) {
        break missingId;
      }

      id = R.id.activity_user_info_avatar_bg;
      // Requested as View, so the unchecked cast cannot fail here whatever class carries the id.
      // The typed lookups, such as avatarView, can fail.
      View activityUserInfoAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (activityUserInfoAvatarBg == null) {
        break missingId;
      }

      id = R.id.activity_user_info_avatar_mv;
      // Cast to MOvalView on assignment, so a view with this id but another class fails with a
      // ClassCastException rather than the missing-view exception.
      MOvalView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.activity_user_info_description_tv;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.activity_user_info_focus;
      View focusView = ViewBindings.findChildViewById(rootView, id);
      if (focusView == null) {
        break missingId;
      }

      id = R.id.activity_user_info_line;
      View activityUserInfoLine = ViewBindings.findChildViewById(rootView, id);
      if (activityUserInfoLine == null) {
        break missingId;
      }

      id = R.id.activity_user_info_logOut;
      MBSimpleButton logOutButton = ViewBindings.findChildViewById(rootView, id);
      if (logOutButton == null) {
        break missingId;
      }

      id = R.id.activity_user_info_name_tv;
      MTypefaceTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the layout needs a descendant with this
      // id. If only the root carried it, this lookup would return null and bind would throw.
      id = R.id.activity_user_info_root;
      DBConstraintLayout activityUserInfoRoot = ViewBindings.findChildViewById(rootView, id);
      if (activityUserInfoRoot == null) {
        break missingId;
      }

      id = R.id.activity_user_info_switch_account;
      MBSimpleButton switchAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (switchAccountButton == null) {
        break missingId;
      }

      id = R.id.activity_user_info_title;
      TextView activityUserInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityUserInfoTitle == null) {
        break missingId;
      }

      id = R.id.activity_user_info_vip_icon;
      DBFrescoView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.activity_user_info_wx_sb;
      MBSimpleButton wxButton = ViewBindings.findChildViewById(rootView, id);
      if (wxButton == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The cast requires the layout root to be a
      // DBConstraintLayout.
      return new ActivityUserInfoBinding((DBConstraintLayout) rootView, membershipButton,
          accountButton, activateKugouButton, activityUserInfoAvatarBg,
          avatarView, descriptionText, focusView,
          activityUserInfoLine, logOutButton, nameText, activityUserInfoRoot,
          switchAccountButton, activityUserInfoTitle, vipIcon,
          wxButton);
    }
    // For example, if both the log-out and wx buttons are missing, id still holds
    // R.id.activity_user_info_logOut, because that lookup runs first. The message then ends in
    // id/activity_user_info_logOut.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
