/*
 * Wraps the layout_item_vip layout, whose root is a VipItemView, so callers get that view typed
 * without a lookup. Both inflate overloads end in bind, which casts the root; the single-argument
 * form inflates with no parent.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.vip.view.VipItemView;

public final class LayoutItemVipBinding implements ViewBinding {
  @NonNull
  public final VipItemView rootView;

  public LayoutItemVipBinding(@NonNull VipItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public VipItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it; attaching happens
    // separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemVipBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutItemVipBinding((VipItemView) rootView);
  }
}
