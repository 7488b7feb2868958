/*
 * Wraps the guide ordered-item layout: a LinearLayout root holding a text view and a delete view.
 * Callers either inflate the layout through inflate, which builds the tree and then binds it, or
 * pass an existing tree to bind. Both paths end in bind, which finds the two children in a fixed
 * order or throws, naming the first missing id.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.MOvalWireframeView;
import com.dalsaria.dbmusic.ktv.R;

public final class LayoutGuideOrderedItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView nextFather;

  @NonNull
  public final MOvalWireframeView deleteView;

  public LayoutGuideOrderedItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nextFather, @NonNull MOvalWireframeView deleteView) {
    this.rootView = rootView;
    this.nextFather = nextFather;
    this.deleteView = deleteView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGuideOrderedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGuideOrderedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachment off, so the parent only supplies layout params;
    // attachToParent then decides whether addView runs. If attachToParent is true and parent is
    // null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_guide_ordered_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGuideOrderedItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A failed lookup jumps past the return with id left at the missing id.
    missingId: {
      id = R.id.tv_item_song_menu_next_father;
      TextView nextFather = ViewBindings.findChildViewById(rootView, id);
      if (nextFather == null) {
        break missingId;
      }

      id = R.id.view_item_song_menu_delete;
      MOvalWireframeView deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws a
      // ClassCastException.
      return new LayoutGuideOrderedItemBinding((LinearLayout) rootView, nextFather, deleteView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
