/*
 * Binds the simple button layout by inflating it into a required parent, which then serves as the
 * binding root. It exposes the MTypefaceTextView found by R.id.view_simple_button_tv as text.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public final class ViewSimpleButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MTypefaceTextView text;

  public ViewSimpleButtonBinding(@NonNull View rootView, @NonNull MTypefaceTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSimpleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations do not stop a null at runtime, so the parent is checked explicitly. The
    // two-argument inflate then attaches the content to the parent, and bind searches the parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_simple_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSimpleButtonBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing.
    String missingId;
    missingId: {
      missingId = "viewSimpleButtonTv";
      MTypefaceTextView text = rootView.findViewById(R.id.view_simple_button_tv);
      if (text == null) {
        break missingId;
      }

      // The root is stored uncast, so any View that contains the ID can be bound.
      return new ViewSimpleButtonBinding(rootView, text);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
