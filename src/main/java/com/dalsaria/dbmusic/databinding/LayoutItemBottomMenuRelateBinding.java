/*
 * Binds the bottom menu's related-item layout: a LinearLayout root with one MRectangleView child.
 * The inflate overloads produce the tree and optionally add it to a parent. bind looks up the
 * image child by id before casting the root and building the binding.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleView;

public final class LayoutItemBottomMenuRelateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MRectangleView image;

  public LayoutItemBottomMenuRelateBinding(@NonNull LinearLayout rootView,
      @NonNull MRectangleView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemBottomMenuRelateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemBottomMenuRelateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the LinearLayout itself, which bind needs as
    // its root; calling with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_item_bottom_menu_relate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemBottomMenuRelateBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported in the exception.
    int id;
    missingId: {
      id = R.id.layout_item_bottom_menu_relate_iv;
      // A view with this id that is not an MRectangleView makes the cast throw instead of reaching
      // the missing-view message.
      MRectangleView image = (MRectangleView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new LayoutItemBottomMenuRelateBinding((LinearLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
