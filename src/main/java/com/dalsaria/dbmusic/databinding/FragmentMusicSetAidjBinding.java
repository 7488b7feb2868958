/*
 * Binds R.layout.fragment_music_set_aidj to one required recycler view. inflate builds the tree
 * unattached, optionally adds it to the parent, and always ends in bind. bind looks the list up by
 * ID and throws a NullPointerException naming the ID if the list is absent.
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

public final class FragmentMusicSetAidjBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView recyclerView;

  public FragmentMusicSetAidjBinding(@NonNull ConstraintLayout root,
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
  public static FragmentMusicSetAidjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicSetAidjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. addView below does the
    // attach, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_music_set_aidj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicSetAidjBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID is stored before the search so the error path after the block can report it.
      id = R.id.fragment_music_set_aidj_rv;
      DBInterceptKeyVerticalRecyclerView recyclerView_ = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView_ == null) {
        break missingId;
      }

      // rootView must be the layout's root ConstraintLayout, or this cast throws
      // ClassCastException.
      return new FragmentMusicSetAidjBinding((ConstraintLayout) rootView, recyclerView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
