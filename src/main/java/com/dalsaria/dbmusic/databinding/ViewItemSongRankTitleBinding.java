/*
 * Binds the bottom tag and title text of a song-rank header. inflate attaches the layout's views
 * to a required parent and binds against it, so the parent is the root. bind finds the tag and
 * then the title by id, and throws naming the first one missing.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class ViewItemSongRankTitleBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBView bottomTag;

  @NonNull
  public final MTypefaceTextView titleText;

  public ViewItemSongRankTitleBinding(@NonNull View rootView, @NonNull DBView bottomTag,
      @NonNull MTypefaceTextView titleText) {
    this.rootView = rootView;
    this.bottomTag = bottomTag;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemSongRankTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as root attaches the inflated views to it, which is why the next line binds
    // parent instead of an inflated view.
    inflater.inflate(R.layout.view_item_song_rank_title, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewItemSongRankTitleBinding bind(@NonNull View rootView) {
    // On a missing child, report the id that could not be found.
    int id;
    // On a missing child the break leaves id at that child's id. The tag is checked first, so it
    // is the one reported if both are absent.
    missingId: {
      id = R.id.view_item_song_rank_title_bottom_tag;
      DBView bottomTag = ViewBindings.findChildViewById(rootView, id);
      if (bottomTag == null) {
        break missingId;
      }

      id = R.id.view_item_song_rank_title_tv;
      MTypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ViewItemSongRankTitleBinding(rootView, bottomTag, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
