/*
 * Binds the activity_main_v3 layout, whose root is a DBConstraintLayout holding a title view, a
 * top menu list, a focus view and a ViewPager2 for the content pages. inflate builds the tree and
 * calls bind, which resolves the four children by id and gives them, with the root, to the
 * constructor. rootLayout is not a separate child: bind casts the root itself, so rootView and
 * rootLayout are the same object.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.OnFocusView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.model.home.view.MainTitleView;
import com.dalsaria.dbmusic.model.home.view.MenuRecyclerViewsV3;

public final class ActivityMainV3Binding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final MainTitleView titleView;

  @NonNull
  public final MenuRecyclerViewsV3 topMenu;

  @NonNull
  public final DBConstraintLayout rootLayout;

  @NonNull
  public final OnFocusView focusView;

  @NonNull
  public final ViewPager2 contentPager;

  /**
   * Stores what bind found without checks; a direct caller must pass non-null views itself.
   */
  public ActivityMainV3Binding(@NonNull DBConstraintLayout rootView,
      @NonNull MainTitleView titleView, @NonNull MenuRecyclerViewsV3 topMenu,
      @NonNull DBConstraintLayout rootLayout, @NonNull OnFocusView focusView,
      @NonNull ViewPager2 contentPager) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.topMenu = topMenu;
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
  public static ActivityMainV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned view is the layout root; when attaching is asked for, the
    // code below adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainV3Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.activity_main_title_view;
      MainTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.activity_main_top_menu_rv;
      MenuRecyclerViewsV3 topMenu = ViewBindings.findChildViewById(rootView, id);
      if (topMenu == null) {
        break missingId;
      }

      // No lookup is needed for the root; a root of another type throws ClassCastException here
      // instead of reaching the missing-id message.
      DBConstraintLayout rootLayout = (DBConstraintLayout) rootView;

      // The focus view is bound under the bare id name view.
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

      // Reached only after all four lookups succeed.
      return new ActivityMainV3Binding((DBConstraintLayout) rootView, titleView, topMenu,
          rootLayout, focusView, contentPager);
    }
    // id is the first lookup in the order above that returned null, e.g. without vp_main_content
    // the three earlier lookups passed and this names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
