/*
 * Gives typed access to the views of the fragment_scene layout, so callers don't repeat
 * findViewById calls. The inflate methods build the view tree and pass it to bind; callers that
 * already have the tree can call bind directly. bind looks up five children in a fixed order and
 * builds the binding only when all of them are found. The first child that is absent stops the
 * lookup with an exception that names its id. The logo area is held as its own nested binding
 * rather than as a plain view.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.databinding.LayoutRightTopLogoBinding;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.elsarex.media.CustomElsaRexMediaView;

public final class FragmentSceneBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * Nested binding built from the layout_choice_logo view, so the logo's inner views are reached
   * through this object rather than through fields here.
   */
  @NonNull
  public final LayoutRightTopLogoBinding logoBinding;

  @NonNull
  public final CustomElsaRexMediaView mediaView;

  @NonNull
  public final FrameLayout playSongBg;

  @NonNull
  public final DBTextView playSongLyric;

  @NonNull
  public final MOvalView scenePlaySongPic;

  public FragmentSceneBinding(@NonNull FrameLayout root,
      @NonNull LayoutRightTopLogoBinding logoBinding, @NonNull CustomElsaRexMediaView mediaView,
      @NonNull FrameLayout playSongBg, @NonNull DBTextView playSongLyric,
      @NonNull MOvalView scenePlaySongPic) {
    this.root = root;
    this.logoBinding = logoBinding;
    this.mediaView = mediaView;
    this.playSongBg = playSongBg;
    this.playSongLyric = playSongLyric;
    this.scenePlaySongPic = scenePlaySongPic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the view itself; a given parent still
    // supplies layout params for the root, and attaching is done by hand below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSceneBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failure can report its resource name.
    int id;
    missingId: {
      id = R.id.layout_choice_logo;
      View layoutChoiceLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutChoiceLogo == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found, before the later lookups; if a
      // later view turns out missing, it is dropped along with the rest.
      LayoutRightTopLogoBinding logoBinding = LayoutRightTopLogoBinding.bind(layoutChoiceLogo);

      id = R.id.scene_media_view;
      CustomElsaRexMediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.scene_play_song_bg;
      FrameLayout playSongBg = ViewBindings.findChildViewById(rootView, id);
      if (playSongBg == null) {
        break missingId;
      }

      id = R.id.scene_play_song_lyric;
      DBTextView playSongLyric = ViewBindings.findChildViewById(rootView, id);
      if (playSongLyric == null) {
        break missingId;
      }

      id = R.id.scene_play_song_pic;
      MOvalView scenePlaySongPic = ViewBindings.findChildViewById(rootView, id);
      if (scenePlaySongPic == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root throws
      // ClassCastException here even when every child was found.
      return new FragmentSceneBinding((FrameLayout) rootView, logoBinding, mediaView, playSongBg,
          playSongLyric, scenePlaySongPic);
    }
    // Reached only through a break, so id still holds the lookup that returned null; for example,
    // if scene_play_song_bg is absent, the message names it and the lyric and pic lookups never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
