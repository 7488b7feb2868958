/*
 * Binds the QWERTY keyboard layout: a LinearLayout root holding six required KeyboardItemView
 * lines. inflate builds the layout and passes its root to bind, which finds each line by ID in
 * turn and either constructs the binding or throws a NullPointerException naming the first absent
 * ID. As in the keyboard row binding, fields, parameters and lookups run in alphabetical order of
 * the names (fifth, first, fourth, second, sixth, third).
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
import com.dalsaria.dbmusic.model.search.view.KeyboardItemView;

public final class ViewQwertyKeyboardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final KeyboardItemView fifthLine;

  @NonNull
  public final KeyboardItemView firstLine;

  @NonNull
  public final KeyboardItemView fourthLine;

  @NonNull
  public final KeyboardItemView secondLine;

  @NonNull
  public final KeyboardItemView sixthLine;

  @NonNull
  public final KeyboardItemView thirdLine;

  /**
   * Arguments are matched by that alphabetical position, not by line number. Swapping firstLine
   * and fifthLine at a call site would go unnoticed by the compiler, since both share a type.
   */
  public ViewQwertyKeyboardBinding(@NonNull LinearLayout rootView,
      @NonNull KeyboardItemView fifthLine, @NonNull KeyboardItemView firstLine,
      @NonNull KeyboardItemView fourthLine, @NonNull KeyboardItemView secondLine,
      @NonNull KeyboardItemView sixthLine, @NonNull KeyboardItemView thirdLine) {
    this.rootView = rootView;
    this.fifthLine = fifthLine;
    this.firstLine = firstLine;
    this.fourthLine = fourthLine;
    this.secondLine = secondLine;
    this.sixthLine = sixthLine;
    this.thirdLine = thirdLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQwertyKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQwertyKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment happens below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_qwerty_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQwertyKeyboardBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing.
    String missingId;
    // For instance, with every line present except the third, all five earlier lookups pass,
    // missingId ends as "viewQwertyThirdLine", and the throw reports that name.
    missingId: {
      missingId = "viewQwertyFifthLine";
      KeyboardItemView fifthLine = rootView.findViewById(R.id.view_qwerty_fifth_line);
      if (fifthLine == null) {
        break missingId;
      }

      missingId = "viewQwertyFirstLine";
      KeyboardItemView firstLine = rootView.findViewById(R.id.view_qwerty_first_line);
      if (firstLine == null) {
        break missingId;
      }

      missingId = "viewQwertyFourthLine";
      KeyboardItemView fourthLine = rootView.findViewById(R.id.view_qwerty_fourth_line);
      if (fourthLine == null) {
        break missingId;
      }

      missingId = "viewQwertySecondLine";
      KeyboardItemView secondLine = rootView.findViewById(R.id.view_qwerty_second_line);
      if (secondLine == null) {
        break missingId;
      }

      missingId = "viewQwertySixthLine";
      KeyboardItemView sixthLine = rootView.findViewById(R.id.view_qwerty_sixth_line);
      if (sixthLine == null) {
        break missingId;
      }

      missingId = "viewQwertyThirdLine";
      KeyboardItemView thirdLine = rootView.findViewById(R.id.view_qwerty_third_line);
      if (thirdLine == null) {
        break missingId;
      }

      // The cast to LinearLayout comes only after all lookups succeed, and it fails with
      // ClassCastException for any other root type.
      return new ViewQwertyKeyboardBinding((LinearLayout) rootView, fifthLine, firstLine, fourthLine,
          secondLine, sixthLine, thirdLine);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
