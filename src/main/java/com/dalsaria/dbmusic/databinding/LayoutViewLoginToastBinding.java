/*
 * Binds the login toast layout, whose root must be a DBFrameLayouts, to a DBLinearLayout container
 * and two TextViews. It can be inflated detached, inflated and added to a parent, or bound onto an
 * existing root. bind checks ll_top_parent, tv_my_login and tv_second_number in that order and
 * throws naming the first one missing.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;

/**
 * All fields are final, set once by the constructor, and non-null when created through bind.
 */
public final class LayoutViewLoginToastBinding implements ViewBinding {
  @NonNull
  public final DBFrameLayouts rootView;

  @NonNull
  public final DBLinearLayout llTopParent;

  @NonNull
  public final TextView tvMyLogin;

  @NonNull
  public final TextView tvSecondNumber;

  /**
   * Stores the references as given; only bind confirms each view exists before calling this.
   */
  public LayoutViewLoginToastBinding(@NonNull DBFrameLayouts rootView,
      @NonNull DBLinearLayout llTopParent, @NonNull TextView tvMyLogin,
      @NonNull TextView tvSecondNumber) {
    this.rootView = rootView;
    this.llTopParent = llTopParent;
    this.tvMyLogin = tvMyLogin;
    this.tvSecondNumber = tvSecondNumber;
  }

  @Override
  @NonNull
  public DBFrameLayouts getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewLoginToastBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params derived from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewLoginToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. Adding the root is
    // left to the attachToParent check, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.layout_view_login_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewLoginToastBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // Lookups stop at the first null. If both TextViews are missing, only tv_my_login is reported,
    // because tv_second_number is never searched.
    missingId: {
      id = R.id.ll_top_parent;
      DBLinearLayout llTopParent = ViewBindings.findChildViewById(rootView, id);
      if (llTopParent == null) {
        break missingId;
      }

      id = R.id.tv_my_login;
      TextView tvMyLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvMyLogin == null) {
        break missingId;
      }

      id = R.id.tv_second_number;
      TextView tvSecondNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a DBFrameLayouts, for example when
      // bind is given a view that did not come from this layout.
      return new LayoutViewLoginToastBinding((DBFrameLayouts) rootView, llTopParent, tvMyLogin,
          tvSecondNumber);
    }
    // Converts the failed ID into its package:type/name string for the exception message; an
    // unresolvable ID makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
