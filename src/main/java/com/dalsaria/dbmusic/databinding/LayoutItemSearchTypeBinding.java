/*
 * Binds layout_item_search_type, whose root is a SearchTypeItemView; the inflate overloads hand
 * the new root to bind, which casts it once and stores it as both rootView and itemView.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.search.view.SearchTypeItemView;

public final class LayoutItemSearchTypeBinding implements ViewBinding {
  @NonNull
  public final SearchTypeItemView rootView;

  /**
   * Holds the same object as rootView, so changes made through either field affect the same view.
   */
  @NonNull
  public final SearchTypeItemView itemView;

  public LayoutItemSearchTypeBinding(@NonNull SearchTypeItemView rootView,
      @NonNull SearchTypeItemView itemView) {
    this.rootView = rootView;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public SearchTypeItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSearchTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemSearchTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_search_type, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView throws a
      // NullPointerException after the view has already been inflated.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemSearchTypeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SearchTypeItemView itemView = (SearchTypeItemView) rootView;

    return new LayoutItemSearchTypeBinding(itemView, itemView);
  }
}
