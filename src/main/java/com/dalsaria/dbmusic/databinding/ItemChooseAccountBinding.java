/*
 * Binds the item_choose_account layout, whose root is the only view exposed, so the binding holds
 * just that MSelectAccountView and looks up no children.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MSelectAccountView;

public final class ItemChooseAccountBinding implements ViewBinding {

  @NonNull
  public final MSelectAccountView rootView;

  public ItemChooseAccountBinding(@NonNull MSelectAccountView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MSelectAccountView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; attachToRoot false lets parent supply
   * layout params before the manual add.
   */
  @NonNull
  public static ItemChooseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_choose_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseAccountBinding bind(@NonNull View rootView) {
    // With no children to find, the only checks are this null test and the cast below, which
    // throws ClassCastException if the layout root is not an MSelectAccountView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemChooseAccountBinding((MSelectAccountView) rootView);
  }
}
