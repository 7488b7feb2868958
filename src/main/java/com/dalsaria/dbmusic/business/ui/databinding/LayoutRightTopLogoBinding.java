/*
 * Wraps a layout whose root is a ConstraintLayout and exposes no child views, only the root.
 * inflate creates it unattached, adds it to the parent when asked, and then bind checks for null
 * and casts.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.ui.R;

public final class LayoutRightTopLogoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public LayoutRightTopLogoBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRightTopLogoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRightTopLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is separate from inflation. attachToParent set to true with a null parent throws a
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.layout_right_top_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRightTopLogoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
    return new LayoutRightTopLogoBinding((ConstraintLayout) rootView);
  }
}
