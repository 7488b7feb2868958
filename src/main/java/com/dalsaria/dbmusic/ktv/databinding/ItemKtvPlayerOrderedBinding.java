/*
 * Wraps the item_ktv_player_ordered layout, whose root is a KtvShortStyleItemView and is the only
 * view the binding holds. The inflate overloads create the view and pass it to bind. bind rejects
 * null and casts the root without any child lookups.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvShortStyleItemView;

public final class ItemKtvPlayerOrderedBinding implements ViewBinding {
  @NonNull
  public final KtvShortStyleItemView rootView;

  public ItemKtvPlayerOrderedBinding(@NonNull KtvShortStyleItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public KtvShortStyleItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvPlayerOrderedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvPlayerOrderedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it is used only for layout params; the flag below decides whether the
    // view is added.
    View root = inflater.inflate(R.layout.item_ktv_player_ordered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvPlayerOrderedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // Binding a view that is not a KtvShortStyleItemView throws ClassCastException.
    return new ItemKtvPlayerOrderedBinding((KtvShortStyleItemView) rootView);
  }
}
