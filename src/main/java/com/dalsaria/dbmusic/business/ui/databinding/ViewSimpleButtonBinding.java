/*
 * Binds a single MTypefaceTextView whose layout, R.layout.view_simple_button, is inflated directly
 * into a given parent. That parent becomes rootView and is searched for
 * R.id.view_simple_button_tv. If that view is absent, binding fails with an exception naming that
 * id.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public final class ViewSimpleButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MTypefaceTextView textView;

  public ViewSimpleButtonBinding(@NonNull View rootView, @NonNull MTypefaceTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSimpleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent, so bind receives parent rather than a newly created
    // root.
    inflater.inflate(R.layout.view_simple_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSimpleButtonBinding bind(@NonNull View rootView) {
    // With only one required view there is no labeled block; the null check throws directly with
    // the resource name.
    int id = R.id.view_simple_button_tv;
    MTypefaceTextView textView = ViewBindings.findChildViewById(rootView, id);
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewSimpleButtonBinding(rootView, textView);
  }
}
