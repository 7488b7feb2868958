/*
 * Binds layout_item_vip_tab, whose root is a VipTabItemView exposed twice, as rootView and as
 * tabItem. The inflate overloads hand the freshly inflated root to bind, which casts it and builds
 * the binding.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.vip.view.VipTabItemView;

public final class LayoutItemVipTabBinding implements ViewBinding {
  @NonNull
  public final VipTabItemView rootView;

  /**
   * Always the same object as rootView, because bind passes one cast view for both constructor
   * arguments.
   */
  @NonNull
  public final VipTabItemView tabItem;

  public LayoutItemVipTabBinding(@NonNull VipTabItemView rootView, @NonNull VipTabItemView tabItem) {
    this.rootView = rootView;
    this.tabItem = tabItem;
  }

  @Override
  @NonNull
  public VipTabItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemVipTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemVipTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_vip_tab, parent, false);
    // Attaching here rather than through the inflater keeps root pointing at the inflated view,
    // since LayoutInflater returns the parent when it attaches; this path needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemVipTabBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    VipTabItemView tabItem = (VipTabItemView) rootView;

    return new LayoutItemVipTabBinding((VipTabItemView) rootView, tabItem);
  }
}
