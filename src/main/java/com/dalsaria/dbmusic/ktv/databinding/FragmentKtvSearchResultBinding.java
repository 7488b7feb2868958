/*
 * Binds the fragment_ktv_search_result layout to a FrameLayout root and two required children, a
 * DBView and a KtvHotRecyclerView. Either inflate overload inflates the layout and hands its root
 * to bind. bind looks up both children and throws if either is missing, so an instance built
 * through it has every field set.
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

import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.search.view.KtvHotRecyclerView;

public final class FragmentKtvSearchResultBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DBView playerListMask;

  @NonNull
  public final KtvHotRecyclerView hotRecyclerView;

  public FragmentKtvSearchResultBinding(@NonNull FrameLayout rootView,
      @NonNull DBView playerListMask, @NonNull KtvHotRecyclerView hotRecyclerView) {
    this.rootView = rootView;
    this.playerListMask = playerListMask;
    this.hotRecyclerView = hotRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKtvSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKtvSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; the optional attach to parent happens on
    // the next lines instead.
    View root = inflater.inflate(R.layout.fragment_ktv_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKtvSearchResultBinding bind(@NonNull View rootView) {
    // Any failed lookup breaks out to report the id of the missing view.
    int id;
    missingId: {
      // Lookups run in this order, so if playerListMask is found but the recycler is not, id is
      // left at R.id.rv_fragment_ktv_search_hot and that name is reported.
      id = R.id.layout_ktv_player_list_mask;
      DBView playerListMask = ViewBindings.findChildViewById(rootView, id);
      if (playerListMask == null) {
        break missingId;
      }

      id = R.id.rv_fragment_ktv_search_hot;
      KtvHotRecyclerView hotRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (hotRecyclerView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new FragmentKtvSearchResultBinding((FrameLayout) rootView, playerListMask,
          hotRecyclerView);
    }
    // Only reached through a break; the resource name of the last id tried goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
