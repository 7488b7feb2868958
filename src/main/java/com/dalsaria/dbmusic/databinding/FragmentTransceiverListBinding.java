/*
 * Binds the fragment_transceiver_list layout, a LinearLayout root holding one key-intercepting
 * vertical recycler view, to typed fields. inflate expands the layout and calls bind. bind looks
 * up the recycler view by ID and either returns the binding or throws a NullPointerException
 * carrying the missing ID's resource name.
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

public final class FragmentTransceiverListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView recyclerView;

  public FragmentTransceiverListBinding(@NonNull LinearLayout rootView,
      @NonNull DBInterceptKeyVerticalRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransceiverListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransceiverListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, because attach is false. The explicit addView below
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_transceiver_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransceiverListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_transceiver_list_rv;
      DBInterceptKeyVerticalRecyclerView recyclerView = (DBInterceptKeyVerticalRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast without checking, so bind fails with ClassCastException when given a view
      // that is not a LinearLayout, even if the recycler view was found.
      return new FragmentTransceiverListBinding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
