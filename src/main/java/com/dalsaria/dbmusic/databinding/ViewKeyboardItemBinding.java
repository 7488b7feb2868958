/*
 * Gives direct access to the buttons of one keyboard row. The inflate overloads inflate the layout
 * and hand the root to bind, which must find every button or throw a NullPointerException naming
 * the first absent one. Fields, constructor parameters and lookups all follow the alphabetical
 * order of the names (fifth, first, fourth, second, sixth, third), not first-to-sixth order.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

/**
 * Binds R.layout.view_keyboard_item, a LinearLayout root holding six MBSimpleButton keys.
 */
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
   * Parameters are positional in that alphabetical order. A caller passing the buttons first to
   * sixth would therefore store the first button in fifthButton, and the compiler cannot catch it
   * because all share one type.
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

  @NonNull
  public static ViewKeyboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeyboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so the root receives layout params from parent, then
    // added only when attachToParent is true. That case needs a non-null parent.
    View root = inflater.inflate(R.layout.view_keyboard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKeyboardItemBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing.
    String missingId;
    // Each failed lookup breaks out with the name set just before it. If both the fifth and first
    // buttons are missing, the message names viewQwertyFifth, because that ID is checked first.
    missingId: {
      missingId = "viewQwertyFifth";
      MBSimpleButton fifthButton = rootView.findViewById(R.id.view_qwerty_fifth);
      if (fifthButton == null) {
        break missingId;
      }

      missingId = "viewQwertyFirst";
      MBSimpleButton firstButton = rootView.findViewById(R.id.view_qwerty_first);
      if (firstButton == null) {
        break missingId;
      }

      missingId = "viewQwertyFourth";
      MBSimpleButton fourthButton = rootView.findViewById(R.id.view_qwerty_fourth);
      if (fourthButton == null) {
        break missingId;
      }

      missingId = "viewQwertySecond";
      MBSimpleButton secondButton = rootView.findViewById(R.id.view_qwerty_second);
      if (secondButton == null) {
        break missingId;
      }

      missingId = "viewQwertySixth";
      MBSimpleButton sixthButton = rootView.findViewById(R.id.view_qwerty_sixth);
      if (sixthButton == null) {
        break missingId;
      }

      missingId = "viewQwertyThird";
      MBSimpleButton thirdButton = rootView.findViewById(R.id.view_qwerty_third);
      if (thirdButton == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the layout's root is not a LinearLayout,
      // and only after all six lookups have succeeded.
      return new ViewKeyboardItemBinding((LinearLayout) rootView, fifthButton, firstButton,
          fourthButton, secondButton, sixthButton, thirdButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
