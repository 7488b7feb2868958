/*
 * Binds the layout_play_anim_transceiver layout into a parent that the caller must supply, rather
 * than under a root of its own. inflate adds the layout's content to that parent and then binds
 * against the parent itself, so rootView is the parent and playButton is the SimplePlayButton
 * found beneath it.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.home.view.SimplePlayButton;

public final class LayoutPlayAnimTransceiverBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SimplePlayButton playButton;

  public LayoutPlayAnimTransceiverBinding(@NonNull View rootView,
      @NonNull SimplePlayButton playButton) {
    this.rootView = rootView;
    this.playButton = playButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayAnimTransceiverBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because this layout has no standalone root to inflate
    // into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, and the returned view is discarded
    // because bind works on parent.
    inflater.inflate(R.layout.layout_play_anim_transceiver, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPlayAnimTransceiverBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.layout_play_anim_pb;
      SimplePlayButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // rootView is stored as given, without a cast, so any view holding the button child can be
      // bound.
      return new LayoutPlayAnimTransceiverBinding(rootView, playButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
