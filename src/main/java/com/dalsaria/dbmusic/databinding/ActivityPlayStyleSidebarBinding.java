/*
 * Binds the activity_play_style_sidebar layout: a DBConstraintLayout root holding a vertical
 * content list and a horizontal title list, both custom recycler view types. inflate builds the
 * tree and hands it to bind. bind resolves the content list first and the title list second, and
 * returns a binding only when both exist.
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
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyHorizontalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;

public final class ActivityPlayStyleSidebarBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView activitySidebarContentRecyclerView;

  @NonNull
  public final DBInterceptKeyHorizontalRecyclerView activitySidebarTitleRecyclerView;

  public ActivityPlayStyleSidebarBinding(@NonNull DBConstraintLayout rootView,
      @NonNull DBInterceptKeyVerticalRecyclerView activitySidebarContentRecyclerView,
      @NonNull DBInterceptKeyHorizontalRecyclerView activitySidebarTitleRecyclerView) {
    this.rootView = rootView;
    this.activitySidebarContentRecyclerView = activitySidebarContentRecyclerView;
    this.activitySidebarTitleRecyclerView = activitySidebarTitleRecyclerView;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayStyleSidebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayStyleSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached, so the returned view is the layout root that bind expects.
    // When attaching is asked for, it happens through parent.addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_play_style_sidebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayStyleSidebarBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the error can name the missing view.
    int id;
    // If both lists are missing, only the content list's id reaches the message, because the block
    // exits at the first failed lookup.
    missingId: {
      id = R.id.activity_sidebar_content_recycler_view;
      DBInterceptKeyVerticalRecyclerView activitySidebarContentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activitySidebarContentRecyclerView == null) {
        break missingId;
      }

      id = R.id.activity_sidebar_title_recycler_view;
      // The lookup's type comes from the assignment. A view of another class under this id
      // therefore throws ClassCastException instead of falling through to the missing-view path.
      DBInterceptKeyHorizontalRecyclerView activitySidebarTitleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activitySidebarTitleRecyclerView == null) {
        break missingId;
      }

      return new ActivityPlayStyleSidebarBinding((DBConstraintLayout) rootView,
          activitySidebarContentRecyclerView, activitySidebarTitleRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
