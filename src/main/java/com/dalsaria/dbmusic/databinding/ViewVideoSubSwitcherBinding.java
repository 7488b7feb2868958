/*
 * Binds the view_video_sub_switcher layout to typed fields: its root, which must be a
 * DBRelativeLayout, and the DBVerticalRecyclerView child with ID view_video_sub_switcher_rv. Both
 * inflate overloads end in bind, so every way of creating an instance does the same child lookup
 * and fails the same way when that child is absent.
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
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;

public final class ViewVideoSubSwitcherBinding implements ViewBinding {
  @NonNull
  public final DBRelativeLayout rootView;

  @NonNull
  public final DBVerticalRecyclerView recyclerView;

  public ViewVideoSubSwitcherBinding(@NonNull DBRelativeLayout rootView,
      @NonNull DBVerticalRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public DBRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoSubSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoSubSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the layout root itself is returned. The parent only
    // supplies layout params here. When attachToParent is true the root is added by hand, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_video_sub_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoSubSwitcherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_video_sub_switcher_rv;
      DBVerticalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      // A missing child breaks out of the labelled block while id still holds the ID that was
      // looked up, so the exception message below names that exact view.
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a DBRelativeLayout.
      return new ViewVideoSubSwitcherBinding((DBRelativeLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
