/*
 * Binds the alphabet item layout, a single MTypefaceTextView that is both the root and the letter
 * view. inflate builds it and optionally attaches it to a parent. bind casts the root once for
 * each field, so both fields point at the same object.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public final class LayoutItemAlphabetBinding implements ViewBinding {
  @NonNull
  public final MTypefaceTextView rootView;

  @NonNull
  public final MTypefaceTextView letter;

  public LayoutItemAlphabetBinding(@NonNull MTypefaceTextView rootView,
      @NonNull MTypefaceTextView letter) {
    this.rootView = rootView;
    this.letter = letter;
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
    View root = inflater.inflate(R.layout.layout_item_alphabet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemAlphabetBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // letter is the root itself rather than a child found by id, so no lookup can fail here; a
    // root of another class throws ClassCastException.
    MTypefaceTextView letter = (MTypefaceTextView) rootView;

    return new LayoutItemAlphabetBinding((MTypefaceTextView) rootView, letter);
  }
}
