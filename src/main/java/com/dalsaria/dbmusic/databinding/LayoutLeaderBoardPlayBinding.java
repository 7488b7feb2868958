/*
 * Wraps layout_leader_board_play, whose root is an MRectangleTagView with nothing else bound. The
 * no-parent inflate overload delegates with a null parent and no attach, and both overloads end in
 * bind, which casts the root.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MRectangleTagView;

public final class LayoutLeaderBoardPlayBinding implements ViewBinding {
  @NonNull
  public final MRectangleTagView rootView;

  public LayoutLeaderBoardPlayBinding(@NonNull MRectangleTagView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MRectangleTagView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLeaderBoardPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params; the caller supplies them when
    // adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLeaderBoardPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_leader_board_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLeaderBoardPlayBinding bind(@NonNull View rootView) {
    // Guards direct callers of bind; a root that is not an MRectangleTagView fails the cast below
    // with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutLeaderBoardPlayBinding((MRectangleTagView) rootView);
  }
}
