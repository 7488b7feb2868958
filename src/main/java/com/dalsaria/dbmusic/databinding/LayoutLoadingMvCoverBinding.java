/*
 * Binds layout_loading_mv_cover, a FrameLayout root holding a speed TextView and an MLoadingView.
 * inflate creates the root, optionally attaches it and hands it to bind, which finds the two
 * children by id and returns a binding only when both exist; otherwise it throws naming the
 * missing id.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MLoadingView;

public final class LayoutLoadingMvCoverBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final MLoadingView loadingView;

  public LayoutLoadingMvCoverBinding(@NonNull FrameLayout rootView, @NonNull TextView speedText,
      @NonNull MLoadingView loadingView) {
    this.rootView = rootView;
    this.speedText = speedText;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingMvCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingMvCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_loading_mv_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingMvCoverBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break leaves it on the absent view; the speed text is
    // checked first, so if both views are missing the message names layout_loading_tv_speed.
    missingId: {
      id = R.id.layout_loading_tv_speed;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.layout_loading_view;
      MLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a FrameLayout; any other root type
      // throws a ClassCastException here.
      return new LayoutLoadingMvCoverBinding((FrameLayout) rootView, speedText, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
