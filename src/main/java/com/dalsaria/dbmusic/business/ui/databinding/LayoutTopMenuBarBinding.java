/*
 * Binds a layout whose root is a DBFrameLayouts holding one required HorizontalGridView. The
 * inflate overloads create the root unattached, add it to the parent only when asked, and pass it
 * to bind. bind finds the grid by ID inside a labeled block. If the grid is missing, it throws a
 * NullPointerException that names the grid's resource name.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import androidx.leanback.widget.HorizontalGridView;

public final class LayoutTopMenuBarBinding implements ViewBinding {
  @NonNull
  public final DBFrameLayouts rootView;

  @NonNull
  public final HorizontalGridView topMenuGridView;

  public LayoutTopMenuBarBinding(@NonNull DBFrameLayouts rootView,
      @NonNull HorizontalGridView topMenuGridView) {
    this.rootView = rootView;
    this.topMenuGridView = topMenuGridView;
  }

  @Override
  @NonNull
  public DBFrameLayouts getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopMenuBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopMenuBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_top_menu_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopMenuBarBinding bind(@NonNull View rootView) {
    // With one lookup, a break can only come from the grid, so the message always names its ID.
    int id;
    missingId: {
      id = R.id.rv_layout_top_menu_bar_content;
      HorizontalGridView topMenuGridView = ViewBindings.findChildViewById(rootView, id);
      if (topMenuGridView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a DBFrameLayouts.
      return new LayoutTopMenuBarBinding((DBFrameLayouts) rootView, topMenuGridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
