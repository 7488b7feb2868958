/*
 * Binds the simple image button layout by inflating it into a required parent that becomes the
 * binding root. It exposes the ImageView found by R.id.layout_singer_cover_synopsis as cover.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;

public final class ViewSimpleImageButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView cover;

  public ViewSimpleImageButtonBinding(@NonNull View rootView, @NonNull ImageView cover) {
    this.rootView = rootView;
    this.cover = cover;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSimpleImageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message "parent" before inflation, since @NonNull is not
    // checked at runtime. The content is then attached to the parent and bound from it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_simple_image_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSimpleImageButtonBinding bind(@NonNull View rootView) {
    // A missing ImageView throws at once naming layoutSingerCoverSynopsis. No cast of the root
    // follows, so the root may be any View.
    ImageView layoutSingerCoverSynopsis = rootView.findViewById(R.id.layout_singer_cover_synopsis);
    if (layoutSingerCoverSynopsis == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("layoutSingerCoverSynopsis"));
    }

    return new ViewSimpleImageButtonBinding(rootView, layoutSingerCoverSynopsis);
  }
}
