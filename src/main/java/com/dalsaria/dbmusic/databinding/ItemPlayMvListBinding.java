/*
 * Wraps a list item whose entire layout is one MVPlayOnlyItemView, and looks up no child views.
 * The inflate methods create it detached, add it to a parent when asked, and pass the root to
 * bind, which checks for null and casts it to that view type.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.mv.adapter.MVPlayOnlyItemView;

public final class ItemPlayMvListBinding implements ViewBinding {
  @NonNull
  public final MVPlayOnlyItemView rootView;

  public ItemPlayMvListBinding(@NonNull MVPlayOnlyItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MVPlayOnlyItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayMvListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayMvListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned view is the item root itself, not the parent.
    View root = inflater.inflate(R.layout.item_play_mv_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayMvListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the root is not an MVPlayOnlyItemView.
    return new ItemPlayMvListBinding((MVPlayOnlyItemView) rootView);
  }
}
