/*
 * Binds a music-set type item made of a background view, a selection-flag view and a title text,
 * with its layout attached straight into a given parent. inflate places the views in the parent
 * and then binds that parent, so getRoot returns the parent. bind checks the children in the order
 * background, flag, title and throws on the first one missing.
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

public final class ItemMusicSetTypeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBView bgView;

  @NonNull
  public final DBView selectFlagView;

  @NonNull
  public final MTypefaceTextView titleTextView;

  public ItemMusicSetTypeBinding(@NonNull View rootView, @NonNull DBView bgView,
      @NonNull DBView selectFlagView, @NonNull MTypefaceTextView titleTextView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.selectFlagView = selectFlagView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicSetTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without a parent there would be no container to place the views in and nothing to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.item_music_set_type, parent);
    // The lookups run against the parent, so the ids must be unique among everything the parent
    // now holds.
    return ItemMusicSetTypeBinding.bind(parent);
  }

  @NonNull
  public static ItemMusicSetTypeBinding bind(@NonNull View rootView) {
    // Holds the id of the first child that is missing, for the error message.
    int id;
    // Breaking out of this block skips the return and falls through to the throw below.
    missingId: {
      id = R.id.item_music_set_type_bg;
      DBView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.item_music_set_type_select_flag;
      DBView selectFlagView = ViewBindings.findChildViewById(rootView, id);
      if (selectFlagView == null) {
        break missingId;
      }

      id = R.id.item_music_set_type_title;
      MTypefaceTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ItemMusicSetTypeBinding(rootView, bgView, selectFlagView, titleTextView);
    }
    // id is the last one assigned before the break. For example, a missing flag view leaves the
    // flag id here, and the title lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
