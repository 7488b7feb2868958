/*
 * Wraps the item_ktv_title layout, whose root is itself an MTypefaceTextView, so that root is the
 * only view reference the binding holds. bind checks for null and casts, and both inflate
 * overloads go through it.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.ktv.R;

public final class ItemKtvTitleBinding implements ViewBinding {
  @NonNull
  public final MTypefaceTextView rootView;

  public ItemKtvTitleBinding(@NonNull MTypefaceTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MTypefaceTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still gives the text view layout params that fit parent's type.
    View root = inflater.inflate(R.layout.item_ktv_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // Binding a view that is not an MTypefaceTextView throws ClassCastException.
    return new ItemKtvTitleBinding((MTypefaceTextView) rootView);
  }
}
