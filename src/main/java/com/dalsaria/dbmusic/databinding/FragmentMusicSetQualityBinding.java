/*
 * Binds R.layout.fragment_music_set_quality to its ConstraintLayout root and one required vertical
 * recycler view. Callers use either inflate overload, which may attach the tree to a parent before
 * delegating to bind. bind resolves the list by ID and throws a NullPointerException with the
 * resource name when the list is absent.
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

public final class FragmentMusicSetQualityBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView recyclerView;

  public FragmentMusicSetQualityBinding(@NonNull ConstraintLayout root,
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
  public static FragmentMusicSetQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicSetQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left to addView below, with the parent used only for layout params. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_music_set_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicSetQualityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before the lookup lets the code after the labeled block name exactly which view
      // was missing.
      id = R.id.fragment_music_set_quality_rv;
      DBInterceptKeyVerticalRecyclerView recyclerView_ = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView_ == null) {
        break missingId;
      }

      // rootView has to be the layout's ConstraintLayout root; any other type makes the cast throw
      // ClassCastException.
      return new FragmentMusicSetQualityBinding((ConstraintLayout) rootView, recyclerView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
