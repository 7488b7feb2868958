/*
 * Gives typed access to the dialog_ktv_play_guide layout, whose ConstraintLayout root holds a mask
 * image, a DBImageView and a typeface text view. The inflate overloads build the tree and delegate
 * to bind. bind finds the three children by id, stops at the first one that is missing, and
 * otherwise stores them with the root through the constructor.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.MMaskImageView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.ktv.R;

public final class DialogKtvPlayGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * backgroundMask is bound from R.id.dialog_ktv_play_guide_bg, and textView from
   * R.id.dialog_ktv_play_guide_tv.
   */
  @NonNull
  public final MMaskImageView backgroundMask;

  @NonNull
  public final DBImageView dialogKtvPlayGuideIv;

  @NonNull
  public final MTypefaceTextView textView;

  public DialogKtvPlayGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull MMaskImageView backgroundMask, @NonNull DBImageView dialogKtvPlayGuideIv,
      @NonNull MTypefaceTextView textView) {
    this.rootView = rootView;
    this.backgroundMask = backgroundMask;
    this.dialogKtvPlayGuideIv = dialogKtvPlayGuideIv;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKtvPlayGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKtvPlayGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached after inflation so that bind receives the new root even when
    // attachToParent is true. A true flag with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.dialog_ktv_play_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKtvPlayGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dialog_ktv_play_guide_bg;
      MMaskImageView backgroundMask = ViewBindings.findChildViewById(rootView, id);
      if (backgroundMask == null) {
        break missingId;
      }

      id = R.id.dialog_ktv_play_guide_iv;
      DBImageView dialogKtvPlayGuideIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogKtvPlayGuideIv == null) {
        break missingId;
      }

      id = R.id.dialog_ktv_play_guide_tv;
      MTypefaceTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout here to match the return type of getRoot; any other
      // root throws ClassCastException.
      return new DialogKtvPlayGuideBinding((ConstraintLayout) rootView, backgroundMask,
          dialogKtvPlayGuideIv, textView);
    }
    // Any break leaves id at the failing lookup. For example, if only dialog_ktv_play_guide_iv is
    // absent, the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
