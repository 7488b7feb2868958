/*
 * Binds layout_item_menu_singer, whose root is a single MTypefaceTextView, so the binding exposes
 * only that view through rootView and getRoot.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public final class LayoutItemMenuSingerBinding implements ViewBinding {
  @NonNull
  public final MTypefaceTextView rootView;

  public LayoutItemMenuSingerBinding(@NonNull MTypefaceTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MTypefaceTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemMenuSingerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemMenuSingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to compute layout params; attaching is done by hand below
    // so the return value is always the inflated root, never the parent.
    View root = inflater.inflate(R.layout.layout_item_menu_singer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemMenuSingerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast assumes the layout's root is an MTypefaceTextView; any other type throws
    // ClassCastException.
    return new LayoutItemMenuSingerBinding((MTypefaceTextView) rootView);
  }
}
