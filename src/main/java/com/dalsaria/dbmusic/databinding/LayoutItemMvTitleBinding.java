/*
 * Binds layout_item_mv_title, a layout whose root is a plain TextView, exposing it through
 * rootView and getRoot after inflate or bind.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;

public final class LayoutItemMvTitleBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public LayoutItemMvTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemMvTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the view gets no parent-derived layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemMvTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_mv_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemMvTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Reached only with a non-null root; a root that is not a TextView throws ClassCastException
    // here.
    return new LayoutItemMvTitleBinding((TextView) rootView);
  }
}
