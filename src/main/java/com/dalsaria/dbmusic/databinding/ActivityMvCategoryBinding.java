/*
 * Binds activity_mv_category: a DBRelativeLayout root holding a FrameLayout background, two DBView
 * views, an MvTypeRecyclerView, a BLeftMenuItemViews, an MViewPager and an included logo layout.
 * bind finds the six direct views by id, then finds the root view of the include and passes it to
 * LayoutRightTopLogoBinding.bind, keeping the result as logoBinding. A missing id at any of the
 * seven steps ends the chain with a NullPointerException that names that id. Otherwise all the
 * pieces go to the constructor.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.databinding.LayoutRightTopLogoBinding;
import com.dalsaria.dbmusic.business.widget.MViewPager;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.business.widget.BLeftMenuItemViews;
import com.dalsaria.dbmusic.model.mv.ui.view.MvTypeRecyclerView;

public final class ActivityMvCategoryBinding implements ViewBinding {
  @NonNull
  public final DBRelativeLayout rootView;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final DBView topBackground;

  @NonNull
  public final DBView placeholder;

  @NonNull
  public final MvTypeRecyclerView topRecyclerView;

  @NonNull
  public final BLeftMenuItemViews search;

  @NonNull
  public final MViewPager contentPager;

  /**
   * Holds a binding object for the included layout rather than a plain view.
   */
  @NonNull
  public final LayoutRightTopLogoBinding logoBinding;

  public ActivityMvCategoryBinding(@NonNull DBRelativeLayout rootView,
      @NonNull FrameLayout background, @NonNull DBView topBackground, @NonNull DBView placeholder,
      @NonNull MvTypeRecyclerView topRecyclerView, @NonNull BLeftMenuItemViews search,
      @NonNull MViewPager contentPager, @NonNull LayoutRightTopLogoBinding logoBinding) {
    this.rootView = rootView;
    this.background = background;
    this.topBackground = topBackground;
    this.placeholder = placeholder;
    this.topRecyclerView = topRecyclerView;
    this.search = search;
    this.contentPager = contentPager;
    this.logoBinding = logoBinding;
  }

  @Override
  @NonNull
  public DBRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMvCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMvCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, because only the inflate call
    // tolerates a null parent.
    View root = inflater.inflate(R.layout.activity_mv_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMvCategoryBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // The lookups run in field order with the include last, so a layout missing several ids
      // reports the background first.
      id = R.id.activity_mv_category_bg;
      FrameLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.activity_mv_category_bg_top;
      DBView topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.activity_mv_category_placeholder_view;
      DBView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.activity_mv_category_rv_top;
      MvTypeRecyclerView topRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (topRecyclerView == null) {
        break missingId;
      }

      id = R.id.activity_mv_category_search;
      BLeftMenuItemViews search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.activity_mv_category_vp_content;
      MViewPager contentPager = ViewBindings.findChildViewById(rootView, id);
      if (contentPager == null) {
        break missingId;
      }

      id = R.id.layout_choice_logo;
      // The include is fetched as a plain View, since only the nested bind call below depends on
      // its concrete type.
      View logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }
      // This call comes after the null check for logoView, so any exception it raises propagates
      // unchanged instead of reaching the missing-id message below.
      LayoutRightTopLogoBinding logoBinding = LayoutRightTopLogoBinding.bind(logoView);

      // The root is cast only after all seven lookups succeed, so a root that is not a
      // DBRelativeLayout surfaces as ClassCastException.
      return new ActivityMvCategoryBinding((DBRelativeLayout) rootView, background, topBackground,
          placeholder, topRecyclerView, search, contentPager, logoBinding);
    }
    // id still holds the failed lookup, which may be the include id layout_choice_logo as well as
    // any of the six direct views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
