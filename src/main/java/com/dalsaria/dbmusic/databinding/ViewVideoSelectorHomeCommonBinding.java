/*
 * Binds the view_video_selector_home_common layout, which has a RelativeLayout root holding a
 * VideoContainer and a HomeCommonVideoSwitcher. It uses the same two child ids as the plain video
 * selector binding, but expects a different switcher type. inflate creates the root, adds it to a
 * parent only if requested, and then binds it. bind either finds both children or throws an
 * exception naming the first absent id.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.live.HomeCommonVideoSwitcher;
import com.dalsaria.dbmusic.model.live.VideoContainer;

public final class ViewVideoSelectorHomeCommonBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final VideoContainer container;

  /**
   * It shares the view_video_selector_switcher id with ViewVideoSelectorBinding, but here the view
   * must be a HomeCommonVideoSwitcher.
   */
  @NonNull
  public final HomeCommonVideoSwitcher switcher;

  public ViewVideoSelectorHomeCommonBinding(@NonNull RelativeLayout rootView,
      @NonNull VideoContainer container, @NonNull HomeCommonVideoSwitcher switcher) {
    this.rootView = rootView;
    this.container = container;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoSelectorHomeCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields an unattached root whose layout params were not taken from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoSelectorHomeCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, and attaching is done separately, so root is the layout's
    // own root and never the parent.
    View root = inflater.inflate(R.layout.view_video_selector_home_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoSelectorHomeCommonBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.view_video_selector_container;
      VideoContainer container = (VideoContainer) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.view_video_selector_switcher;
      // A plain VideoSwitcher under this id would make the cast throw ClassCastException.
      HomeCommonVideoSwitcher switcher = (HomeCommonVideoSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      // The root cast assumes the layout's root is a RelativeLayout, just as getRoot's return type
      // does.
      return new ViewVideoSelectorHomeCommonBinding((RelativeLayout) rootView, container, switcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
