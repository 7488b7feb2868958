/*
 * Binds the keyboard item layout: getRoot returns its root MTypefaceTextView, and the required
 * child found by R.id.item_keyboard_text_bt is exposed as textButton. Both inflate overloads end
 * in bind.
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

public final class LayoutItemKeyboardBinding implements ViewBinding {
  @NonNull
  public final MTypefaceTextView rootView;

  @NonNull
  public final MTypefaceTextView textButton;

  public LayoutItemKeyboardBinding(@NonNull MTypefaceTextView rootView,
      @NonNull MTypefaceTextView textButton) {
    this.rootView = rootView;
    this.textButton = textButton;
  }

  @Override
  @NonNull
  public MTypefaceTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached against parent so it gets layout params, then added only when
    // attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemKeyboardBinding bind(@NonNull View rootView) {
    // With a single lookup no labeled block is needed. A null result throws naming
    // itemKeyboardTextBt, and a root of another type fails at the cast.
    MTypefaceTextView textButton = rootView.findViewById(R.id.item_keyboard_text_bt);
    if (textButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("itemKeyboardTextBt"));
    }

    return new LayoutItemKeyboardBinding((MTypefaceTextView) rootView, textButton);
  }
}
