/*
 * Binds the item_search_recommend_hot layout, whose top view is itself a
 * SearchRecommendHotItemView, so there are no child lookups. inflate builds the view, and bind
 * casts it and stores that one object in both fields.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.search.view.SearchRecommendHotItemView;

public final class ItemSearchRecommendHotBinding implements ViewBinding {
  @NonNull
  public final SearchRecommendHotItemView rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final SearchRecommendHotItemView alias;

  public ItemSearchRecommendHotBinding(@NonNull SearchRecommendHotItemView rootView,
      @NonNull SearchRecommendHotItemView alias) {
    this.rootView = rootView;
    this.alias = alias;
  }

  @Override
  @NonNull
  public SearchRecommendHotItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchRecommendHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchRecommendHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_recommend_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchRecommendHotBinding bind(@NonNull View rootView) {
    // Null is rejected with the parameter name here because casting null would succeed and put
    // null into both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails at this cast with ClassCastException.
    SearchRecommendHotItemView alias = (SearchRecommendHotItemView) rootView;

    return new ItemSearchRecommendHotBinding((SearchRecommendHotItemView) rootView, alias);
  }
}
