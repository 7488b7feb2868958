/*
 * Holds typed references to three views of the activity_music_fork_ktv_rank layout under a
 * DBConstraintLayout root: a FadeImageSwitcher, an OnFocusView and a DBRankHorizontalRecyclerView.
 * inflate creates the tree detached, may add it to a parent, then passes the root to bind. bind
 * looks up each view by id in a fixed order and stops at the first one that is absent, reporting
 * that id's resource name in a NullPointerException. Only when all three are found does it build
 * the binding.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.DBRankHorizontalRecyclerView;
import com.dalsaria.dbmusic.business.widget.FadeImageSwitcher;
import com.dalsaria.dbmusic.business.widget.OnFocusView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;

public final class ActivityMusicForkCalneNorBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final FadeImageSwitcher backgroundSwitcher;

  @NonNull
  public final OnFocusView focusOnce;

  @NonNull
  public final DBRankHorizontalRecyclerView rankRecyclerView;

  public ActivityMusicForkCalneNorBinding(@NonNull DBConstraintLayout rootView,
      @NonNull FadeImageSwitcher backgroundSwitcher, @NonNull OnFocusView focusOnce,
      @NonNull DBRankHorizontalRecyclerView rankRecyclerView) {
    this.rootView = rootView;
    this.backgroundSwitcher = backgroundSwitcher;
    this.focusOnce = focusOnce;
    this.rankRecyclerView = rankRecyclerView;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicForkCalneNorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicForkCalneNorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater accepts a null parent, but the addView call below does not, so attachToParent
    // true needs a real parent.
    View root = inflater.inflate(R.layout.activity_music_fork_ktv_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicForkCalneNorBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // The labeled block is the single exit for failures: each break skips the return and falls
    // through to the throw below, with id still holding the view that was not found.
    missingId: {
      id = R.id.activity_ktv_list_bg;
      // If a view with this id exists but has another type, this assignment fails with
      // ClassCastException, not with the missing-view message.
      FadeImageSwitcher backgroundSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (backgroundSwitcher == null) {
        break missingId;
      }

      id = R.id.activity_ktv_rank_focus_once;
      OnFocusView focusOnce = ViewBindings.findChildViewById(rootView, id);
      if (focusOnce == null) {
        break missingId;
      }

      id = R.id.activity_ktv_rank_rv;
      DBRankHorizontalRecyclerView rankRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rankRecyclerView == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root of the wrong type surfaces
      // as ClassCastException rather than a missing-id error.
      return new ActivityMusicForkCalneNorBinding((DBConstraintLayout) rootView,
          backgroundSwitcher, focusOnce, rankRecyclerView);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message shows
    // a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
