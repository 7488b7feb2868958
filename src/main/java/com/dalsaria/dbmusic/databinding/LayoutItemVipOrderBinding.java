/*
 * Holds the inflated layout_item_vip_order layout, whose root is itself a VipOrderItemView with no
 * child views bound. Both inflate overloads pass the new root to bind, the one place the root is
 * cast.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.vip.view.VipOrderItemView;

public final class LayoutItemVipOrderBinding implements ViewBinding {
  @NonNull
  public final VipOrderItemView rootView;

  public LayoutItemVipOrderBinding(@NonNull VipOrderItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public VipOrderItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemVipOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemVipOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_vip_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemVipOrderBinding bind(@NonNull View rootView) {
    // bind also accepts views inflated elsewhere; a null root fails here with the message
    // rootView, and a root of another type fails the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutItemVipOrderBinding((VipOrderItemView) rootView);
  }
}
