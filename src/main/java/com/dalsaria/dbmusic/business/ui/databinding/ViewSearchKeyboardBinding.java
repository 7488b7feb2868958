/*
 * Wraps a RelativeLayout that holds three MTypefaceTextView children and a DBVerticalRecyclerView,
 * built from R.layout.view_search_keyboard. inflate creates the root detached, optionally adds it
 * to a parent, and then binds it; bind may also be called on an existing root. All four children
 * must be present. Otherwise bind throws naming the first absent one, in the order clear, delete,
 * list, switch.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;

public final class ViewSearchKeyboardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MTypefaceTextView clearText;

  @NonNull
  public final MTypefaceTextView deleteText;

  @NonNull
  public final DBVerticalRecyclerView qwertyList;

  @NonNull
  public final MTypefaceTextView switchText;

  public ViewSearchKeyboardBinding(@NonNull RelativeLayout rootView,
      @NonNull MTypefaceTextView clearText, @NonNull MTypefaceTextView deleteText,
      @NonNull DBVerticalRecyclerView qwertyList, @NonNull MTypefaceTextView switchText) {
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

  /**
   * attachToParent true needs a non-null parent, because addView is called on it. With false,
   * parent may be null, and when given it only shapes the layout parameters of the new root.
   */
  @NonNull
  public static ViewSearchKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_search_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchKeyboardBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the lookup that failed. For example, a layout without the list
    // reaches the throw with id equal to R.id.view_search_keyboard_qwerty_rv.
    missingId: {
      id = R.id.view_search_keyboard_clear_tv;
      MTypefaceTextView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.view_search_keyboard_del_tv;
      MTypefaceTextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.view_search_keyboard_qwerty_rv;
      DBVerticalRecyclerView qwertyList = ViewBindings.findChildViewById(rootView, id);
      if (qwertyList == null) {
        break missingId;
      }

      id = R.id.view_search_keyboard_switch_tv;
      MTypefaceTextView switchText = ViewBindings.findChildViewById(rootView, id);
      if (switchText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, and this cast runs only once all four children are
      // found.
      return new ViewSearchKeyboardBinding((RelativeLayout) rootView, clearText, deleteText,
          qwertyList, switchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
