/*
 * Inflates layout_item_login and binds its two required children, failing fast with a named id
 * when either is absent. inflate hands the new root to bind, which looks the children up in a
 * fixed order and only then builds the binding, so every field is non-null on a binding built by
 * bind.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

/**
 * Binds layout_item_login: a FrameLayout root with a DBFrescoView and an MBSimpleButton that are
 * found by id. Both are required.
 */
public final class LayoutItemLoginBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DBFrescoView fvLayoutItemLoginBg;

  @NonNull
  public final MBSimpleButton sbLayoutItemLogin;

  public LayoutItemLoginBinding(@NonNull FrameLayout rootView,
      @NonNull DBFrescoView fvLayoutItemLoginBg, @NonNull MBSimpleButton sbLayoutItemLogin) {
    this.rootView = rootView;
    this.fvLayoutItemLoginBg = fvLayoutItemLoginBg;
    this.sbLayoutItemLogin = sbLayoutItemLogin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemLoginBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // The labelled block lets any failed lookup jump straight past the return to the shared error
    // code below; reaching the return means both views were found.
    missingId: {
      id = R.id.fv_layout_item_login_bg;
      DBFrescoView fvLayoutItemLoginBg = ViewBindings.findChildViewById(rootView, id);
      if (fvLayoutItemLoginBg == null) {
        break missingId;
      }

      // Reassigned before each lookup so that, for example, if the background view is found but
      // the button is not, id holds R.id.sb_layout_item_login and the error names that view.
      id = R.id.sb_layout_item_login;
      MBSimpleButton sbLayoutItemLogin = ViewBindings.findChildViewById(rootView, id);
      if (sbLayoutItemLogin == null) {
        break missingId;
      }

      return new LayoutItemLoginBinding((FrameLayout) rootView, fvLayoutItemLoginBg,
          sbLayoutItemLogin);
    }
    // getResourceName gives the full package:type/entry name for the id, and the exception
    // replaces returning a half-filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
