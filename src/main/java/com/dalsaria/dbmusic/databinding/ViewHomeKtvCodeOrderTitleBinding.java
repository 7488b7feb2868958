/*
 * Binds the view_home_ktv_code_order_title layout. inflate builds the tree and passes its root to
 * bind, which finds three children by id and stores them, with the root cast to DBFrameLayouts, in
 * final fields. Either entry point ends in bind, so a missing child always surfaces as the same
 * exception.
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
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class ViewHomeKtvCodeOrderTitleBinding implements ViewBinding {
  @NonNull
  public final DBFrameLayouts rootView;

  @NonNull
  public final MTypefaceTextView numberText;

  @NonNull
  public final DBView titleBackground;

  /**
   * Typed only as View, so callers must cast it to use anything beyond the View API.
   */
  @NonNull
  public final View titleItem;

  public ViewHomeKtvCodeOrderTitleBinding(@NonNull DBFrameLayouts rootView,
      @NonNull MTypefaceTextView numberText, @NonNull DBView titleBackground,
      @NonNull View titleItem) {
    this.rootView = rootView;
    this.numberText = numberText;
    this.titleBackground = titleBackground;
    this.titleItem = titleItem;
  }

  @Override
  @NonNull
  public DBFrameLayouts getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeKtvCodeOrderTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeKtvCodeOrderTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind sees the layout root itself. Attaching afterwards needs a non-null
    // parent, because addView is called on it.
    View root = inflater.inflate(R.layout.view_home_ktv_code_order_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeKtvCodeOrderTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first view that could not be found.
    int id;
    // Checks the number text first, then the background, then the item. The first one absent sets
    // id and ends the search, so later ids are never looked up.
    missingId: {
      id = R.id.tv_home_center_order_number;
      MTypefaceTextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.v_home_ktv_code_order_title_bg;
      DBView titleBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleBackground == null) {
        break missingId;
      }

      id = R.id.v_home_ktv_code_order_title_item;
      View titleItem = ViewBindings.findChildViewById(rootView, id);
      if (titleItem == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a DBFrameLayouts.
      return new ViewHomeKtvCodeOrderTitleBinding((DBFrameLayouts) rootView, numberText,
          titleBackground, titleItem);
    }
    // The resource name, not the raw integer id, goes into the message so the missing view can be
    // found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
