/*
 * Binds the views of R.layout.fragment_mv_player. inflate builds the tree unattached, optionally
 * adds it to a parent, then passes it to bind, which finds the required player view by ID and
 * wraps it together with the root.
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
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.zenderex.dbmusic.ultimatetv.mv.MvVideoPlayerView;

public final class FragmentIxdeTroBinding implements ViewBinding {

  @NonNull
  public final DBConstraintLayout root;

  @NonNull
  public final MvVideoPlayerView ixdeTro;

  /**
   * Holds the same object as ixdeTro, because the constructor assigns one view to both fields.
   */
  @NonNull
  public final MvVideoPlayerView mvVideoView;

  public FragmentIxdeTroBinding(@NonNull DBConstraintLayout root,
      @NonNull MvVideoPlayerView ixdeTro) {
    this.root = root;
    this.ixdeTro = ixdeTro;
    this.mvVideoView = ixdeTro;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentIxdeTroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIxdeTroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the parent only supplies layout params. Attaching is done by hand
    // below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mv_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIxdeTroBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id set to the ID that was not found, and the code after
    // the block names that ID in the error.
    missingId: {
      id = R.id.mv_player;
      MvVideoPlayerView ixdeTro = ViewBindings.findChildViewById(rootView, id);
      if (ixdeTro == null) {
        break missingId;
      }

      return new FragmentIxdeTroBinding((DBConstraintLayout) rootView, ixdeTro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
