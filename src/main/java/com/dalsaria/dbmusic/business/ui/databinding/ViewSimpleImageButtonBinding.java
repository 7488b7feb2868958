/*
 * Binds a single ImageView from R.layout.view_simple_image_button, inflated straight into a
 * caller's parent that then serves as rootView. bind looks up the image by
 * R.id.layout_singer_cover_synopsis. It throws a NullPointerException carrying that id's resource
 * name when the view is missing.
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

public final class ViewSimpleImageButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView imageView;

  public ViewSimpleImageButtonBinding(@NonNull View rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSimpleImageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are added under parent here, which is why parent itself is passed to bind.
    inflater.inflate(R.layout.view_simple_image_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSimpleImageButtonBinding bind(@NonNull View rootView) {
    // Only one child is required, so a direct null check takes the place of a labeled block of
    // lookups.
    int id = R.id.layout_singer_cover_synopsis;
    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
    if (imageView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewSimpleImageButtonBinding(rootView, imageView);
  }
}
