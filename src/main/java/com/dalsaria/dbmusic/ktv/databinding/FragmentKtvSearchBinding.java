/*
 * Wraps the KTV search layout: a FrameLayout root with an image button, a mask view and a hot-list
 * recycler view. Callers inflate or bind the layout, and bind resolves the three children in the
 * order button, mask, list. The first one it cannot find ends the lookups with a
 * NullPointerException naming it. The resulting object holds only final references, with no state
 * beyond the views it was built from.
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

public final class FragmentKtvSearchBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MBSimpleImageButton pointedButton;

  /**
   * Bound from layout_ktv_player_list_mask. The field name and the id differ, so search by the id
   * when editing the layout.
   */
  @NonNull
  public final DBView maskView;

  @NonNull
  public final KtvHotRecyclerView rvFragmentKtvSearchHot;

  public FragmentKtvSearchBinding(@NonNull FrameLayout rootView,
      @NonNull MBSimpleImageButton pointedButton, @NonNull DBView maskView,
      @NonNull KtvHotRecyclerView rvFragmentKtvSearchHot) {
    this.rootView = rootView;
    this.pointedButton = pointedButton;
    this.maskView = maskView;
    this.rvFragmentKtvSearchHot = rvFragmentKtvSearchHot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKtvSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKtvSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; addView below attaches when requested and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_ktv_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKtvSearchBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each break leaves id on the child that was not found, which the code after the block turns
    // into the error message.
    missingId: {
      id = R.id.fragment_ktv_search_pointed;
      MBSimpleImageButton pointedButton = ViewBindings.findChildViewById(rootView, id);
      if (pointedButton == null) {
        break missingId;
      }

      id = R.id.layout_ktv_player_list_mask;
      DBView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.rv_fragment_ktv_search_hot;
      KtvHotRecyclerView rvFragmentKtvSearchHot = ViewBindings.findChildViewById(rootView, id);
      if (rvFragmentKtvSearchHot == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root of another type throws ClassCastException.
      return new FragmentKtvSearchBinding((FrameLayout) rootView, pointedButton, maskView,
          rvFragmentKtvSearchHot);
    }
    // For example, if the button and mask are found but rv_fragment_ktv_search_hot is not, the
    // message names that id and no binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
