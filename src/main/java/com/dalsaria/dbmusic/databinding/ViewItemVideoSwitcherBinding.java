/*
 * Finds the five required child views of the video switcher item layout and keeps them in final
 * fields, each reachable under two names. inflate adds the layout's content straight into the
 * given parent and then binds that parent, so the parent itself becomes the root. bind can also be
 * called on its own for any view that already holds these children. A missing child stops binding
 * with a NullPointerException that names its ID.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MLottieAnimationView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public final class ViewItemVideoSwitcherBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBFrescoView itemVideoSwitcherAlbum;

  @NonNull
  public final DBFrescoView itemVideoSwitcherCover;

  @NonNull
  public final MLottieAnimationView animationView;

  @NonNull
  public final MLottieAnimationView itemVideoSwitcherAnimationView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView itemVideoSwitcherImageView;

  @NonNull
  public final MTypefaceTextView singer;

  @NonNull
  public final MTypefaceTextView itemVideoSwitcherSinger;

  @NonNull
  public final MTypefaceTextView title;

  @NonNull
  public final MTypefaceTextView itemVideoSwitcherTitle;

  /**
   * Each of the five children is stored twice. itemVideoSwitcherCover is the same object as
   * itemVideoSwitcherAlbum, and animationView, imageView, singer and title each share their object
   * with the matching itemVideoSwitcher field, so a change made through either name shows in both.
   */
  public ViewItemVideoSwitcherBinding(@NonNull View rootView, @NonNull DBFrescoView itemVideoSwitcherAlbum,
      @NonNull MLottieAnimationView animationView, @NonNull ImageView imageView,
      @NonNull MTypefaceTextView singer, @NonNull MTypefaceTextView title) {
    this.rootView = rootView;
    this.itemVideoSwitcherAlbum = itemVideoSwitcherAlbum;
    this.itemVideoSwitcherCover = itemVideoSwitcherAlbum;
    this.animationView = animationView;
    this.itemVideoSwitcherAnimationView = animationView;
    this.imageView = imageView;
    this.itemVideoSwitcherImageView = imageView;
    this.singer = singer;
    this.itemVideoSwitcherSinger = singer;
    this.title = title;
    this.itemVideoSwitcherTitle = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemVideoSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check makes a null parent fail at once with the message "parent", instead of failing
    // later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated content to parent. Its return value is not
    // kept, because the lookups below run on parent.
    inflater.inflate(R.layout.view_item_video_switcher, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewItemVideoSwitcherBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and breaks out, id still
    // names the missing view. For example, if album, animation view and image view are found but
    // the singer is not, the message ends with the resource name of item_video_switcher_singer,
    // and title is never looked up.
    missingId: {
      id = R.id.item_video_switcher_album;
      DBFrescoView itemVideoSwitcherAlbum = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoSwitcherAlbum == null) {
        break missingId;
      }

      id = R.id.item_video_switcher_animation_view;
      MLottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.item_video_switcher_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.item_video_switcher_singer;
      MTypefaceTextView singer = ViewBindings.findChildViewById(rootView, id);
      if (singer == null) {
        break missingId;
      }

      id = R.id.item_video_switcher_title;
      MTypefaceTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewItemVideoSwitcherBinding(rootView, itemVideoSwitcherAlbum, animationView, imageView, singer,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
