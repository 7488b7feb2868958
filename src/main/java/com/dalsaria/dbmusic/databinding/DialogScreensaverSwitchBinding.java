package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.business.widget.base.DBView;

/**
 * Holds the eleven views of R.layout.dialog_screensaver_switch. All fields are final and non-null
 * once bind returns.
 */
public final class DialogScreensaverSwitchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DBImageView ivDialogScreensaverSwitchLeft;

  @NonNull
  public final DBImageView ivDialogScreensaverSwitchRight;

  @NonNull
  public final DBTextView tvDialogScreensaverSwitch;

  @NonNull
  public final DBTextView tvDialogScreensaverSwitchLeftSubtitle;

  @NonNull
  public final DBTextView tvDialogScreensaverSwitchLeftTitle;

  @NonNull
  public final DBTextView tvDialogScreensaverSwitchRightSubtitle;

  @NonNull
  public final DBTextView tvDialogScreensaverSwitchRightTitle;

  @NonNull
  public final DBView vDialogScreensaverSwitch;

  @NonNull
  public final DBView vDialogScreensaverSwitchLeftBg;

  @NonNull
  public final DBView vDialogScreensaverSwitchRightBg;

  /**
   * Views are stored exactly as given, with no null or type checks.
   */
  public DialogScreensaverSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull DBImageView ivDialogScreensaverSwitchLeft,
      @NonNull DBImageView ivDialogScreensaverSwitchRight,
      @NonNull DBTextView tvDialogScreensaverSwitch,
      @NonNull DBTextView tvDialogScreensaverSwitchLeftSubtitle,
      @NonNull DBTextView tvDialogScreensaverSwitchLeftTitle,
      @NonNull DBTextView tvDialogScreensaverSwitchRightSubtitle,
      @NonNull DBTextView tvDialogScreensaverSwitchRightTitle,
      @NonNull DBView vDialogScreensaverSwitch, @NonNull DBView vDialogScreensaverSwitchLeftBg,
      @NonNull DBView vDialogScreensaverSwitchRightBg) {
    this.rootView = rootView;
    this.ivDialogScreensaverSwitchLeft = ivDialogScreensaverSwitchLeft;
    this.ivDialogScreensaverSwitchRight = ivDialogScreensaverSwitchRight;
    this.tvDialogScreensaverSwitch = tvDialogScreensaverSwitch;
    this.tvDialogScreensaverSwitchLeftSubtitle = tvDialogScreensaverSwitchLeftSubtitle;
    this.tvDialogScreensaverSwitchLeftTitle = tvDialogScreensaverSwitchLeftTitle;
    this.tvDialogScreensaverSwitchRightSubtitle = tvDialogScreensaverSwitchRightSubtitle;
    this.tvDialogScreensaverSwitchRightTitle = tvDialogScreensaverSwitchRightTitle;
    this.vDialogScreensaverSwitch = vDialogScreensaverSwitch;
    this.vDialogScreensaverSwitchLeftBg = vDialogScreensaverSwitchLeftBg;
    this.vDialogScreensaverSwitchRightBg = vDialogScreensaverSwitchRightBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes take effect only once the view is added to a
   * container.
   */
  @NonNull
  public static DialogScreensaverSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScreensaverSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root and bind searches inside
    // it. Passing true would return parent.
    View root = inflater.inflate(R.layout.dialog_screensaver_switch, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreensaverSwitchBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Lookups follow the alphabetical order of the field names. When several views are absent, the
    // exception names the first one in that order.
    missingId: {
      id = R.ViewIds.iv_dialog_screensaver_switch_left;
      DBImageView ivDialogScreensaverSwitchLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogScreensaverSwitchLeft == null) {
        break missingId;
      }

      id = R.ViewIds.iv_dialog_screensaver_switch_right;
      DBImageView ivDialogScreensaverSwitchRight = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogScreensaverSwitchRight == null) {
        break missingId;
      }

      id = R.ViewIds.tv_dialog_screensaver_switch;
      DBTextView tvDialogScreensaverSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogScreensaverSwitch == null) {
        break missingId;
      }

      // Each found view is cast to DBTextView on assignment. A view of another class with this id
      // throws ClassCastException rather than reaching the missing-view message.
      id = R.ViewIds.tv_dialog_screensaver_switch_left_subtitle;
      DBTextView tvDialogScreensaverSwitchLeftSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogScreensaverSwitchLeftSubtitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_dialog_screensaver_switch_left_title;
      DBTextView tvDialogScreensaverSwitchLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogScreensaverSwitchLeftTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_dialog_screensaver_switch_right_subtitle;
      DBTextView tvDialogScreensaverSwitchRightSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogScreensaverSwitchRightSubtitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_dialog_screensaver_switch_right_title;
      DBTextView tvDialogScreensaverSwitchRightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogScreensaverSwitchRightTitle == null) {
        break missingId;
      }

      id = R.ViewIds.v_dialog_screensaver_switch;
      DBView vDialogScreensaverSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vDialogScreensaverSwitch == null) {
        break missingId;
      }

      id = R.ViewIds.v_dialog_screensaver_switch_left_bg;
      DBView vDialogScreensaverSwitchLeftBg = ViewBindings.findChildViewById(rootView, id);
      if (vDialogScreensaverSwitchLeftBg == null) {
        break missingId;
      }

      id = R.ViewIds.v_dialog_screensaver_switch_right_bg;
      DBView vDialogScreensaverSwitchRightBg = ViewBindings.findChildViewById(rootView, id);
      if (vDialogScreensaverSwitchRightBg == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly. Several arguments share the DBTextView
      // or DBView type, so swapped arguments would still compile and bind views to the wrong
      // fields.
      return new DialogScreensaverSwitchBinding((ConstraintLayout) rootView,
          ivDialogScreensaverSwitchLeft, ivDialogScreensaverSwitchRight, tvDialogScreensaverSwitch,
          tvDialogScreensaverSwitchLeftSubtitle, tvDialogScreensaverSwitchLeftTitle,
          tvDialogScreensaverSwitchRightSubtitle, tvDialogScreensaverSwitchRightTitle,
          vDialogScreensaverSwitch, vDialogScreensaverSwitchLeftBg, vDialogScreensaverSwitchRightBg);
    }
    // getResourceName throws Resources.NotFoundException if id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
