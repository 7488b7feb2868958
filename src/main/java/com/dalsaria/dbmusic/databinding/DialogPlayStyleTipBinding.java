/*
 * Wraps the dialog_play_style_tip layout so callers get its background image, title, content text
 * and two buttons as typed fields instead of repeated lookups. Either inflate overload builds the
 * view tree and passes it to bind. bind looks up each child by id and stops at the first one that
 * is absent. Only when all five are found does it build the binding through the constructor, and
 * the instance then holds nothing beyond these final references.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public final class DialogPlayStyleTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogPlayStyleTipBg;

  /**
   * Filled from the view with id dialog_play_style_tip_cancel_bt, as okButton is from
   * dialog_play_style_tip_ok_bt, so the field names do not match the layout ids word for word.
   */
  @NonNull
  public final MTypefaceTextView cancelButton;

  @NonNull
  public final TextView content;

  @NonNull
  public final MTypefaceTextView okButton;

  @NonNull
  public final TextView title;

  public DialogPlayStyleTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogPlayStyleTipBg, @NonNull MTypefaceTextView cancelButton,
      @NonNull TextView content,
      @NonNull MTypefaceTextView okButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.dialogPlayStyleTipBg = dialogPlayStyleTipBg;
    this.cancelButton = cancelButton;
    this.content = content;
    this.okButton = okButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayStyleTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayStyleTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false instead of attachToParent lets the inflater use parent only to build layout
    // params, so the view is attached at most once, by the explicit addView below; attachToParent
    // true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_play_style_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayStyleTipBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is reassigned before each lookup so that on a break it holds the id that failed; for
      // example, a missing cancel button leaves id at R.id.dialog_play_style_tip_cancel_bt, and
      // the message below ends with that entry name.
      id = R.id.dialog_play_style_tip_bg;
      ImageView dialogPlayStyleTipBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogPlayStyleTipBg == null) {
        break missingId;
      }

      id = R.id.dialog_play_style_tip_cancel_bt;
      MTypefaceTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_play_style_tip_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_play_style_tip_ok_bt;
      MTypefaceTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.dialog_play_style_tip_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a ConstraintLayout
      // fails here with ClassCastException instead of with the missing-view message.
      return new DialogPlayStyleTipBinding((ConstraintLayout) rootView, dialogPlayStyleTipBg,
          cancelButton, content, okButton,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
