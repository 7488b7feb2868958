/*
 * Binds layout_item_transceiver2, a layout reduced to one FrameLayout root with no bound children,
 * through the same inflate-then-bind path.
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

public final class LayoutItemTransceiver2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public LayoutItemTransceiver2Binding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemTransceiver2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemTransceiver2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the parent's layout params are used at this point; the inflated root is added to the
    // parent separately when attachToParent asks for it.
    View root = inflater.inflate(R.layout.layout_item_transceiver2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemTransceiver2Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-FrameLayout root throws ClassCastException; a null root was already rejected above
    // with the message rootView.
    return new LayoutItemTransceiver2Binding((FrameLayout) rootView);
  }
}
