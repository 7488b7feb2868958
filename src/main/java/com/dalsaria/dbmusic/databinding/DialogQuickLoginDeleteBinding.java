/*
 * Binds the dialog_quick_login_delete layout, whose root is a DBConstraintLayout, to two
 * MBSimpleButton fields for cancel and confirm. inflate builds the tree and defers to bind. bind
 * looks up the cancel button, then the confirm button, and throws for the first one missing. The
 * binding is constructed only when both are found.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;

public final class DialogQuickLoginDeleteBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final MBSimpleButton cancelButton;

  @NonNull
  public final MBSimpleButton confirmButton;

  public DialogQuickLoginDeleteBinding(@NonNull DBConstraintLayout rootView,
      @NonNull MBSimpleButton cancelButton,
      @NonNull MBSimpleButton confirmButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuickLoginDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuickLoginDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only by the addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_quick_login_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuickLoginDeleteBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Cancel is checked before confirm, so if both are absent the message names
      // dialog_quick_login_delete_cancel.
      id = R.id.dialog_quick_login_delete_cancel;
      MBSimpleButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_quick_login_delete_confirm;
      MBSimpleButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root must be a DBConstraintLayout; the cast comes after both lookups, so a wrong root
      // type surfaces here as ClassCastException.
      return new DialogQuickLoginDeleteBinding((DBConstraintLayout) rootView,
          cancelButton, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
