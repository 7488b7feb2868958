/*
 * Binds the collection button inside a menu-item layout whose root is a LinearLayout. Both inflate
 * methods end in bind, and a caller can also pass an existing root view to bind directly. bind
 * looks up the button by id and throws if it is absent.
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
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;

public final class ViewItemMvMenuComponentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MBSimpleImageButton collectionButton;

  public ViewItemMvMenuComponentBinding(@NonNull LinearLayout rootView,
      @NonNull MBSimpleImageButton collectionButton) {
    this.rootView = rootView;
    this.collectionButton = collectionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemMvMenuComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemMvMenuComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the inflater uses parent only for layout
    // params. Attaching happens below with addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_item_mv_menu_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemMvMenuComponentBinding bind(@NonNull View rootView) {
    // On a missing child, report the id that could not be found.
    int id;
    // A failed lookup breaks out of this labelled block while id still holds the id that failed,
    // so the code after the block can name it.
    missingId: {
      id = R.id.view_item_mv_menu_component_collection;
      MBSimpleImageButton collectionButton = ViewBindings.findChildViewById(rootView, id);
      if (collectionButton == null) {
        break missingId;
      }

      // The cast expects the bound root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ViewItemMvMenuComponentBinding((LinearLayout) rootView, collectionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
