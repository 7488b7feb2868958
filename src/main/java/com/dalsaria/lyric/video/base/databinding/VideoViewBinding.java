/*
 * Gives typed access to the SurfaceView in the video_view layout. inflate adds the layout straight
 * into the given parent and then binds that parent, so the parent becomes the binding root. bind
 * on its own wraps an existing tree that has a descendant with the surface_view id.
 */
package com.dalsaria.lyric.video.base.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.lyric.video.base.R;

public final class VideoViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SurfaceView surfaceView;

  public VideoViewBinding(@NonNull View rootView, @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The parent is required because the layout is attached to it and it becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.video_view, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoViewBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labelled block to the error path, which names the missing
    // id's resource instead of building a binding with a null field.
    missingId: {
      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      return new VideoViewBinding((View) rootView, surfaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
