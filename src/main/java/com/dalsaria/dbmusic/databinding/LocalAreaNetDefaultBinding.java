/*
 * Binds the local_area_net_default layout, whose top view is a DBConstraintLayout, to one child
 * found by id and to the root itself. inflate builds the tree and passes it to bind, which throws
 * a NullPointerException naming the id if the child is missing.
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

public final class LocalAreaNetDefaultBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final View localNetContextView;

  /**
   * Not a separate view: bind assigns the cast root here, so it is the same object as rootView.
   */
  @NonNull
  public final DBConstraintLayout contentLayout;

  public LocalAreaNetDefaultBinding(@NonNull DBConstraintLayout rootView,
      @NonNull View localNetContextView, @NonNull DBConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.localNetContextView = localNetContextView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalAreaNetDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalAreaNetDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's LayoutParams here; the addView step below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.local_area_net_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalAreaNetDefaultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.local_net_context_v;
      View localNetContextView = ViewBindings.findChildViewById(rootView, id);
      if (localNetContextView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this step never breaks out of the block; a root
      // of another type throws ClassCastException.
      DBConstraintLayout contentLayout = (DBConstraintLayout) rootView;

      return new LocalAreaNetDefaultBinding((DBConstraintLayout) rootView, localNetContextView,
          contentLayout);
    }
    // Only the local_net_context_v lookup can break out, so the message here always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
