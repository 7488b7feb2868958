/*
 * Binds the activity_test_video layout, whose ConstraintLayout root must contain one
 * VideoSelectorView, to a typed field. inflate creates the tree and passes its root to bind. bind
 * also works on a tree inflated elsewhere, and it throws rather than return a binding without the
 * selector.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.live.VideoSelectorView;

public final class ActivityTestVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final VideoSelectorView activityTestVideoSelector;

  public ActivityTestVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoSelectorView activityTestVideoSelector) {
    this.rootView = rootView;
    this.activityTestVideoSelector = activityTestVideoSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind receives the layout root rather than parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_test_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.activity_test_video_selector;
      // Only descendants of rootView are searched. The result is cast to VideoSelectorView on
      // assignment, so a view with this id but another class fails here.
      VideoSelectorView activityTestVideoSelector = ViewBindings.findChildViewById(rootView, id);
      if (activityTestVideoSelector == null) {
        break missingId;
      }

      return new ActivityTestVideoBinding((ConstraintLayout) rootView, activityTestVideoSelector);
    }
    // With a single required view, reaching this line always means activity_test_video_selector
    // was not found below the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
