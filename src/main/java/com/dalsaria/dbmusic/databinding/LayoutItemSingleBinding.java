/*
 * Binds layout_item_single, whose root is a SingleItemView, giving callers that typed view with no
 * child lookups.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.adapter.view.SingleItemView;

public final class LayoutItemSingleBinding implements ViewBinding {
  @NonNull
  public final SingleItemView rootView;

  public LayoutItemSingleBinding(@NonNull SingleItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SingleItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so inflate returns the new root; the parent, if any, only supplies
    // layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.layout_item_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemSingleBinding bind(@NonNull View rootView) {
    // Without this check a null root would cast without error and be stored, leaving a binding
    // whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutItemSingleBinding((SingleItemView) rootView);
  }
}
