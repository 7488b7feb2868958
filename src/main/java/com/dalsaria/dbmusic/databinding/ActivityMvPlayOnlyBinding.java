/*
 * Holds typed references to the views of the activity_mv_play_only layout: a ConstraintLayout
 * root, a DBImageView background and a FrameLayout content host. Callers either inflate the
 * layout, which then hands the new tree to bind, or call bind on a tree they already have. Both
 * paths reach the constructor only after each required child is found. A missing child stops
 * construction with a NullPointerException, so no field is ever left null.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;

public final class ActivityMvPlayOnlyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DBImageView activityMusicPlayBg;

  @NonNull
  public final FrameLayout activityMvPlayOnlyContent;

  public ActivityMvPlayOnlyBinding(@NonNull ConstraintLayout rootView,
      @NonNull DBImageView activityMusicPlayBg, @NonNull FrameLayout activityMvPlayOnlyContent) {
    this.rootView = rootView;
    this.activityMusicPlayBg = activityMusicPlayBg;
    this.activityMvPlayOnlyContent = activityMvPlayOnlyContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMvPlayOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMvPlayOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the branch below, so that branch needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_mv_play_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMvPlayOnlyBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.activity_music_play_bg;
      DBImageView activityMusicPlayBg = ViewBindings.findChildViewById(rootView, id);
      if (activityMusicPlayBg == null) {
        break missingId;
      }

      id = R.id.activity_mv_play_only_content;
      FrameLayout activityMvPlayOnlyContent = ViewBindings.findChildViewById(rootView, id);
      if (activityMvPlayOnlyContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ActivityMvPlayOnlyBinding((ConstraintLayout) rootView, activityMusicPlayBg,
          activityMvPlayOnlyContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
