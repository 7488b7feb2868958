/*
 * Binds the right-side layout, whose only required child is a FrameLayout used as content area.
 * inflate places the layout's views into the given parent and binds that parent as root, so
 * getRoot returns the caller's own ViewGroup.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.ktv.R;

public final class LayoutKtvRightBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout contentLayout;

  public LayoutKtvRightBinding(@NonNull View rootView, @NonNull FrameLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvRightBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check keeps the failure a NullPointerException labelled "parent" even if a
    // caller ignores the annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_ktv_right, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutKtvRightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this child is absent the block exits with id set, and the exception below names it.
      id = R.id.activity_ktv_controller;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new LayoutKtvRightBinding(rootView, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
