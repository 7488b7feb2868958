/*
 * Binds the dialog_local_exit layout, a DBConstraintLayout root with cancel and confirm buttons
 * and four LocalExitSongItemView rows. Callers inflate it or bind an existing view. bind resolves
 * the six children by id in a fixed order and throws as soon as one is missing, so the constructor
 * only ever receives non-null views.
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
import com.dalsaria.dbmusic.model.home.view.LocalExitSongItemView;

public final class DialogLocalExitBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout root;

  @NonNull
  public final MBSimpleButton cancelButton;

  @NonNull
  public final MBSimpleButton confirmButton;

  /**
   * The four item fields map one to one onto the ids dialog_local_exit_item_1 to
   * dialog_local_exit_item_4. item1 is the view found for _1, and so on.
   */
  @NonNull
  public final LocalExitSongItemView item1;

  @NonNull
  public final LocalExitSongItemView item2;

  @NonNull
  public final LocalExitSongItemView item3;

  @NonNull
  public final LocalExitSongItemView item4;

  public DialogLocalExitBinding(@NonNull DBConstraintLayout root,
      @NonNull MBSimpleButton cancelButton, @NonNull MBSimpleButton confirmButton,
      @NonNull LocalExitSongItemView item1, @NonNull LocalExitSongItemView item2,
      @NonNull LocalExitSongItemView item3, @NonNull LocalExitSongItemView item4) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogLocalExitBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is cancel, confirm, then items 1 through 4. If, for example, item_3 is
    // absent, the message names dialog_local_exit_item_3 and item_4 is never checked. The id
    // variable always holds the id of the lookup that just failed.
    missingId: {
      id = R.id.dialog_local_exit_cancel;
      MBSimpleButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_local_exit_confirm;
      MBSimpleButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dialog_local_exit_item_1;
      LocalExitSongItemView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.dialog_local_exit_item_2;
      LocalExitSongItemView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.dialog_local_exit_item_3;
      LocalExitSongItemView item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.dialog_local_exit_item_4;
      LocalExitSongItemView item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of any other type throws ClassCastException
      // here even when all six children exist.
      return new DialogLocalExitBinding((DBConstraintLayout) rootView, cancelButton, confirmButton,
          item1, item2, item3, item4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though the cause is a missing view, so
    // callers catching it must expect that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogLocalExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocalExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is set, parent.addView attaches the
    // root before it is bound.
    View root = inflater.inflate(R.layout.dialog_local_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
