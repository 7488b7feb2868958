/*
 * Binds the parts of a song-rank entry: rank name and order text, cover picture, play icon and
 * singer text. inflate puts the layout's views into a required parent and binds that parent as the
 * root. bind queries each of the five children by id in a fixed order and exits the labelled block
 * at the first null, reporting that child's resource name in a NullPointerException. Only when all
 * five resolve does it build the binding.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;

public final class ViewItemSongRankContentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MTypefaceTextView rankNameText;

  @NonNull
  public final MTypefaceTextView rankOrderText;

  @NonNull
  public final DBFrescoView viewSongRankPic;

  @NonNull
  public final DBImageView playIcon;

  @NonNull
  public final MTypefaceTextView singerText;

  public ViewItemSongRankContentBinding(@NonNull View rootView,
      @NonNull MTypefaceTextView rankNameText, @NonNull MTypefaceTextView rankOrderText,
      @NonNull DBFrescoView viewSongRankPic, @NonNull DBImageView playIcon,
      @NonNull MTypefaceTextView singerText) {
    this.rootView = rootView;
    this.rankNameText = rankNameText;
    this.rankOrderText = rankOrderText;
    this.viewSongRankPic = viewSongRankPic;
    this.playIcon = playIcon;
    this.singerText = singerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemSongRankContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root argument, the inflater attaches the new views to parent itself, so
    // nothing else is added afterwards.
    inflater.inflate(R.layout.view_item_song_rank_content, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewItemSongRankContentBinding bind(@NonNull View rootView) {
    // On a missing child, report the id that could not be found.
    int id;
    // Because the lookups are sequential, a layout missing both the picture and the singer text
    // reports only the picture, the earlier of the two.
    missingId: {
      id = R.id.view_song_rank_name;
      MTypefaceTextView rankNameText = ViewBindings.findChildViewById(rootView, id);
      if (rankNameText == null) {
        break missingId;
      }

      id = R.id.view_song_rank_order;
      MTypefaceTextView rankOrderText = ViewBindings.findChildViewById(rootView, id);
      if (rankOrderText == null) {
        break missingId;
      }

      id = R.id.view_song_rank_pic;
      DBFrescoView viewSongRankPic = ViewBindings.findChildViewById(rootView, id);
      if (viewSongRankPic == null) {
        break missingId;
      }

      id = R.id.view_song_rank_play_icon;
      DBImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.view_song_rank_singer;
      MTypefaceTextView singerText = ViewBindings.findChildViewById(rootView, id);
      if (singerText == null) {
        break missingId;
      }

      // The constructor takes the views in the same order they were looked up, with rootView being
      // the container that was searched.
      return new ViewItemSongRankContentBinding(rootView, rankNameText, rankOrderText, viewSongRankPic,
          playIcon, singerText);
    }
    // Only reached by a break, so id names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
