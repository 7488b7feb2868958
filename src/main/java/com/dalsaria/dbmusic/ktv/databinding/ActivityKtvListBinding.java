/*
 * Maps the activity_ktv_list layout onto typed fields for its background, content container, cover
 * view and included logo. inflate builds the layout and delegates to bind, which checks four
 * children in order and throws, naming the first missing id.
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

import com.dalsaria.dbmusic.business.ui.databinding.LayoutRightTopLogoBinding;
import com.dalsaria.dbmusic.business.widget.MMaskImageView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvCoverView;

public final class ActivityKtvListBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final MMaskImageView background;

  @NonNull
  public final FrameLayout activityKtvListContent;

  @NonNull
  public final KtvCoverView coverView;

  /**
   * Binding for the included logo layout, built by LayoutRightTopLogoBinding.bind inside this
   * class's bind.
   */
  @NonNull
  public final LayoutRightTopLogoBinding layoutChoiceLogo;

  public ActivityKtvListBinding(@NonNull DBConstraintLayout rootView,
      @NonNull MMaskImageView background, @NonNull FrameLayout activityKtvListContent,
      @NonNull KtvCoverView coverView,
      @NonNull LayoutRightTopLogoBinding layoutChoiceLogo) {
    this.rootView = rootView;
    this.background = background;
    this.activityKtvListContent = activityKtvListContent;
    this.coverView = coverView;
    this.layoutChoiceLogo = layoutChoiceLogo;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    // Returned as the concrete DBConstraintLayout so callers get its type without casting.
    return rootView;
  }

  @NonNull
  public static ActivityKtvListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKtvListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the call returns the layout root; addView below does the
    // attaching only when asked.
    View root = inflater.inflate(R.layout.activity_ktv_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKtvListBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before every lookup, it always names the view that broke out; e.g.
    // background and content found but activity_ktv_list_cv2 missing leaves id at that cover id.
    missingId: {
      id = R.id.activity_ktv_list_bg;
      MMaskImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.activity_ktv_list_content;
      FrameLayout activityKtvListContent = ViewBindings.findChildViewById(rootView, id);
      if (activityKtvListContent == null) {
        break missingId;
      }

      id = R.id.activity_ktv_list_cv2;
      KtvCoverView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.layout_choice_logo;
      View layoutChoiceLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutChoiceLogo == null) {
        break missingId;
      }
      // The include is found as a plain View and only then wrapped in its binding.
      LayoutRightTopLogoBinding binding_layoutChoiceLogo = LayoutRightTopLogoBinding.bind(layoutChoiceLogo);

      // Succeeds only when all four lookups returned non-null, and the root must be a
      // DBConstraintLayout for the cast.
      return new ActivityKtvListBinding((DBConstraintLayout) rootView, background,
          activityKtvListContent, coverView, binding_layoutChoiceLogo);
    }
    // The resource name makes the NullPointerException message point at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
