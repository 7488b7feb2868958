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
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.model.search.view.SearchTypeRecyclerView;

/**
 * Binding for fragment_serach_result_v2. bind returns only after all five child views are found,
 * so no field is ever null.
 */
public final class FragmentSerachResultV2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final MTypefaceTextView keywordText;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView recommendList;

  @NonNull
  public final MTypefaceTextView titleText;

  @NonNull
  public final SearchTypeRecyclerView typeList;

  public FragmentSerachResultV2Binding(@NonNull FrameLayout root,
      @NonNull FrameLayout contentLayout, @NonNull MTypefaceTextView keywordText,
      @NonNull DBInterceptKeyVerticalRecyclerView recommendList,
      @NonNull MTypefaceTextView titleText, @NonNull SearchTypeRecyclerView typeList) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.keywordText = keywordText;
    this.recommendList = recommendList;
    this.titleText = titleText;
    this.typeList = typeList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSerachResultV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not generated for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSerachResultV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, and attaching happens once below. A true
    // attachToParent needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_serach_result_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSerachResultV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookup order decides which id the exception names when several views are absent: content,
    // keyword, recommend list, title, then type list.
    missingId: {
      id = R.ViewIds.fragment_search_result_content_fl_v2;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_search_result_keyword_tv;
      MTypefaceTextView keywordText = ViewBindings.findChildViewById(rootView, id);
      if (keywordText == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_search_result_recommend_rv;
      DBInterceptKeyVerticalRecyclerView recommendList = ViewBindings.findChildViewById(rootView, id);
      if (recommendList == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_search_result_title_tv;
      MTypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_search_result_type_rv;
      SearchTypeRecyclerView typeList = ViewBindings.findChildViewById(rootView, id);
      if (typeList == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentSerachResultV2Binding((FrameLayout) rootView, contentLayout, keywordText,
          recommendList, titleText, typeList);
    }
    // getResourceName gives the full resource name of the numeric id, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
