/*
 * Binds the player menu's three title items (console, mike, song), found by ID under a given root.
 * inflate adds the layout's views straight into the supplied parent and then binds that parent, so
 * the parent itself becomes the root. bind can also be used alone on any view that already holds
 * those children. A missing child stops the lookups and raises a NullPointerException carrying
 * that child's resource name.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerMenuTitleItemView;

public final class LayoutKtvPlayerMenuBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final KtvPlayerMenuTitleItemView consoleItem;

  @NonNull
  public final KtvPlayerMenuTitleItemView mikeItem;

  @NonNull
  public final KtvPlayerMenuTitleItemView songItem;

  public LayoutKtvPlayerMenuBinding(@NonNull View rootView,
      @NonNull KtvPlayerMenuTitleItemView consoleItem, @NonNull KtvPlayerMenuTitleItemView mikeItem,
      @NonNull KtvPlayerMenuTitleItemView songItem) {
    this.rootView = rootView;
    this.consoleItem = consoleItem;
    this.mikeItem = mikeItem;
    this.songItem = songItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvPlayerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is annotated non-null, but a null is still checked so the failure is a
    // NullPointerException with the message "parent" rather than one thrown inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent. Its return value is ignored because
    // bind searches parent for the children.
    inflater.inflate(R.layout.layout_ktv_player_menu, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutKtvPlayerMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run console, then mike, then song. The first null breaks out with id still holding
    // that item's ID.
    missingId: {
      id = R.id.layout_ktv_player_menu_console;
      KtvPlayerMenuTitleItemView consoleItem = ViewBindings.findChildViewById(rootView, id);
      if (consoleItem == null) {
        break missingId;
      }

      id = R.id.layout_ktv_player_menu_mike;
      KtvPlayerMenuTitleItemView mikeItem = ViewBindings.findChildViewById(rootView, id);
      if (mikeItem == null) {
        break missingId;
      }

      id = R.id.layout_ktv_player_menu_song;
      KtvPlayerMenuTitleItemView songItem = ViewBindings.findChildViewById(rootView, id);
      if (songItem == null) {
        break missingId;
      }

      return new LayoutKtvPlayerMenuBinding(rootView, consoleItem, mikeItem, songItem);
    }
    // getResourceName turns the integer ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
