/*
 * Binds the custom-main item layout, whose root is a SelectPicItemView and which exposes no child
 * views. inflate creates the view and optionally adds it to a parent; bind only checks for null
 * and casts.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.upload.main.SelectPicItemView;

public final class LayoutItemCustomMainBinding implements ViewBinding {
  @NonNull
  public final SelectPicItemView rootView;

  public LayoutItemCustomMainBinding(@NonNull SelectPicItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SelectPicItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemCustomMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemCustomMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned view the SelectPicItemView root even when a parent is given.
    View root = inflater.inflate(R.layout.layout_item_custom_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemCustomMainBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a SelectPicItemView fails this cast with ClassCastException; no id
    // lookup is involved.
    return new LayoutItemCustomMainBinding((SelectPicItemView) rootView);
  }
}
