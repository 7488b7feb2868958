/*
 * Binds the activity_ktv_list_v2 layout, a DBConstraintLayout holding a content FrameLayout and a
 * KtvTitleView. inflate builds the layout and hands it to bind, which requires both children and
 * throws, naming whichever is missing first.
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

import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvTitleView;

public final class ActivityKtvListV2Binding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final FrameLayout activityKtvListContent;

  @NonNull
  public final KtvTitleView titleView;

  /**
   * Stores the two views unchecked; bind calls it only once both lookups succeed.
   */
  public ActivityKtvListV2Binding(@NonNull DBConstraintLayout rootView,
      @NonNull FrameLayout activityKtvListContent, @NonNull KtvTitleView titleView) {
    this.rootView = rootView;
    this.activityKtvListContent = activityKtvListContent;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKtvListV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKtvListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the return value is the layout root; it is added to parent afterwards
    // only if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ktv_list_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKtvListV2Binding bind(@NonNull View rootView) {
    int id;
    // The content id is reported if the content is absent, and the title id only when the content
    // was found but the title was not.
    missingId: {
      id = R.id.activity_ktv_list_content;
      FrameLayout activityKtvListContent = ViewBindings.findChildViewById(rootView, id);
      if (activityKtvListContent == null) {
        break missingId;
      }

      id = R.id.activity_ktv_list_title;
      KtvTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // A root of any type other than DBConstraintLayout makes this cast throw.
      return new ActivityKtvListV2Binding((DBConstraintLayout) rootView, activityKtvListContent,
          titleView);
    }
    // Turns the remembered id into a readable resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
