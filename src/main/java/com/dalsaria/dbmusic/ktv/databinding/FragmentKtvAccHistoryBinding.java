/*
 * Binds fragment_ktv_acc_history, a FrameLayout root holding a KtvHistoryListView. inflate builds
 * the tree and delegates to bind. bind looks up the list by id and throws with that id's resource
 * name if it is absent. The root is exposed twice, as rootView and as fragmentKtvAccHistoryRoot.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvHistoryListView;

public final class FragmentKtvAccHistoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final KtvHistoryListView historyList;

  /**
   * Refers to the same object as rootView, because bind passes the root for both, so this field
   * can never be missing.
   */
  @NonNull
  public final FrameLayout fragmentKtvAccHistoryRoot;

  public FragmentKtvAccHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull KtvHistoryListView historyList,
      @NonNull FrameLayout fragmentKtvAccHistoryRoot) {
    this.rootView = rootView;
    this.historyList = historyList;
    this.fragmentKtvAccHistoryRoot = fragmentKtvAccHistoryRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKtvAccHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKtvAccHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the new root rather than the parent.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ktv_acc_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKtvAccHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fragment_ktv_acc_history_list;
      KtvHistoryListView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      // No lookup is done here because the root itself serves as this view, so
      // fragment_ktv_acc_history_list is the only id that can be reported missing.
      FrameLayout fragmentKtvAccHistoryRoot = (FrameLayout) rootView;

      return new FragmentKtvAccHistoryBinding((FrameLayout) rootView, historyList,
          fragmentKtvAccHistoryRoot);
    }
    // id is fragment_ktv_acc_history_list whenever this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
