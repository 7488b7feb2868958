/*
 * Binds the bottom player control layout, which is inflated into a caller's parent rather than
 * under a root of its own. inflate attaches the layout's views to the parent and then calls bind
 * on that parent, which looks up fifteen children in a fixed order and throws on the first one
 * that is missing. The binding object only holds references to these views and keeps no state of
 * its own, so all behaviour lives in the widget classes.
 */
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

public final class LayoutKtvBottomPlayerOptBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * This field is found under the bottom_music id. Several field names here differ from their ids,
   * so match fields to the layout by the ids in bind.
   */
  @NonNull
  public final KtvBottomItemView originalSingView;

  @NonNull
  public final KtvBottomItemView mvView;

  /**
   * This field is typed as the base DBView and is found under the iv_bottom_menu_bar_vip id.
   */
  @NonNull
  public final DBView cornerMarkView;

  /**
   * This field is found under the owv_bottom_menu_bar_accompaniment id.
   */
  @NonNull
  public final MOvalWireframeViewV2 karaokeView;

  @NonNull
  public final MOvalWireframeViewV2 collectView;

  /**
   * This field is found under the owv_bottom_menu_bar_next_track id.
   */
  @NonNull
  public final MOvalWireframeViewV2 switchSongView;

  /**
   * This field is found under the owv_bottom_menu_bar_restart_song id.
   */
  @NonNull
  public final MOvalWireframeViewV2 singAgainView;

  @NonNull
  public final MPlayButtonViewV2 playView;

  @NonNull
  public final MPlayProgressBar progressBar;

  /**
   * This field is found under the tv_bottom_menu_bar_all_progress id, while currentTimeView uses
   * tv_bottom_menu_bar_current_progress.
   */
  @NonNull
  public final TextView totalTimeView;

  @NonNull
  public final TextView currentTimeView;

  @NonNull
  public final MTypefaceTextView singerNameView;

  /**
   * This field is found under the singer_name_next id, and nextSongNameView uses song_name_next;
   * the two fields follow different naming patterns.
   */
  @NonNull
  public final MTypefaceTextView singerNameNext;

  @NonNull
  public final MTypefaceTextView songNameView;

  @NonNull
  public final MTypefaceTextView nextSongNameView;

  /**
   * The constructor stores the views without checking them, so building a binding directly skips
   * the missing-id check that bind performs.
   */
  public LayoutKtvBottomPlayerOptBinding(@NonNull View rootView,
      @NonNull KtvBottomItemView originalSingView, @NonNull KtvBottomItemView mvView,
      @NonNull DBView cornerMarkView, @NonNull MOvalWireframeViewV2 karaokeView,
      @NonNull MOvalWireframeViewV2 collectView, @NonNull MOvalWireframeViewV2 switchSongView,
      @NonNull MOvalWireframeViewV2 singAgainView, @NonNull MPlayButtonViewV2 playView,
      @NonNull MPlayProgressBar progressBar, @NonNull TextView totalTimeView,
      @NonNull TextView currentTimeView, @NonNull MTypefaceTextView singerNameView,
      @NonNull MTypefaceTextView singerNameNext, @NonNull MTypefaceTextView songNameView,
      @NonNull MTypefaceTextView nextSongNameView) {
    this.rootView = rootView;
    this.originalSingView = originalSingView;
    this.mvView = mvView;
    this.cornerMarkView = cornerMarkView;
    this.karaokeView = karaokeView;
    this.collectView = collectView;
    this.switchSongView = switchSongView;
    this.singAgainView = singAgainView;
    this.playView = playView;
    this.progressBar = progressBar;
    this.totalTimeView = totalTimeView;
    this.currentTimeView = currentTimeView;
    this.singerNameView = singerNameView;
    this.singerNameNext = singerNameNext;
    this.songNameView = songNameView;
    this.nextSongNameView = nextSongNameView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvBottomPlayerOptBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it and it is the view that gets
    // bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to the non-null parent.
    inflater.inflate(R.layout.layout_ktv_bottom_player_opt, parent);
    // Because the parent is bound, the lookups search all of the parent's children, not only the
    // views just inflated.
    return bind(parent);
  }

  @NonNull
  public static LayoutKtvBottomPlayerOptBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A failed lookup breaks out of this block with id still set to the missing id.
    missingId: {
      // Lookups run in field order, so when several ids are missing only the first one in this
      // order is reported.
      id = R.id.bottom_music;
      KtvBottomItemView originalSingView = ViewBindings.findChildViewById(rootView, id);
      if (originalSingView == null) {
        break missingId;
      }

      id = R.id.bottom_mv;
      KtvBottomItemView mvView = ViewBindings.findChildViewById(rootView, id);
      if (mvView == null) {
        break missingId;
      }

      id = R.id.iv_bottom_menu_bar_vip;
      DBView cornerMarkView = ViewBindings.findChildViewById(rootView, id);
      if (cornerMarkView == null) {
        break missingId;
      }

      id = R.id.owv_bottom_menu_bar_accompaniment;
      MOvalWireframeViewV2 karaokeView = ViewBindings.findChildViewById(rootView, id);
      if (karaokeView == null) {
        break missingId;
      }

      id = R.id.owv_bottom_menu_bar_collect;
      MOvalWireframeViewV2 collectView = ViewBindings.findChildViewById(rootView, id);
      if (collectView == null) {
        break missingId;
      }

      id = R.id.owv_bottom_menu_bar_next_track;
      MOvalWireframeViewV2 switchSongView = ViewBindings.findChildViewById(rootView, id);
      if (switchSongView == null) {
        break missingId;
      }

      id = R.id.owv_bottom_menu_bar_restart_song;
      MOvalWireframeViewV2 singAgainView = ViewBindings.findChildViewById(rootView, id);
      if (singAgainView == null) {
        break missingId;
      }

      id = R.id.pbv_bottom_menu_bar_play_pause;
      MPlayButtonViewV2 playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.ppb_bottom_menu_bar;
      MPlayProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_bottom_menu_bar_all_progress;
      TextView totalTimeView = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeView == null) {
        break missingId;
      }

      id = R.id.tv_bottom_menu_bar_current_progress;
      TextView currentTimeView = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeView == null) {
        break missingId;
      }

      id = R.id.tv_bottom_menu_bar_singer_name;
      MTypefaceTextView singerNameView = ViewBindings.findChildViewById(rootView, id);
      if (singerNameView == null) {
        break missingId;
      }

      id = R.id.tv_bottom_menu_bar_singer_name_next;
      MTypefaceTextView singerNameNext = ViewBindings.findChildViewById(rootView, id);
      if (singerNameNext == null) {
        break missingId;
      }

      id = R.id.tv_bottom_menu_bar_song_name;
      MTypefaceTextView songNameView = ViewBindings.findChildViewById(rootView, id);
      if (songNameView == null) {
        break missingId;
      }

      id = R.id.tv_bottom_menu_bar_song_name_next;
      MTypefaceTextView nextSongNameView = ViewBindings.findChildViewById(rootView, id);
      if (nextSongNameView == null) {
        break missingId;
      }

      // This point is reached only after all fifteen lookups succeed. Many arguments share a type,
      // so swapping two of them would still compile but would bind the wrong view; keep the order
      // the same as the constructor's parameters.
      return new LayoutKtvBottomPlayerOptBinding(rootView, originalSingView, mvView, cornerMarkView, karaokeView,
          collectView, switchSongView, singAgainView, playView, progressBar, totalTimeView, currentTimeView,
          singerNameView, singerNameNext, songNameView, nextSongNameView);
    }
    // getResourceName turns the int id into its full name, in the form package:type/entry, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
