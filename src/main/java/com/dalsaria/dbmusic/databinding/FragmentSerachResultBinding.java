/*
 * Binds the search result layout. inflate builds the view tree and passes it to bind, which looks
 * up three required child views by id and wraps them, with the root, in a holder. Callers use
 * getRoot for the tree and reach the children through public final fields that are set once in the
 * constructor.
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
import com.dalsaria.dbmusic.common.widget.MSelectItemView;

public final class FragmentSerachResultBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final MSelectItemView selectItemView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final MTypefaceTextView resultText;

  public FragmentSerachResultBinding(@NonNull FrameLayout root,
      @NonNull MSelectItemView selectItemView, @NonNull FrameLayout contentLayout,
      @NonNull MTypefaceTextView resultText) {
    this.root = root;
    this.selectItemView = selectItemView;
    this.contentLayout = contentLayout;
    this.resultText = resultText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSerachResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSerachResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout parameters from parent
    // without adding the view. The add is done below only when asked, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_serach_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSerachResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.activity_my_song_list_title_rv;
      MSelectItemView selectItemView = ViewBindings.findChildViewById(rootView, id);
      if (selectItemView == null) {
        break missingId;
      }

      id = R.id.fragment_search_result_content_fl;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fragment_search_result_result_tv;
      MTypefaceTextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout. Any other root type fails here
      // with a ClassCastException rather than with the missing-id error.
      return new FragmentSerachResultBinding((FrameLayout) rootView, selectItemView, contentLayout,
          resultText);
    }
    // This line is reached only through a break, so id holds the first lookup that failed. If the
    // result text is missing, the message ends with its resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
