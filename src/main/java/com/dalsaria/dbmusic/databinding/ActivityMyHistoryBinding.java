/*
 * Collects the seven required children of the activity_my_history layout into final fields under a
 * DBConstraintLayout root: a MyHistoryCover, a ConstraintLayout Group, two title views, an
 * MMaskFrescoView background, a FrameLayout and a plain View. Both inflate overloads lead into
 * bind, which resolves every id in sequence and builds the binding only when all are present.
 * Several ids here, such as activity_love_play_title, fl_activity_love and v_activity_mylove_play,
 * are also looked up by ActivityMyLoveBinding, so changing those ids affects both bindings.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MMaskFrescoView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.common.widget.MSelectItemView;
import com.dalsaria.dbmusic.model.home.view.MainTitleView;
import com.dalsaria.dbmusic.model.my.view.MyHistoryCover;

public final class ActivityMyHistoryBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final MyHistoryCover cover;

  /**
   * Group is a ConstraintLayout helper that is itself a view in the tree, which is why it can be
   * found by id like the other children.
   */
  @NonNull
  public final Group activityLovePlayGroup1;

  @NonNull
  public final MSelectItemView playTitle;

  @NonNull
  public final MainTitleView mainTitle;

  @NonNull
  public final MMaskFrescoView activitySingerPlayGlobalBg;

  @NonNull
  public final FrameLayout flActivityLove;

  /**
   * This field is typed as a plain View, so any view class under v_activity_mylove_play satisfies
   * the lookup.
   */
  @NonNull
  public final View loveView;

  public ActivityMyHistoryBinding(@NonNull DBConstraintLayout rootView,
      @NonNull MyHistoryCover cover, @NonNull Group activityLovePlayGroup1,
      @NonNull MSelectItemView playTitle,
      @NonNull MainTitleView mainTitle,
      @NonNull MMaskFrescoView activitySingerPlayGlobalBg, @NonNull FrameLayout flActivityLove,
      @NonNull View loveView) {
    this.rootView = rootView;
    this.cover = cover;
    this.activityLovePlayGroup1 = activityLovePlayGroup1;
    this.playTitle = playTitle;
    this.mainTitle = mainTitle;
    this.activitySingerPlayGlobalBg = activitySingerPlayGlobalBg;
    this.flActivityLove = flActivityLove;
    this.loveView = loveView;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and only added by hand afterwards, so bind always receives
    // the inflated root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_my_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyHistoryBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the error can name the missing view.
    int id;
    // The lookups are tried in declaration order and the first null result breaks out. For
    // example, a layout missing both the cover and the Group reports only the cover, because the
    // block is left before the Group's id is tried.
    missingId: {
      id = R.id.activity_history_play_cover;
      MyHistoryCover cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.activity_love_play_group1;
      Group activityLovePlayGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (activityLovePlayGroup1 == null) {
        break missingId;
      }

      id = R.id.activity_love_play_title;
      MSelectItemView playTitle = ViewBindings.findChildViewById(rootView, id);
      if (playTitle == null) {
        break missingId;
      }

      id = R.id.activity_my_history_main_title;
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
      View loveView = ViewBindings.findChildViewById(rootView, id);
      if (loveView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when bind is given a view that is not a
      // DBConstraintLayout.
      return new ActivityMyHistoryBinding((DBConstraintLayout) rootView,
          cover, activityLovePlayGroup1, playTitle,
          mainTitle, activitySingerPlayGlobalBg, flActivityLove, loveView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
