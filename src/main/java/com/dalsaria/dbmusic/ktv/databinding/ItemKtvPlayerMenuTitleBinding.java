/*
 * Binds the item_ktv_player_menu_title layout into an existing parent and exposes its horizontal
 * list and its title text. Unlike most bindings here, inflate has no detached form. It inflates
 * straight into parent, and bind then treats parent itself as the root and searches it for two
 * required children. Because the root is the caller's container, getRoot returns that parent, not
 * a newly created view.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.ktv.R;

public final class ItemKtvPlayerMenuTitleBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBHorizontalRecyclerView rvItemKtvPlayerMenuContent;

  @NonNull
  public final MTypefaceTextView tvItemKtvPlayerMenuTitle;

  public ItemKtvPlayerMenuTitleBinding(@NonNull View rootView,
      @NonNull DBHorizontalRecyclerView rvItemKtvPlayerMenuContent,
      @NonNull MTypefaceTextView tvItemKtvPlayerMenuTitle) {
    this.rootView = rootView;
    this.rvItemKtvPlayerMenuContent = rvItemKtvPlayerMenuContent;
    this.tvItemKtvPlayerMenuTitle = tvItemKtvPlayerMenuTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvPlayerMenuTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so they are already inside
    // parent when bind searches it.
    inflater.inflate(R.layout.item_ktv_player_menu_title, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemKtvPlayerMenuTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The IDs are checked in order, list first and then title, and id always holds the one just
    // tried. The exception therefore names the first missing view; for example, it names
    // rv_item_ktv_player_menu_content if both views are absent.
    missingId: {
      id = R.id.rv_item_ktv_player_menu_content;
      DBHorizontalRecyclerView rvItemKtvPlayerMenuContent = ViewBindings.findChildViewById(rootView, id);
      if (rvItemKtvPlayerMenuContent == null) {
        break missingId;
      }

      id = R.id.tv_item_ktv_player_menu_title;
      MTypefaceTextView tvItemKtvPlayerMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemKtvPlayerMenuTitle == null) {
        break missingId;
      }

      return new ItemKtvPlayerMenuTitleBinding(rootView, rvItemKtvPlayerMenuContent,
          tvItemKtvPlayerMenuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
