/*
 * Binds the layout_recycler_all_category layout, which is inflated into a required parent and
 * bound with that parent as its root. bind looks up a DBHorizontalRecyclerView and its title
 * TextView by id. It builds the binding only when both are found, and otherwise throws a
 * NullPointerException naming the first id it could not find.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;

public final class LayoutRecyclerAllCategoryBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBHorizontalRecyclerView recyclerView;

  @NonNull
  public final TextView title;

  public LayoutRecyclerAllCategoryBinding(@NonNull View rootView,
      @NonNull DBHorizontalRecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecyclerAllCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, since the content has nowhere else to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the content to parent, so binding parent reaches the new
    // children.
    inflater.inflate(R.layout.layout_recycler_all_category, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutRecyclerAllCategoryBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      // The lookup searches the descendants of rootView's children. A root that is not a ViewGroup
      // finds nothing, and the lookup is then reported as the missing recycler view.
      id = R.id.rv_layout_recycler_all_category;
      DBHorizontalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_layout_recycler_all_category;
      // The generic lookup casts to the declared type, so a view of another type under this id
      // throws ClassCastException instead of being reported missing.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutRecyclerAllCategoryBinding(rootView, recyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
