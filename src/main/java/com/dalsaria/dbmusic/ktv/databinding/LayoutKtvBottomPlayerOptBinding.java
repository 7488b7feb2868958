package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.MOvalWireframeViewV2;
import com.dalsaria.dbmusic.business.widget.MPlayButtonViewV2;
import com.dalsaria.dbmusic.business.widget.MPlayProgressBar;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.menu.KtvBottomItemView;

/**
 * Binding for a layout inflated straight into the caller's parent; rootView is that parent, and
 * every child field below must be found under it or bind throws.
 */
public final class LayoutKtvBottomPlayerOptBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final KtvBottomItemView bottomMusic;

  @NonNull
  public final KtvBottomItemView bottomMv;

  @NonNull
  public final DBView vip;

  @NonNull
  public final MOvalWireframeViewV2 accompaniment;

  @NonNull
  public final MOvalWireframeViewV2 collect;

  @NonNull
  public final MOvalWireframeViewV2 nextTrack;

  @NonNull
  public final MOvalWireframeViewV2 restartSong;

  @NonNull
  public final MPlayButtonViewV2 playPause;

  @NonNull
  public final MPlayProgressBar progressBar;

  @NonNull
  public final TextView allProgress;

  @NonNull
  public final TextView currentProgress;

  @NonNull
  public final MTypefaceTextView singerName;

  @NonNull
  public final MTypefaceTextView singerNameNext;

  @NonNull
  public final MTypefaceTextView songName;

  @NonNull
  public final MTypefaceTextView songNameNext;

  public LayoutKtvBottomPlayerOptBinding(@NonNull View rootView,
      @NonNull KtvBottomItemView bottomMusic, @NonNull KtvBottomItemView bottomMv,
      @NonNull DBView vip, @NonNull MOvalWireframeViewV2 accompaniment,
      @NonNull MOvalWireframeViewV2 collect, @NonNull MOvalWireframeViewV2 nextTrack,
      @NonNull MOvalWireframeViewV2 restartSong, @NonNull MPlayButtonViewV2 playPause,
      @NonNull MPlayProgressBar progressBar, @NonNull TextView allProgress,
      @NonNull TextView currentProgress, @NonNull MTypefaceTextView singerName,
      @NonNull MTypefaceTextView singerNameNext, @NonNull MTypefaceTextView songName,
      @NonNull MTypefaceTextView songNameNext) {
    this.rootView = rootView;
    this.bottomMusic = bottomMusic;
    this.bottomMv = bottomMv;
    this.vip = vip;
    this.accompaniment = accompaniment;
    this.collect = collect;
    this.nextTrack = nextTrack;
    this.restartSong = restartSong;
    this.playPause = playPause;
    this.progressBar = progressBar;
    this.allProgress = allProgress;
    this.currentProgress = currentProgress;
    this.singerName = singerName;
    this.singerNameNext = singerNameNext;
    this.songName = songName;
    this.songNameNext = songNameNext;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvBottomPlayerOptBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked despite the annotation because the children have nowhere else to go; a null parent
    // fails here with its name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches every time, so a second call on the same parent adds a duplicate set of children,
    // and id lookups then find whichever copy the search reaches first.
    inflater.inflate(R.layout.layout_ktv_bottom_player_opt, parent);
    // Binding the parent itself, not a new view, is what lets bind search the children just added.
    return bind(parent);
  }

  @NonNull
  public static LayoutKtvBottomPlayerOptBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Fifteen views are required; the check order only decides which id the error names when
    // several are absent, not whether bind fails.
    missingId: {
      id = R.ViewIds.bottom_music;
      // The view's real class must match the field type; a mismatch throws ClassCastException at
      // this assignment instead of the missing-view error.
      KtvBottomItemView bottomMusic = ViewBindings.findChildViewById(rootView, id);
      if (bottomMusic == null) {
        break missingId;
      }

      id = R.ViewIds.bottom_mv;
      KtvBottomItemView bottomMv = ViewBindings.findChildViewById(rootView, id);
      if (bottomMv == null) {
        break missingId;
      }

      id = R.ViewIds.iv_bottom_menu_bar_vip;
      DBView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      id = R.ViewIds.owv_bottom_menu_bar_accompaniment;
      MOvalWireframeViewV2 accompaniment = ViewBindings.findChildViewById(rootView, id);
      if (accompaniment == null) {
        break missingId;
      }

      id = R.ViewIds.owv_bottom_menu_bar_collect;
      MOvalWireframeViewV2 collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = R.ViewIds.owv_bottom_menu_bar_next_track;
      MOvalWireframeViewV2 nextTrack = ViewBindings.findChildViewById(rootView, id);
      if (nextTrack == null) {
        break missingId;
      }

      id = R.ViewIds.owv_bottom_menu_bar_restart_song;
      MOvalWireframeViewV2 restartSong = ViewBindings.findChildViewById(rootView, id);
      if (restartSong == null) {
        break missingId;
      }

      id = R.ViewIds.pbv_bottom_menu_bar_play_pause;
      MPlayButtonViewV2 playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = R.ViewIds.ppb_bottom_menu_bar;
      MPlayProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.ViewIds.tv_bottom_menu_bar_all_progress;
      TextView allProgress = ViewBindings.findChildViewById(rootView, id);
      if (allProgress == null) {
        break missingId;
      }

      id = R.ViewIds.tv_bottom_menu_bar_current_progress;
      TextView currentProgress = ViewBindings.findChildViewById(rootView, id);
      if (currentProgress == null) {
        break missingId;
      }

      id = R.ViewIds.tv_bottom_menu_bar_singer_name;
      MTypefaceTextView singerName = ViewBindings.findChildViewById(rootView, id);
      if (singerName == null) {
        break missingId;
      }

      id = R.ViewIds.tv_bottom_menu_bar_singer_name_next;
      MTypefaceTextView singerNameNext = ViewBindings.findChildViewById(rootView, id);
      if (singerNameNext == null) {
        break missingId;
      }

      id = R.ViewIds.tv_bottom_menu_bar_song_name;
      MTypefaceTextView songName = ViewBindings.findChildViewById(rootView, id);
      if (songName == null) {
        break missingId;
      }

      id = R.ViewIds.tv_bottom_menu_bar_song_name_next;
      MTypefaceTextView songNameNext = ViewBindings.findChildViewById(rootView, id);
      if (songNameNext == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; the four MOvalWireframeViewV2
      // fields and the paired text views share types, so a swap would still compile.
      return new LayoutKtvBottomPlayerOptBinding(rootView, bottomMusic, bottomMv, vip, accompaniment,
          collect, nextTrack, restartSong, playPause, progressBar, allProgress, currentProgress,
          singerName, singerNameNext, songName, songNameNext);
    }
    // Only reached through a break, so id holds the first required view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
