/*
 * Binds the fragment_search_recommend layout, a FrameLayout holding a history recycler view and a
 * left and right pair of recycler views of another type. inflate builds the tree and passes it to
 * bind. bind resolves the history view first and then the left and right views, and builds the
 * binding only if all three exist. The first absent view ends the lookup with an exception naming
 * it.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.model.search.view.SearchRecommendTitleRecycleView;

public final class FragmentSearchRecommendBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * History list, found under fragment_search_recommend_history_rv; it uses a different recycler
   * type from the two hot lists.
   */
  @NonNull
  public final DBInterceptKeyVerticalRecyclerView historyRecyclerView;

  /**
   * The left and right views share a type but come from distinct ids, so swapping them changes
   * which side the caller fills.
   */
  @NonNull
  public final SearchRecommendTitleRecycleView hotLeftRecyclerView;

  @NonNull
  public final SearchRecommendTitleRecycleView hotRightRecyclerView;

  public FragmentSearchRecommendBinding(@NonNull FrameLayout root,
      @NonNull DBInterceptKeyVerticalRecyclerView historyRecyclerView,
      @NonNull SearchRecommendTitleRecycleView hotLeftRecyclerView,
      @NonNull SearchRecommendTitleRecycleView hotRightRecyclerView) {
    this.root = root;
    this.historyRecyclerView = historyRecyclerView;
    this.hotLeftRecyclerView = hotLeftRecyclerView;
    this.hotRightRecyclerView = hotRightRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSearchRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; a given parent still sets the root's layout params,
    // and addView below runs only for attachToParent true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchRecommendBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failure can report its resource name.
    int id;
    missingId: {
      id = R.id.fragment_search_recommend_history_rv;
      DBInterceptKeyVerticalRecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyRecyclerView == null) {
        break missingId;
      }

      // Runs only after the history view was found, so a layout missing both history and hot views
      // reports the history id.
      id = R.id.fragment_search_recommend_hot_left;
      SearchRecommendTitleRecycleView hotLeftRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (hotLeftRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_search_recommend_hot_right;
      SearchRecommendTitleRecycleView hotRightRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (hotRightRecyclerView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException even
      // when all three children were found.
      return new FragmentSearchRecommendBinding((FrameLayout) rootView, historyRecyclerView,
          hotLeftRecyclerView, hotRightRecyclerView);
    }
    // id holds the failed lookup; for example, if only the right view is absent, the message names
    // fragment_search_recommend_hot_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
