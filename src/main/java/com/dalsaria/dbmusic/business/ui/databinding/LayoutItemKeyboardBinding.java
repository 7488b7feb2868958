/*
 * Wraps a layout whose root is a single MTypefaceTextView. The binding exposes it both as the root
 * and as keyText, which are the same object. The one-argument inflate delegates with no parent.
 * The three-argument form inflates, attaches only when asked, and then binds.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public final class LayoutItemKeyboardBinding implements ViewBinding {
  @NonNull
  public final MTypefaceTextView rootView;

  @NonNull
  public final MTypefaceTextView keyText;

  public LayoutItemKeyboardBinding(@NonNull MTypefaceTextView rootView,
      @NonNull MTypefaceTextView keyText) {
    this.rootView = rootView;
    this.keyText = keyText;
  }

  @Override
  @NonNull
  public MTypefaceTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params for the root from
    // parent's type. attachToParent set to true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_item_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemKeyboardBinding bind(@NonNull View rootView) {
    // Throws with the parameter's name, because the annotation is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not an MTypefaceTextView.
    MTypefaceTextView _key_text = (MTypefaceTextView) rootView;

    return new LayoutItemKeyboardBinding((MTypefaceTextView) rootView, _key_text);
  }
}
