/*
 * Holds references to the views of the fragment_play layout. inflate creates the tree, bind finds
 * sixteen required children by ID, and the constructor stores them together with the root. Eight
 * of the children are exposed under two field names each, such as layout1 and fragmentPlayVinyl,
 * and both names in a pair always refer to the same object because the constructor assigns one
 * argument to both. The binding keeps no state beyond these final references.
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

public final class FragmentPlayBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  /**
   * layout1 is found through R.id.content and shares its object with fragmentPlayVinyl; both are
   * final, so either name can be used and they never drift apart.
   */
  @NonNull
  public final FrameLayout layout1;

  @NonNull
  public final FrameLayout fragmentPlayVinyl;

  @NonNull
  public final MTypefaceTextView albumName;

  @NonNull
  public final MTypefaceTextView fragmentPlayAlbumName;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final TextView fragmentPlayAlbumLabel;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final LinearLayout fragmentPlayInfoLayout;

  @NonNull
  public final MTypefaceTextView singerName;

  @NonNull
  public final MTypefaceTextView fragmentPlaySingerName;

  @NonNull
  public final TextView singerTitle;

  @NonNull
  public final TextView fragmentPlaySingerLabel;

  @NonNull
  public final MTypefaceTextView songTitle;

  @NonNull
  public final MTypefaceTextView fragmentPlaySongName;

  @NonNull
  public final DBView vipBadge;

  @NonNull
  public final DBView fragmentPlayVipTag;

  /**
   * vinylLayout is a child looked up by ID, distinct from rootView even though both are
   * DBConstraintLayout.
   */
  @NonNull
  public final DBConstraintLayout vinylLayout;

  @NonNull
  public final DBFrescoView filmView;

  @NonNull
  public final FrameLayout frontCover;

  @NonNull
  public final NewSongLyricView lyricView;

  @NonNull
  public final MTypefaceTextView lyricTip;

  @NonNull
  public final ImageView pointer;

  @NonNull
  public final MusicWaveView waveView;

  @NonNull
  public final MOvalView frontCoverOval;

  /**
   * Takes the root plus sixteen children; the eight alias fields are filled from the same
   * parameters, which is why there are fewer parameters than fields.
   */
  public FragmentPlayBinding(@NonNull DBConstraintLayout rootView, @NonNull FrameLayout layout1,
      @NonNull MTypefaceTextView albumName, @NonNull TextView albumTitle,
      @NonNull LinearLayout nameLayout, @NonNull MTypefaceTextView singerName,
      @NonNull TextView singerTitle, @NonNull MTypefaceTextView songTitle,
      @NonNull DBView vipBadge, @NonNull DBConstraintLayout vinylLayout,
      @NonNull DBFrescoView filmView, @NonNull FrameLayout frontCover,
      @NonNull NewSongLyricView lyricView, @NonNull MTypefaceTextView lyricTip,
      @NonNull ImageView pointer, @NonNull MusicWaveView waveView,
      @NonNull MOvalView frontCoverOval) {
    this.rootView = rootView;
    this.layout1 = layout1;
    // Each second assignment in a pair reuses the argument just stored, so for example
    // fragmentPlayVinyl == layout1 holds for every instance.
    this.fragmentPlayVinyl = layout1;
    this.albumName = albumName;
    this.fragmentPlayAlbumName = albumName;
    this.albumTitle = albumTitle;
    this.fragmentPlayAlbumLabel = albumTitle;
    this.nameLayout = nameLayout;
    this.fragmentPlayInfoLayout = nameLayout;
    this.singerName = singerName;
    this.fragmentPlaySingerName = singerName;
    this.singerTitle = singerTitle;
    this.fragmentPlaySingerLabel = singerTitle;
    this.songTitle = songTitle;
    this.fragmentPlaySongName = songTitle;
    this.vipBadge = vipBadge;
    this.fragmentPlayVipTag = vipBadge;
    this.vinylLayout = vinylLayout;
    this.filmView = filmView;
    this.frontCover = frontCover;
    this.lyricView = lyricView;
    this.lyricTip = lyricTip;
    this.pointer = pointer;
    this.waveView = waveView;
    this.frontCoverOval = frontCoverOval;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as this layout's root, which
    // bind then casts to DBConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_play, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so after a break it names the view that was not found.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView and their subtrees; the
      // checks run in this order and stop at the first view that is not found.
      id = R.id.content;
      FrameLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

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

      // vipBadge is typed DBView, so the view carrying this ID must be a DBView or the assignment
      // throws ClassCastException.
      id = R.id.fragement_player_song_vip;
      DBView vipBadge = ViewBindings.findChildViewById(rootView, id);
      if (vipBadge == null) {
        break missingId;
      }

      id = R.id.fragment_play_cl_vinyl;
      DBConstraintLayout vinylLayout = ViewBindings.findChildViewById(rootView, id);
      if (vinylLayout == null) {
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

      // The lyric view's class comes from a separate widget library, but it is found and required
      // in the same way as the other views.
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

      id = R.id.fragment_play_pointer_iv;
      ImageView pointer = ViewBindings.findChildViewById(rootView, id);
      if (pointer == null) {
        break missingId;
      }

      id = R.id.fragment_play_simple_bar_audio;
      MusicWaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // If only this last view is missing, all fifteen earlier lookups have already run and the
      // exception names framgment_play_frontCover_ov.
      id = R.id.framgment_play_frontCover_ov;
      MOvalView frontCoverOval = ViewBindings.findChildViewById(rootView, id);
      if (frontCoverOval == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several share a type, such as the
      // MTypefaceTextView views albumName, singerName, songTitle and lyricTip, so a reordering
      // would still compile but bind the wrong views.
      return new FragmentPlayBinding((DBConstraintLayout) rootView, layout1, albumName, albumTitle,
          nameLayout, singerName, singerTitle, songTitle, vipBadge, vinylLayout, filmView,
          frontCover, lyricView, lyricTip, pointer, waveView, frontCoverOval);
    }
    // The numeric ID is turned into its resource name so the message identifies the layout entry;
    // the failure surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
