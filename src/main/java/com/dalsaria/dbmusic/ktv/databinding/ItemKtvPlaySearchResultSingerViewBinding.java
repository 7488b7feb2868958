/*
 * Binds the item_ktv_play_search_result_singer_view layout, whose root is a KtvSearchSingerItemV2.
 * bind casts the root once and stores that same object in both rootView and rootRef, so the two
 * fields always refer to one view. The no-parent inflate overload and the three-argument one both
 * lead into bind.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvSearchSingerItemV2;

public final class ItemKtvPlaySearchResultSingerViewBinding implements ViewBinding {
  @NonNull
  public final KtvSearchSingerItemV2 rootView;

  /**
   * The same instance as rootView, taken from the same cast in bind.
   */
  @NonNull
  public final KtvSearchSingerItemV2 rootRef;

  public ItemKtvPlaySearchResultSingerViewBinding(@NonNull KtvSearchSingerItemV2 rootView,
      @NonNull KtvSearchSingerItemV2 rootRef) {
    this.rootView = rootView;
    this.rootRef = rootRef;
  }

  @Override
  @NonNull
  public KtvSearchSingerItemV2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvPlaySearchResultSingerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvPlaySearchResultSingerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ktv_play_search_result_singer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvPlaySearchResultSingerViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of a different class throws ClassCastException here, before any binding is built.
    KtvSearchSingerItemV2 rootViewV = (KtvSearchSingerItemV2) rootView;
    return new ItemKtvPlaySearchResultSingerViewBinding((KtvSearchSingerItemV2) rootView, rootViewV);
  }
}
