/*
 * Binds the activity_music_show layout, which exposes no child views; the binding only holds its
 * DBConstraintLayout root. inflate creates the tree, may add it to a parent and passes the root to
 * bind, which checks it for null and casts it.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;

public final class ActivityMusicShowBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  public ActivityMusicShowBinding(@NonNull DBConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_music_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicShowBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop null at run time, so this explicit check reports a
    // null root as NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a DBConstraintLayout fails here with ClassCastException.
    return new ActivityMusicShowBinding((DBConstraintLayout) rootView);
  }
}
