/*
 * Binds a layout whose root is itself a KtvListItemView and which has no child views to look up,
 * so the binding holds only the root. Both inflate overloads inflate the layout, optionally add it
 * to a parent, and pass the result to bind.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView;

public final class LayoutKtvSingerListItemViewBinding implements ViewBinding {
  @NonNull
  public final KtvListItemView rootView;

  public LayoutKtvSingerListItemViewBinding(@NonNull KtvListItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public KtvListItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvSingerListItemViewBinding bind(@NonNull View rootView) {
    // Since there is no child lookup that could fail, a null root is caught here explicitly; a
    // root of any other type fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutKtvSingerListItemViewBinding((KtvListItemView) rootView);
  }

  @NonNull
  public static LayoutKtvSingerListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKtvSingerListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ktv_singer_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
