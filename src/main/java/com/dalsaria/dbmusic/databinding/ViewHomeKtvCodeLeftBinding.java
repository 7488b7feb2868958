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
  public final MRectangleViewV2 bottomView;

  @NonNull
  public final MRectangleViewV2 centerView;

  @NonNull
  public final MRectangleViewV2 topView;

  public ViewHomeKtvCodeLeftBinding(@NonNull LinearLayout rootView,
      @NonNull MRectangleViewV2 bottomView, @NonNull MRectangleViewV2 centerView,
      @NonNull MRectangleViewV2 topView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.centerView = centerView;
    this.topView = topView;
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
    View root = inflater.inflate(R.layout.view_home_ktv_code_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeKtvCodeLeftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.view_home_ktv_code_left_bottom;
      MRectangleViewV2 bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.ViewIds.view_home_ktv_code_left_center;
      MRectangleViewV2 centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.ViewIds.view_home_ktv_code_left_top;
      MRectangleViewV2 topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      return new ViewHomeKtvCodeLeftBinding((LinearLayout) rootView, bottomView, centerView,
          topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
