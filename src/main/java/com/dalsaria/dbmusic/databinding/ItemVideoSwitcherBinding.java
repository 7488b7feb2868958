/*
 * Binds the video-switcher item layout, whose root is a VideoSwitcherItemView; the binding holds
 * just that root and resolves no child views.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.live.VideoSwitcherItemView;

public final class ItemVideoSwitcherBinding implements ViewBinding {
  @NonNull
  public final VideoSwitcherItemView rootView;

  public ItemVideoSwitcherBinding(@NonNull VideoSwitcherItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public VideoSwitcherItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument false keeps the inflater from attaching; the result is attached by
    // addView only when attachToParent is set, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_video_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoSwitcherBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException when the root is of another view type.
    return new ItemVideoSwitcherBinding((VideoSwitcherItemView) rootView);
  }
}
