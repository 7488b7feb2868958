/*
 * Binds the play option layout: a FrameLayout root with one required vertical list. inflate
 * creates the tree and passes it to bind, whose single lookup either yields the holder or throws.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;

public final class FragmentSetPlayOptionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final DBVerticalRecyclerView recyclerView;

  public FragmentSetPlayOptionBinding(@NonNull FrameLayout root,
      @NonNull DBVerticalRecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSetPlayOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetPlayOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. When attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_set_play_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetPlayOptionBinding bind(@NonNull View rootView) {
    // With only one required child there is no labelled block. A failed lookup throws at once,
    // with a message ending in the resource name in package:id/recyclerView form.
    int id = R.id.recyclerView;
    DBVerticalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // rootView is cast, not searched, so a root that is not a FrameLayout throws
    // ClassCastException.
    return new FragmentSetPlayOptionBinding((FrameLayout) rootView, recyclerView);
  }
}
