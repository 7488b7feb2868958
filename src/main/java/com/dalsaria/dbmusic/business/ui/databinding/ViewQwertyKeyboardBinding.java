/*
 * Wraps a LinearLayout holding six KeyboardItemView rows, one field per row, built from
 * R.layout.view_qwerty_keyboard. inflate creates a detached root, optionally adds it to a parent,
 * and then binds it; bind can also be called on an existing root. Lookups run in the fixed order
 * fifth, first, fourth, second, sixth, third. The first absent row aborts binding with an
 * exception naming its id, so every field of a returned binding is non-null.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.search.KeyboardItemView;

public final class ViewQwertyKeyboardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final KeyboardItemView fifthLineItem;

  @NonNull
  public final KeyboardItemView firstLineItem;

  @NonNull
  public final KeyboardItemView fourthLineItem;

  @NonNull
  public final KeyboardItemView secondLineItem;

  @NonNull
  public final KeyboardItemView sixthLineItem;

  @NonNull
  public final KeyboardItemView thirdLineItem;

  /**
   * Assigns the fields without any checks; bind is the path that verifies each row exists first.
   */
  public ViewQwertyKeyboardBinding(@NonNull LinearLayout rootView,
      @NonNull KeyboardItemView fifthLineItem, @NonNull KeyboardItemView firstLineItem,
      @NonNull KeyboardItemView fourthLineItem, @NonNull KeyboardItemView secondLineItem,
      @NonNull KeyboardItemView sixthLineItem, @NonNull KeyboardItemView thirdLineItem) {
    this.rootView = rootView;
    this.fifthLineItem = fifthLineItem;
    this.firstLineItem = firstLineItem;
    this.fourthLineItem = fourthLineItem;
    this.secondLineItem = secondLineItem;
    this.sixthLineItem = sixthLineItem;
    this.thirdLineItem = thirdLineItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent with the attach flag false lets the inflater give the new root parent's layout
   * parameters without adding it. addView then attaches the root only when attachToParent is true,
   * and that case requires a non-null parent.
   */
  @NonNull
  public static ViewQwertyKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_qwerty_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Convenience form for a root with no parent and no attachment.
   */
  @NonNull
  public static ViewQwertyKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQwertyKeyboardBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps straight to the error after this block, with id holding the failed lookup. For
    // example, if only the sixth row is missing, the first four lookups pass and the message names
    // R.id.view_qwerty_sixth_line.
    missingId: {
      id = R.id.view_qwerty_fifth_line;
      KeyboardItemView fifthLineItem = ViewBindings.findChildViewById(rootView, id);
      if (fifthLineItem == null) {
        break missingId;
      }

      id = R.id.view_qwerty_first_line;
      KeyboardItemView firstLineItem = ViewBindings.findChildViewById(rootView, id);
      if (firstLineItem == null) {
        break missingId;
      }

      id = R.id.view_qwerty_fourth_line;
      KeyboardItemView fourthLineItem = ViewBindings.findChildViewById(rootView, id);
      if (fourthLineItem == null) {
        break missingId;
      }

      id = R.id.view_qwerty_second_line;
      KeyboardItemView secondLineItem = ViewBindings.findChildViewById(rootView, id);
      if (secondLineItem == null) {
        break missingId;
      }

      id = R.id.view_qwerty_sixth_line;
      KeyboardItemView sixthLineItem = ViewBindings.findChildViewById(rootView, id);
      if (sixthLineItem == null) {
        break missingId;
      }

      id = R.id.view_qwerty_third_line;
      KeyboardItemView thirdLineItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdLineItem == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. A different root type fails here only after
      // all six rows have been found.
      return new ViewQwertyKeyboardBinding((LinearLayout) rootView, fifthLineItem, firstLineItem,
          fourthLineItem, secondLineItem, sixthLineItem, thirdLineItem);
    }
    // getResourceName turns the numeric id into its resource name so the exception text identifies
    // the missing row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
