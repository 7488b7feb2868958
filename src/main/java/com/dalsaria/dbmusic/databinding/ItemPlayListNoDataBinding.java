/*
 * Holds a play-list no-data item whose whole layout is a single FrameLayout root, with no children
 * looked up. inflate builds the item detached, optionally attaches it to a parent, and bind only
 * checks for null and casts.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;

public final class ItemPlayListNoDataBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemPlayListNoDataBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayListNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayListNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the item's own root, which is what bind needs.
    View root = inflater.inflate(R.layout.item_play_list_no_data, parent, false);
    if (attachToParent) {
      // attachToParent must be true only with a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayListNoDataBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout, or the cast throws ClassCastException.
    return new ItemPlayListNoDataBinding((FrameLayout) rootView);
  }
}
