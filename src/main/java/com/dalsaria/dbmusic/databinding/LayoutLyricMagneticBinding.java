/*
 * Wraps layout_lyric_magnetic, whose root is a DBFrameLayouts with no child views bound. Both
 * inflate overloads feed the new root to bind, which rejects null and casts it.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

public final class LayoutLyricMagneticBinding implements ViewBinding {
  @NonNull
  public final DBFrameLayouts rootView;

  public LayoutLyricMagneticBinding(@NonNull DBFrameLayouts rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DBFrameLayouts getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLyricMagneticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLyricMagneticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by the inflater, so root is always
    // the inflated view; a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_lyric_magnetic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLyricMagneticBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutLyricMagneticBinding((DBFrameLayouts) rootView);
  }
}
