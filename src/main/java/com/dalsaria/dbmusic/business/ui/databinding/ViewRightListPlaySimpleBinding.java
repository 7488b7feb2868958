/*
 * Binds a play control made of a Lottie animation view, a DBView background, an icon ImageView, a
 * DBImageView held as loadingFrame and a DBFrameLayouts container held as playButton. Its layout,
 * R.layout.view_right_list_play_simple, is inflated straight into the caller's parent. That parent
 * then serves as rootView, so the binding has no separate root of its own. bind looks up the five
 * children in field order and throws on the first one that is missing.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MLottieAnimationView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class ViewRightListPlaySimpleBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MLottieAnimationView animation;

  @NonNull
  public final DBView frameBackground;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final DBImageView loadingFrame;

  @NonNull
  public final DBFrameLayouts playButton;

  public ViewRightListPlaySimpleBinding(@NonNull View rootView,
      @NonNull MLottieAnimationView animation, @NonNull DBView frameBackground,
      @NonNull ImageView icon, @NonNull DBImageView loadingFrame,
      @NonNull DBFrameLayouts playButton) {
    this.rootView = rootView;
    this.animation = animation;
    this.frameBackground = frameBackground;
    this.icon = icon;
    this.loadingFrame = loadingFrame;
    this.playButton = playButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A null parent is rejected up front with a NullPointerException whose message is "parent".
   * parent is needed because the layout's views are attached to it and it is then used as the root
   * for bind.
   */
  @NonNull
  public static ViewRightListPlaySimpleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The call with a root and no attach flag adds the inflated views under parent. Its return
    // value is not needed, because bind searches parent.
    inflater.inflate(R.layout.view_right_list_play_simple, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewRightListPlaySimpleBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the failed view. If the icon
    // is missing, for example, id is R.id.view_play_simple_icon when the throw runs.
    missingId: {
      id = R.id.view_play_simple_anim;
      MLottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.view_play_simple_frame_bg;
      DBView frameBackground = ViewBindings.findChildViewById(rootView, id);
      if (frameBackground == null) {
        break missingId;
      }

      id = R.id.view_play_simple_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.view_play_simple_loading_fl;
      DBImageView loadingFrame = ViewBindings.findChildViewById(rootView, id);
      if (loadingFrame == null) {
        break missingId;
      }

      id = R.id.view_play_simple_play_btn;
      DBFrameLayouts playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // No cast is needed because rootView is kept as a plain View, matching the parent passed in
      // from inflate.
      return new ViewRightListPlaySimpleBinding(rootView, animation, frameBackground, icon,
          loadingFrame, playButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
