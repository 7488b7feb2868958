/*
 * Binds the search keyboard layout, a RelativeLayout root with three TextViews and a
 * DBVerticalRecyclerView. Either inflate overload inflates it and passes the root to bind. bind
 * finds the four children in order and builds the binding, or throws a NullPointerException naming
 * the first one missing.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;

public final class ViewSearchKeyboardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Found by R.id.view_search_keyboard_clear_tv. deleteText, qwertyList and switchText come from
   * the del_tv, qwerty_rv and switch_tv IDs with the same prefix.
   */
  @NonNull
  public final TextView clearText;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final DBVerticalRecyclerView qwertyList;

  @NonNull
  public final TextView switchText;

  public ViewSearchKeyboardBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView clearText, @NonNull TextView deleteText,
      @NonNull DBVerticalRecyclerView qwertyList, @NonNull TextView switchText) {
    this.rootView = rootView;
    this.clearText = clearText;
    this.deleteText = deleteText;
    this.qwertyList = qwertyList;
    this.switchText = switchText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the root gets the parent's layout params, then added only
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_search_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchKeyboardBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing.
    String missingId;
    // Lookups run in clear, delete, list, switch order. If only the list and switch views are
    // absent, the throw reports viewSearchKeyboardQwertyRv.
    missingId: {
      missingId = "viewSearchKeyboardClearTv";
      TextView clearText = rootView.findViewById(R.id.view_search_keyboard_clear_tv);
      if (clearText == null) {
        break missingId;
      }

      missingId = "viewSearchKeyboardDelTv";
      TextView deleteText = rootView.findViewById(R.id.view_search_keyboard_del_tv);
      if (deleteText == null) {
        break missingId;
      }

      missingId = "viewSearchKeyboardQwertyRv";
      DBVerticalRecyclerView qwertyList = rootView.findViewById(R.id.view_search_keyboard_qwerty_rv);
      if (qwertyList == null) {
        break missingId;
      }

      missingId = "viewSearchKeyboardSwitchTv";
      TextView switchText = rootView.findViewById(R.id.view_search_keyboard_switch_tv);
      if (switchText == null) {
        break missingId;
      }

      // A root other than a RelativeLayout fails here with ClassCastException, not with the
      // missing-view message.
      return new ViewSearchKeyboardBinding((RelativeLayout) rootView, clearText, deleteText,
          qwertyList, switchText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
