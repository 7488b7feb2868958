/*
 * Binds the dialog_login_out layout: a DBConstraintLayout root with cancel and confirm buttons and
 * a DBFrescoView image. The inflate overloads load the layout and pass the root to bind. bind
 * finds the three children by id, stops at the first one missing, and reports that id in the
 * thrown exception.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;

public final class DialogLoginOutBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout root;

  @NonNull
  public final MBSimpleButton cancelButton;

  @NonNull
  public final MBSimpleButton confirmButton;

  /**
   * The image view's field name follows its id, dialog_login_out_iv, as it stands.
   */
  @NonNull
  public final DBFrescoView dialogLoginOutIv;

  public DialogLoginOutBinding(@NonNull DBConstraintLayout root,
      @NonNull MBSimpleButton cancelButton, @NonNull MBSimpleButton confirmButton,
      @NonNull DBFrescoView dialogLoginOutIv) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.dialogLoginOutIv = dialogLoginOutIv;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogLoginOutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cancel, confirm, image. Assigning id before each lookup is what
    // lets the error path name the exact view that failed.
    missingId: {
      id = R.id.dialog_login_out_cancel;
      MBSimpleButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_login_out_confirm;
      MBSimpleButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dialog_login_out_iv;
      DBFrescoView dialogLoginOutIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoginOutIv == null) {
        break missingId;
      }

      // By this point all three children are non-null. A root that is not a DBConstraintLayout
      // still fails the cast here.
      return new DialogLoginOutBinding((DBConstraintLayout) rootView, cancelButton, confirmButton,
          dialogLoginOutIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name, so it reads as that prefix
    // followed by the package:type/name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogLoginOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, and attachToParent decides whether it is added to parent
    // before binding.
    View root = inflater.inflate(R.layout.dialog_login_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
