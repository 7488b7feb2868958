/*
 * Binds the dialog_quick_login layout, exposing its root both as rootView and as dialogQuick, plus
 * a horizontal list, a tips container and a title text. inflate creates the tree and hands it to
 * bind. bind casts the root first, then resolves the three children in order and throws on the
 * first absent one. Only a complete set reaches the constructor.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyHorizontalRecyclerView;

public final class DialogQuickLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes the one cast root into both constructor
   * parameters.
   */
  @NonNull
  public final ConstraintLayout dialogQuick;

  @NonNull
  public final DBInterceptKeyHorizontalRecyclerView titleList;

  @NonNull
  public final LinearLayout tvTips;

  @NonNull
  public final MTypefaceTextView tvTitle;

  public DialogQuickLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogQuick,
      @NonNull DBInterceptKeyHorizontalRecyclerView titleList,
      @NonNull LinearLayout tvTips, @NonNull MTypefaceTextView tvTitle) {
    this.rootView = rootView;
    this.dialogQuick = dialogQuick;
    this.titleList = titleList;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuickLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuickLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through addView when attachToParent is true, which then needs a
    // non-null parent; the inflater call itself never attaches.
    View root = inflater.inflate(R.layout.dialog_quick_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuickLoginBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child exists.
      ConstraintLayout dialogQuick = (ConstraintLayout) rootView;

      // titleList comes from dialog_quick_title_rv; tvTips, despite its name, is a LinearLayout
      // under dialog_quick_tv_tips.
      id = R.id.dialog_quick_title_rv;
      DBInterceptKeyHorizontalRecyclerView titleList = ViewBindings.findChildViewById(rootView, id);
      if (titleList == null) {
        break missingId;
      }

      id = R.id.dialog_quick_tv_tips;
      LinearLayout tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.dialog_quick_tv_title;
      MTypefaceTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogQuickLoginBinding((ConstraintLayout) rootView, dialogQuick,
          titleList, tvTips, tvTitle);
    }
    // id still holds the lookup that broke out, so a missing title reports dialog_quick_tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
