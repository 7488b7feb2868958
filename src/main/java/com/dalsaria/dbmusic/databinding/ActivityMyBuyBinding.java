/*
 * Binds the activity_my_buy layout, whose root is a DBConstraintLayout, to four typed child
 * fields: a MainTitleView, a FrameLayout content area, an MMaskImageView background and an
 * MSelectItemView. inflate builds the tree detached, adds it to the parent when asked, and passes
 * it to bind. bind resolves the children in a fixed order and constructs the binding only if all
 * four exist.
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
import com.dalsaria.dbmusic.business.widget.MMaskImageView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.common.widget.MSelectItemView;
import com.dalsaria.dbmusic.model.home.view.MainTitleView;

public final class ActivityMyBuyBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final MainTitleView title;

  @NonNull
  public final FrameLayout activityBuyPlayContent;

  @NonNull
  public final MMaskImageView activityBuyPlayGlobalBg;

  @NonNull
  public final MSelectItemView playTitle;

  public ActivityMyBuyBinding(@NonNull DBConstraintLayout rootView,
      @NonNull MainTitleView title, @NonNull FrameLayout activityBuyPlayContent,
      @NonNull MMaskImageView activityBuyPlayGlobalBg,
      @NonNull MSelectItemView playTitle) {
    this.rootView = rootView;
    this.title = title;
    this.activityBuyPlayContent = activityBuyPlayContent;
    this.activityBuyPlayGlobalBg = activityBuyPlayGlobalBg;
    this.playTitle = playTitle;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself rather than the parent,
    // so bind receives the view it expects.
    View root = inflater.inflate(R.layout.activity_my_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyBuyBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the error can name the missing view.
    int id;
    // Lookups run in the order title, content, background, play title. For example, if the first
    // two resolve but activity_buy_play_global_bg does not, id still holds that id at the break,
    // so the error names it and the play title is never looked up.
    missingId: {
      id = R.id.activity_buy_list_title;
      MainTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.activity_buy_play_content;
      FrameLayout activityBuyPlayContent = ViewBindings.findChildViewById(rootView, id);
      if (activityBuyPlayContent == null) {
        break missingId;
      }

      id = R.id.activity_buy_play_global_bg;
      // The generic lookup infers MMaskImageView from the assignment. A view of another class
      // under this id therefore throws ClassCastException here instead of returning null.
      MMaskImageView activityBuyPlayGlobalBg = ViewBindings.findChildViewById(rootView, id);
      if (activityBuyPlayGlobalBg == null) {
        break missingId;
      }

      id = R.id.activity_buy_play_title;
      MSelectItemView playTitle = ViewBindings.findChildViewById(rootView, id);
      if (playTitle == null) {
        break missingId;
      }

      return new ActivityMyBuyBinding((DBConstraintLayout) rootView, title,
          activityBuyPlayContent, activityBuyPlayGlobalBg, playTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
