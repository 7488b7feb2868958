/*
 * Binds the item_home_song_rank_content layout, whose root is a SongRankContentItemView. The
 * binding exposes that one view under two fields and looks up no children.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.home.view.SongRankContentItemView;

public final class ItemHomeSongRankContentBinding implements ViewBinding {

  @NonNull
  public final SongRankContentItemView rootView;

  /**
   * Holds the same object as rootView, because bind passes one reference for both constructor
   * arguments; reading either field gives the same view.
   */
  @NonNull
  public final SongRankContentItemView rootItemView;

  public ItemHomeSongRankContentBinding(@NonNull SongRankContentItemView rootView,
      @NonNull SongRankContentItemView rootItemView) {
    this.rootView = rootView;
    this.rootItemView = rootItemView;
  }

  @Override
  @NonNull
  public SongRankContentItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSongRankContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSongRankContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only supplies layout params; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_song_rank_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSongRankContentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is another view type, while a null
    // root is reported by the check above as "rootView".
    SongRankContentItemView rootItemView = (SongRankContentItemView) rootView;

    return new ItemHomeSongRankContentBinding(rootItemView, rootItemView);
  }
}
