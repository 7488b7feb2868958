/*
 * Binds the fragment_search_ktv layout, a FrameLayout root with an image button, a mask DBView and
 * a KtvHotRecyclerView. The inflate overloads inflate the layout and pass its root to bind. bind
 * looks up the three children in order and throws a NullPointerException naming the first one that
 * is absent. The recycler is exposed through two fields, hotRecyclerView and recyclerView, that
 * hold the same object.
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

import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.search.view.KtvHotRecyclerView;

public final class FragmentSearchKtvBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MBSimpleImageButton pointedButton;

  @NonNull
  public final DBView playerListMask;

  @NonNull
  public final KtvHotRecyclerView hotRecyclerView;

  /**
   * Same instance as hotRecyclerView; the constructor has no separate parameter for it.
   */
  @NonNull
  public final KtvHotRecyclerView recyclerView;

  public FragmentSearchKtvBinding(@NonNull FrameLayout rootView,
      @NonNull MBSimpleImageButton pointedButton, @NonNull DBView playerListMask,
      @NonNull KtvHotRecyclerView hotRecyclerView) {
    this.rootView = rootView;
    this.pointedButton = pointedButton;
    this.playerListMask = playerListMask;
    this.hotRecyclerView = hotRecyclerView;
    // Both fields receive the one recycler found under R.id.rv_fragment_ktv_search_hot, so changes
    // made through either affect the same view.
    this.recyclerView = hotRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchKtvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchKtvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, which bind requires; a non-null
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_search_ktv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchKtvBinding bind(@NonNull View rootView) {
    // Any failed lookup breaks out to report the id of the missing view.
    int id;
    missingId: {
      // Order matters for the report: with the button present but the mask absent, id is left at
      // R.id.layout_ktv_player_list_mask.
      id = R.id.fragment_ktv_search_pointed;
      MBSimpleImageButton pointedButton = ViewBindings.findChildViewById(rootView, id);
      if (pointedButton == null) {
        break missingId;
      }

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

      // Reached only after all three lookups succeeded; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new FragmentSearchKtvBinding((FrameLayout) rootView, pointedButton, playerListMask,
          hotRecyclerView);
    }
    // The resource name of the last id tried becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
