/*
 * Binds the item_music_set_magic layout by inflating it directly into a caller-supplied parent,
 * which then serves as the root. bind finds four children by id in a fixed order and throws,
 * naming the first missing id, so a returned binding always has every field set.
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

public final class ItemMusicSetMagicBinding implements ViewBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final MTypefaceTextView magicTitle;

  @NonNull
  public final View magicIcon;

  @NonNull
  public final View magicSelect;

  @NonNull
  public final View magicTag;

  public ItemMusicSetMagicBinding(@NonNull View rootView,
      @NonNull MTypefaceTextView magicTitle, @NonNull View magicIcon,
      @NonNull View magicSelect, @NonNull View magicTag) {
    this.rootView = rootView;
    this.magicTitle = magicTitle;
    this.magicIcon = magicIcon;
    this.magicSelect = magicSelect;
    this.magicTag = magicTag;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument inflate adds the inflated content to parent, and bind runs on parent, so
   * parent must be non-null and getRoot returns it.
   */
  @NonNull
  public static ItemMusicSetMagicBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.item_music_set_magic, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemMusicSetMagicBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view; a parent lacking
    // v_music_set_magic_icon reports that id even though the title was found.
    missingId: {
      id = R.id.tv_music_set_magic_title;
      MTypefaceTextView magicTitle = ViewBindings.findChildViewById(rootView, id);
      if (magicTitle == null) {
        break missingId;
      }

      id = R.id.v_music_set_magic_icon;
      View magicIcon = ViewBindings.findChildViewById(rootView, id);
      if (magicIcon == null) {
        break missingId;
      }

      id = R.id.v_music_set_magic_select;
      View magicSelect = ViewBindings.findChildViewById(rootView, id);
      if (magicSelect == null) {
        break missingId;
      }

      id = R.id.v_music_set_magic_tag;
      View magicTag = ViewBindings.findChildViewById(rootView, id);
      if (magicTag == null) {
        break missingId;
      }

      // rootView goes in uncast, since here it is the caller's parent, stored as a plain View.
      return new ItemMusicSetMagicBinding(rootView, magicTitle, magicIcon, magicSelect, magicTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
