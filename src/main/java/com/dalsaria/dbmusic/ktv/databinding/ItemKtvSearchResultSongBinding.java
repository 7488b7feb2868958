/*
 * Binds the item_ktv_search_result_song layout, whose root is a KtvSearchResultAccItemView. bind
 * rejects a null root, casts it once, and passes the same object as both rootView and rootRef, so
 * both fields name one view. There are no child views to look up.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvSearchResultAccItemView;

public final class ItemKtvSearchResultSongBinding implements ViewBinding {
  @NonNull
  public final KtvSearchResultAccItemView rootView;

  /**
   * Always the same object as rootView, since bind passes one cast value for both.
   */
  @NonNull
  public final KtvSearchResultAccItemView rootRef;

  public ItemKtvSearchResultSongBinding(@NonNull KtvSearchResultAccItemView rootView,
      @NonNull KtvSearchResultAccItemView rootRef) {
    this.rootView = rootView;
    this.rootRef = rootRef;
  }

  @Override
  @NonNull
  public KtvSearchResultAccItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvSearchResultSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvSearchResultSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is handled by the flag that follows.
    View root = inflater.inflate(R.layout.item_ktv_search_result_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvSearchResultSongBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class throws ClassCastException here.
    KtvSearchResultAccItemView rootViewV = (KtvSearchResultAccItemView) rootView;
    return new ItemKtvSearchResultSongBinding((KtvSearchResultAccItemView) rootView, rootViewV);
  }
}
