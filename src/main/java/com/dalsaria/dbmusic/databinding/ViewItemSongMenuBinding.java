/*
 * Binds the background view, title text and menu icon of a song menu item. inflate adds the
 * layout's views into a required parent and binds against that parent, which then serves as root.
 * bind finds the three children by id in declaration order and throws with the resource name of
 * the first one missing.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public final class ViewItemSongMenuBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final MTypefaceTextView titleText;

  @NonNull
  public final ImageView menuIcon;

  public ViewItemSongMenuBinding(@NonNull View rootView, @NonNull View backgroundView,
      @NonNull MTypefaceTextView titleText, @NonNull ImageView menuIcon) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.titleText = titleText;
    this.menuIcon = menuIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemSongMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because both the inflation and the following bind depend
    // on it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_item_song_menu, parent);
    // The returned binding's root is parent, so getRoot gives back the caller's container, not a
    // view created here.
    return bind(parent);
  }

  @NonNull
  public static ViewItemSongMenuBinding bind(@NonNull View rootView) {
    // On a missing child, report the id that could not be found.
    int id;
    // A break with id set to the failing lookup's id jumps past the return to the error path. For
    // example, a missing icon leaves id at the icon's id.
    missingId: {
      id = R.id.view_item_song_menu_bg;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.view_item_song_menu_tv;
      MTypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_item_song_menuiv;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      return new ViewItemSongMenuBinding(rootView, backgroundView, titleText, menuIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
