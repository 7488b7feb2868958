/*
 * Wraps the image layout, whose root is a DBFrescoView, together with a required DBFrescoView
 * child found by R.id.fv_activity_listen_to_cover and exposed as cover.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;

public final class LayoutImageBinding implements ViewBinding {
  @NonNull
  public final DBFrescoView rootView;

  @NonNull
  public final DBFrescoView cover;

  public LayoutImageBinding(@NonNull DBFrescoView rootView, @NonNull DBFrescoView cover) {
    this.rootView = rootView;
    this.cover = cover;
  }

  @Override
  @NonNull
  public DBFrescoView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is attached only when attachToParent
    // is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageBinding bind(@NonNull View rootView) {
    // A missing child throws at once. A root that is not a DBFrescoView fails with
    // ClassCastException at the cast below.
    DBFrescoView fvActivityListenToCover = rootView.findViewById(R.id.fv_activity_listen_to_cover);
    if (fvActivityListenToCover == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("fvActivityListenToCover"));
    }

    return new LayoutImageBinding((DBFrescoView) rootView, fvActivityListenToCover);
  }
}
