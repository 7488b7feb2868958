/*
 * Binds activity_music_lib_subpage under a DBRelativeLayout root: a DBFrameLayouts content
 * container, a DBView placeholder and a BLeftMenuItemViews. inflate reads that layout detached,
 * may add it to a parent, then hands off to bind. bind looks up the three views by id in order and
 * throws a NullPointerException naming the missing id at the first gap. It casts the root only
 * after all three are found.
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
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.business.widget.BLeftMenuItemViews;

public final class ActivityTalreTraSubpageBinding implements ViewBinding {
  @NonNull
  public final DBRelativeLayout rootView;

  @NonNull
  public final DBFrameLayouts contentLayout;

  @NonNull
  public final DBView focusPlaceholder;

  @NonNull
  public final BLeftMenuItemViews leaderSearch;

  public ActivityTalreTraSubpageBinding(@NonNull DBRelativeLayout rootView,
      @NonNull DBFrameLayouts contentLayout, @NonNull DBView focusPlaceholder,
      @NonNull BLeftMenuItemViews leaderSearch) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.focusPlaceholder = focusPlaceholder;
    this.leaderSearch = leaderSearch;
  }

  @Override
  @NonNull
  public DBRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTalreTraSubpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTalreTraSubpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Whatever the class name, the layout read here is activity_music_lib_subpage, so the ids used
    // in bind must come from that file.
    View root = inflater.inflate(R.layout.activity_music_lib_subpage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTalreTraSubpageBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Each lookup writes id first, so a failure reports the view being searched for at that
      // moment.
      id = R.id.activity_music_lib_subpage_content;
      DBFrameLayouts contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.activity_music_lib_subpage_focus_placeholder_view;
      DBView focusPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (focusPlaceholder == null) {
        break missingId;
      }

      // leaderSearch is found by fragment_leader_search, an id without this layout's prefix; the
      // lookup searches all descendants of the root by id, so any position under the root is
      // accepted.
      id = R.id.fragment_leader_search;
      BLeftMenuItemViews leaderSearch = ViewBindings.findChildViewById(rootView, id);
      if (leaderSearch == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root that is not a
      // DBRelativeLayout shows up as ClassCastException.
      return new ActivityTalreTraSubpageBinding((DBRelativeLayout) rootView, contentLayout,
          focusPlaceholder, leaderSearch);
    }
    // Reached only through a break, with id naming the first of the three lookups that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
