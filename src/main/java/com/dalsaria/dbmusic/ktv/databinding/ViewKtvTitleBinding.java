/*
 * Binds the view_ktv_title layout, whose views inflate adds straight into a given parent before
 * bind looks them up. bind finds the included logo layout's root and wraps it in a
 * LayoutRightTopLogoBinding, then finds the search root, throwing with the id's resource name if
 * either view is absent.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.ui.databinding.LayoutRightTopLogoBinding;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.ktv.R;

public final class ViewKtvTitleBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * A nested binding for the included logo layout rather than a single view, so its own views are
   * reached through this field.
   */
  @NonNull
  public final LayoutRightTopLogoBinding logoBinding;

  @NonNull
  public final DBRelativeLayout viewSearchRoot;

  public ViewKtvTitleBinding(@NonNull View rootView, @NonNull LayoutRightTopLogoBinding logoBinding,
      @NonNull DBRelativeLayout viewSearchRoot) {
    this.rootView = rootView;
    this.logoBinding = logoBinding;
    this.viewSearchRoot = viewSearchRoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKtvTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_choice_logo;
      View logoBinding = ViewBindings.findChildViewById(rootView, id);
      if (logoBinding == null) {
        break missingId;
      }
      // The included layout's root view is wrapped in its own binding before view_search_root is
      // looked up, so that binding is created even when bind then throws for a missing search
      // root.
      LayoutRightTopLogoBinding binding_logoBinding = LayoutRightTopLogoBinding.bind(logoBinding);

      id = R.id.view_search_root;
      DBRelativeLayout viewSearchRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchRoot == null) {
        break missingId;
      }

      return new ViewKtvTitleBinding(rootView, binding_logoBinding, viewSearchRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewKtvTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views go directly into parent, so bind runs on parent and the binding's root is the
    // caller's container.
    inflater.inflate(R.layout.view_ktv_title, parent);
    return ViewKtvTitleBinding.bind(parent);
  }
}
