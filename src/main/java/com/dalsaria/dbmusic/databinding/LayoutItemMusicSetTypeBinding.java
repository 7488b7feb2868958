/*
 * Binds layout_item_music_set_type, whose root is a MusicSetTypeItemView, and exposes that one
 * view under two fields. bind checks for null, casts once, and passes the same reference as both
 * rootView and itemView, so the two fields always refer to the same object.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.play.ui.music_set.view.MusicSetTypeItemView;

public final class LayoutItemMusicSetTypeBinding implements ViewBinding {
  @NonNull
  public final MusicSetTypeItemView rootView;

  @NonNull
  public final MusicSetTypeItemView itemView;

  public LayoutItemMusicSetTypeBinding(@NonNull MusicSetTypeItemView rootView,
      @NonNull MusicSetTypeItemView itemView) {
    this.rootView = rootView;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public MusicSetTypeItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemMusicSetTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemMusicSetTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_music_set_type, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemMusicSetTypeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // One cast serves both fields, so a root of any other type fails here with a
    // ClassCastException before the binding exists.
    MusicSetTypeItemView itemView = (MusicSetTypeItemView) rootView;

    return new LayoutItemMusicSetTypeBinding(itemView, itemView);
  }
}
