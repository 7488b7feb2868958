/*
 * Binds a play-style item whose views are placed directly into a parent the caller supplies, and
 * keeps typed references to a tag view, a tag image and a title text. inflate adds the layout's
 * views to that parent and then passes the same parent to bind, so the parent becomes the
 * binding's root. bind looks up the three children in a fixed order and either builds the binding
 * or throws, naming the first id it could not find.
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
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.model.play.ui.music_set.view.MusicSetPlayStyleTagView;

public final class ItemMusicSetPlayStyleBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MusicSetPlayStyleTagView playStyleTagView;

  @NonNull
  public final DBImageView tagImageView;

  @NonNull
  public final MTypefaceTextView titleTextView;

  public ItemMusicSetPlayStyleBinding(@NonNull View rootView,
      @NonNull MusicSetPlayStyleTagView playStyleTagView, @NonNull DBImageView tagImageView,
      @NonNull MTypefaceTextView titleTextView) {
    this.rootView = rootView;
    this.playStyleTagView = playStyleTagView;
    this.tagImageView = tagImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicSetPlayStyleBinding bind(@NonNull View rootView) {
    // Holds the id of the first child that is missing, for the error message.
    int id;
    // Each failed lookup breaks out to one shared error path. Returning from inside the block
    // means all three views were found, so the code after it runs only when a view is missing.
    missingId: {
      id = R.id.item_sidebar_item_view_play_style;
      MusicSetPlayStyleTagView playStyleTagView = ViewBindings.findChildViewById(rootView, id);
      if (playStyleTagView == null) {
        break missingId;
      }

      id = R.id.item_sidebar_item_view_tag;
      DBImageView tagImageView = ViewBindings.findChildViewById(rootView, id);
      if (tagImageView == null) {
        break missingId;
      }

      id = R.id.item_sidebar_item_view_tv;
      MTypefaceTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ItemMusicSetPlayStyleBinding(rootView, playStyleTagView, tagImageView,
          titleTextView);
    }
    // getResourceName turns the numeric id into its resource name for the message. For example, if
    // only the title view is missing, the first two lookups succeed and the message names the id
    // set by the third assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemMusicSetPlayStyleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout's views are attached straight into it, and this
    // method takes no attach flag.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.item_music_set_play_style, parent);
    // Binding the parent, not a separate child root, means the lookups search among all views now
    // in the parent, including views it held before.
    return ItemMusicSetPlayStyleBinding.bind(parent);
  }
}
