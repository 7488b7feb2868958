/*
 * Binds the layout_set_item layout, whose FrameLayout root holds one MRectangleTypeView item. The
 * inflate overloads inflate the layout, add it to a parent only when asked, and pass the root to
 * bind. bind finds item under view_layout_set_item, throws a NullPointerException naming that id
 * if it is absent, and then casts the root to FrameLayout.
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
import com.dalsaria.dbmusic.common.widget.MRectangleTypeView;

public final class LayoutSetItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MRectangleTypeView item;

  public LayoutSetItemBinding(@NonNull FrameLayout rootView, @NonNull MRectangleTypeView item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false leaves the root unattached, and parent is used only for its layout
    // params.
    View root = inflater.inflate(R.layout.layout_set_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSetItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.view_layout_set_item;
      MRectangleTypeView item = ViewBindings.findChildViewById(rootView, id);
      // A missing item goes to the shared error path, which reports view_layout_set_item by
      // resource name.
      if (item == null) {
        break missingId;
      }

      // The cast runs only after the child is found, so a missing child is reported before a wrong
      // root type would be.
      return new LayoutSetItemBinding((FrameLayout) rootView, item);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
