/*
 * Binds the item_home_song_rank_title layout, whose root is a SongRankTitleItemView. The binding
 * exposes that one view under two fields and looks up no children.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.home.view.SongRankTitleItemView;

public final class ItemHomeSongRankTitleBinding implements ViewBinding {

  @NonNull
  public final SongRankTitleItemView rootView;

  /**
   * Holds the same object as rootView, since bind passes one reference for both constructor
   * arguments, so either field gives the same view.
   */
  @NonNull
  public final SongRankTitleItemView rankTitleView;

  public ItemHomeSongRankTitleBinding(@NonNull SongRankTitleItemView rootView,
      @NonNull SongRankTitleItemView rankTitleView) {
    this.rootView = rootView;
    this.rankTitleView = rankTitleView;
  }

  @Override
  @NonNull
  public SongRankTitleItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSongRankTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSongRankTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only supplies layout params; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_song_rank_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSongRankTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is another view type; a null root is
    // reported above as "rootView".
    SongRankTitleItemView rankTitleView = (SongRankTitleItemView) rootView;

    return new ItemHomeSongRankTitleBinding(rankTitleView, rankTitleView);
  }
}
