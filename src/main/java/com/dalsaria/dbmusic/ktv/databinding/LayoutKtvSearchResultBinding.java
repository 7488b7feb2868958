/*
 * Binds the search-result layout to a single vertical recycler view that handles key interception.
 * The layout is inflated straight into a parent the caller supplies, and that parent then serves
 * as the binding's root. For that reason bind is given the parent rather than a newly inflated
 * view, and it throws a NullPointerException naming the missing ID when the recycler view is
 * absent.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.ktv.R;

public final class LayoutKtvSearchResultBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView recyclerView;

  public LayoutKtvSearchResultBinding(@NonNull View rootView,
      @NonNull DBInterceptKeyVerticalRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvSearchResultBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump to the shared error path, with id still holding
    // the ID that was not found.
    missingId: {
      id = R.id.recyclerview;
      DBInterceptKeyVerticalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new LayoutKtvSearchResultBinding(rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutKtvSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate call attaches the new views to parent at
    // once, which is why parent itself is bound next.
    inflater.inflate(R.layout.layout_ktv_search_result, parent);
    return bind(parent);
  }
}
