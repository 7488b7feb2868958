/*
 * Wraps the inflated R.layout.fragment_music_set tree, exposing its root and one required vertical
 * recycler view. Both inflate overloads funnel into bind, which finds the list by ID and throws a
 * NullPointerException naming any missing ID.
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
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;

public final class FragmentMusicSetBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final DBVerticalRecyclerView recyclerView;

  public FragmentMusicSetBinding(@NonNull ConstraintLayout root,
      @NonNull DBVerticalRecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMusicSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps control of attaching here. The parent still shapes the
    // root's layout params, but it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_music_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicSetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so a failed search can be reported by name after the labeled
      // block.
      id = R.id.fragment_music_set_rv;
      DBVerticalRecyclerView recyclerView_ = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView_ == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentMusicSetBinding((ConstraintLayout) rootView, recyclerView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
