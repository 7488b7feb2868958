/*
 * Binds the live player menu bar layout, whose root must be a DBRelativeLayout, and exposes the
 * single LiveBottomMenuBarView inside it. Unlike the leaderboard bindings, inflate creates the
 * layout detached, adds it to parent only on request, and binds the inflated root rather than the
 * parent.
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
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.common.widget.menu.bottom.LiveBottomMenuBarView;

public final class LayoutViewLivePlayerMenuBarBinding implements ViewBinding {
  @NonNull
  public final DBRelativeLayout rootView;

  @NonNull
  public final LiveBottomMenuBarView menuBar;

  public LayoutViewLivePlayerMenuBarBinding(@NonNull DBRelativeLayout rootView,
      @NonNull LiveBottomMenuBarView menuBar) {
    this.rootView = rootView;
    this.menuBar = menuBar;
  }

  @Override
  @NonNull
  public DBRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewLivePlayerMenuBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent from which to build layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewLivePlayerMenuBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it. Whether it is added is then decided by attachToParent, which needs
    // a non-null parent when true.
    View root = inflater.inflate(R.layout.layout_view_live_player_menu_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewLivePlayerMenuBarBinding bind(@NonNull View rootView) {
    // id lives outside the labelled block so the code after it can name the lookup that failed.
    int id;
    missingId: {
      id = R.id.view_Live_bottom_menu_bar;
      LiveBottomMenuBarView menuBar = ViewBindings.findChildViewById(rootView, id);
      if (menuBar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a DBRelativeLayout, for example when bind is
      // called on some other view.
      return new LayoutViewLivePlayerMenuBarBinding((DBRelativeLayout) rootView,
          menuBar);
    }
    // Builds the message from the ID's resource name, which looks like
    // package:id/view_Live_bottom_menu_bar when the menu bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
