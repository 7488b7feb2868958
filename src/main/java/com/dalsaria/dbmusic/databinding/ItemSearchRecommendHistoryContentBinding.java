/*
 * Binds the item_search_recommend_history_content layout, whose top view is a DBFrameLayouts, to
 * its single name text view. inflate builds the layout and passes it to bind, which finds the
 * child by ID or throws with the ID's resource name.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

public final class ItemSearchRecommendHistoryContentBinding implements ViewBinding {
  @NonNull
  public final DBFrameLayouts rootView;

  @NonNull
  public final MTypefaceTextView name;

  public ItemSearchRecommendHistoryContentBinding(@NonNull DBFrameLayouts rootView,
      @NonNull MTypefaceTextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public DBFrameLayouts getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchRecommendHistoryContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchRecommendHistoryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for LayoutParams, and addView does the attaching, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_search_recommend_history_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchRecommendHistoryContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_search_recommend_history_content_name;
      // Searched among the root's children; a null result exits the labeled block with id still
      // set to this ID for the error message.
      MTypefaceTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a DBFrameLayouts; any other root type throws
      // ClassCastException.
      return new ItemSearchRecommendHistoryContentBinding((DBFrameLayouts) rootView, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
