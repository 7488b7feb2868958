/*
 * Wraps the search panel's recommendation list, a single recycler view found by ID under the root.
 * inflate adds the layout into the given parent and binds that parent. bind either returns a
 * binding holding the list or throws a NullPointerException with the list's resource name.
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

public final class LayoutKtvSearchRecommendBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView recommendList;

  public LayoutKtvSearchRecommendBinding(@NonNull View rootView,
      @NonNull DBInterceptKeyVerticalRecyclerView recommendList) {
    this.rootView = rootView;
    this.recommendList = recommendList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvSearchRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null parents are rejected with the message "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The list is added as a descendant of parent, which bind then treats as the root.
    inflater.inflate(R.layout.layout_ktv_search_recommend, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutKtvSearchRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_layout_ktv_search_recommend;
      DBInterceptKeyVerticalRecyclerView recommendList = ViewBindings.findChildViewById(rootView, id);
      if (recommendList == null) {
        break missingId;
      }

      return new LayoutKtvSearchRecommendBinding(rootView, recommendList);
    }
    // The only ID checked is the list's, so this message always names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
