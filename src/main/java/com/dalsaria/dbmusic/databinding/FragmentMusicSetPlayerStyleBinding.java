/*
 * Binds R.layout.fragment_music_set_player_style, which must hold two recycler views: a vertical
 * content list and a horizontal title list. inflate builds the tree unattached, optionally adds it
 * to the parent, then calls bind. bind checks both IDs in order and wraps the two lists with the
 * root DBConstraintLayout.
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
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyHorizontalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;

public final class FragmentMusicSetPlayerStyleBinding implements ViewBinding {

  @NonNull
  public final DBConstraintLayout root;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView contentRecyclerView;

  @NonNull
  public final DBInterceptKeyHorizontalRecyclerView titleRecyclerView;

  public FragmentMusicSetPlayerStyleBinding(@NonNull DBConstraintLayout root,
      @NonNull DBInterceptKeyVerticalRecyclerView contentRecyclerView,
      @NonNull DBInterceptKeyHorizontalRecyclerView titleRecyclerView) {
    this.root = root;
    this.contentRecyclerView = contentRecyclerView;
    this.titleRecyclerView = titleRecyclerView;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMusicSetPlayerStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicSetPlayerStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_music_set_player_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicSetPlayerStyleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The content list is checked first. If both views are missing, the error names only this ID
      // and the title lookup never runs.
      id = R.id.fragment_music_set_player_style_content_rv;
      DBInterceptKeyVerticalRecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      // id is overwritten before the second search, so a break here reports the title list's ID
      // rather than the content one.
      id = R.id.fragment_music_set_player_style_title_rv;
      DBInterceptKeyHorizontalRecyclerView titleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (titleRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a DBConstraintLayout, or ClassCastException is
      // thrown.
      return new FragmentMusicSetPlayerStyleBinding((DBConstraintLayout) rootView,
          contentRecyclerView, titleRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
