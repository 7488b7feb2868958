/*
 * Binds the view_item_album_menu_component layout: a LinearLayout root with one
 * MBSimpleImageButton child. inflate builds the tree detached, optionally attaches it, and passes
 * the root to bind. bind looks up the button by id and throws if it is absent.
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

public final class ViewItemAlbumMenuComponentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under the id view_item_album_menu_component_collection.
   */
  @NonNull
  public final MBSimpleImageButton collectionButton;

  public ViewItemAlbumMenuComponentBinding(@NonNull LinearLayout rootView,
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
  public static ViewItemAlbumMenuComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. The
   * returned binding is the same either way.
   */
  @NonNull
  public static ViewItemAlbumMenuComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_item_album_menu_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemAlbumMenuComponentBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the view that could not be found.
    int id;
    missingId: {
      id = R.id.view_item_album_menu_component_collection;
      MBSimpleImageButton collectionButton = ViewBindings.findChildViewById(rootView, id);
      if (collectionButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout, for example
      // when bind is called on a parent instead of the layout root.
      return new ViewItemAlbumMenuComponentBinding((LinearLayout) rootView, collectionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
