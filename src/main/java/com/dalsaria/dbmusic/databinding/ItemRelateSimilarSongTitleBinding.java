/*
 * Wraps a similar-song title item whose layout is a single RelateSimilarSongTitleItemView, with no
 * children looked up. The item is inflated detached, optionally added to a parent, and passed to
 * bind, which checks for null and casts the root to that view type.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.RelateSimilarSongTitleItemView;

public final class ItemRelateSimilarSongTitleBinding implements ViewBinding {
  @NonNull
  public final RelateSimilarSongTitleItemView rootView;

  public ItemRelateSimilarSongTitleBinding(@NonNull RelateSimilarSongTitleItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelateSimilarSongTitleItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelateSimilarSongTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelateSimilarSongTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns this item's own root for bind to wrap, even when a
    // parent is given.
    View root = inflater.inflate(R.layout.item_relate_similar_song_title, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent since addView
      // is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelateSimilarSongTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a RelateSimilarSongTitleItemView.
    return new ItemRelateSimilarSongTitleBinding((RelateSimilarSongTitleItemView) rootView);
  }
}
