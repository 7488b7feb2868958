/*
 * Gives typed access to the item_search_recommend_hot_content layout: a DBFrameLayouts root
 * holding a background view, an image and two text views for a name and a number. inflate builds
 * the layout and passes its top view to bind. bind looks up the four children in a fixed order and
 * either constructs the binding or throws for the first one that is absent.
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
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class ItemSearchRecommendHotContentBinding implements ViewBinding {
  @NonNull
  public final DBFrameLayouts rootView;

  /**
   * Bound from item_search_recommend_hot_content_bg.
   */
  @NonNull
  public final DBView background;

  @NonNull
  public final DBImageView image;

  @NonNull
  public final MTypefaceTextView name;

  @NonNull
  public final MTypefaceTextView num;

  /**
   * Does no checks; bind is the path that ensures every argument was found.
   */
  public ItemSearchRecommendHotContentBinding(@NonNull DBFrameLayouts rootView,
      @NonNull DBView background, @NonNull DBImageView image, @NonNull MTypefaceTextView name,
      @NonNull MTypefaceTextView num) {
    this.rootView = rootView;
    this.background = background;
    this.image = image;
    this.name = name;
    this.num = num;
  }

  @Override
  @NonNull
  public DBFrameLayouts getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchRecommendHotContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchRecommendHotContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for LayoutParams; if attachToParent is true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.item_search_recommend_hot_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchRecommendHotContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order background, image, name, num. For example, with background and
    // image present but name absent, the block exits with id set to the name ID, and num is never
    // searched.
    missingId: {
      id = R.id.item_search_recommend_hot_content_bg;
      DBView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.item_search_recommend_hot_content_iv;
      DBImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.item_search_recommend_hot_content_name;
      MTypefaceTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.item_search_recommend_hot_content_num;
      MTypefaceTextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      return new ItemSearchRecommendHotContentBinding((DBFrameLayouts) rootView, background, image,
          name, num);
    }
    // Builds the message from the full resource name of the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
