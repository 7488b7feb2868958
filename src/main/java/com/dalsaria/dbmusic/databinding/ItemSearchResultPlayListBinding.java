/*
 * Binds the play-list search-result layout, whose root view is itself a
 * SearchResultPlayListItemView, so the binding holds only that root and looks up no children.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.search.view.SearchResultPlayListItemView;

public final class ItemSearchResultPlayListBinding implements ViewBinding {
  @NonNull
  public final SearchResultPlayListItemView rootView;

  public ItemSearchResultPlayListBinding(@NonNull SearchResultPlayListItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SearchResultPlayListItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout params; attaching is
    // then done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_result_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultPlayListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not this view type.
    return new ItemSearchResultPlayListBinding((SearchResultPlayListItemView) rootView);
  }
}
