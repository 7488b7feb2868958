/*
 * Binds activity_mv_play_list: a DBConstraintLayout root with an MMaskFrescoView background, a
 * FrameLayout content host, a CoverView2 and an OnFocusView. inflate produces the detached tree
 * and may add it to a parent before bind runs. bind fetches the four children by id in field
 * order. It leaves at the first absent one and throws with that id's resource name; otherwise it
 * casts the root and builds the binding.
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

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MMaskFrescoView;
import com.dalsaria.dbmusic.business.widget.OnFocusView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.model.play.view.CoverView2;

public final class ActivityMvPlayListBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final MMaskFrescoView background;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final CoverView2 coverView;

  @NonNull
  public final OnFocusView focusView;

  public ActivityMvPlayListBinding(@NonNull DBConstraintLayout rootView,
      @NonNull MMaskFrescoView background, @NonNull FrameLayout content,
      @NonNull CoverView2 coverView, @NonNull OnFocusView focusView) {
    this.rootView = rootView;
    this.background = background;
    this.content = content;
    this.coverView = coverView;
    this.focusView = focusView;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMvPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMvPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the layout root as the view handed to bind; a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_mv_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMvPlayListBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // Each break jumps past the return to the throw below, carrying in id the view that was not
    // found.
    missingId: {
      id = R.id.activity_mv_play_list_bg;
      MMaskFrescoView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.activity_mv_play_list_content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.activity_mv_play_list_cv2;
      CoverView2 coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      // focusView is the last lookup, so it is reported as missing only when the three views
      // before it were found.
      id = R.id.activity_mv_play_list_foucs;
      OnFocusView focusView = ViewBindings.findChildViewById(rootView, id);
      if (focusView == null) {
        break missingId;
      }

      // If a child exists with the right id but the wrong type, its assignment above throws
      // ClassCastException; the root cast here has the same effect for a root that is not a
      // DBConstraintLayout.
      return new ActivityMvPlayListBinding((DBConstraintLayout) rootView, background, content,
          coverView, focusView);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
