/*
 * Builds a typed handle onto the views of the component_ordered_view layout, so callers reach its
 * player item view and content container without repeated id lookups. Both inflate overloads
 * create the view tree and pass the new root to bind. bind looks up each required child, checks it
 * for null and hands it to the constructor. bind can also be called on its own with a root that is
 * already inflated.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerItemView;

public final class ComponentOrderedViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Bound in bind from R.id.component_ordered_view, an id that does not follow the field name.
   */
  @NonNull
  public final KtvPlayerItemView playerView;

  @NonNull
  public final LinearLayout componentOrderedViewContent;

  public ComponentOrderedViewBinding(@NonNull FrameLayout rootView,
      @NonNull KtvPlayerItemView playerView,
      @NonNull LinearLayout componentOrderedViewContent) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.componentOrderedViewContent = componentOrderedViewContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentOrderedViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentOrderedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching switched off so the parent can still supply layout params, then
    // attaches below. If attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.component_ordered_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentOrderedViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.component_ordered_view;
      KtvPlayerItemView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.component_ordered_view_content;
      LinearLayout componentOrderedViewContent = ViewBindings.findChildViewById(rootView, id);
      if (componentOrderedViewContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, so bind must only
      // receive a root of this layout.
      return new ComponentOrderedViewBinding((FrameLayout) rootView, playerView,
          componentOrderedViewContent);
    }
    // Reached only through a break, so id holds the first lookup that returned null.
    // getResourceName turns that id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
