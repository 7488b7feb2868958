/*
 * Holds typed references to the views of the fragment_album_play layout, so callers do not repeat
 * id lookups. inflate builds the layout from R.layout.fragment_album_play, adds it to a parent
 * only when asked, and hands the root to bind. bind looks up each required child by id in a fixed
 * order and stops at the first one not found, throwing NullPointerException that names that id.
 * The root must be a DBFrameLayouts and doubles as fragmentAlbumPlayFlContainer, several fields
 * are second names for the same view object, and the included logo layout is wrapped in its own
 * LayoutRightTopLogoBinding.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.databinding.LayoutRightTopLogoBinding;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.common.widget.lrc.LrcView;
import com.dalsaria.dbmusic.model.play.view.lyric.AlbumProgress;
import com.zaltatro.ultimatetv.widgets.lyric.NewSongLyricView;

public final class FragmentAlbumPlayBinding implements ViewBinding {
  @NonNull
  public final DBFrameLayouts rootView;

  @NonNull
  public final FrameLayout fragmentAlbumFlLyric;

  @NonNull
  public final RelativeLayout fragmentAlbumInfoContainer;

  /**
   * Same object as fragmentAlbumInfoContainer, because the constructor fills both fields from one
   * argument; changing either field changes one view.
   */
  @NonNull
  public final RelativeLayout infoContainer;

  @NonNull
  public final DBFrescoView playBg;

  /**
   * Same object as playBg; both come from the view with id fragment_album_play_bg.
   */
  @NonNull
  public final DBFrescoView fragmentAlbumPlayBlurBg;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it is the same object as
   * rootView.
   */
  @NonNull
  public final DBFrameLayouts fragmentAlbumPlayFlContainer;

  @NonNull
  public final DBFrescoView fragmentAlbumPlayFresco;

  @NonNull
  public final AlbumProgress fragmentAlbumPlayProgress;

  /**
   * Same object as fragmentAlbumPlayProgress.
   */
  @NonNull
  public final AlbumProgress progress;

  @NonNull
  public final MTypefaceTextView singerName;

  /**
   * Same object as singerName.
   */
  @NonNull
  public final MTypefaceTextView tvSinger;

  @NonNull
  public final LinearLayout fragmentAlbumPlaySongLl;

  @NonNull
  public final MTypefaceTextView songName;

  /**
   * Same object as songName.
   */
  @NonNull
  public final MTypefaceTextView tvSong;

  @NonNull
  public final DBView songVip;

  @NonNull
  public final NewSongLyricView lrcView;

  @NonNull
  public final LrcView fragmentAlbumPlayLyricView;

  @NonNull
  public final MTypefaceTextView lrcMagicTip;

  /**
   * Child binding for the included logo layout, created by LayoutRightTopLogoBinding.bind from the
   * view found under R.id.layout_choice_logo.
   */
  @NonNull
  public final LayoutRightTopLogoBinding layoutChoiceLogo;

  @NonNull
  public final View fragmentAlbumPlaySwitch;

  /**
   * Takes one argument per distinct view, and the alias fields reuse those arguments, so there are
   * fewer parameters than fields.
   */
  public FragmentAlbumPlayBinding(@NonNull DBFrameLayouts rootView,
      @NonNull FrameLayout fragmentAlbumFlLyric, @NonNull RelativeLayout fragmentAlbumInfoContainer,
      @NonNull DBFrescoView playBg,
      @NonNull DBFrameLayouts fragmentAlbumPlayFlContainer,
      @NonNull DBFrescoView fragmentAlbumPlayFresco,
      @NonNull AlbumProgress fragmentAlbumPlayProgress,
      @NonNull MTypefaceTextView singerName,
      @NonNull LinearLayout fragmentAlbumPlaySongLl,
      @NonNull MTypefaceTextView songName, @NonNull DBView songVip,
      @NonNull NewSongLyricView lrcView, @NonNull LrcView fragmentAlbumPlayLyricView,
      @NonNull MTypefaceTextView lrcMagicTip,
      @NonNull LayoutRightTopLogoBinding layoutChoiceLogo, @NonNull View fragmentAlbumPlaySwitch) {
    this.rootView = rootView;
    this.fragmentAlbumFlLyric = fragmentAlbumFlLyric;
    this.fragmentAlbumInfoContainer = fragmentAlbumInfoContainer;
    this.infoContainer = fragmentAlbumInfoContainer;
    this.playBg = playBg;
    this.fragmentAlbumPlayBlurBg = playBg;
    this.fragmentAlbumPlayFlContainer = fragmentAlbumPlayFlContainer;
    this.fragmentAlbumPlayFresco = fragmentAlbumPlayFresco;
    this.fragmentAlbumPlayProgress = fragmentAlbumPlayProgress;
    this.progress = fragmentAlbumPlayProgress;
    this.singerName = singerName;
    this.tvSinger = singerName;
    this.fragmentAlbumPlaySongLl = fragmentAlbumPlaySongLl;
    this.songName = songName;
    this.tvSong = songName;
    this.songVip = songVip;
    this.lrcView = lrcView;
    this.fragmentAlbumPlayLyricView = fragmentAlbumPlayLyricView;
    this.lrcMagicTip = lrcMagicTip;
    this.layoutChoiceLogo = layoutChoiceLogo;
    this.fragmentAlbumPlaySwitch = fragmentAlbumPlaySwitch;
  }

  @Override
  @NonNull
  public DBFrameLayouts getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root gets no layout params from a parent and is not added
   * anywhere.
   */
  @NonNull
  public static FragmentAlbumPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from the
    // parent while leaving the adding to the step below, so bind always receives the inflated root
    // and not the parent.
    View root = inflater.inflate(R.layout.fragment_album_play, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumPlayBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each lookup breaks out of this labeled block on null, so reaching the return means every
    // required view exists.
    missingId: {
      id = R.id.fragment_album_fl_lyric;
      FrameLayout fragmentAlbumFlLyric = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAlbumFlLyric == null) {
        break missingId;
      }

      id = R.id.fragment_album_info_container;
      RelativeLayout fragmentAlbumInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAlbumInfoContainer == null) {
        break missingId;
      }

      id = R.id.fragment_album_play_bg;
      DBFrescoView playBg = ViewBindings.findChildViewById(rootView, id);
      if (playBg == null) {
        break missingId;
      }

      // The root is cast, not searched for; a root that is not a DBFrameLayouts throws
      // ClassCastException here, before the later lookups run.
      DBFrameLayouts fragmentAlbumPlayFlContainer = (DBFrameLayouts) rootView;

      id = R.id.fragment_album_play_fresco;
      DBFrescoView fragmentAlbumPlayFresco = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAlbumPlayFresco == null) {
        break missingId;
      }

      id = R.id.fragment_album_play_progress;
      AlbumProgress fragmentAlbumPlayProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAlbumPlayProgress == null) {
        break missingId;
      }

      id = R.id.fragment_album_play_singer_name;
      MTypefaceTextView singerName = ViewBindings.findChildViewById(rootView, id);
      if (singerName == null) {
        break missingId;
      }

      id = R.id.fragment_album_play_song_ll;
      LinearLayout fragmentAlbumPlaySongLl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAlbumPlaySongLl == null) {
        break missingId;
      }

      id = R.id.fragment_album_play_song_name;
      MTypefaceTextView songName = ViewBindings.findChildViewById(rootView, id);
      if (songName == null) {
        break missingId;
      }

      id = R.id.fragment_album_play_song_vip;
      DBView songVip = ViewBindings.findChildViewById(rootView, id);
      if (songVip == null) {
        break missingId;
      }

      id = R.id.fragment_play_kg_lrc_view;
      NewSongLyricView lrcView = ViewBindings.findChildViewById(rootView, id);
      if (lrcView == null) {
        break missingId;
      }

      id = R.id.fragment_album_play_lyric_view;
      LrcView fragmentAlbumPlayLyricView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAlbumPlayLyricView == null) {
        break missingId;
      }

      id = R.id.fragment_play_lrc_magic_tip;
      MTypefaceTextView lrcMagicTip = ViewBindings.findChildViewById(rootView, id);
      if (lrcMagicTip == null) {
        break missingId;
      }

      // The included layout is found as a plain View and then passed to its own binding class,
      // which checks that layout's children.
      id = R.id.layout_choice_logo;
      View layoutChoiceLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutChoiceLogo == null) {
        break missingId;
      }
      LayoutRightTopLogoBinding binding_layoutChoiceLogo = LayoutRightTopLogoBinding.bind(layoutChoiceLogo);

      id = R.id.fragment_album_play_switch;
      View fragmentAlbumPlaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAlbumPlaySwitch == null) {
        break missingId;
      }

      return new FragmentAlbumPlayBinding((DBFrameLayouts) rootView, fragmentAlbumFlLyric,
          fragmentAlbumInfoContainer, playBg, fragmentAlbumPlayFlContainer,
          fragmentAlbumPlayFresco, fragmentAlbumPlayProgress, singerName,
          fragmentAlbumPlaySongLl, songName, songVip,
          lrcView, fragmentAlbumPlayLyricView, lrcMagicTip, binding_layoutChoiceLogo, fragmentAlbumPlaySwitch);
    }
    // Reached only after a break; getResourceName turns the int id into its resource name, so the
    // message names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
