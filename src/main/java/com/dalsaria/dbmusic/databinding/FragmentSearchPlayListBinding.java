/*
 * Binds the fragment_search_play_list layout, a FrameLayout root around one required vertical
 * recycler view. inflate creates the tree and then calls bind, which looks that view up and throws
 * with its resource name when it is absent.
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

public final class FragmentSearchPlayListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView playListRecyclerView;

  public FragmentSearchPlayListBinding(@NonNull FrameLayout root,
      @NonNull DBInterceptKeyVerticalRecyclerView playListRecyclerView) {
    this.root = root;
    this.playListRecyclerView = playListRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSearchPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the view, so the root it returns is the
    // layout's own root; it is added to parent afterwards only on request, which needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_search_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchPlayListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failure can report its resource name.
    int id;
    missingId: {
      id = R.id.fragment_search_play_list_rv;
      DBInterceptKeyVerticalRecyclerView playListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (playListRecyclerView == null) {
        break missingId;
      }

      // Requires a FrameLayout root; another root type fails the cast.
      return new FragmentSearchPlayListBinding((FrameLayout) rootView, playListRecyclerView);
    }
    // Only the playlist recycler view is looked up, so this message always names
    // fragment_search_play_list_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
