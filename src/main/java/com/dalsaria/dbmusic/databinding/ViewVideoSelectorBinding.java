/*
 * Binds the view_video_selector layout, whose RelativeLayout root holds a VideoContainer and a
 * VideoSwitcher. Unlike the merge-style bindings, inflate creates a standalone root, adds it to a
 * parent only when asked, and then binds that root. bind finds both children by id and casts the
 * root. Each child can be reached through two field names that refer to the same object.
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
import com.dalsaria.dbmusic.model.live.VideoContainer;
import com.dalsaria.dbmusic.model.live.VideoSwitcher;

public final class ViewVideoSelectorBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final VideoContainer container;

  /**
   * The same instance as container; the constructor assigns both from a single argument.
   */
  @NonNull
  public final VideoContainer viewVideoSelectorContainer;

  @NonNull
  public final VideoSwitcher switcher;

  /**
   * The same instance as switcher, so the two names are interchangeable.
   */
  @NonNull
  public final VideoSwitcher viewVideoSelectorList;

  public ViewVideoSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull VideoContainer container, @NonNull VideoSwitcher switcher) {
    this.rootView = rootView;
    this.container = container;
    this.viewVideoSelectorContainer = container;
    this.switcher = switcher;
    this.viewVideoSelectorList = switcher;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to create layout params from for the new root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed even when not attaching, so the inflater can build matching layout params
    // for root; the attach is then done by addView below.
    View root = inflater.inflate(R.layout.view_video_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoSelectorBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.view_video_selector_container;
      VideoContainer container = (VideoContainer) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.view_video_selector_switcher;
      VideoSwitcher switcher = (VideoSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ViewVideoSelectorBinding((RelativeLayout) rootView, container, switcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
