/*
 * Gives typed access to the views of the activity_ktv_rank layout. inflate builds the layout and
 * passes its root to bind, and bind can also take a root inflated elsewhere. bind resolves six
 * required children in a fixed order, wraps the included logo in its own binding, and throws on
 * the first child that is absent.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.ui.databinding.LayoutRightTopLogoBinding;
import com.dalsaria.dbmusic.business.widget.DBRankHorizontalRecyclerView;
import com.dalsaria.dbmusic.business.widget.FadeImageSwitcher;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;
import com.dalsaria.dbmusic.business.widget.OnFocusView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.ktv.R;

public final class ActivityCalneNorBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final FadeImageSwitcher activityKtvListBg;

  @NonNull
  public final OnFocusView focusOnceView;

  @NonNull
  public final DBRankHorizontalRecyclerView rankList;

  /**
   * Holds the included logo as its own binding class, not as the bare View found by id.
   */
  @NonNull
  public final LayoutRightTopLogoBinding layoutChoiceLogo;

  @NonNull
  public final MBSimpleImageButton orderedButton;

  @NonNull
  public final MBSimpleImageButton searchButton;

  /**
   * Performs no null checks; when called from bind, every view has already been checked.
   */
  public ActivityCalneNorBinding(@NonNull DBConstraintLayout rootView,
      @NonNull FadeImageSwitcher activityKtvListBg, @NonNull OnFocusView focusOnceView,
      @NonNull DBRankHorizontalRecyclerView rankList,
      @NonNull LayoutRightTopLogoBinding layoutChoiceLogo,
      @NonNull MBSimpleImageButton orderedButton,
      @NonNull MBSimpleImageButton searchButton) {
    this.rootView = rootView;
    this.activityKtvListBg = activityKtvListBg;
    this.focusOnceView = focusOnceView;
    this.rankList = rankList;
    this.layoutChoiceLogo = layoutChoiceLogo;
    this.orderedButton = orderedButton;
    this.searchButton = searchButton;
  }

  /**
   * The covariant return type hands callers the root as a DBConstraintLayout with no cast.
   */
  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalneNorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the view detached and gives the inflater no container to derive layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalneNorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it shape layout params, and the returned view
    // stays the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_ktv_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalneNorBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first view not found; with the
    // background present but activity_ktv_rank_focus_once absent, the second check breaks and id
    // holds that second id.
    missingId: {
      id = R.id.activity_ktv_list_bg;
      FadeImageSwitcher activityKtvListBg = ViewBindings.findChildViewById(rootView, id);
      if (activityKtvListBg == null) {
        break missingId;
      }

      id = R.id.activity_ktv_rank_focus_once;
      OnFocusView focusOnceView = ViewBindings.findChildViewById(rootView, id);
      if (focusOnceView == null) {
        break missingId;
      }

      id = R.id.activity_ktv_rank_rv;
      DBRankHorizontalRecyclerView rankList = ViewBindings.findChildViewById(rootView, id);
      if (rankList == null) {
        break missingId;
      }

      id = R.id.layout_choice_logo;
      View layoutChoiceLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutChoiceLogo == null) {
        break missingId;
      }
      LayoutRightTopLogoBinding binding_layoutChoiceLogo = LayoutRightTopLogoBinding.bind(layoutChoiceLogo);

      id = R.id.layout_rank_ktv_ordered;
      MBSimpleImageButton orderedButton = ViewBindings.findChildViewById(rootView, id);
      if (orderedButton == null) {
        break missingId;
      }

      id = R.id.layout_rank_ktv_search;
      MBSimpleImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // The cast expects a DBConstraintLayout root; any other root type throws ClassCastException.
      return new ActivityCalneNorBinding((DBConstraintLayout) rootView, activityKtvListBg,
          focusOnceView, rankList, binding_layoutChoiceLogo,
          orderedButton, searchButton);
    }
    // Only a break reaches here, turning id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
