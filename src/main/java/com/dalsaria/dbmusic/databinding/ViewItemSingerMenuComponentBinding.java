/*
 * Binds the collection button and oval tag of a singer menu-item layout rooted in a LinearLayout.
 * Both inflate methods end by calling bind on the inflated root. bind looks up the two children by
 * id, in that order, and throws naming the first one missing. Because the root is cast, the
 * layout's top element must be a LinearLayout.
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
import com.dalsaria.dbmusic.business.widget.MBOvalTagView;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;

public final class ViewItemSingerMenuComponentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MBSimpleImageButton collectionButton;

  @NonNull
  public final MBOvalTagView moTag;

  public ViewItemSingerMenuComponentBinding(@NonNull LinearLayout rootView,
      @NonNull MBSimpleImageButton collectionButton, @NonNull MBOvalTagView moTag) {
    this.rootView = rootView;
    this.collectionButton = collectionButton;
    this.moTag = moTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemSingerMenuComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // This form leaves the inflated view detached, for the caller to add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemSingerMenuComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attaching, so the inflater only borrows parent for layout
    // params and returns the inflated root itself. addView below then attaches it, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.view_item_singer_menu_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemSingerMenuComponentBinding bind(@NonNull View rootView) {
    // On a missing child, report the id that could not be found.
    int id;
    missingId: {
      id = R.id.view_item_singer_menu_component_collection;
      MBSimpleImageButton collectionButton = ViewBindings.findChildViewById(rootView, id);
      if (collectionButton == null) {
        break missingId;
      }

      id = R.id.view_item_singer_menu_component_mo;
      MBOvalTagView moTag = ViewBindings.findChildViewById(rootView, id);
      if (moTag == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded.
      return new ViewItemSingerMenuComponentBinding((LinearLayout) rootView, collectionButton,
          moTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
