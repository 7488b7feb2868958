/*
 * Binds the fragment_search_singer layout, a FrameLayout root containing one required vertical
 * recycler view. inflate creates the tree and then calls bind, which resolves that view or fails
 * with an exception naming its id.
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

public final class FragmentSearchSingerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView singerRecyclerView;

  public FragmentSearchSingerBinding(@NonNull FrameLayout root,
      @NonNull DBInterceptKeyVerticalRecyclerView singerRecyclerView) {
    this.root = root;
    this.singerRecyclerView = singerRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSearchSingerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is not attached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchSingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand only when requested, so bind always
    // sees the layout's root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_singer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchSingerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failure can report its resource name.
    int id;
    missingId: {
      id = R.id.fragment_search_singer_rv;
      DBInterceptKeyVerticalRecyclerView singerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (singerRecyclerView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; otherwise it throws ClassCastException instead of
      // returning a binding.
      return new FragmentSearchSingerBinding((FrameLayout) rootView, singerRecyclerView);
    }
    // As the only lookup, a failure here always names fragment_search_singer_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
