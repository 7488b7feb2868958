/*
 * Wraps the alphabet item layout, whose root is itself a typeface text view with no children to
 * look up. bind casts that root and stores it as both rootView and text, so the two fields always
 * refer to the same view.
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

public final class LayoutItemAlphabetBinding implements ViewBinding {
  @NonNull
  public final MTypefaceTextView rootView;

  @NonNull
  public final MTypefaceTextView text;

  public LayoutItemAlphabetBinding(@NonNull MTypefaceTextView rootView,
      @NonNull MTypefaceTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public MTypefaceTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemAlphabetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemAlphabetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attachToParent alone controls addView; a null parent
    // combined with attachToParent true throws.
    View root = inflater.inflate(R.layout.layout_item_alphabet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemAlphabetBinding bind(@NonNull View rootView) {
    // A null check is the only validation because no children are searched; a root of another type
    // fails the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MTypefaceTextView text = (MTypefaceTextView) rootView;

    // The same view is passed twice, so any change made through text is a change to the root.
    return new LayoutItemAlphabetBinding(text, text);
  }
}
