/*
 * Binds the item layout for a type tile: a FrameLayout root with a DBFrescoView, two
 * DBFrameLayouts containers and a play icon ImageView. bind finds the four children in a fixed
 * order and stops at the first one missing, throwing a NullPointerException with that view's
 * resource name. The root is cast and the binding built only after all four are found. The inflate
 * overloads inflate the layout detached, add it to the parent only when attachToParent is true,
 * then bind it.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.ktv.R;

public final class LayoutKtvTypeItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DBFrescoView fvLayoutKtvTypeItem;

  @NonNull
  public final DBFrameLayouts layoutViewRectanglePlayConnect;

  @NonNull
  public final ImageView layoutViewRectanglePlayIcon;

  /**
   * This field is named tagLayout although its resource ID is layout_view_rectangle_tag_fl.
   */
  @NonNull
  public final DBFrameLayouts tagLayout;

  public LayoutKtvTypeItemBinding(@NonNull FrameLayout rootView,
      @NonNull DBFrescoView fvLayoutKtvTypeItem,
      @NonNull DBFrameLayouts layoutViewRectanglePlayConnect,
      @NonNull ImageView layoutViewRectanglePlayIcon,
      @NonNull DBFrameLayouts tagLayout) {
    this.rootView = rootView;
    this.fvLayoutKtvTypeItem = fvLayoutKtvTypeItem;
    this.layoutViewRectanglePlayConnect = layoutViewRectanglePlayConnect;
    this.layoutViewRectanglePlayIcon = layoutViewRectanglePlayIcon;
    this.tagLayout = tagLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvTypeItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which ID is reported. If both the play icon and the tag container were
    // absent, the error names layout_view_rectangle_play_icon, because the block exits there
    // before id changes again.
    missingId: {
      id = R.id.fv_layout_ktv_type_item;
      DBFrescoView fvLayoutKtvTypeItem = ViewBindings.findChildViewById(rootView, id);
      if (fvLayoutKtvTypeItem == null) {
        break missingId;
      }

      id = R.id.layout_view_rectangle_play_connect;
      DBFrameLayouts layoutViewRectanglePlayConnect = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewRectanglePlayConnect == null) {
        break missingId;
      }

      id = R.id.layout_view_rectangle_play_icon;
      ImageView layoutViewRectanglePlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewRectanglePlayIcon == null) {
        break missingId;
      }

      id = R.id.layout_view_rectangle_tag_fl;
      DBFrameLayouts tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all lookups, so a missing child is reported before a
      // wrong root type could raise ClassCastException.
      return new LayoutKtvTypeItemBinding((FrameLayout) rootView, fvLayoutKtvTypeItem,
          layoutViewRectanglePlayConnect, layoutViewRectanglePlayIcon, tagLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutKtvTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKtvTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ktv_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
