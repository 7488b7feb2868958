/*
 * Holds typed references to the views of the layout_permissions layout: a DBConstraintLayout root
 * and two DBTextView tips. Both inflate overloads end in bind, and a root that is already inflated
 * can be passed to bind directly. bind resolves the children by id and throws a
 * NullPointerException naming the first id it could not find, so any binding it returns carries
 * both tips.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;

public final class LayoutPermissionsBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final DBTextView tipFirst;

  @NonNull
  public final DBTextView tipSecond;

  public LayoutPermissionsBinding(@NonNull DBConstraintLayout rootView, @NonNull DBTextView tipFirst,
      @NonNull DBTextView tipSecond) {
    this.rootView = rootView;
    this.tipFirst = tipFirst;
    this.tipSecond = tipSecond;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params to the root without
    // adding it, and the root is added below only when the caller asks.
    View root = inflater.inflate(R.layout.layout_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPermissionsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    // The labeled block lets each failed lookup break to the shared error path with id still set
    // to the id that failed. For example, if p_tip_2_3 is found but p_tip_2_4 is not, id holds
    // p_tip_2_4 when the block exits.
    missingId: {
      id = R.id.p_tip_2_3;
      DBTextView tipFirst = ViewBindings.findChildViewById(rootView, id);
      if (tipFirst == null) {
        break missingId;
      }

      id = R.id.p_tip_2_4;
      DBTextView tipSecond = ViewBindings.findChildViewById(rootView, id);
      if (tipSecond == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a DBConstraintLayout, and any other root type
      // throws ClassCastException here.
      return new LayoutPermissionsBinding((DBConstraintLayout) rootView, tipFirst, tipSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
