/*
 * Binds layout_item_menu_singer_empty, a layout made of one MTypefaceTextView root with no child
 * fields, through the usual inflate-then-bind path.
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

public final class LayoutItemMenuSingerEmptyBinding implements ViewBinding {
  @NonNull
  public final MTypefaceTextView rootView;

  public LayoutItemMenuSingerEmptyBinding(@NonNull MTypefaceTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MTypefaceTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemMenuSingerEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemMenuSingerEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_menu_singer_empty, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent there throws a NullPointerException,
      // so callers without a parent should use the one-argument overload, which passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemMenuSingerEmptyBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a null root would be stored and getRoot
    // would return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutItemMenuSingerEmptyBinding((MTypefaceTextView) rootView);
  }
}
