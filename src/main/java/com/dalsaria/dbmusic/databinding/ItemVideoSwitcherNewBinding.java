/*
 * Binds the item_video_switcher_new layout, whose root is a HomeCommonVideoSwitcherItemView; the
 * binding wraps that root alone and looks up no children.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.live.HomeCommonVideoSwitcherItemView;

public final class ItemVideoSwitcherNewBinding implements ViewBinding {
  @NonNull
  public final HomeCommonVideoSwitcherItemView rootView;

  public ItemVideoSwitcherNewBinding(@NonNull HomeCommonVideoSwitcherItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HomeCommonVideoSwitcherItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoSwitcherNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoSwitcherNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of attachToParent; attaching happens through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_video_switcher_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoSwitcherNewBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemVideoSwitcherNewBinding((HomeCommonVideoSwitcherItemView) rootView);
  }
}
