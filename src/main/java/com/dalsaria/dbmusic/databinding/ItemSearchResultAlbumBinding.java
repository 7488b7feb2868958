/*
 * Wraps the item_search_result_album layout, whose top view is a SearchResultAlbumItemView, in a
 * binding that exposes only that root. inflate builds the view and bind casts it, with no child
 * lookups.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.search.view.SearchResultAlbumItemView;

public final class ItemSearchResultAlbumBinding implements ViewBinding {
  @NonNull
  public final SearchResultAlbumItemView rootView;

  public ItemSearchResultAlbumBinding(@NonNull SearchResultAlbumItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SearchResultAlbumItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the view is added to parent, which must then
    // be non-null.
    View root = inflater.inflate(R.layout.item_search_result_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultAlbumBinding bind(@NonNull View rootView) {
    // Null is rejected with a named exception because casting null would succeed and store null in
    // a @NonNull field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemSearchResultAlbumBinding((SearchResultAlbumItemView) rootView);
  }
}
