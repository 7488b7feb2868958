/*
 * Binds the view_point_perfect layout, whose root must be a LinearLayout holding an icon, two
 * ImageSwitcherY number views and a middle image. Unlike the other bindings here, inflate creates
 * a fresh root and only adds it to the parent when asked, then bind checks each child by id. bind
 * throws with the resource name of the first missing child and casts the root to LinearLayout, so
 * it fails on a root of any other type.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.ImageSwitcherY;
import com.dalsaria.dbmusic.ktv.R;

public final class ViewPointPerfectBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the given root to that class, which lets getRoot
   * return it without a cast at the call site.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView viewPerfectIcon;

  @NonNull
  public final ImageSwitcherY numberOne;

  @NonNull
  public final ImageSwitcherY numberTwo;

  @NonNull
  public final ImageView viewPerfectMiddle;

  public ViewPointPerfectBinding(@NonNull LinearLayout rootView, @NonNull ImageView viewPerfectIcon,
      @NonNull ImageSwitcherY numberOne, @NonNull ImageSwitcherY numberTwo,
      @NonNull ImageView viewPerfectMiddle) {
    this.rootView = rootView;
    this.viewPerfectIcon = viewPerfectIcon;
    this.numberOne = numberOne;
    this.numberTwo = numberTwo;
    this.viewPerfectMiddle = viewPerfectMiddle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPointPerfectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout parameters from the layout file have no parent to be
    // resolved against, so callers adding the view themselves may need to set them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPointPerfectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout parameters; attachRoot
    // is false, and attaching is left to the next step.
    View root = inflater.inflate(R.layout.view_point_perfect, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because the root is added to it
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPointPerfectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.view_perfect_icon;
      ImageView viewPerfectIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewPerfectIcon == null) {
        break missingId;
      }

      id = R.id.view_perfect_iv_num_1;
      ImageSwitcherY numberOne = ViewBindings.findChildViewById(rootView, id);
      if (numberOne == null) {
        break missingId;
      }

      id = R.id.view_perfect_iv_num_2;
      ImageSwitcherY numberTwo = ViewBindings.findChildViewById(rootView, id);
      if (numberTwo == null) {
        break missingId;
      }

      id = R.id.view_perfect_middle;
      ImageView viewPerfectMiddle = ViewBindings.findChildViewById(rootView, id);
      if (viewPerfectMiddle == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; all four children have
      // been found by this point.
      return new ViewPointPerfectBinding((LinearLayout) rootView, viewPerfectIcon, numberOne, numberTwo,
          viewPerfectMiddle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
