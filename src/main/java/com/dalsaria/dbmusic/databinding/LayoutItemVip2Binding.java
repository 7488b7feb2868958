/*
 * Binds layout_item_vip_2, whose root is a VipKtvItemView, and stores that one view in both
 * rootView and itemView. inflate passes the new root to bind, which rejects null, casts once and
 * builds the binding.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.vip.view.VipKtvItemView;

public final class LayoutItemVip2Binding implements ViewBinding {
  @NonNull
  public final VipKtvItemView rootView;

  /**
   * Set from the same reference as rootView, so it is never a different view from getRoot's
   * result.
   */
  @NonNull
  public final VipKtvItemView itemView;

  public LayoutItemVip2Binding(@NonNull VipKtvItemView rootView, @NonNull VipKtvItemView itemView) {
    this.rootView = rootView;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public VipKtvItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemVip2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemVip2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_vip_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemVip2Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a VipKtvItemView throws ClassCastException here, before either field is
    // set.
    VipKtvItemView itemView = (VipKtvItemView) rootView;

    return new LayoutItemVip2Binding(itemView, itemView);
  }
}
