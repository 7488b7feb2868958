/*
 * Binds the fragment_search_mv layout: a FrameLayout root with one required vertical recycler
 * view. inflate produces the tree and delegates to bind, which finds that recycler view or throws
 * an exception naming its id.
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

public final class FragmentSearchMvBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView mvRecyclerView;

  public FragmentSearchMvBinding(@NonNull FrameLayout root,
      @NonNull DBInterceptKeyVerticalRecyclerView mvRecyclerView) {
    this.root = root;
    this.mvRecyclerView = mvRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSearchMvBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root free to be added later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below rather than the inflater, so bind always receives the
    // inflated root itself; asking to attach with a null parent cannot succeed.
    View root = inflater.inflate(R.layout.fragment_search_mv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchMvBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failure can report its resource name.
    int id;
    missingId: {
      id = R.id.fragment_search_mv_rv;
      DBInterceptKeyVerticalRecyclerView mvRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mvRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new FragmentSearchMvBinding((FrameLayout) rootView, mvRecyclerView);
    }
    // With a single lookup, any failure reported here is for fragment_search_mv_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
