/*
 * Binds the dialog_music_set layout, a ConstraintLayout root holding a content FrameLayout and a
 * MusicSetTypeRecyclerView. Callers inflate it or bind an existing view. bind exposes the root
 * twice: as rootLayout, which getRoot returns, and as containerLayout, which is the same object.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.play.ui.music_set.MusicSetTypeRecyclerView;

public final class DialogMusicSetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * When built by bind, this references the same view as rootLayout. A change made through either
   * field affects the one root view.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final MusicSetTypeRecyclerView typeRecyclerView;

  public DialogMusicSetBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout containerLayout, @NonNull FrameLayout contentFrame,
      @NonNull MusicSetTypeRecyclerView typeRecyclerView) {
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.contentFrame = contentFrame;
    this.typeRecyclerView = typeRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogMusicSetBinding bind(@NonNull View rootView) {
    int id;
    // The cast to ConstraintLayout runs before any id is assigned. A root of the wrong type
    // therefore throws ClassCastException directly and never reaches the missing-view path.
    missingId: {
      // The root view doubles as the container layout
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      // Only the two children below are checked: first the content frame, then the type list. The
      // first one missing decides the id shown in the error.
      id = R.id.dialog_music_set_content_fl_v2;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.dialog_music_set_type_rv;
      MusicSetTypeRecyclerView typeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (typeRecyclerView == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so rootLayout and containerLayout end
      // up as the same instance.
      return new DialogMusicSetBinding((ConstraintLayout) rootView, containerLayout, contentFrame,
          typeRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogMusicSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMusicSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached separately, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_music_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
