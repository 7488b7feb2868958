/*
 * Gives typed access to the fragment_leader_board layout: a FrameLayout root with a logo ImageView
 * and a LeaderBoardRecyclerView. inflate builds the tree and hands its root to bind. bind returns
 * a binding only when both children are found, and otherwise throws naming the missing ID.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.leaderboard.view.LeaderBoardRecyclerView;

public final class FragmentLeaderBoardBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LeaderBoardRecyclerView leaderBoardList;

  public FragmentLeaderBoardBinding(@NonNull FrameLayout rootView, @NonNull ImageView logo,
      @NonNull LeaderBoardRecyclerView leaderBoardList) {
    this.rootView = rootView;
    this.logo = logo;
    this.leaderBoardList = leaderBoardList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaderBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaderBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, and addView does it instead, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_leader_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaderBoardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The logo is checked first, so if both views are absent the message names
      // fragment_choice_logo.
      id = R.id.fragment_choice_logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.fragment_leader_board;
      LeaderBoardRecyclerView leaderBoardList = ViewBindings.findChildViewById(rootView, id);
      if (leaderBoardList == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new FragmentLeaderBoardBinding((FrameLayout) rootView, logo, leaderBoardList);
    }
    // getResourceName turns the int ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
