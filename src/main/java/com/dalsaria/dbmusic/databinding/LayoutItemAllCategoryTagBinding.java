/*
 * Wraps a layout whose only view is an MTypefaceTextView root, so the binding holds nothing but
 * that root. bind does no id lookups; it only casts the given view, which must be of that text
 * view class.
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

public final class LayoutItemAllCategoryTagBinding implements ViewBinding {
  @NonNull
  public final MTypefaceTextView rootView;

  public LayoutItemAllCategoryTagBinding(@NonNull MTypefaceTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MTypefaceTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemAllCategoryTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemAllCategoryTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the text view itself; it is added to parent only
    // when attachToParent is set.
    View root = inflater.inflate(R.layout.layout_item_all_category_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemAllCategoryTagBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-view path, so a null root is the only case
    // reported by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutItemAllCategoryTagBinding((MTypefaceTextView) rootView);
  }
}
