/*
 * Wraps the fragment_search_record layout, whose root bind requires to be a DBConstraintLayout. No
 * child views are looked up, so the binding exposes only the root, and a missing-view error cannot
 * occur.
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

public final class FragmentSearchRecordBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout root;

  public FragmentSearchRecordBinding(@NonNull DBConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSearchRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; if attachToParent is true, the view is added below, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.fragment_search_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchRecordBinding bind(@NonNull View rootView) {
    // Needed because nothing else touches rootView before the cast; without this check, a null
    // would pass the cast and be stored as root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new FragmentSearchRecordBinding((DBConstraintLayout) rootView);
  }
}
