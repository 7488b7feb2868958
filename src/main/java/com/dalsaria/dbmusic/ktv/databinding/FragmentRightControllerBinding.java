/*
 * Binds the right-controller layout: a ConstraintLayout root with a horizontal recycler view, a
 * top view and a ViewPager2. bind finds the three children in that order, aliases the root as
 * contentLayout, and throws with the name of the first child it cannot find. The binding keeps
 * only final references, so a new view tree needs a new bind call.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.ktv.R;

public final class FragmentRightControllerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DBHorizontalRecyclerView ktvRightRv;

  @NonNull
  public final DBView rightTopView;

  @NonNull
  public final ViewPager2 ktvRightVp;

  /**
   * Same object as rootView, cast from the root in bind.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  public FragmentRightControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull DBHorizontalRecyclerView ktvRightRv, @NonNull DBView rightTopView,
      @NonNull ViewPager2 ktvRightVp, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.ktvRightRv = ktvRightRv;
    this.rightTopView = rightTopView;
    this.ktvRightVp = ktvRightVp;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRightControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRightControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; attaching is done below only when requested and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_right_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRightControllerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Checks run in the order ktv_right_rv, ktv_right_top, ktv_right_vp, and each break keeps the
    // failing id for the message.
    missingId: {
      id = R.id.ktv_right_rv;
      DBHorizontalRecyclerView ktvRightRv = ViewBindings.findChildViewById(rootView, id);
      if (ktvRightRv == null) {
        break missingId;
      }

      id = R.id.ktv_right_top;
      DBView rightTopView = ViewBindings.findChildViewById(rootView, id);
      if (rightTopView == null) {
        break missingId;
      }

      id = R.id.ktv_right_vp;
      ViewPager2 ktvRightVp = ViewBindings.findChildViewById(rootView, id);
      if (ktvRightVp == null) {
        break missingId;
      }

      // The root is cast because findChildViewById does not match the root itself; a
      // non-ConstraintLayout root throws ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new FragmentRightControllerBinding((ConstraintLayout) rootView, ktvRightRv,
          rightTopView, ktvRightVp, contentLayout);
    }
    // For example, with ktv_right_rv found and ktv_right_top absent, the message names
    // ktv_right_top, and the pager is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
