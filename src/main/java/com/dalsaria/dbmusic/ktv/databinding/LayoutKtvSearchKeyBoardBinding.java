/*
 * Binds the search keyboard panel: a frame container, a vertical recycler view and a title text.
 * inflate puts the layout into the supplied parent and binds the parent itself. bind fetches the
 * three children in that order and throws a NullPointerException with the resource name of the
 * first one missing. The binding keeps the parent as root, so getRoot returns the caller's
 * ViewGroup rather than a new view.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.ktv.R;

public final class LayoutKtvSearchKeyBoardBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBFrameLayouts keyBoardLayout;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView recyclerView;

  @NonNull
  public final MTypefaceTextView titleText;

  public LayoutKtvSearchKeyBoardBinding(@NonNull View rootView,
      @NonNull DBFrameLayouts keyBoardLayout,
      @NonNull DBInterceptKeyVerticalRecyclerView recyclerView,
      @NonNull MTypefaceTextView titleText) {
    this.rootView = rootView;
    this.keyBoardLayout = keyBoardLayout;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvSearchKeyBoardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards the non-null contract explicitly so a null parent fails here with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout under parent; the returned view is not needed because bind searches
    // parent.
    inflater.inflate(R.layout.layout_ktv_search_key_board, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutKtvSearchKeyBoardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is looked up first; if it is absent, the recycler view and title are never
      // searched.
      id = R.id.layout_ktv_search_key_board;
      DBFrameLayouts keyBoardLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyBoardLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      DBInterceptKeyVerticalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_item_search_key_board_text_title;
      MTypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new LayoutKtvSearchKeyBoardBinding(rootView, keyBoardLayout, recyclerView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
