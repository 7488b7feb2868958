/*
 * Wraps the item_ktv_type layout, whose root is a KtvTypeItemView and is the only view held. Both
 * inflate overloads pass the inflated root to bind, which rejects null and casts without any child
 * lookups.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.type.view.KtvTypeItemView;

public final class ItemKtvTypeBinding implements ViewBinding {
  @NonNull
  public final KtvTypeItemView rootView;

  public ItemKtvTypeBinding(@NonNull KtvTypeItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public KtvTypeItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params; adding the view is left to attachToParent.
    View root = inflater.inflate(R.layout.item_ktv_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvTypeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // Binding a view that is not a KtvTypeItemView throws ClassCastException.
    return new ItemKtvTypeBinding((KtvTypeItemView) rootView);
  }
}
