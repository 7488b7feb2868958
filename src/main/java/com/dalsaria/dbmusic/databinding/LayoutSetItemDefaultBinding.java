/*
 * Binds the layout_set_item_default layout, a FrameLayout root with no children resolved by id.
 * inflate inflates it, adds it to parent when asked and hands it to bind, which only null-checks
 * and casts.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;

public final class LayoutSetItemDefaultBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public LayoutSetItemDefaultBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSetItemDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSetItemDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached here, and the add below happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_set_item_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSetItemDefaultBinding bind(@NonNull View rootView) {
    // The check fails with the parameter name before the cast can act on a null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new LayoutSetItemDefaultBinding((FrameLayout) rootView);
  }
}
