/*
 * Binds a search result row made of a left and a right result item view. inflate adds the row's
 * views into the given parent and binds that parent, so the parent acts as root. bind looks up the
 * left item, then the right, and throws a NullPointerException naming the first absent ID.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerSearchResultItemView;

public final class LayoutKtvSearchItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final KtvPlayerSearchResultItemView leftItem;

  @NonNull
  public final KtvPlayerSearchResultItemView rightItem;

  public LayoutKtvSearchItemBinding(@NonNull View rootView,
      @NonNull KtvPlayerSearchResultItemView leftItem,
      @NonNull KtvPlayerSearchResultItemView rightItem) {
    this.rootView = rootView;
    this.leftItem = leftItem;
    this.rightItem = rightItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Keeps a null parent from reaching the inflater; the exception message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The row's views become children of parent, and bind(parent) reads them from there.
    inflater.inflate(R.layout.layout_ktv_search_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutKtvSearchItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_ktv_search_left;
      KtvPlayerSearchResultItemView leftItem = ViewBindings.findChildViewById(rootView, id);
      if (leftItem == null) {
        break missingId;
      }

      // Reached only after the left item was found. id is overwritten so that a failure here
      // reports the right item's ID.
      id = R.id.item_ktv_search_right;
      KtvPlayerSearchResultItemView rightItem = ViewBindings.findChildViewById(rootView, id);
      if (rightItem == null) {
        break missingId;
      }

      return new LayoutKtvSearchItemBinding(rootView, leftItem, rightItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
