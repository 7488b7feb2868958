/*
 * Binds the dialog_relate layout, exposing the root both as rootView and dialogRelate, along with
 * singer and song name texts, a title container and a vertical list. inflate builds the tree and
 * calls bind. bind casts the root before resolving four children in a fixed order, and throws with
 * the first missing child's resource name. The constructor receives the views only after every
 * lookup succeeds.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;

public final class DialogRelateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same object as rootView, since bind passes the one cast root for both.
   */
  @NonNull
  public final ConstraintLayout dialogRelate;

  @NonNull
  public final MTypefaceTextView singerName;

  @NonNull
  public final MTypefaceTextView songName;

  @NonNull
  public final DBFrameLayouts titleContent;

  /**
   * Resolved from rv_dialog_relate, while titleContent is resolved from
   * dialog_relate_title_content.
   */
  @NonNull
  public final DBVerticalRecyclerView list;

  public DialogRelateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogRelate, @NonNull MTypefaceTextView singerName,
      @NonNull MTypefaceTextView songName,
      @NonNull DBFrameLayouts titleContent,
      @NonNull DBVerticalRecyclerView list) {
    this.rootView = rootView;
    this.dialogRelate = dialogRelate;
    this.singerName = singerName;
    this.songName = songName;
    this.titleContent = titleContent;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRelateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRelateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps attachment under the explicit addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_relate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRelateBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Casting first means a root of another type fails with ClassCastException before any child
      // is searched.
      ConstraintLayout dialogRelate = (ConstraintLayout) rootView;

      id = R.id.dialog_relate_singer_name;
      MTypefaceTextView singerName = ViewBindings.findChildViewById(rootView, id);
      if (singerName == null) {
        break missingId;
      }

      id = R.id.dialog_relate_song_name;
      MTypefaceTextView songName = ViewBindings.findChildViewById(rootView, id);
      if (songName == null) {
        break missingId;
      }

      id = R.id.dialog_relate_title_content;
      DBFrameLayouts titleContent = ViewBindings.findChildViewById(rootView, id);
      if (titleContent == null) {
        break missingId;
      }

      // This is the last lookup; if the three text and title views are found but the list is not,
      // id is left at R.id.rv_dialog_relate and the exception names that entry.
      id = R.id.rv_dialog_relate;
      DBVerticalRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new DialogRelateBinding((ConstraintLayout) rootView, dialogRelate,
          singerName, songName, titleContent, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
