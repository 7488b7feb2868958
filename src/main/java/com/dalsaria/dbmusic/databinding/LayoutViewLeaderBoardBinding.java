/*
 * Binds the leaderboard layout to one object with typed fields: a background, a title view, a
 * cover, three rows, and a rank, song and singer text for each of the top three places. The layout
 * is inflated directly into a parent the caller supplies. inflate adds the layout's views to that
 * parent and then calls bind on the same parent, so the parent becomes rootView. bind looks up
 * each child by ID in a fixed order and either builds the binding or throws at the first ID it
 * cannot find.
 */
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
 * Holds only final references, which are set once in the constructor. When the binding comes from
 * bind, every field is non-null, because bind constructs it only after all fifteen lookups
 * succeed.
 */
public final class LayoutViewLeaderBoardBinding implements ViewBinding {
  /**
   * For a binding made by inflate, this is the parent passed in, not a view taken from the layout.
   * The layout's views are added straight into that parent.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final DBView viewBackground;

  /**
   * Typed as a plain View and found under layout_view_leader_board_cd, so only View methods are
   * available without a cast.
   */
  @NonNull
  public final View viewTitle;

  @NonNull
  public final PlayingRectangleTagAnimItemView viewCover;

  @NonNull
  public final MTypefaceTextView tvTop1Singer;

  @NonNull
  public final MTypefaceTextView tvTop1Song;

  @NonNull
  public final MTypefaceTextView tvTop2Singer;

  @NonNull
  public final MTypefaceTextView tvTop2Song;

  @NonNull
  public final MTypefaceTextView tvTop3Singer;

  @NonNull
  public final MTypefaceTextView tvTop3Song;

  @NonNull
  public final LinearLayout layoutRow1;

  @NonNull
  public final LinearLayout layoutRow2;

  @NonNull
  public final LinearLayout layoutRow3;

  /**
   * The three rank texts are found under the bare IDs text1, text2 and text3. All the other
   * children use IDs containing layout_view_leader_board.
   */
  @NonNull
  public final MTypefaceTextView tvTop1Rank;

  @NonNull
  public final MTypefaceTextView tvTop2Rank;

  @NonNull
  public final MTypefaceTextView tvTop3Rank;

  /**
   * Stores the references exactly as given and checks nothing. Only bind verifies that each one
   * was actually found.
   */
  public LayoutViewLeaderBoardBinding(@NonNull View rootView, @NonNull DBView viewBackground,
      @NonNull View viewTitle, @NonNull PlayingRectangleTagAnimItemView viewCover,
      @NonNull MTypefaceTextView tvTop1Singer, @NonNull MTypefaceTextView tvTop1Song,
      @NonNull MTypefaceTextView tvTop2Singer, @NonNull MTypefaceTextView tvTop2Song,
      @NonNull MTypefaceTextView tvTop3Singer, @NonNull MTypefaceTextView tvTop3Song,
      @NonNull LinearLayout layoutRow1,
      @NonNull LinearLayout layoutRow2,
      @NonNull LinearLayout layoutRow3, @NonNull MTypefaceTextView tvTop1Rank,
      @NonNull MTypefaceTextView tvTop2Rank, @NonNull MTypefaceTextView tvTop3Rank) {
    this.rootView = rootView;
    this.viewBackground = viewBackground;
    this.viewTitle = viewTitle;
    this.viewCover = viewCover;
    this.tvTop1Singer = tvTop1Singer;
    this.tvTop1Song = tvTop1Song;
    this.tvTop2Singer = tvTop2Singer;
    this.tvTop2Song = tvTop2Song;
    this.tvTop3Singer = tvTop3Singer;
    this.tvTop3Song = tvTop3Song;
    this.layoutRow1 = layoutRow1;
    this.layoutRow2 = layoutRow2;
    this.layoutRow3 = layoutRow3;
    this.tvTop1Rank = tvTop1Rank;
    this.tvTop2Rank = tvTop2Rank;
    this.tvTop3Rank = tvTop3Rank;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument LayoutInflater.inflate attaches the inflated views to parent, and the lookups
   * then search everything under parent. findChildViewById returns the first match in parent's
   * child order. So if parent already holds views with these IDs, for example from an earlier
   * inflate into the same parent, the new binding points at those earlier views.
   */
  @NonNull
  public static LayoutViewLeaderBoardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here at once with the message "parent", rather than later in the
    // inflater or in bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_view_leader_board, parent);
    return bind(parent);
  }

  /**
   * Each lookup sets id before searching. When a null result breaks out of the labelled block, id
   * therefore still identifies the view that was not found. Example: if only text2 is absent, the
   * first thirteen lookups succeed, id becomes R.id.text2, the search returns null, and the
   * message ends with the package:id/text2 name. A view found under an ID but of another class
   * fails with a ClassCastException at its assignment instead.
   */
  @NonNull
  public static LayoutViewLeaderBoardBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.layout_view_leader_board_bg;
      DBView viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.layout_view_leader_board_cd;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      id = R.id.layout_view_leader_board_player;
      PlayingRectangleTagAnimItemView viewCover = ViewBindings.findChildViewById(rootView, id);
      if (viewCover == null) {
        break missingId;
      }

      id = R.id.layout_view_leader_board_top1_singer_name;
      MTypefaceTextView tvTop1Singer = ViewBindings.findChildViewById(rootView, id);
      if (tvTop1Singer == null) {
        break missingId;
      }

      id = R.id.layout_view_leader_board_top1_song_name;
      MTypefaceTextView tvTop1Song = ViewBindings.findChildViewById(rootView, id);
      if (tvTop1Song == null) {
        break missingId;
      }

      id = R.id.layout_view_leader_board_top2_singer_name;
      MTypefaceTextView tvTop2Singer = ViewBindings.findChildViewById(rootView, id);
      if (tvTop2Singer == null) {
        break missingId;
      }

      id = R.id.layout_view_leader_board_top2_song_name;
      MTypefaceTextView tvTop2Song = ViewBindings.findChildViewById(rootView, id);
      if (tvTop2Song == null) {
        break missingId;
      }

      id = R.id.layout_view_leader_board_top3_singer_name;
      MTypefaceTextView tvTop3Singer = ViewBindings.findChildViewById(rootView, id);
      if (tvTop3Singer == null) {
        break missingId;
      }

      id = R.id.layout_view_leader_board_top3_song_name;
      MTypefaceTextView tvTop3Song = ViewBindings.findChildViewById(rootView, id);
      if (tvTop3Song == null) {
        break missingId;
      }

      id = R.id.ll_layout_view_leader_board_01;
      LinearLayout layoutRow1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRow1 == null) {
        break missingId;
      }

      id = R.id.ll_layout_view_leader_board_02;
      LinearLayout layoutRow2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRow2 == null) {
        break missingId;
      }

      id = R.id.ll_layout_view_leader_board_03;
      LinearLayout layoutRow3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRow3 == null) {
        break missingId;
      }

      id = R.id.text1;
      MTypefaceTextView tvTop1Rank = ViewBindings.findChildViewById(rootView, id);
      if (tvTop1Rank == null) {
        break missingId;
      }

      id = R.id.text2;
      MTypefaceTextView tvTop2Rank = ViewBindings.findChildViewById(rootView, id);
      if (tvTop2Rank == null) {
        break missingId;
      }

      id = R.id.text3;
      MTypefaceTextView tvTop3Rank = ViewBindings.findChildViewById(rootView, id);
      if (tvTop3Rank == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view.
      return new LayoutViewLeaderBoardBinding(rootView, viewBackground, viewTitle, viewCover, tvTop1Singer,
          tvTop1Song, tvTop2Singer, tvTop2Song, tvTop3Singer, tvTop3Song,
          layoutRow1, layoutRow2, layoutRow3, tvTop1Rank,
          tvTop2Rank, tvTop3Rank);
    }
    // Turns the numeric ID into its package:type/name form for the message. getResourceName throws
    // Resources.NotFoundException instead if the ID has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
