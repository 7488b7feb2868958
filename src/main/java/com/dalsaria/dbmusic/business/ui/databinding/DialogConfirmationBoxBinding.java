/*
 * Maps the confirmation-box dialog layout onto typed view fields. inflate builds the view tree and
 * passes it to bind, which finds each required child by id. bind returns a binding only when every
 * lookup succeeds; otherwise it throws with the name of the first id not found. All fields are
 * final and set once in the constructor.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;

public final class DialogConfirmationBoxBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootLayout;

  @NonNull
  public final View background;

  @NonNull
  public final MBSimpleButton cancelButton;

  @NonNull
  public final MBSimpleButton confirmButton;

  @NonNull
  public final View content;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Space space;

  public DialogConfirmationBoxBinding(
      @NonNull DBConstraintLayout rootLayout,
      @NonNull View background,
      @NonNull MBSimpleButton cancelButton,
      @NonNull MBSimpleButton confirmButton,
      @NonNull View content,
      @NonNull TextView messageText,
      @NonNull Space space
  ) {
    this.rootLayout = rootLayout;
    this.background = background;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.content = content;
    this.messageText = messageText;
    this.space = space;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogConfirmationBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes get no container to produce
    // layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmationBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated for the root; attaching is done
    // separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_confirmation_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmationBoxBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup stores its id first, and a null result breaks out of this block with id still
    // naming that view, so later lookups are skipped. Example: if the cancel and message views are
    // both absent, the error names dialog_confirmation_box_cancel because it is checked earlier.
    missingId: {
      id = R.id.dialog_confirmation_box_bg;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.dialog_confirmation_box_cancel;
      MBSimpleButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_confirmation_box_confirm;
      MBSimpleButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dialog_confirmation_box_content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_confirmation_box_msg;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The cast requires the given root itself to be a DBConstraintLayout; any other view type
      // fails here with a ClassCastException even when every child was found.
      return new DialogConfirmationBoxBinding((DBConstraintLayout) rootView, background,
          cancelButton, confirmButton, content, messageText, space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
