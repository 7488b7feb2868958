/*
 * Binds the activity_man layout, whose DBConstraintLayout root holds a left menu list, a search
 * tips row, a search entry view, a focus view and a ViewPager2 for content. inflate builds the
 * tree and calls bind, which finds the five children by id in a fixed order and passes them, with
 * the root, to the constructor. rootLayout is the root itself cast to its type, so it and rootView
 * always refer to the same object.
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
import androidx.viewpager2.widget.ViewPager2;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.OnFocusView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.model.home.view.LeftMenuItemViews2;
import com.dalsaria.dbmusic.model.home.view.MenuRecyclerViews;

public final class ActivityManBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final MenuRecyclerViews leftMenu;

  @NonNull
  public final LinearLayout searchTips;

  @NonNull
  public final LeftMenuItemViews2 searchView;

  @NonNull
  public final DBConstraintLayout rootLayout;

  @NonNull
  public final OnFocusView focusView;

  @NonNull
  public final ViewPager2 contentPager;

  /**
   * Stores references without checks; bind is what ensures each one is non-null.
   */
  public ActivityManBinding(@NonNull DBConstraintLayout rootView,
      @NonNull MenuRecyclerViews leftMenu, @NonNull LinearLayout searchTips,
      @NonNull LeftMenuItemViews2 searchView, @NonNull DBConstraintLayout rootLayout,
      @NonNull OnFocusView focusView, @NonNull ViewPager2 contentPager) {
    this.rootView = rootView;
    this.leftMenu = leftMenu;
    this.searchTips = searchTips;
    this.searchView = searchView;
    this.rootLayout = rootLayout;
    this.focusView = focusView;
    this.contentPager = contentPager;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so bind receives the layout root rather than the parent; when the flag is
    // true, the parent is added to below and must not be null.
    View root = inflater.inflate(R.layout.activity_man, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.activity_main_left_menu_rv;
      MenuRecyclerViews leftMenu = ViewBindings.findChildViewById(rootView, id);
      if (leftMenu == null) {
        break missingId;
      }

      id = R.id.activity_main_ll_search_tips;
      LinearLayout searchTips = ViewBindings.findChildViewById(rootView, id);
      if (searchTips == null) {
        break missingId;
      }

      // The search view is looked up only after the tips row is found, so a layout missing both
      // reports the tips id first.
      id = R.id.activity_main_search;
      LeftMenuItemViews2 searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Comes from the root and not from a lookup, so it cannot trigger the missing-id path; a
      // root of another type throws ClassCastException here.
      DBConstraintLayout rootLayout = (DBConstraintLayout) rootView;

      id = R.id.view;
      OnFocusView focusView = ViewBindings.findChildViewById(rootView, id);
      if (focusView == null) {
        break missingId;
      }

      id = R.id.vp_main_content;
      ViewPager2 contentPager = ViewBindings.findChildViewById(rootView, id);
      if (contentPager == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root is cast again and is the same object
      // as rootLayout.
      return new ActivityManBinding((DBConstraintLayout) rootView, leftMenu, searchTips, searchView,
          rootLayout, focusView, contentPager);
    }
    // id is the lookup that returned null, e.g. without activity_main_search the two earlier
    // lookups passed and this names that id.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception instead of null keeps bind's result and every field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
