/*
 * Gives typed access to the fragment_lyric_vinyl_white layout under a DBConstraintLayout root. Its
 * views are a content FrameLayout, album, singer and song text views, a VIP marker, a Fresco film
 * image, a front cover frame with an oval view, a NewSongLyricView, a tip text, a pointer image
 * and a MusicWaveView. inflate builds the tree and passes its root to bind, which finds fifteen
 * children by ID in a fixed order and throws naming the first one absent. Six public fields are
 * second names for views another field already holds, so twenty-two fields cover fifteen children
 * plus the root.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.model.play.view.lyric.MusicWaveView;
import com.zaltatro.ultimatetv.widgets.lyric.NewSongLyricView;

public final class FragmentLyricVinylWhiteBinding implements ViewBinding {

  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * Same reference as contentLayout.
   */
  @NonNull
  public final FrameLayout playViewContainer;

  @NonNull
  public final MTypefaceTextView albumName;

  @NonNull
  public final TextView albumTitle;

  /**
   * Same reference as albumTitle, the view found under fragement_player_album_title.
   */
  @NonNull
  public final TextView albumNameLabel;

  @NonNull
  public final LinearLayout nameLayout;

  /**
   * Same reference as nameLayout.
   */
  @NonNull
  public final LinearLayout lyricPanel;

  @NonNull
  public final MTypefaceTextView singerName;

  @NonNull
  public final TextView singerTitle;

  /**
   * Same reference as singerTitle.
   */
  @NonNull
  public final TextView singerNameLabel;

  @NonNull
  public final MTypefaceTextView songTitle;

  /**
   * Same reference as songTitle; no separate song-name view is looked up.
   */
  @NonNull
  public final MTypefaceTextView songName;

  @NonNull
  public final DBView songVip;

  /**
   * Same reference as songVip.
   */
  @NonNull
  public final DBView vipMark;

  @NonNull
  public final DBFrescoView filmView;

  @NonNull
  public final FrameLayout frontCover;

  @NonNull
  public final NewSongLyricView kgLyricView;

  @NonNull
  public final MTypefaceTextView lyricMagicTip;

  @NonNull
  public final ImageView pointerImage;

  @NonNull
  public final MusicWaveView audioBar;

  @NonNull
  public final MOvalView frontCoverOval;

  /**
   * Takes sixteen views and stores six of them under two field names each, so both names of a pair
   * point at one view.
   */
  public FragmentLyricVinylWhiteBinding(@NonNull DBConstraintLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull MTypefaceTextView albumName,
      @NonNull TextView albumTitle, @NonNull LinearLayout nameLayout,
      @NonNull MTypefaceTextView singerName, @NonNull TextView singerTitle,
      @NonNull MTypefaceTextView songTitle, @NonNull DBView songVip,
      @NonNull DBFrescoView filmView, @NonNull FrameLayout frontCover,
      @NonNull NewSongLyricView kgLyricView, @NonNull MTypefaceTextView lyricMagicTip,
      @NonNull ImageView pointerImage, @NonNull MusicWaveView audioBar,
      @NonNull MOvalView frontCoverOval) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.playViewContainer = contentLayout;
    this.albumName = albumName;
    this.albumTitle = albumTitle;
    this.albumNameLabel = albumTitle;
    this.nameLayout = nameLayout;
    this.lyricPanel = nameLayout;
    this.singerName = singerName;
    this.singerTitle = singerTitle;
    this.singerNameLabel = singerTitle;
    this.songTitle = songTitle;
    this.songName = songTitle;
    this.songVip = songVip;
    this.vipMark = songVip;
    this.filmView = filmView;
    this.frontCover = frontCover;
    this.kgLyricView = kgLyricView;
    this.lyricMagicTip = lyricMagicTip;
    this.pointerImage = pointerImage;
    this.audioBar = audioBar;
    this.frontCoverOval = frontCoverOval;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLyricVinylWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLyricVinylWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, and addView does it instead, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_lyric_vinyl_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first missing ID. For example, if fragement_player_singer_name and
   * fragment_play_pointer_iv were both absent, id would hold the singer-name ID when the block
   * breaks, and only that name would reach the message.
   */
  @NonNull
  public static FragmentLyricVinylWhiteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The FrameLayout found here also becomes playViewContainer.
      id = R.id.content;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // These IDs must match the R.id field names exactly as spelled; a name absent from R
      // does not compile.
      id = R.id.fragement_player_album_name;
      MTypefaceTextView albumName = ViewBindings.findChildViewById(rootView, id);
      if (albumName == null) {
        break missingId;
      }

      id = R.id.fragement_player_album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.fragement_player_ll_name;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.fragement_player_singer_name;
      MTypefaceTextView singerName = ViewBindings.findChildViewById(rootView, id);
      if (singerName == null) {
        break missingId;
      }

      id = R.id.fragement_player_singer_title;
      TextView singerTitle = ViewBindings.findChildViewById(rootView, id);
      if (singerTitle == null) {
        break missingId;
      }

      id = R.id.fragement_player_song_title;
      MTypefaceTextView songTitle = ViewBindings.findChildViewById(rootView, id);
      if (songTitle == null) {
        break missingId;
      }

      // The view found here fills both songVip and vipMark.
      id = R.id.fragement_player_song_vip;
      DBView songVip = ViewBindings.findChildViewById(rootView, id);
      if (songVip == null) {
        break missingId;
      }

      id = R.id.fragment_play_film_dv;
      DBFrescoView filmView = ViewBindings.findChildViewById(rootView, id);
      if (filmView == null) {
        break missingId;
      }

      id = R.id.fragment_play_frontCover;
      FrameLayout frontCover = ViewBindings.findChildViewById(rootView, id);
      if (frontCover == null) {
        break missingId;
      }

      id = R.id.fragment_play_kg_lrc_view;
      NewSongLyricView kgLyricView = ViewBindings.findChildViewById(rootView, id);
      if (kgLyricView == null) {
        break missingId;
      }

      id = R.id.fragment_play_lrc_magic_tip;
      MTypefaceTextView lyricMagicTip = ViewBindings.findChildViewById(rootView, id);
      if (lyricMagicTip == null) {
        break missingId;
      }

      id = R.id.fragment_play_pointer_iv;
      ImageView pointerImage = ViewBindings.findChildViewById(rootView, id);
      if (pointerImage == null) {
        break missingId;
      }

      id = R.id.fragment_play_simple_bar_audio;
      MusicWaveView audioBar = ViewBindings.findChildViewById(rootView, id);
      if (audioBar == null) {
        break missingId;
      }

      // This is the last lookup; once it passes, every constructor argument is known to be
      // non-null.
      id = R.id.framgment_play_frontCover_ov;
      MOvalView frontCoverOval = ViewBindings.findChildViewById(rootView, id);
      if (frontCoverOval == null) {
        break missingId;
      }

      // The root must be a DBConstraintLayout, or this cast throws ClassCastException even after
      // all lookups succeed.
      return new FragmentLyricVinylWhiteBinding((DBConstraintLayout) rootView, contentLayout,
          albumName, albumTitle, nameLayout, singerName, singerTitle, songTitle, songVip, filmView,
          frontCover, kgLyricView, lyricMagicTip, pointerImage, audioBar, frontCoverOval);
    }
    // getResourceName gives the full resource name for the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
