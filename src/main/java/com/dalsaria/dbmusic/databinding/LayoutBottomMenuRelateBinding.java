/*
 * Wraps a layout whose root is itself a BottomMenuBarRelateItemView, so the binding exposes only
 * that root and looks up no children.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.BottomMenuBarRelateItemView;

public final class LayoutBottomMenuRelateBinding implements ViewBinding {
  @NonNull
  public final BottomMenuBarRelateItemView rootView;

  public LayoutBottomMenuRelateBinding(@NonNull BottomMenuBarRelateItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BottomMenuBarRelateItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomMenuRelateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no container to produce layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomMenuRelateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the root afterwards, so attaching depends only on
    // attachToParent; passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_bottom_menu_relate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomMenuRelateBinding bind(@NonNull View rootView) {
    // Checked explicitly so that a null view gives a NullPointerException with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the view to be a BottomMenuBarRelateItemView; any other view type throws
    // ClassCastException here.
    return new LayoutBottomMenuRelateBinding((BottomMenuBarRelateItemView) rootView);
  }
}
