/*
 * Gives typed access to the search-type item's background, selection flag and title text.
 * inflate() attaches the layout's views to a required parent and binds against that parent, and
 * bind() resolves the three children in order, throwing with the resource name of the first one
 * absent.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class ItemSearchTypeBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate() when created that way, not a view of the layout itself.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final DBView bgView;

  @NonNull
  public final DBView selectFlag;

  @NonNull
  public final MTypefaceTextView titleText;

  public ItemSearchTypeBinding(@NonNull View rootView, @NonNull DBView bgView,
      @NonNull DBView selectFlag, @NonNull MTypefaceTextView titleText) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.selectFlag = selectFlag;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent directly; the parent is then the root searched by
    // bind().
    inflater.inflate(R.layout.item_search_type, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemSearchTypeBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its ID.
    int id;
    // id is set before every lookup, so after a break it names the failing view; for instance, a
    // missing title leaves id at the title ID after the background and flag lookups succeed.
    missingId: {
      id = R.id.item_search_type_bg;
      DBView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.item_search_type_select_flag;
      DBView selectFlag = ViewBindings.findChildViewById(rootView, id);
      if (selectFlag == null) {
        break missingId;
      }

      id = R.id.item_search_type_title;
      MTypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemSearchTypeBinding(rootView, bgView, selectFlag, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
