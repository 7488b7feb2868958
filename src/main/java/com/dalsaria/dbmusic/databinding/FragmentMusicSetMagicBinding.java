/*
 * Binds R.layout.fragment_music_set_magic to its root and one required vertical recycler view.
 * Inflation goes through the three-argument inflate, which optionally attaches the tree to a
 * parent and then calls bind. bind looks the list up by ID and fails with a NullPointerException
 * naming the ID if the list is missing.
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
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;

public final class FragmentMusicSetMagicBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView recyclerView;

  public FragmentMusicSetMagicBinding(@NonNull ConstraintLayout root,
      @NonNull DBInterceptKeyVerticalRecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMusicSetMagicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicSetMagicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and handled by addView below. The parent only informs layout params,
    // and it must exist when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_music_set_magic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicSetMagicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before searching, so a break leaves it pointing at the missing view for the
      // error text.
      id = R.id.fragment_music_set_magic_rv;
      DBInterceptKeyVerticalRecyclerView recyclerView_ = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView_ == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentMusicSetMagicBinding((ConstraintLayout) rootView, recyclerView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
