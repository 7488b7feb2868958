/*
 * Binds the activity_lyric_vinyl_white layout, a ConstraintLayout root with a background image
 * view and a content frame. inflate builds the tree and calls bind, which finds both children by
 * id and passes them, with the cast root, to the constructor.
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

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;

public final class ActivityLyricVinylWhiteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DBFrescoView backgroundView;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Stores references only; their non-null guarantee comes from bind.
   */
  public ActivityLyricVinylWhiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull DBFrescoView backgroundView, @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLyricVinylWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLyricVinylWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so bind receives the layout root and not the parent; with attach true the
    // parent is added to by hand and must not be null.
    View root = inflater.inflate(R.layout.activity_lyric_vinyl_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLyricVinylWhiteBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.activity_lyric_vinyl_white_bg;
      DBFrescoView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      // Only checked after the background lookup passes, so a layout missing both children reports
      // the background id.
      id = R.id.activity_lyric_vinyl_white_content_fl;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout; it
      // is not part of the missing-id path.
      return new ActivityLyricVinylWhiteBinding((ConstraintLayout) rootView, backgroundView,
          contentFrame);
    }
    // id holds whichever lookup returned null, converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
