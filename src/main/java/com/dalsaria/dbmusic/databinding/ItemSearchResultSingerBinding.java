/*
 * Binds the singer search-result layout, whose root is a SearchResultSingerItemView; there are no
 * child views to resolve, so bind() only null-checks and casts the root.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.search.view.SearchResultSingerItemView;

public final class ItemSearchResultSingerBinding implements ViewBinding {
  @NonNull
  public final SearchResultSingerItemView rootView;

  public ItemSearchResultSingerBinding(@NonNull SearchResultSingerItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SearchResultSingerItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultSingerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultSingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the root is added afterward only on
    // request, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_search_result_singer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultSingerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemSearchResultSingerBinding((SearchResultSingerItemView) rootView);
  }
}
