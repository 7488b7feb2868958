/*
 * Binds the fragment_play_music_sea layout, whose root is a DBFrameLayouts, and nests a
 * LayoutRightTopLogoBinding for the included logo layout. inflate creates the tree and passes its
 * root to bind, which looks up twelve required children by ID in a fixed order, wraps the logo
 * child in its own binding, and hands everything to the constructor. The content field is not a
 * separate child: it is the root view itself, so content and rootView refer to the same object.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.databinding.LayoutRightTopLogoBinding;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.model.play.view.lyric.MusicSeaProgress;
import com.zaltatro.ultimatetv.widgets.lyric.NewSongLyricView;

import org.libpag.PAGView;

public final class FragmentPlayMusicSeaBinding implements ViewBinding {
  @NonNull
  public final DBFrameLayouts rootView;

  /**
   * content is the same object as rootView, cast in bind rather than looked up by ID, so it can
   * never be named in a missing-view error.
   */
  @NonNull
  public final DBFrameLayouts content;

  @NonNull
  public final FrameLayout fragmentAlbumFlLyric;

  @NonNull
  public final MOvalView fragmentPlayFrontCoverOv;

  @NonNull
  public final NewSongLyricView lyricView;

  @NonNull
  public final MTypefaceTextView lyricTip;

  @NonNull
  public final DBConstraintLayout infoLayout;

  @NonNull
  public final PAGView pagView;

  @NonNull
  public final LinearLayout playSongLayout;

  @NonNull
  public final MusicSeaProgress progress;

  @NonNull
  public final MTypefaceTextView singerName;

  @NonNull
  public final MTypefaceTextView songName;

  @NonNull
  public final DBView vipBadge;

  /**
   * A nested binding for the included logo layout; that layout's inner views are reached through
   * it, not through fields of this class.
   */
  @NonNull
  public final LayoutRightTopLogoBinding logoBinding;

  /**
   * Stores the found views and the nested binding; no lookup or validation happens here.
   */
  public FragmentPlayMusicSeaBinding(@NonNull DBFrameLayouts rootView,
      @NonNull DBFrameLayouts content, @NonNull FrameLayout fragmentAlbumFlLyric,
      @NonNull MOvalView fragmentPlayFrontCoverOv, @NonNull NewSongLyricView lyricView,
      @NonNull MTypefaceTextView lyricTip, @NonNull DBConstraintLayout infoLayout,
      @NonNull PAGView pagView, @NonNull LinearLayout playSongLayout,
      @NonNull MusicSeaProgress progress, @NonNull MTypefaceTextView singerName,
      @NonNull MTypefaceTextView songName, @NonNull DBView vipBadge,
      @NonNull LayoutRightTopLogoBinding logoBinding) {
    this.rootView = rootView;
    this.content = content;
    this.fragmentAlbumFlLyric = fragmentAlbumFlLyric;
    this.fragmentPlayFrontCoverOv = fragmentPlayFrontCoverOv;
    this.lyricView = lyricView;
    this.lyricTip = lyricTip;
    this.infoLayout = infoLayout;
    this.pagView = pagView;
    this.playSongLayout = playSongLayout;
    this.progress = progress;
    this.singerName = singerName;
    this.songName = songName;
    this.vipBadge = vipBadge;
    this.logoBinding = logoBinding;
  }

  @Override
  @NonNull
  public DBFrameLayouts getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayMusicSeaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayMusicSeaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as this layout's own root, which
    // bind casts to DBFrameLayouts.
    View root = inflater.inflate(R.layout.fragment_play_music_sea, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayMusicSeaBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so after a break it names the view that was missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a DBFrameLayouts throws
      // ClassCastException instead of the missing-view error.
      DBFrameLayouts content = (DBFrameLayouts) rootView;

      id = R.id.fragment_album_fl_lyric;
      FrameLayout fragmentAlbumFlLyric = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAlbumFlLyric == null) {
        break missingId;
      }

      id = R.id.fragment_play_frontCover_ov;
      MOvalView fragmentPlayFrontCoverOv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayFrontCoverOv == null) {
        break missingId;
      }

      // These two lyric IDs are also used by FragmentPlayBinding; each binding searches only its
      // own tree, so the two layouts do not interfere.
      id = R.id.fragment_play_kg_lrc_view;
      NewSongLyricView lyricView = ViewBindings.findChildViewById(rootView, id);
      if (lyricView == null) {
        break missingId;
      }

      id = R.id.fragment_play_lrc_magic_tip;
      MTypefaceTextView lyricTip = ViewBindings.findChildViewById(rootView, id);
      if (lyricTip == null) {
        break missingId;
      }

      id = R.id.fragment_play_music_sea_info;
      DBConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.fragment_play_music_sea_pag_view;
      PAGView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = R.id.fragment_play_music_sea_play_song_ll;
      LinearLayout playSongLayout = ViewBindings.findChildViewById(rootView, id);
      if (playSongLayout == null) {
        break missingId;
      }

      id = R.id.fragment_play_music_sea_progress;
      MusicSeaProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.fragment_play_music_sea_singer_name;
      MTypefaceTextView singerName = ViewBindings.findChildViewById(rootView, id);
      if (singerName == null) {
        break missingId;
      }

      id = R.id.fragment_play_music_sea_song_name;
      MTypefaceTextView songName = ViewBindings.findChildViewById(rootView, id);
      if (songName == null) {
        break missingId;
      }

      id = R.id.fragment_play_music_sea_vip;
      DBView vipBadge = ViewBindings.findChildViewById(rootView, id);
      if (vipBadge == null) {
        break missingId;
      }

      // The include is fetched as a plain View; this null check covers only its root, and its
      // inner views are left to LayoutRightTopLogoBinding.bind.
      id = R.id.layout_choice_logo;
      View logoBinding = ViewBindings.findChildViewById(rootView, id);
      if (logoBinding == null) {
        break missingId;
      }
      LayoutRightTopLogoBinding binding_logoBinding = LayoutRightTopLogoBinding.bind(logoBinding);

      // Arguments must match the constructor's order; content and the root are the same view,
      // passed twice under different parameters.
      return new FragmentPlayMusicSeaBinding((DBFrameLayouts) rootView, content, fragmentAlbumFlLyric,
          fragmentPlayFrontCoverOv, lyricView, lyricTip, infoLayout, pagView, playSongLayout, progress,
          singerName, songName, vipBadge, binding_logoBinding);
    }
    // The numeric ID is turned into its resource name for the message; for example, a missing logo
    // include is reported as layout_choice_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
