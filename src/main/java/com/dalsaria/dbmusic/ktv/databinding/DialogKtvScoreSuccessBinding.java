/*
 * Holds the views of the dialog_ktv_score_success layout: next and replay buttons, a level image
 * and four text views. Creation runs from inflate to bind to the constructor. bind checks the
 * seven children in the order the fields are declared and returns only if every lookup succeeds;
 * otherwise it throws with the name of the first absent id. All fields are final, so a binding
 * stays tied to one inflated tree, and inflating again yields a new binding.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.ktv.R;

public final class DialogKtvScoreSuccessBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MBSimpleButton nextButton;

  @NonNull
  public final MBSimpleButton replayButton;

  @NonNull
  public final ImageView levelImage;

  @NonNull
  public final TextView successText;

  /**
   * tvKtvScoreLevel, tvKtvScorePoint and pointValueText are separate views. pointValueText comes
   * from tv_ktv_score_point_value, not from tv_ktv_score_point.
   */
  @NonNull
  public final TextView tvKtvScoreLevel;

  @NonNull
  public final TextView tvKtvScorePoint;

  @NonNull
  public final TextView pointValueText;

  public DialogKtvScoreSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull MBSimpleButton nextButton, @NonNull MBSimpleButton replayButton,
      @NonNull ImageView levelImage, @NonNull TextView successText,
      @NonNull TextView tvKtvScoreLevel, @NonNull TextView tvKtvScorePoint,
      @NonNull TextView pointValueText) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.replayButton = replayButton;
    this.levelImage = levelImage;
    this.successText = successText;
    this.tvKtvScoreLevel = tvKtvScoreLevel;
    this.tvKtvScorePoint = tvKtvScorePoint;
    this.pointValueText = pointValueText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKtvScoreSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root comes back detached and without layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKtvScoreSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the value passed to bind is the new root and not the parent.
    // The manual addView that follows requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ktv_score_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKtvScoreSuccessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The buttons are checked first, so a layout missing both btn_replay and a text view reports
      // btn_replay.
      id = R.id.btn_next;
      MBSimpleButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.btn_replay;
      MBSimpleButton replayButton = ViewBindings.findChildViewById(rootView, id);
      if (replayButton == null) {
        break missingId;
      }

      id = R.id.iv_level_value;
      ImageView levelImage = ViewBindings.findChildViewById(rootView, id);
      if (levelImage == null) {
        break missingId;
      }

      id = R.id.tv_dialog_ktv_score_success;
      TextView successText = ViewBindings.findChildViewById(rootView, id);
      if (successText == null) {
        break missingId;
      }

      id = R.id.tv_ktv_score_level;
      TextView tvKtvScoreLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvKtvScoreLevel == null) {
        break missingId;
      }

      id = R.id.tv_ktv_score_point;
      TextView tvKtvScorePoint = ViewBindings.findChildViewById(rootView, id);
      if (tvKtvScorePoint == null) {
        break missingId;
      }

      id = R.id.tv_ktv_score_point_value;
      TextView pointValueText = ViewBindings.findChildViewById(rootView, id);
      if (pointValueText == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout throws ClassCastException for a root of any other type.
      return new DialogKtvScoreSuccessBinding((FrameLayout) rootView, nextButton, replayButton,
          levelImage, successText, tvKtvScoreLevel, tvKtvScorePoint,
          pointValueText);
    }
    // Only the break paths reach this line, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
