/*
 * Binds a layout with a FrameLayout root that holds two grid views, a horizontal one for content
 * and a vertical one for titles. inflate creates the root unattached, adds it to the parent if
 * asked, and then bind finds both grids by ID under the root. bind uses a labeled block: before
 * each lookup it stores the ID it is about to try, and a failed lookup breaks out so the code
 * after the block can report that exact ID.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.ui.R;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;

public final class LayoutMenuBarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final HorizontalGridView contentGrid;

  @NonNull
  public final VerticalGridView titleGrid;

  public LayoutMenuBarBinding(@NonNull FrameLayout rootView,
      @NonNull HorizontalGridView contentGrid, @NonNull VerticalGridView titleGrid) {
    this.rootView = rootView;
    this.contentGrid = contentGrid;
    this.titleGrid = titleGrid;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached whatever the flag says. Attaching with a null parent throws a
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.layout_menu_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuBarBinding bind(@NonNull View rootView) {
    // id is declared outside the block so it still holds the last tried ID after a break. For
    // example, if the content grid is found but the title grid is not, id is the title grid's ID
    // and the message names it.
    int id;
    missingId: {
      id = R.id.rv_layout_menu_bar_content;
      HorizontalGridView contentGrid = ViewBindings.findChildViewById(rootView, id);
      if (contentGrid == null) {
        break missingId;
      }

      id = R.id.rv_layout_menu_bar_title;
      VerticalGridView titleGrid = ViewBindings.findChildViewById(rootView, id);
      if (titleGrid == null) {
        break missingId;
      }

      // Reached only when both grids are found. The cast throws ClassCastException if the root is
      // not a FrameLayout.
      return new LayoutMenuBarBinding((FrameLayout) rootView, contentGrid, titleGrid);
    }
    // Turns the integer ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
