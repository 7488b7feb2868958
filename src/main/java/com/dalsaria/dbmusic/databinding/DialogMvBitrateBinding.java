/*
 * Binds the dialog_mv_bitrate layout, a ConstraintLayout root holding a background FrameLayout and
 * a horizontal DBHorizontalRecyclerView. inflate loads the layout and delegates to bind. bind
 * finds both children by id and throws naming the first one missing.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;

public final class DialogMvBitrateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * This field is filled from the view with id bg.
   */
  @NonNull
  public final FrameLayout bgFrame;

  @NonNull
  public final DBHorizontalRecyclerView bitrateRecyclerView;

  public DialogMvBitrateBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout bgFrame,
      @NonNull DBHorizontalRecyclerView bitrateRecyclerView) {
    this.root = root;
    this.bgFrame = bgFrame;
    this.bitrateRecyclerView = bitrateRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogMvBitrateBinding bind(@NonNull View rootView) {
    int id;
    // The background is looked up first. If it and the list are both absent, the message names
    // only bg.
    missingId: {
      id = R.id.bg;
      FrameLayout bgFrame = ViewBindings.findChildViewById(rootView, id);
      if (bgFrame == null) {
        break missingId;
      }

      id = R.id.dialog_mv_bitrate_rv;
      DBHorizontalRecyclerView bitrateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bitrateRecyclerView == null) {
        break missingId;
      }

      // Both children are non-null here. A root that is not a ConstraintLayout throws
      // ClassCastException on this cast.
      return new DialogMvBitrateBinding((ConstraintLayout) rootView, bgFrame, bitrateRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogMvBitrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMvBitrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind sees a standalone root, and parent.addView
    // attaches it only on request.
    View root = inflater.inflate(R.layout.dialog_mv_bitrate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
