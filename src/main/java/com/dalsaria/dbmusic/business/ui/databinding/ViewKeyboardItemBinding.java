/*
 * Wraps a row layout holding six MBSimpleButton children and exposes each button as a typed field.
 * A caller gets a binding either from inflate, which builds the row from
 * R.layout.view_keyboard_item and then calls bind, or by passing an existing row straight to bind.
 * bind checks the child ids in a fixed order and stops at the first one it cannot find, so any
 * binding it returns holds six non-null buttons.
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
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

public final class ViewKeyboardItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MBSimpleButton fifthButton;

  @NonNull
  public final MBSimpleButton firstButton;

  @NonNull
  public final MBSimpleButton fourthButton;

  @NonNull
  public final MBSimpleButton secondButton;

  @NonNull
  public final MBSimpleButton sixthButton;

  @NonNull
  public final MBSimpleButton thirdButton;

  /**
   * Stores the given views as they are, with no lookups or checks; only bind verifies that each
   * button exists before construction.
   */
  public ViewKeyboardItemBinding(@NonNull LinearLayout rootView,
      @NonNull MBSimpleButton fifthButton, @NonNull MBSimpleButton firstButton,
      @NonNull MBSimpleButton fourthButton, @NonNull MBSimpleButton secondButton,
      @NonNull MBSimpleButton sixthButton, @NonNull MBSimpleButton thirdButton) {
    this.rootView = rootView;
    this.fifthButton = fifthButton;
    this.firstButton = firstButton;
    this.fourthButton = fourthButton;
    this.secondButton = secondButton;
    this.sixthButton = sixthButton;
    this.thirdButton = thirdButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater gets parent with the attach flag false, so parent only supplies layout parameters
   * for the new row. The row is added by hand when attachToParent is true, and that case needs a
   * non-null parent. The new row, not parent, is the root passed to bind.
   */
  @NonNull
  public static ViewKeyboardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_keyboard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Convenience form with no parent and no attachment, so the inflated row gets no parent-derived
   * layout parameters.
   */
  @NonNull
  public static ViewKeyboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeyboardItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view being searched
    // for, so the code after the block can name exactly that view. For example, if the fifth
    // button is found but the first is absent, id equals R.id.view_qwerty_first and the message
    // reports that name.
    missingId: {
      id = R.id.view_qwerty_fifth;
      MBSimpleButton fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.view_qwerty_first;
      MBSimpleButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.view_qwerty_fourth;
      MBSimpleButton fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.view_qwerty_second;
      MBSimpleButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.view_qwerty_sixth;
      MBSimpleButton sixthButton = ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      id = R.id.view_qwerty_third;
      MBSimpleButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. The cast runs only after all six buttons
      // are found, so a wrong root type shows up as a ClassCastException rather than as the
      // missing-view error.
      return new ViewKeyboardItemBinding((LinearLayout) rootView, fifthButton, firstButton,
          fourthButton, secondButton, sixthButton, thirdButton);
    }
    // Reached only through a break above; getResourceName turns the numeric id into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
