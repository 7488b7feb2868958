/*
 * Binds the dialog_switch_acc_operate layout, a ConstraintLayout root with a left and a right
 * option, each made of an icon, a title, a subtitle and a background view, plus a shared switch
 * view and text view. Both inflate overloads end in bind, which resolves all ten children in a
 * fixed order and throws on the first absent one, so every field of a returned binding is
 * non-null. The instance keeps only these references and no other state.
 */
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

public final class DialogSwitchAccOperateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Several field names drop parts of their IDs; switchLeftIcon, for instance, is bound to
   * iv_dialog_screensaver_switch_left, and switchLeftBg to v_dialog_screensaver_switch_left_bg.
   */
  @NonNull
  public final DBImageView switchLeftIcon;

  @NonNull
  public final DBImageView switchRightIcon;

  @NonNull
  public final DBTextView tvDialogScreensaverSwitch;

  @NonNull
  public final DBTextView switchLeftSubtitle;

  /**
   * Titles must be MTypefaceTextView instances while the subtitles only need to be DBTextView, so
   * the layout has to declare each side's title and subtitle with matching classes or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final MTypefaceTextView switchLeftTitle;

  @NonNull
  public final DBTextView switchRightSubtitle;

  @NonNull
  public final MTypefaceTextView switchRightTitle;

  @NonNull
  public final DBView vDialogScreensaverSwitch;

  @NonNull
  public final DBView switchLeftBg;

  @NonNull
  public final DBView switchRightBg;

  /**
   * Several parameters share a type: three DBTextView, three DBView and two of each image and
   * title class. Swapping two of them still compiles but binds the wrong view, so the order must
   * match the one bind passes.
   */
  public DialogSwitchAccOperateBinding(@NonNull ConstraintLayout rootView,
      @NonNull DBImageView switchLeftIcon,
      @NonNull DBImageView switchRightIcon,
      @NonNull DBTextView tvDialogScreensaverSwitch,
      @NonNull DBTextView switchLeftSubtitle,
      @NonNull MTypefaceTextView switchLeftTitle,
      @NonNull DBTextView switchRightSubtitle,
      @NonNull MTypefaceTextView switchRightTitle,
      @NonNull DBView vDialogScreensaverSwitch, @NonNull DBView switchLeftBg,
      @NonNull DBView switchRightBg) {
    this.rootView = rootView;
    this.switchLeftIcon = switchLeftIcon;
    this.switchRightIcon = switchRightIcon;
    this.tvDialogScreensaverSwitch = tvDialogScreensaverSwitch;
    this.switchLeftSubtitle = switchLeftSubtitle;
    this.switchLeftTitle = switchLeftTitle;
    this.switchRightSubtitle = switchRightSubtitle;
    this.switchRightTitle = switchRightTitle;
    this.vDialogScreensaverSwitch = vDialogScreensaverSwitch;
    this.switchLeftBg = switchLeftBg;
    this.switchRightBg = switchRightBg;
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

  /**
   * The inflater is told not to attach, so it returns the layout root that bind needs instead of
   * parent. The root is then added manually, which requires a non-null parent when attachToParent
   * is true.
   */
  @NonNull
  public static DialogSwitchAccOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_switch_acc_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwitchAccOperateBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each break leaves id holding the ID that was just tried. For example, if the left subtitle
    // is absent, switchLeftIcon, switchRightIcon and tvDialogScreensaverSwitch have already been
    // found, id is tv_dialog_screensaver_switch_left_subtitle, and the remaining six IDs are not
    // searched.
    missingId: {
      id = R.id.iv_dialog_screensaver_switch_left;
      DBImageView switchLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (switchLeftIcon == null) {
        break missingId;
      }

      id = R.id.iv_dialog_screensaver_switch_right;
      DBImageView switchRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (switchRightIcon == null) {
        break missingId;
      }

      id = R.id.tv_dialog_screensaver_switch;
      DBTextView tvDialogScreensaverSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogScreensaverSwitch == null) {
        break missingId;
      }

      id = R.id.tv_dialog_screensaver_switch_left_subtitle;
      DBTextView switchLeftSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (switchLeftSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_screensaver_switch_left_title;
      MTypefaceTextView switchLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (switchLeftTitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_screensaver_switch_right_subtitle;
      DBTextView switchRightSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (switchRightSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_screensaver_switch_right_title;
      MTypefaceTextView switchRightTitle = ViewBindings.findChildViewById(rootView, id);
      if (switchRightTitle == null) {
        break missingId;
      }

      id = R.id.v_dialog_screensaver_switch;
      DBView vDialogScreensaverSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vDialogScreensaverSwitch == null) {
        break missingId;
      }

      id = R.id.v_dialog_screensaver_switch_left_bg;
      DBView switchLeftBg = ViewBindings.findChildViewById(rootView, id);
      if (switchLeftBg == null) {
        break missingId;
      }

      id = R.id.v_dialog_screensaver_switch_right_bg;
      DBView switchRightBg = ViewBindings.findChildViewById(rootView, id);
      if (switchRightBg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root class throws ClassCastException after
      // all ten lookups succeed.
      return new DialogSwitchAccOperateBinding((ConstraintLayout) rootView,
          switchLeftIcon, switchRightIcon,
          tvDialogScreensaverSwitch, switchLeftSubtitle,
          switchLeftTitle, switchRightSubtitle,
          switchRightTitle, vDialogScreensaverSwitch,
          switchLeftBg, switchRightBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
