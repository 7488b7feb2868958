/*
 * Binds the dialog_screensaver_switch layout, a dialog with two matching sides, to typed fields.
 * Each side has an image, a title, a subtitle and a background view, and a separate text and plain
 * view sit outside the sides. inflate creates the tree and passes it to bind. bind resolves the
 * ten children in a fixed order and throws with the resource name of the first one absent. It
 * builds the binding only after all ten succeed. The fields are final and set once by the
 * constructor.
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
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class DialogScreensaverSwitchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Each side's four views come from ids with a side suffix: iv_dialog_screensaver_switch_left for
   * the image, tv_dialog_screensaver_switch_left_title and _left_subtitle for the texts, and
   * v_dialog_screensaver_switch_left_bg for the background, with _right counterparts.
   */
  @NonNull
  public final DBImageView leftImage;

  @NonNull
  public final DBImageView rightImage;

  /**
   * Resolved from the unsuffixed tv_dialog_screensaver_switch, as vDialogScreensaverSwitch is from
   * v_dialog_screensaver_switch; neither belongs to a side.
   */
  @NonNull
  public final DBTextView tvDialogScreensaverSwitch;

  @NonNull
  public final DBTextView leftSubtitle;

  @NonNull
  public final DBTextView leftTitle;

  @NonNull
  public final DBTextView rightSubtitle;

  @NonNull
  public final DBTextView rightTitle;

  @NonNull
  public final DBView vDialogScreensaverSwitch;

  @NonNull
  public final DBView leftBackground;

  @NonNull
  public final DBView rightBackground;

  /**
   * Parameters follow bind's lookup order, not a grouping by side: both images, the unsuffixed
   * text, then subtitle before title for each side, then the three plain views. Because titles and
   * subtitles are all DBTextView, swapping two of them in a call would still compile and would
   * silently wire the wrong views.
   */
  public DialogScreensaverSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull DBImageView leftImage,
      @NonNull DBImageView rightImage,
      @NonNull DBTextView tvDialogScreensaverSwitch,
      @NonNull DBTextView leftSubtitle,
      @NonNull DBTextView leftTitle,
      @NonNull DBTextView rightSubtitle,
      @NonNull DBTextView rightTitle,
      @NonNull DBView vDialogScreensaverSwitch, @NonNull DBView leftBackground,
      @NonNull DBView rightBackground) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.tvDialogScreensaverSwitch = tvDialogScreensaverSwitch;
    this.leftSubtitle = leftSubtitle;
    this.leftTitle = leftTitle;
    this.rightSubtitle = rightSubtitle;
    this.rightTitle = rightTitle;
    this.vDialogScreensaverSwitch = vDialogScreensaverSwitch;
    this.leftBackground = leftBackground;
    this.rightBackground = rightBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returned as ConstraintLayout rather than View, so callers can use it as a layout without a
    // cast.
    return rootView;
  }

  @NonNull
  public static DialogScreensaverSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScreensaverSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only by the addView below, so attachToParent true requires a non-null
    // parent, while false just returns an unattached tree.
    View root = inflater.inflate(R.layout.dialog_screensaver_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreensaverSwitchBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is updated before every lookup; for example, if the left image is found but the right
      // image is not, the break leaves id at R.id.iv_dialog_screensaver_switch_right and only that
      // name is reported.
      id = R.id.iv_dialog_screensaver_switch_left;
      DBImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.iv_dialog_screensaver_switch_right;
      DBImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.tv_dialog_screensaver_switch;
      DBTextView tvDialogScreensaverSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogScreensaverSwitch == null) {
        break missingId;
      }

      // For each side the subtitle is looked up before the title, so with both left texts absent
      // the exception names the left subtitle.
      id = R.id.tv_dialog_screensaver_switch_left_subtitle;
      DBTextView leftSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (leftSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_screensaver_switch_left_title;
      DBTextView leftTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_screensaver_switch_right_subtitle;
      DBTextView rightSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rightSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_screensaver_switch_right_title;
      DBTextView rightTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightTitle == null) {
        break missingId;
      }

      id = R.id.v_dialog_screensaver_switch;
      DBView vDialogScreensaverSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vDialogScreensaverSwitch == null) {
        break missingId;
      }

      id = R.id.v_dialog_screensaver_switch_left_bg;
      DBView leftBackground = ViewBindings.findChildViewById(rootView, id);
      if (leftBackground == null) {
        break missingId;
      }

      id = R.id.v_dialog_screensaver_switch_right_bg;
      DBView rightBackground = ViewBindings.findChildViewById(rootView, id);
      if (rightBackground == null) {
        break missingId;
      }

      // The cast follows all ten lookups, so a root that is not a ConstraintLayout is reported as
      // ClassCastException, not as a missing view.
      return new DialogScreensaverSwitchBinding((ConstraintLayout) rootView,
          leftImage, rightImage, tvDialogScreensaverSwitch,
          leftSubtitle, leftTitle,
          rightSubtitle, rightTitle,
          vDialogScreensaverSwitch, leftBackground, rightBackground);
    }
    // The message joins the fixed prefix with the full package:id/entry name, for example "...ID:
    // <package>:id/v_dialog_screensaver_switch_right_bg" when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
