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
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.business.widget.base.DBView;

/**
 * Holds the ten child views of dialog_switch_acc_operate plus its ConstraintLayout root. All of
 * them are required by bind.
 */
public final class DialogSwitchAccOperateBinding implements ViewBinding {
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
  public final MTypefaceTextView tvDialogScreensaverSwitchLeftTitle;

  @NonNull
  public final DBTextView tvDialogScreensaverSwitchRightSubtitle;

  @NonNull
  public final MTypefaceTextView tvDialogScreensaverSwitchRightTitle;

  @NonNull
  public final DBView vDialogScreensaverSwitch;

  @NonNull
  public final DBView vDialogScreensaverSwitchLeftBg;

  @NonNull
  public final DBView vDialogScreensaverSwitchRightBg;

  /**
   * Several neighbouring parameters share a type: DBImageView, DBTextView, MTypefaceTextView and
   * DBView. If two are swapped here or in bind, the code still compiles but binds the wrong views.
   */
  public DialogSwitchAccOperateBinding(@NonNull ConstraintLayout rootView,
      @NonNull DBImageView ivDialogScreensaverSwitchLeft,
      @NonNull DBImageView ivDialogScreensaverSwitchRight,
      @NonNull DBTextView tvDialogScreensaverSwitch,
      @NonNull DBTextView tvDialogScreensaverSwitchLeftSubtitle,
      @NonNull MTypefaceTextView tvDialogScreensaverSwitchLeftTitle,
      @NonNull DBTextView tvDialogScreensaverSwitchRightSubtitle,
      @NonNull MTypefaceTextView tvDialogScreensaverSwitchRightTitle,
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

  @NonNull
  public static DialogSwitchAccOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwitchAccOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. Attaching, if asked, happens in the next
    // step.
    View root = inflater.inflate(R.layout.dialog_switch_acc_operate, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwitchAccOperateBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in this fixed order. When several IDs are missing, only the first in this
      // order is reported.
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

      id = R.ViewIds.tv_dialog_screensaver_switch_left_subtitle;
      DBTextView tvDialogScreensaverSwitchLeftSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogScreensaverSwitchLeftSubtitle == null) {
        break missingId;
      }

      // Titles are MTypefaceTextView while subtitles are DBTextView. If a layout swaps those
      // classes, it fails with ClassCastException at the assignment, not with the missing-ID
      // message.
      id = R.ViewIds.tv_dialog_screensaver_switch_left_title;
      MTypefaceTextView tvDialogScreensaverSwitchLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogScreensaverSwitchLeftTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_dialog_screensaver_switch_right_subtitle;
      DBTextView tvDialogScreensaverSwitchRightSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogScreensaverSwitchRightSubtitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_dialog_screensaver_switch_right_title;
      MTypefaceTextView tvDialogScreensaverSwitchRightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogScreensaverSwitchRightTitle == null) {
        break missingId;
      }

      // v_dialog_screensaver_switch and the two _bg views are all DBView. A plain View under these
      // IDs fails the assignment.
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

      // This cast expects a ConstraintLayout root. Any other root class throws ClassCastException.
      return new DialogSwitchAccOperateBinding((ConstraintLayout) rootView,
          ivDialogScreensaverSwitchLeft, ivDialogScreensaverSwitchRight,
          tvDialogScreensaverSwitch, tvDialogScreensaverSwitchLeftSubtitle,
          tvDialogScreensaverSwitchLeftTitle, tvDialogScreensaverSwitchRightSubtitle,
          tvDialogScreensaverSwitchRightTitle, vDialogScreensaverSwitch,
          vDialogScreensaverSwitchLeftBg, vDialogScreensaverSwitchRightBg);
    }
    // getResourceName gives the full package:id/name form, for example
    // ...:id/v_dialog_screensaver_switch_right_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
