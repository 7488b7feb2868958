/*
 * Binds the fragment_ktv_search_result_singer layout, a LinearLayout root holding a title text
 * view and a DBInterceptKeyVerticalRecyclerView. The inflate overloads inflate the layout and pass
 * its root to bind. bind finds the title first and the recycler second, and throws a
 * NullPointerException naming the first one that is absent. The constructor stores whatever views
 * it is given, so only bind ensures they are present.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.ktv.R;

public final class FragmentKtvSearchResultSingerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MTypefaceTextView singerTitle;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView singerRecyclerView;

  public FragmentKtvSearchResultSingerBinding(@NonNull LinearLayout rootView,
      @NonNull MTypefaceTextView singerTitle,
      @NonNull DBInterceptKeyVerticalRecyclerView singerRecyclerView) {
    this.rootView = rootView;
    this.singerTitle = singerTitle;
    this.singerRecyclerView = singerRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKtvSearchResultSingerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKtvSearchResultSingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, which bind needs; attaching to parent is
    // done separately afterwards when requested.
    View root = inflater.inflate(R.layout.fragment_ktv_search_result_singer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKtvSearchResultSingerBinding bind(@NonNull View rootView) {
    // Any failed lookup breaks out to report the id of the missing view.
    int id;
    missingId: {
      // If the title is missing, the recycler is never looked up and the title's id is the one
      // reported.
      id = R.id.fragment_ktv_recommend_singer_title;
      MTypefaceTextView singerTitle = ViewBindings.findChildViewById(rootView, id);
      if (singerTitle == null) {
        break missingId;
      }

      // The recycler is found by the id R.id.recyclerview, so this binding depends on the layout
      // keeping that id below this root.
      id = R.id.recyclerview;
      DBInterceptKeyVerticalRecyclerView singerRecyclerView =
          ViewBindings.findChildViewById(rootView, id);
      if (singerRecyclerView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentKtvSearchResultSingerBinding((LinearLayout) rootView, singerTitle,
          singerRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
