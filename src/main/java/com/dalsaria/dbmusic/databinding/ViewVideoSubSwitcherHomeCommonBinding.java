/*
 * Binds the view_video_sub_switcher_home_common layout to typed fields: a DBRelativeLayout root
 * and the DBVerticalRecyclerView under view_video_sub_switcher_rv. The single-argument inflate
 * delegates to the three-argument one, which inflates and then calls bind, so any instance comes
 * from the same lookup and the same missing-view failure.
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
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;

public final class ViewVideoSubSwitcherHomeCommonBinding implements ViewBinding {
  @NonNull
  public final DBRelativeLayout rootView;

  @NonNull
  public final DBVerticalRecyclerView recyclerView;

  public ViewVideoSubSwitcherHomeCommonBinding(@NonNull DBRelativeLayout rootView,
      @NonNull DBVerticalRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public DBRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoSubSwitcherHomeCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoSubSwitcherHomeCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so its own view is returned, with parent used only
    // for layout params. A true attachToParent then adds it explicitly and requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.view_video_sub_switcher_home_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoSubSwitcherHomeCommonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_video_sub_switcher_rv;
      DBVerticalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      // On a failed lookup, control leaves the labelled block with id unchanged. The code after
      // the block resolves that ID to its resource name for the NullPointerException text.
      if (recyclerView == null) {
        break missingId;
      }

      // If the inflated root is anything other than a DBRelativeLayout, this cast throws instead
      // of returning a binding.
      return new ViewVideoSubSwitcherHomeCommonBinding((DBRelativeLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
