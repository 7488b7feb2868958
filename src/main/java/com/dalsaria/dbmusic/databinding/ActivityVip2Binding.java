/*
 * Binds the activity_vip2 layout to final typed fields: a ConstraintLayout root holding a
 * FrameLayout, a VipTabRecyclverView, a DBImageView and a DBFrescoView. The inflate overloads
 * create the tree without attaching it during inflation and pass its root to bind. bind resolves
 * the four children in a fixed order and returns a binding only when all are found. Otherwise it
 * throws with the name of the first missing id.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.model.vip.view.VipTabRecyclverView;

public final class ActivityVip2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout activityVip2Content;

  @NonNull
  public final VipTabRecyclverView tabRecyclerView;

  @NonNull
  public final DBImageView fragmentChoiceLogo;

  @NonNull
  public final DBFrescoView fragmentVipBackground;

  public ActivityVip2Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout activityVip2Content, @NonNull VipTabRecyclverView tabRecyclerView,
      @NonNull DBImageView fragmentChoiceLogo, @NonNull DBFrescoView fragmentVipBackground) {
    // Plain field assignment; no lookup or check happens here.
    this.rootView = rootView;
    this.activityVip2Content = activityVip2Content;
    this.tabRecyclerView = tabRecyclerView;
    this.fragmentChoiceLogo = fragmentChoiceLogo;
    this.fragmentVipBackground = fragmentVipBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVip2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVip2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes inflate return the layout root instead of parent, so bind casts and
    // searches the right view.
    View root = inflater.inflate(R.layout.activity_vip2, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVip2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run activity_vip2_content, activity_vip2_tab_rv, fragment_choice_logo, then
      // fragment_vip_background. For example, with only fragment_vip_background absent, the first
      // three succeed and the exception names fragment_vip_background.
      id = R.id.activity_vip2_content;
      FrameLayout activityVip2Content = ViewBindings.findChildViewById(rootView, id);
      if (activityVip2Content == null) {
        break missingId;
      }

      id = R.id.activity_vip2_tab_rv;
      // Cast to VipTabRecyclverView on assignment; a view with this id but another class throws a
      // ClassCastException here.
      VipTabRecyclverView tabRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tabRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_choice_logo;
      DBImageView fragmentChoiceLogo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChoiceLogo == null) {
        break missingId;
      }

      id = R.id.fragment_vip_background;
      DBFrescoView fragmentVipBackground = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVipBackground == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise a ClassCastException
      // is thrown after all four lookups succeed.
      return new ActivityVip2Binding((ConstraintLayout) rootView, activityVip2Content,
          tabRecyclerView, fragmentChoiceLogo, fragmentVipBackground);
    }
    // Converts the remembered int id into its resource name, so the exception text identifies the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
