/*
 * Gives typed access to the layout_prefecture_anim layout, a single MLottieAnimationView with no
 * children to resolve. The inflate overloads inflate the layout, optionally add it to a parent,
 * and hand it to bind, which only null-checks and casts, so getRoot returns that animation view.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MLottieAnimationView;

public final class LayoutPrefectureAnimBinding implements ViewBinding {
  @NonNull
  public final MLottieAnimationView rootView;

  public LayoutPrefectureAnimBinding(@NonNull MLottieAnimationView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MLottieAnimationView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrefectureAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrefectureAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the inflater from adding the root, and parent is used only for
    // layout params. The add happens below on request.
    View root = inflater.inflate(R.layout.layout_prefecture_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrefectureAnimBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type fails with ClassCastException here, not with the missing-view
    // NullPointerException used by bindings that look up children.
    return new LayoutPrefectureAnimBinding((MLottieAnimationView) rootView);
  }
}
