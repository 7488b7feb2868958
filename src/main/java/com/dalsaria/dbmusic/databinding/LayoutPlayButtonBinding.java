/*
 * Wraps the layout_play_button layout, whose root is itself a SimplePlayButton with no child
 * lookups. Both inflate overloads inflate the layout and hand the result to bind, which casts the
 * root once and exposes it twice, as rootView and as button.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.home.view.SimplePlayButton;

public final class LayoutPlayButtonBinding implements ViewBinding {
  @NonNull
  public final SimplePlayButton rootView;

  @NonNull
  public final SimplePlayButton button;

  public LayoutPlayButtonBinding(@NonNull SimplePlayButton rootView,
      @NonNull SimplePlayButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public SimplePlayButton getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here, and the root is added to it below only
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_play_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayButtonBinding bind(@NonNull View rootView) {
    // The explicit check fails with the parameter name rather than letting a null reach the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // button and rootView end up as the same object, and a root that is not a SimplePlayButton
    // throws ClassCastException.
    SimplePlayButton button = (SimplePlayButton) rootView;

    return new LayoutPlayButtonBinding((SimplePlayButton) rootView, button);
  }
}
