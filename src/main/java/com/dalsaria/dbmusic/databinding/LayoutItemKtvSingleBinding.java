/*
 * Binds the KTV single item layout, whose root is a KtvSingleItemView and which exposes no
 * children. inflate creates the view and attaches it only when asked; bind rejects null and casts
 * the root.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.adapter.view.KtvSingleItemView;

public final class LayoutItemKtvSingleBinding implements ViewBinding {
  @NonNull
  public final KtvSingleItemView rootView;

  public LayoutItemKtvSingleBinding(@NonNull KtvSingleItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public KtvSingleItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemKtvSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument overload inflates with no parent, so the root gets no layout parameters
    // from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemKtvSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_ktv_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemKtvSingleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only check on the view's class; any other class throws ClassCastException.
    return new LayoutItemKtvSingleBinding((KtvSingleItemView) rootView);
  }
}
