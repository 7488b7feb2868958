/*
 * Gives typed access to the dialog_choose_account layout: a background view, a vertical account
 * list and a title. The inflate overloads load the layout and hand it to bind. bind finds the
 * three children by id and fails fast if any is absent, so every binding it returns has all fields
 * set.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;

public final class DialogChooseAccountBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout root;

  /**
   * Held as a plain View, so only base View methods are available on the background without a
   * cast.
   */
  @NonNull
  public final View background;

  @NonNull
  public final DBVerticalRecyclerView accountList;

  @NonNull
  public final TextView title;

  public DialogChooseAccountBinding(@NonNull DBConstraintLayout root, @NonNull View background,
      @NonNull DBVerticalRecyclerView accountList, @NonNull TextView title) {
    this.root = root;
    this.background = background;
    this.accountList = accountList;
    this.title = title;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogChooseAccountBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order background, list, title. If both the list and the title are
    // missing, the error names only dialog_choose_account_list, because the first break ends the
    // block.
    missingId: {
      id = R.id.dialog_choose_account_bg;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.dialog_choose_account_list;
      DBVerticalRecyclerView accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      id = R.id.dialog_choose_account_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogChooseAccountBinding((DBConstraintLayout) rootView, background, accountList,
          title);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the id is not defined in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogChooseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here. Attaching happens separately so the
    // root can still be bound either way.
    View root = inflater.inflate(R.layout.dialog_choose_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
