package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.common.adapter.view.PlayingRectangleTagAnimItemView;

/**
 * Holds the views of layout_view_leader_board_new. It looks up exactly the same IDs as
 * LayoutViewLeaderBoardBinding, so this layout must define all of them. The layout is inflated
 * into a parent, which becomes rootView.
 */
public final class LayoutViewLeaderBoardNewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBView background;

  @NonNull
  public final View cdView;

  @NonNull
  public final PlayingRectangleTagAnimItemView player;

  @NonNull
  public final MTypefaceTextView top1SingerName;

  @NonNull
  public final MTypefaceTextView top1SongName;

  @NonNull
  public final MTypefaceTextView top2SingerName;

  @NonNull
  public final MTypefaceTextView top2SongName;

  @NonNull
  public final MTypefaceTextView top3SingerName;

  @NonNull
  public final MTypefaceTextView top3SongName;

  @NonNull
  public final LinearLayout llLayoutViewLeaderBoard01;

  @NonNull
  public final LinearLayout llLayoutViewLeaderBoard02;

  @NonNull
  public final LinearLayout llLayoutViewLeaderBoard03;

  @NonNull
  public final MTypefaceTextView text1;

  @NonNull
  public final MTypefaceTextView text2;

  @NonNull
  public final MTypefaceTextView text3;

  public LayoutViewLeaderBoardNewBinding(@NonNull View rootView, @NonNull DBView background,
      @NonNull View cdView, @NonNull PlayingRectangleTagAnimItemView player,
      @NonNull MTypefaceTextView top1SingerName, @NonNull MTypefaceTextView top1SongName,
      @NonNull MTypefaceTextView top2SingerName, @NonNull MTypefaceTextView top2SongName,
      @NonNull MTypefaceTextView top3SingerName, @NonNull MTypefaceTextView top3SongName,
      @NonNull LinearLayout llLayoutViewLeaderBoard01,
      @NonNull LinearLayout llLayoutViewLeaderBoard02,
      @NonNull LinearLayout llLayoutViewLeaderBoard03, @NonNull MTypefaceTextView text1,
      @NonNull MTypefaceTextView text2, @NonNull MTypefaceTextView text3) {
    this.rootView = rootView;
    this.background = background;
    this.cdView = cdView;
    this.player = player;
    this.top1SingerName = top1SingerName;
    this.top1SongName = top1SongName;
    this.top2SingerName = top2SingerName;
    this.top2SongName = top2SongName;
    this.top3SingerName = top3SingerName;
    this.top3SongName = top3SongName;
    this.llLayoutViewLeaderBoard01 = llLayoutViewLeaderBoard01;
    this.llLayoutViewLeaderBoard02 = llLayoutViewLeaderBoard02;
    this.llLayoutViewLeaderBoard03 = llLayoutViewLeaderBoard03;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewLeaderBoardNewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the message "parent"; there is no detached variant
    // because the views need a container to live in.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent; the inflater's return value is ignored and parent
    // itself is bound.
    inflater.inflate(R.layout.layout_view_leader_board_new, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutViewLeaderBoardNewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // id is assigned before each search so that a break reports the missing view. Lookups run in
    // this fixed order, and only the first failure is named.
    missingId: {
      id = R.ViewIds.layout_view_leader_board_bg;
      DBView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.ViewIds.layout_view_leader_board_cd;
      View cdView = ViewBindings.findChildViewById(rootView, id);
      if (cdView == null) {
        break missingId;
      }

      id = R.ViewIds.layout_view_leader_board_player;
      PlayingRectangleTagAnimItemView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.ViewIds.layout_view_leader_board_top1_singer_name;
      MTypefaceTextView top1SingerName = ViewBindings.findChildViewById(rootView, id);
      if (top1SingerName == null) {
        break missingId;
      }

      id = R.ViewIds.layout_view_leader_board_top1_song_name;
      MTypefaceTextView top1SongName = ViewBindings.findChildViewById(rootView, id);
      if (top1SongName == null) {
        break missingId;
      }

      id = R.ViewIds.layout_view_leader_board_top2_singer_name;
      MTypefaceTextView top2SingerName = ViewBindings.findChildViewById(rootView, id);
      if (top2SingerName == null) {
        break missingId;
      }

      id = R.ViewIds.layout_view_leader_board_top2_song_name;
      MTypefaceTextView top2SongName = ViewBindings.findChildViewById(rootView, id);
      if (top2SongName == null) {
        break missingId;
      }

      id = R.ViewIds.layout_view_leader_board_top3_singer_name;
      MTypefaceTextView top3SingerName = ViewBindings.findChildViewById(rootView, id);
      if (top3SingerName == null) {
        break missingId;
      }

      id = R.ViewIds.layout_view_leader_board_top3_song_name;
      MTypefaceTextView top3SongName = ViewBindings.findChildViewById(rootView, id);
      if (top3SongName == null) {
        break missingId;
      }

      id = R.ViewIds.ll_layout_view_leader_board_01;
      LinearLayout llLayoutViewLeaderBoard01 = ViewBindings.findChildViewById(rootView, id);
      if (llLayoutViewLeaderBoard01 == null) {
        break missingId;
      }

      id = R.ViewIds.ll_layout_view_leader_board_02;
      LinearLayout llLayoutViewLeaderBoard02 = ViewBindings.findChildViewById(rootView, id);
      if (llLayoutViewLeaderBoard02 == null) {
        break missingId;
      }

      id = R.ViewIds.ll_layout_view_leader_board_03;
      LinearLayout llLayoutViewLeaderBoard03 = ViewBindings.findChildViewById(rootView, id);
      if (llLayoutViewLeaderBoard03 == null) {
        break missingId;
      }

      id = R.ViewIds.text1;
      MTypefaceTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.ViewIds.text2;
      MTypefaceTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.ViewIds.text3;
      MTypefaceTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      // Only reached after all fifteen views were found.
      return new LayoutViewLeaderBoardNewBinding(rootView, background, cdView, player,
          top1SingerName, top1SongName, top2SingerName, top2SongName, top3SingerName, top3SongName,
          llLayoutViewLeaderBoard01, llLayoutViewLeaderBoard02, llLayoutViewLeaderBoard03, text1,
          text2, text3);
    }
    // Turns the numeric ID into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
