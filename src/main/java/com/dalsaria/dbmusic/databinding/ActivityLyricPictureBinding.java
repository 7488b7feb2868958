/*
 * Binds the activity_lyric_picture layout to typed final fields so callers reach its views without
 * repeated lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * resolves each required child by id, and the constructor only stores what bind found. The layout
 * root must be a FrameLayout, and rootFrame refers to that same root object rather than to a
 * separate child.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTextView;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.model.play.view.lyric.LyricPictureTextView;

/**
 * Holds one reference per bound view, each final and set once in the constructor, so an instance
 * always describes the single tree it was built from and keeps pointing at those views if that
 * tree is later replaced.
 */
public final class ActivityLyricPictureBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RelativeLayout content;

  /**
   * Same object as rootView, because bind takes it from the cast root instead of from a child
   * lookup.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final DBFrescoView dvBg;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final DBView playSongVip;

  @NonNull
  public final RelativeLayout rlLeft;

  @NonNull
  public final RelativeLayout rlRight;

  @NonNull
  public final LyricPictureTextView tvLeft;

  @NonNull
  public final LyricPictureTextView tvRight;

  @NonNull
  public final MTextView tvSinger;

  @NonNull
  public final MTextView tvSongName;

  /**
   * Stores the references without checking them; going through bind is what guarantees each one is
   * non-null before this runs.
   */
  public ActivityLyricPictureBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout content,
      @NonNull FrameLayout rootFrame, @NonNull DBFrescoView dvBg, @NonNull FrameLayout flContainer,
      @NonNull DBView playSongVip, @NonNull RelativeLayout rlLeft, @NonNull RelativeLayout rlRight,
      @NonNull LyricPictureTextView tvLeft, @NonNull LyricPictureTextView tvRight,
      @NonNull MTextView tvSinger, @NonNull MTextView tvSongName) {
    this.rootView = rootView;
    this.content = content;
    this.rootFrame = rootFrame;
    this.dvBg = dvBg;
    this.flContainer = flContainer;
    this.playSongVip = playSongVip;
    this.rlLeft = rlLeft;
    this.rlRight = rlRight;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvSinger = tvSinger;
    this.tvSongName = tvSongName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLyricPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false means the root's layout parameters from the XML are not
    // applied and the view is not added anywhere; the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLyricPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when the caller wants attaching, so the parent only supplies
    // layout params; with attach true LayoutInflater would return the parent, and bind would then
    // search the wrong root.
    View root = inflater.inflate(R.layout.activity_lyric_picture, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLyricPictureBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Needs no lookup and never breaks out; if the layout root is not a FrameLayout this cast
      // throws ClassCastException instead.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.lyric_picture_dv_bg;
      DBFrescoView dvBg = ViewBindings.findChildViewById(rootView, id);
      if (dvBg == null) {
        break missingId;
      }

      id = R.id.lyric_picture_fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.lyric_picture_play_song_vip;
      DBView playSongVip = ViewBindings.findChildViewById(rootView, id);
      if (playSongVip == null) {
        break missingId;
      }

      id = R.id.lyric_picture_rl_left;
      RelativeLayout rlLeft = ViewBindings.findChildViewById(rootView, id);
      if (rlLeft == null) {
        break missingId;
      }

      id = R.id.lyric_picture_rl_right;
      RelativeLayout rlRight = ViewBindings.findChildViewById(rootView, id);
      if (rlRight == null) {
        break missingId;
      }

      id = R.id.lyric_picture_tv_left;
      LyricPictureTextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.lyric_picture_tv_right;
      LyricPictureTextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.lyric_picture_tv_singer;
      MTextView tvSinger = ViewBindings.findChildViewById(rootView, id);
      if (tvSinger == null) {
        break missingId;
      }

      id = R.id.lyric_picture_tv_song_name;
      MTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the second cast of rootView yields the same
      // object already held as rootFrame.
      return new ActivityLyricPictureBinding((FrameLayout) rootView, content, rootFrame, dvBg,
          flContainer, playSongVip, rlLeft, rlRight, tvLeft, tvRight, tvSinger, tvSongName);
    }
    // id still holds the value whose lookup returned null, e.g. if lyric_picture_tv_singer is
    // absent the eight lookups before it passed and the message names that id in package:id/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result and every @NonNull field
    // valid.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
