/*
 * Binds the layout_random_listen_view layout: a DBFrameLayouts root holding a DBFrescoView film,
 * an MOvalView front cover and a FrameLayout play cover. The inflate overloads inflate the layout,
 * add it to the parent only when requested, and pass the root to bind. bind resolves the three
 * children in that order by id and throws a NullPointerException naming the first one absent. It
 * casts the root only after all three lookups succeed, so a root lacking a child fails on the
 * lookup before any cast is tried.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

public final class LayoutSymeNoViewBinding implements ViewBinding {
  @NonNull
  public final DBFrameLayouts rootView;

  @NonNull
  public final DBFrescoView filmView;

  @NonNull
  public final MOvalView frontCoverView;

  @NonNull
  public final FrameLayout playFrontCover;

  public LayoutSymeNoViewBinding(@NonNull DBFrameLayouts rootView,
      @NonNull DBFrescoView filmView, @NonNull MOvalView frontCoverView,
      @NonNull FrameLayout playFrontCover) {
    this.rootView = rootView;
    this.filmView = filmView;
    this.frontCoverView = frontCoverView;
    this.playFrontCover = playFrontCover;
  }

  @Override
  @NonNull
  public DBFrameLayouts getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSymeNoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSymeNoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params while inflating, and the root is added to it below
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_random_listen_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSymeNoViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      // If the film view is missing, the later ids are never checked, so only
      // random_listen_item_film_dv is reported.
      id = R.id.random_listen_item_film_dv;
      DBFrescoView filmView = ViewBindings.findChildViewById(rootView, id);
      if (filmView == null) {
        break missingId;
      }

      id = R.id.random_listen_item_frontCover_ov;
      MOvalView frontCoverView = ViewBindings.findChildViewById(rootView, id);
      if (frontCoverView == null) {
        break missingId;
      }

      id = R.id.random_listen_item_play_frontCover;
      // The generic lookup casts to FrameLayout, so a view of another type under this id throws
      // ClassCastException rather than being reported missing.
      FrameLayout playFrontCover = ViewBindings.findChildViewById(rootView, id);
      if (playFrontCover == null) {
        break missingId;
      }

      // A root that is not a DBFrameLayouts throws ClassCastException at this cast, after all
      // children have been found.
      return new LayoutSymeNoViewBinding((DBFrameLayouts) rootView, filmView, frontCoverView,
          playFrontCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
