/*
 * Wraps the view inflated from layout_item_ktv_single_v2, whose root is itself a
 * KtvSingleItemViewV2, so callers get that typed view without any id lookups. Both inflate
 * overloads funnel into bind, which does the null check and the cast.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.adapter.view.KtvSingleItemViewV2;

public final class LayoutItemKtvSingleV2Binding implements ViewBinding {
  @NonNull
  public final KtvSingleItemViewV2 rootView;

  public LayoutItemKtvSingleV2Binding(@NonNull KtvSingleItemViewV2 rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public KtvSingleItemViewV2 getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemKtvSingleV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemKtvSingleV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach set to false lets the parent supply layout params while
    // still returning the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.layout_item_ktv_single_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemKtvSingleV2Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutItemKtvSingleV2Binding((KtvSingleItemViewV2) rootView);
  }
}
