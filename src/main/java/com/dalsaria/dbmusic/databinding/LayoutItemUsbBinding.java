/*
 * Binds layout_item_usb, whose root is a UsbPicItemView, so the typed view is reachable through
 * rootView or getRoot.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.upload.usb.view.UsbPicItemView;

public final class LayoutItemUsbBinding implements ViewBinding {
  @NonNull
  public final UsbPicItemView rootView;

  public LayoutItemUsbBinding(@NonNull UsbPicItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public UsbPicItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemUsbBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and attachToParent false, so the result is never
    // attached and the null-parent case below cannot arise.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemUsbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_usb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemUsbBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // The message is just the parameter name, unlike the bindings that look up children, which
      // name a missing resource id.
      throw new NullPointerException("rootView");
    }

    return new LayoutItemUsbBinding((UsbPicItemView) rootView);
  }
}
