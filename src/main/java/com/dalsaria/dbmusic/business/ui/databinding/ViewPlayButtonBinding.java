/*
 * Binds a play-button layout whose children are inflated directly into a caller-supplied parent.
 * inflate adds the views from R.layout.view_play_button under parent and then binds parent itself,
 * so rootView is that parent rather than a new view. bind requires the background view and both
 * image views, and it throws naming the first one it fails to find.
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

public final class ViewPlayButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View frameBackground;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView loadingImage;

  public ViewPlayButtonBinding(@NonNull View rootView, @NonNull View frameBackground,
      @NonNull ImageView iconImage, @NonNull ImageView loadingImage) {
    this.rootView = rootView;
    this.frameBackground = frameBackground;
    this.iconImage = iconImage;
    this.loadingImage = loadingImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The explicit check turns a null parent into a NullPointerException with the message "parent"
   * before inflation starts. parent is required because the layout's views are attached to it.
   */
  @NonNull
  public static ViewPlayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate attaches the views to parent, which is why
    // parent, and not the return value, is handed to bind.
    inflater.inflate(R.layout.view_play_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPlayButtonBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried so the throw below can report the missing view. For example, a
    // layout lacking the loading image reports the resource name of view_play_button_loading_fl.
    missingId: {
      id = R.id.view_play_button_frame_bg;
      View frameBackground = ViewBindings.findChildViewById(rootView, id);
      if (frameBackground == null) {
        break missingId;
      }

      id = R.id.view_play_button_icon_iv;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.view_play_button_loading_fl;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      return new ViewPlayButtonBinding(rootView, frameBackground, iconImage, loadingImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
