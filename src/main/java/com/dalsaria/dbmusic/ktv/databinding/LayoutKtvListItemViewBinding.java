/*
 * Wraps a layout whose root is a single KtvListItemView and exposes nothing else. Both inflate
 * paths end in bind, which only null-checks and casts the root, so all item behaviour lives in
 * that view class.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView;

public final class LayoutKtvListItemViewBinding implements ViewBinding {
  @NonNull
  public final KtvListItemView rootView;

  public LayoutKtvListItemViewBinding(@NonNull KtvListItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public KtvListItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKtvListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent alone decides whether addView runs,
    // and it throws if parent is null.
    View root = inflater.inflate(R.layout.layout_ktv_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKtvListItemViewBinding bind(@NonNull View rootView) {
    // No child lookups run, so no missing-id error can occur here; a root of another type fails
    // the cast with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutKtvListItemViewBinding((KtvListItemView) rootView);
  }
}
