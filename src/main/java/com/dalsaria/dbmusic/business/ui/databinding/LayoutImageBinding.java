/*
 * Wraps a layout whose root view is itself the only image view, so the binding's root and its
 * image field are the same object. inflate creates the view, optionally attaches it, and passes it
 * to bind, which only checks for null and casts.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.business.ui.R;

public final class LayoutImageBinding implements ViewBinding {
  @NonNull
  public final DBFrescoView rootView;

  @NonNull
  public final DBFrescoView image;

  public LayoutImageBinding(@NonNull DBFrescoView rootView, @NonNull DBFrescoView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public DBFrescoView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater makes no layout params for the root, and attaching is
    // turned off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately with addView, so a null parent works when attachToParent is
    // false. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is any other view type.
    DBFrescoView _image = (DBFrescoView) rootView;

    return new LayoutImageBinding((DBFrescoView) rootView, _image);
  }
}
