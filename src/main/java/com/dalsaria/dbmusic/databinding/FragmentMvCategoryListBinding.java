/*
 * Binds R.layout.fragment_mv_category_list, whose root is a LinearLayout holding one required
 * vertical recycler view. inflate creates the tree unattached, adds it to the parent on request,
 * and always finishes in bind. bind finds the list by ID or throws a NullPointerException naming
 * the ID.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;

public final class FragmentMvCategoryListBinding implements ViewBinding {

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView recyclerView;

  public FragmentMvCategoryListBinding(@NonNull LinearLayout root,
      @NonNull DBInterceptKeyVerticalRecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMvCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMvCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build matching layout params without attaching. addView
    // attaches afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mv_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMvCategoryListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID is saved first so a failed lookup can break out and still report which resource was
      // missing.
      id = R.id.fragment_mv_category_list_rv;
      DBInterceptKeyVerticalRecyclerView recyclerView_ = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView_ == null) {
        break missingId;
      }

      // Casting assumes the layout root is a LinearLayout; another root type throws
      // ClassCastException.
      return new FragmentMvCategoryListBinding((LinearLayout) rootView, recyclerView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
