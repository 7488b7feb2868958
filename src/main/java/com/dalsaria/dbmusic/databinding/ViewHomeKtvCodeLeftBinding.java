/*
 * Binds the view_home_ktv_code_left layout: a LinearLayout root and three MRectangleViewV2
 * children. inflate builds the tree, optionally attaches it to parent and passes it to bind. bind
 * looks up the bottom, center and top children in that order and throws a NullPointerException
 * naming the first one missing.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleViewV2;

public final class ViewHomeKtvCodeLeftBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MRectangleViewV2 viewHomeKtvCodeLeftBottom;

  @NonNull
  public final MRectangleViewV2 viewHomeKtvCodeLeftCenter;

  @NonNull
  public final MRectangleViewV2 viewHomeKtvCodeLeftTop;

  /**
   * All three child arguments share one type, so swapping two still compiles and silently swaps
   * the fields; bind passes them bottom, center, top.
   */
  public ViewHomeKtvCodeLeftBinding(@NonNull LinearLayout rootView,
      @NonNull MRectangleViewV2 viewHomeKtvCodeLeftBottom, @NonNull MRectangleViewV2 viewHomeKtvCodeLeftCenter,
      @NonNull MRectangleViewV2 viewHomeKtvCodeLeftTop) {
    this.rootView = rootView;
    this.viewHomeKtvCodeLeftBottom = viewHomeKtvCodeLeftBottom;
    this.viewHomeKtvCodeLeftCenter = viewHomeKtvCodeLeftCenter;
    this.viewHomeKtvCodeLeftTop = viewHomeKtvCodeLeftTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeKtvCodeLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeKtvCodeLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's LayoutParams here; attaching happens in the next step, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_home_ktv_code_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeKtvCodeLeftBinding bind(@NonNull View rootView) {
    // Example: with bottom and center present but top missing, id is
    // R.id.view_home_ktv_code_left_top at the break, and the thrown message ends with that
    // resource name.
    int id;
    missingId: {
      id = R.id.view_home_ktv_code_left_bottom;
      MRectangleViewV2 viewHomeKtvCodeLeftBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewHomeKtvCodeLeftBottom == null) {
        break missingId;
      }

      id = R.id.view_home_ktv_code_left_center;
      MRectangleViewV2 viewHomeKtvCodeLeftCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewHomeKtvCodeLeftCenter == null) {
        break missingId;
      }

      id = R.id.view_home_ktv_code_left_top;
      MRectangleViewV2 viewHomeKtvCodeLeftTop = ViewBindings.findChildViewById(rootView, id);
      if (viewHomeKtvCodeLeftTop == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three lookups succeed, so a wrong root type
      // shows up as ClassCastException rather than as a missing-id error.
      return new ViewHomeKtvCodeLeftBinding((LinearLayout) rootView, viewHomeKtvCodeLeftBottom, viewHomeKtvCodeLeftCenter,
          viewHomeKtvCodeLeftTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
