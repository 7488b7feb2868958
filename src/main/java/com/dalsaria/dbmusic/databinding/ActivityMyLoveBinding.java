/*
 * Provides typed access to the activity_my_love layout: a DBConstraintLayout root plus an
 * MSelectItemView, a MainTitleView, an MMaskFrescoView background, a FrameLayout and a plain View.
 * inflate creates the tree and delegates to bind, and bind is also the entry point for a tree
 * inflated elsewhere. Construction succeeds only when all five children resolve. Otherwise bind
 * throws a NullPointerException naming the first absent id.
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
import com.dalsaria.dbmusic.business.widget.MMaskFrescoView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.common.widget.MSelectItemView;
import com.dalsaria.dbmusic.model.home.view.MainTitleView;

public final class ActivityMyLoveBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final MSelectItemView playTitle;

  @NonNull
  public final MainTitleView mainTitle;

  @NonNull
  public final MMaskFrescoView activitySingerPlayGlobalBg;

  @NonNull
  public final FrameLayout flActivityLove;

  /**
   * Only View is required of this child, so bind does not check its actual class.
   */
  @NonNull
  public final View playView;

  public ActivityMyLoveBinding(@NonNull DBConstraintLayout rootView,
      @NonNull MSelectItemView playTitle,
      @NonNull MainTitleView mainTitle,
      @NonNull MMaskFrescoView activitySingerPlayGlobalBg, @NonNull FrameLayout flActivityLove,
      @NonNull View playView) {
    this.rootView = rootView;
    this.playTitle = playTitle;
    this.mainTitle = mainTitle;
    this.activitySingerPlayGlobalBg = activitySingerPlayGlobalBg;
    this.flActivityLove = flActivityLove;
    this.playView = playView;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyLoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyLoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater apply the parent's layout
    // params while still returning the layout root, which bind needs as its argument.
    View root = inflater.inflate(R.layout.activity_my_love, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyLoveBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the error can name the missing view.
    int id;
    // The order of the lookups matters only for the error message. If, say,
    // activity_my_love_main_title and fl_activity_love are both absent, the message names the main
    // title because that lookup fails first.
    missingId: {
      id = R.id.activity_love_play_title;
      MSelectItemView playTitle = ViewBindings.findChildViewById(rootView, id);
      if (playTitle == null) {
        break missingId;
      }

      id = R.id.activity_my_love_main_title;
      MainTitleView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.activity_singer_play_global_bg;
      MMaskFrescoView activitySingerPlayGlobalBg = ViewBindings.findChildViewById(rootView, id);
      if (activitySingerPlayGlobalBg == null) {
        break missingId;
      }

      id = R.id.fl_activity_love;
      FrameLayout flActivityLove = ViewBindings.findChildViewById(rootView, id);
      if (flActivityLove == null) {
        break missingId;
      }

      id = R.id.v_activity_mylove_play;
      View playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      return new ActivityMyLoveBinding((DBConstraintLayout) rootView, playTitle,
          mainTitle, activitySingerPlayGlobalBg, flActivityLove, playView);
    }
    // getResourceName maps the numeric id back to its package:type/entry resource name. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
