/*
 * Binds layout_item_video_bitrate, whose root is a ToneQualityButton, and hands that view back
 * typed with no child lookups.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.play.view.ToneQualityButton;

public final class LayoutItemVideoBitrateBinding implements ViewBinding {
  @NonNull
  public final ToneQualityButton rootView;

  public LayoutItemVideoBitrateBinding(@NonNull ToneQualityButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ToneQualityButton getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemVideoBitrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemVideoBitrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the ToneQualityButton root itself; if it
    // attached, it would return the parent and bind would be given the parent rather than the new
    // view.
    View root = inflater.inflate(R.layout.layout_item_video_bitrate, parent, false);
    if (attachToParent) {
      // Adds the view only after inflation; a null parent with attachToParent true throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemVideoBitrateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root of another type throws ClassCastException here.
    return new LayoutItemVideoBitrateBinding((ToneQualityButton) rootView);
  }
}
