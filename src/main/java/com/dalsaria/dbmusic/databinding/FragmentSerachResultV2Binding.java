/*
 * Binds the second search result layout, which holds a content frame, two titles and two lists.
 * inflate creates the tree and always finishes in bind. bind resolves five required children by
 * id, in a fixed order, and stores them with the root in final fields. A binding is only built
 * when all five are present: any missing child stops construction with an exception naming that
 * child.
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
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.model.search.view.SearchTypeRecyclerView;

public final class FragmentSerachResultV2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final MTypefaceTextView keywordTitle;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView recommendList;

  @NonNull
  public final MTypefaceTextView tipTitle;

  @NonNull
  public final SearchTypeRecyclerView searchTypeList;

  public FragmentSerachResultV2Binding(@NonNull FrameLayout root,
      @NonNull FrameLayout contentLayout, @NonNull MTypefaceTextView keywordTitle,
      @NonNull DBInterceptKeyVerticalRecyclerView recommendList,
      @NonNull MTypefaceTextView tipTitle, @NonNull SearchTypeRecyclerView searchTypeList) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.keywordTitle = keywordTitle;
    this.recommendList = recommendList;
    this.tipTitle = tipTitle;
    this.searchTypeList = searchTypeList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSerachResultV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSerachResultV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate contract is the same as in the other bindings. parent supplies layout parameters
    // only, and the view is added by hand after inflation, so attaching needs a non-null parent.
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
    missingId: {
      // The checks run in field order, so when several children are absent the earliest one is
      // reported. For example, if both the content frame and the type list are missing, the error
      // names only the content frame.
      id = R.id.fragment_search_result_content_fl_v2;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fragment_search_result_keyword_tv;
      MTypefaceTextView keywordTitle = ViewBindings.findChildViewById(rootView, id);
      if (keywordTitle == null) {
        break missingId;
      }

      id = R.id.fragment_search_result_recommend_rv;
      DBInterceptKeyVerticalRecyclerView recommendList = ViewBindings.findChildViewById(rootView, id);
      if (recommendList == null) {
        break missingId;
      }

      id = R.id.fragment_search_result_title_tv;
      MTypefaceTextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      id = R.id.fragment_search_result_type_rv;
      SearchTypeRecyclerView searchTypeList = ViewBindings.findChildViewById(rootView, id);
      if (searchTypeList == null) {
        break missingId;
      }

      // This line is reached only when all five lookups returned non-null. The root is cast, so a
      // layout whose top element is not a FrameLayout throws ClassCastException.
      return new FragmentSerachResultV2Binding((FrameLayout) rootView, contentLayout, keywordTitle,
          recommendList, tipTitle, searchTypeList);
    }
    // getResourceName turns the int id back into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
