/*
 * Wraps the activity_music_play layout, whose ConstraintLayout root holds a DBFrescoView
 * background, a mask View, a FrameLayout content host and a constraint Group. bind fetches these
 * four children by id in that order and fails on the first one missing. The root itself is cast
 * rather than looked up. Two fields are second names for objects already held: blurBackground
 * refers to the same DBFrescoView as activityMusicPlayBg, and playerContainer to the same object
 * as activityMusicPlayLayout, so a change made through either name affects one view.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;

/**
 * Binding for this layout; activityMusicPlayLayout is the same ConstraintLayout object as rootView.
 */
public final class ActivityMusicPlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DBFrescoView activityMusicPlayBg;

  @NonNull
  public final DBFrescoView blurBackground;

  @NonNull
  public final View playerBackground;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final Group vinylDecoration;

  @NonNull
  public final ConstraintLayout activityMusicPlayLayout;

  @NonNull
  public final ConstraintLayout playerContainer;

  public ActivityMusicPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull DBFrescoView activityMusicPlayBg, @NonNull View playerBackground, @NonNull FrameLayout contentLayout,
      @NonNull Group vinylDecoration, @NonNull ConstraintLayout activityMusicPlayLayout) {
    this.rootView = rootView;
    this.activityMusicPlayBg = activityMusicPlayBg;
    // blurBackground gets no lookup of its own and aliases the background view, so it is non-null
    // whenever activityMusicPlayBg is.
    this.blurBackground = activityMusicPlayBg;
    this.playerBackground = playerBackground;
    this.contentLayout = contentLayout;
    this.vinylDecoration = vinylDecoration;
    this.activityMusicPlayLayout = activityMusicPlayLayout;
    // playerContainer also aliases the root layout, which leaves three fields pointing at one
    // ConstraintLayout.
    this.playerContainer = activityMusicPlayLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that the root passed to bind is this layout's own
    // ConstraintLayout even when a parent is given.
    View root = inflater.inflate(R.layout.activity_music_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicPlayBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.activity_music_play_bg;
      DBFrescoView activityMusicPlayBg = ViewBindings.findChildViewById(rootView, id);
      if (activityMusicPlayBg == null) {
        break missingId;
      }

      id = R.id.activity_music_play_bg_mask;
      View playerBackground = ViewBindings.findChildViewById(rootView, id);
      if (playerBackground == null) {
        break missingId;
      }

      id = R.id.activity_music_play_content_fl;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.activity_music_play_group;
      // A ConstraintLayout Group is itself a View in the hierarchy, so it is found by id like the
      // other children.
      Group vinylDecoration = ViewBindings.findChildViewById(rootView, id);
      if (vinylDecoration == null) {
        break missingId;
      }

      // This step has no id lookup and cannot break out, but the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout activityMusicPlayLayout = (ConstraintLayout) rootView;

      return new ActivityMusicPlayBinding((ConstraintLayout) rootView, activityMusicPlayBg, playerBackground,
          contentLayout, vinylDecoration, activityMusicPlayLayout);
    }
    // Reached only through a break; id names the first of the four lookups that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
