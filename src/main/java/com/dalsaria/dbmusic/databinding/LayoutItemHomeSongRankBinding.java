/*
 * Binds the home song-rank item layout, a single SongRankView that is both root and rank. inflate
 * builds it and may attach it to a parent. bind casts the given view twice, storing the same
 * object in both fields.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.home.view.SongRankView;

public final class LayoutItemHomeSongRankBinding implements ViewBinding {
  @NonNull
  public final SongRankView rootView;

  @NonNull
  public final SongRankView rank;

  public LayoutItemHomeSongRankBinding(@NonNull SongRankView rootView, @NonNull SongRankView rank) {
    this.rootView = rootView;
    this.rank = rank;
  }

  @Override
  @NonNull
  public SongRankView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemHomeSongRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemHomeSongRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the SongRankView itself because attachToRoot is false.
    View root = inflater.inflate(R.layout.layout_item_home_song_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemHomeSongRankBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rank is the root, not a child, so there is no missing-view case; any root that is not a
    // SongRankView throws ClassCastException.
    SongRankView rank = (SongRankView) rootView;

    return new LayoutItemHomeSongRankBinding((SongRankView) rootView, rank);
  }
}
