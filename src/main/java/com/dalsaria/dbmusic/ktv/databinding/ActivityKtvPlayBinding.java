/*
 * Binds the activity_ktv_play layout, whose root is a FrameLayout, to eleven typed child views.
 * inflate creates the layout and passes its root to bind. bind finds each child in a fixed
 * sequence and returns a binding only when all eleven exist; otherwise it throws, naming the first
 * id it could not find. The finished binding holds only these references.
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

import com.dalsaria.dbmusic.business.widget.MMaskFrescoView;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.menu.KtvBottomPlayerOptView;
import com.dalsaria.dbmusic.ktv.ui.player.view.DbSongPointView;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPerfectView;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayStateTopView;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerBusinessView;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerRightView;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvScorePillarView;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvToastView;

public final class ActivityKtvPlayBinding implements ViewBinding {
  /**
   * The root is a plain FrameLayout here, unlike the constraint-layout roots of the list screens,
   * so getRoot and the cast in bind use that type.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityKtvPlayBottom;

  @NonNull
  public final MMaskFrescoView globalBg;

  @NonNull
  public final KtvPlayerBusinessView activityKtvPlayKtv;

  @NonNull
  public final KtvPlayerRightView activityKtvPlayKtvRight;

  @NonNull
  public final DbSongPointView activityKtvPlayKtvscoreview;

  @NonNull
  public final FrameLayout activityKtvPlayScore;

  @NonNull
  public final KtvScorePillarView scorePillarView;

  @NonNull
  public final KtvToastView toastView;

  @NonNull
  public final KtvPerfectView perfectView;

  @NonNull
  public final KtvBottomPlayerOptView menuView;

  @NonNull
  public final KtvPlayStateTopView topStateView;

  /**
   * Takes all twelve views as given with no checks; bind calls it only after each of the eleven
   * lookups returned non-null.
   */
  public ActivityKtvPlayBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityKtvPlayBottom,
      @NonNull MMaskFrescoView globalBg,
      @NonNull KtvPlayerBusinessView activityKtvPlayKtv,
      @NonNull KtvPlayerRightView activityKtvPlayKtvRight,
      @NonNull DbSongPointView activityKtvPlayKtvscoreview,
      @NonNull FrameLayout activityKtvPlayScore,
      @NonNull KtvScorePillarView scorePillarView,
      @NonNull KtvToastView toastView, @NonNull KtvPerfectView perfectView,
      @NonNull KtvBottomPlayerOptView menuView, @NonNull KtvPlayStateTopView topStateView) {
    this.rootView = rootView;
    this.activityKtvPlayBottom = activityKtvPlayBottom;
    this.globalBg = globalBg;
    this.activityKtvPlayKtv = activityKtvPlayKtv;
    this.activityKtvPlayKtvRight = activityKtvPlayKtvRight;
    this.activityKtvPlayKtvscoreview = activityKtvPlayKtvscoreview;
    this.activityKtvPlayScore = activityKtvPlayScore;
    this.scorePillarView = scorePillarView;
    this.toastView = toastView;
    this.perfectView = perfectView;
    this.menuView = menuView;
    this.topStateView = topStateView;
  }

  /**
   * The narrowed return type lets callers use the root as a FrameLayout directly.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKtvPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the new view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKtvPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the layout root itself; with true it would return the
    // parent instead, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_ktv_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKtvPlayBinding bind(@NonNull View rootView) {
    int id;
    // Each check sets id first, so a break carries the id of the first absent view; e.g. with the
    // first eight views found but ktv_perfect_view absent, the ninth check breaks and id holds
    // R.id.ktv_perfect_view.
    missingId: {
      id = R.id.activity_ktv_play_bottom;
      // The search covers the descendants of rootView, not rootView itself.
      FrameLayout activityKtvPlayBottom = ViewBindings.findChildViewById(rootView, id);
      if (activityKtvPlayBottom == null) {
        break missingId;
      }

      id = R.id.activity_ktv_play_global_bg;
      MMaskFrescoView globalBg = ViewBindings.findChildViewById(rootView, id);
      if (globalBg == null) {
        break missingId;
      }

      id = R.id.activity_ktv_play_ktv;
      KtvPlayerBusinessView activityKtvPlayKtv = ViewBindings.findChildViewById(rootView, id);
      if (activityKtvPlayKtv == null) {
        break missingId;
      }

      id = R.id.activity_ktv_play_ktv_right;
      KtvPlayerRightView activityKtvPlayKtvRight = ViewBindings.findChildViewById(rootView, id);
      if (activityKtvPlayKtvRight == null) {
        break missingId;
      }

      id = R.id.activity_ktv_play_ktvscoreview;
      DbSongPointView activityKtvPlayKtvscoreview = ViewBindings.findChildViewById(rootView, id);
      if (activityKtvPlayKtvscoreview == null) {
        break missingId;
      }

      id = R.id.activity_ktv_play_score;
      FrameLayout activityKtvPlayScore = ViewBindings.findChildViewById(rootView, id);
      if (activityKtvPlayScore == null) {
        break missingId;
      }

      id = R.id.activity_ktv_play_score_pillar;
      KtvScorePillarView scorePillarView = ViewBindings.findChildViewById(rootView, id);
      if (scorePillarView == null) {
        break missingId;
      }

      id = R.id.activity_ktv_play_toast;
      KtvToastView toastView = ViewBindings.findChildViewById(rootView, id);
      if (toastView == null) {
        break missingId;
      }

      id = R.id.ktv_perfect_view;
      KtvPerfectView perfectView = ViewBindings.findChildViewById(rootView, id);
      if (perfectView == null) {
        break missingId;
      }

      id = R.id.menuView;
      KtvBottomPlayerOptView menuView = ViewBindings.findChildViewById(rootView, id);
      if (menuView == null) {
        break missingId;
      }

      // This is the last lookup; passing it means every required view exists.
      id = R.id.top_view;
      KtvPlayStateTopView topStateView = ViewBindings.findChildViewById(rootView, id);
      if (topStateView == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the inflated root is some other view
      // type.
      return new ActivityKtvPlayBinding((FrameLayout) rootView, activityKtvPlayBottom,
          globalBg, activityKtvPlayKtv, activityKtvPlayKtvRight,
          activityKtvPlayKtvscoreview, activityKtvPlayScore, scorePillarView,
          toastView, perfectView, menuView, topStateView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
