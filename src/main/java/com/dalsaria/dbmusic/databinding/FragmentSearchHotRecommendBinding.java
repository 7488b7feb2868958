/*
 * Binds the fragment_search_hot_recommend layout, a FrameLayout holding two recycler views of the
 * same type, which are kept apart by their left and right ids. inflate builds the tree and then
 * calls bind. bind checks the left id before the right and creates the binding only when both are
 * found.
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
import com.dalsaria.dbmusic.model.search.view.SearchRecommendTitleRecycleView;

public final class FragmentSearchHotRecommendBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final SearchRecommendTitleRecycleView hotLeftRecyclerView;

  @NonNull
  public final SearchRecommendTitleRecycleView hotRightRecyclerView;

  public FragmentSearchHotRecommendBinding(@NonNull FrameLayout root,
      @NonNull SearchRecommendTitleRecycleView hotLeftRecyclerView,
      @NonNull SearchRecommendTitleRecycleView hotRightRecyclerView) {
    this.root = root;
    this.hotLeftRecyclerView = hotLeftRecyclerView;
    this.hotRightRecyclerView = hotRightRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSearchHotRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchHotRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here; the view is added to the parent by hand below, and only when
    // asked, so parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_hot_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchHotRecommendBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failure can report its resource name.
    int id;
    missingId: {
      id = R.id.fragment_search_hot_recommend_hot_left;
      SearchRecommendTitleRecycleView hotLeftRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (hotLeftRecyclerView == null) {
        break missingId;
      }

      // Checked only after the left view was found; if both are absent, the error names the left
      // id, because the first null breaks out of the block.
      id = R.id.fragment_search_hot_recommend_hot_right;
      SearchRecommendTitleRecycleView hotRightRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (hotRightRecyclerView == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; a different root type throws ClassCastException instead
      // of the missing-view error.
      return new FragmentSearchHotRecommendBinding((FrameLayout) rootView, hotLeftRecyclerView,
          hotRightRecyclerView);
    }
    // Builds the message from the resource name of whichever of the two ids was assigned last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
