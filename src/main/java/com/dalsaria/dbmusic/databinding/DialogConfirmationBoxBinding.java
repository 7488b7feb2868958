/*
 * Holds typed references to the views of the confirmation-box dialog so callers need not search by
 * ID again. Either inflate overload inflates R.layout.dialog_confirmation_box and passes the root
 * to bind. bind looks up six required child views in a fixed order and builds the binding, or
 * throws a NullPointerException naming the first one not found. The root must be a
 * DBConstraintLayout, because bind casts it without a check.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

public final class DialogConfirmationBoxBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  /**
   * Found by R.id.dialog_confirmation_box_bg. Every other field likewise comes from one ID, and
   * its name differs from that ID.
   */
  @NonNull
  public final View background;

  @NonNull
  public final MBSimpleButton cancelButton;

  @NonNull
  public final MBSimpleButton confirmButton;

  @NonNull
  public final View content;

  @NonNull
  public final TextView message;

  @NonNull
  public final Space space;

  public DialogConfirmationBoxBinding(@NonNull DBConstraintLayout rootView,
      @NonNull View background, @NonNull MBSimpleButton cancelButton,
      @NonNull MBSimpleButton confirmButton, @NonNull View content, @NonNull TextView message,
      @NonNull Space space) {
    this.rootView = rootView;
    this.background = background;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.content = content;
    this.message = message;
    this.space = space;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmationBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmationBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view. The view is added below only when asked, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_confirmation_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmationBoxBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing.
    String missingId;
    // Each step stores the name to report before its lookup, so a break leaves missingId naming
    // the view that failed. For example, if the background, both buttons and the content are found
    // but the message is absent, the block breaks after "dialogConfirmationBoxMsg" and the throw
    // reports that name.
    missingId: {
      missingId = "dialogConfirmationBoxBg";
      View background = rootView.findViewById(R.id.dialog_confirmation_box_bg);
      if (background == null) {
        break missingId;
      }

      missingId = "dialogConfirmationBoxCancel";
      MBSimpleButton cancelButton = rootView.findViewById(R.id.dialog_confirmation_box_cancel);
      if (cancelButton == null) {
        break missingId;
      }

      missingId = "dialogConfirmationBoxConfirm";
      MBSimpleButton confirmButton = rootView.findViewById(R.id.dialog_confirmation_box_confirm);
      if (confirmButton == null) {
        break missingId;
      }

      missingId = "dialogConfirmationBoxContent";
      View content = rootView.findViewById(R.id.dialog_confirmation_box_content);
      if (content == null) {
        break missingId;
      }

      missingId = "dialogConfirmationBoxMsg";
      TextView message = rootView.findViewById(R.id.dialog_confirmation_box_msg);
      if (message == null) {
        break missingId;
      }

      missingId = "space";
      Space space = rootView.findViewById(R.id.space);
      if (space == null) {
        break missingId;
      }

      return new DialogConfirmationBoxBinding((DBConstraintLayout) rootView, background,
          cancelButton, confirmButton, content, message, space);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
