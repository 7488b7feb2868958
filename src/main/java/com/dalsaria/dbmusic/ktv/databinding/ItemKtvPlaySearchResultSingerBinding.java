/*
 * Wraps the item_ktv_play_search_result_singer layout, whose root view is the
 * KtvSearchResultSingerItemView exposed as rootView. Both inflate overloads end in bind. bind
 * needs no ID lookups because no child views are bound; it only rejects null and casts.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvSearchResultSingerItemView;

public final class ItemKtvPlaySearchResultSingerBinding implements ViewBinding {
  @NonNull
  public final KtvSearchResultSingerItemView rootView;

  public ItemKtvPlaySearchResultSingerBinding(@NonNull KtvSearchResultSingerItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public KtvSearchResultSingerItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvPlaySearchResultSingerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvPlaySearchResultSingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; attachToParent decides whether the view is added.
    View root = inflater.inflate(R.layout.item_ktv_play_search_result_singer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvPlaySearchResultSingerBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException named rootView even though the parameter is
    // annotated NonNull, because that annotation is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    return new ItemKtvPlaySearchResultSingerBinding((KtvSearchResultSingerItemView) rootView);
  }
}
