/*
 * Binds the player menu bar layout, whose root is a DBRelativeLayout containing one
 * KaraokeBottomMenuBarView. bind looks the menu bar up under view_ktv_player_bottom_menu_bar and
 * casts the root. inflate creates the layout detached and adds it to parent only when
 * attachToParent is true, then binds it.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.menu.bottom.KaraokeBottomMenuBarView;

public final class LayoutViewKtvPlayerMenuBarBinding implements ViewBinding {
  @NonNull
  public final DBRelativeLayout rootView;

  @NonNull
  public final KaraokeBottomMenuBarView bottomMenuBar;

  public LayoutViewKtvPlayerMenuBarBinding(@NonNull DBRelativeLayout rootView,
      @NonNull KaraokeBottomMenuBarView bottomMenuBar) {
    this.rootView = rootView;
    this.bottomMenuBar = bottomMenuBar;
  }

  @Override
  @NonNull
  public DBRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewKtvPlayerMenuBarBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the code after the block, where the numeric id is turned back into
    // its resource name for the NullPointerException message.
    missingId: {
      id = R.id.view_ktv_player_bottom_menu_bar;
      KaraokeBottomMenuBarView bottomMenuBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view of another type.
      return new LayoutViewKtvPlayerMenuBarBinding((DBRelativeLayout) rootView, bottomMenuBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutViewKtvPlayerMenuBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the view gets no parent and no layout parameters taken from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewKtvPlayerMenuBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_view_ktv_player_menu_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
