/*
 * Binds the single picture view of the lyric picture layout, whose root is a FrameLayout. inflate
 * builds a standalone root, adds it to parent only when attachToParent is true, and binds that
 * root.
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

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;

public final class ViewLyricPictureBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final DBFrescoView pictureView;

  public ViewLyricPictureBinding(@NonNull FrameLayout rootView, @NonNull DBFrescoView pictureView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.pictureView = pictureView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLyricPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLyricPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.view_lyric_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLyricPictureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_lyric_picture_dv;
      DBFrescoView pictureView = ViewBindings.findChildViewById(rootView, id);
      if (pictureView == null) {
        break missingId;
      }

      // container is the root itself cast to FrameLayout, not a separate child, so container and
      // rootView are the same object. A root that is not a FrameLayout throws a ClassCastException
      // here, after the picture view was found.
      FrameLayout container = (FrameLayout) rootView;

      return new ViewLyricPictureBinding((FrameLayout) rootView, pictureView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
