/*
 * Binds the two required children of the newer video switcher item, a Lottie animation view and a
 * title text view, to final fields. inflate attaches the layout's content to the given parent and
 * binds that parent as the root, while bind works on any view that holds these children.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MLottieAnimationView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public final class ViewItemVideoSwitcherNewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MLottieAnimationView animationView;

  @NonNull
  public final MTypefaceTextView title;

  public ViewItemVideoSwitcherNewBinding(@NonNull View rootView,
      @NonNull MLottieAnimationView animationView, @NonNull MTypefaceTextView title) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemVideoSwitcherNewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_item_video_switcher_new, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewItemVideoSwitcherNewBinding bind(@NonNull View rootView) {
    int id;
    // The animation view is looked up first, then the title. id is set before each lookup, so the
    // exception thrown after the block names the first child not found: a missing animation view
    // is reported even when the title is missing too.
    missingId: {
      id = R.id.item_video_switcher_animation_view;
      MLottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.item_video_switcher_title;
      MTypefaceTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewItemVideoSwitcherNewBinding(rootView, animationView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
