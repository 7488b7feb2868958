/*
 * Gives typed access to the fragment_lytic_magnetic layout under a FrameLayout root. Its views are
 * a logo include, a PAGView, a VIP marker, lyric, singer, title and remaining-time text views, a
 * set of disc, ring, circle and pointer images, a background view, a LyricsMagneticView and a
 * progress LinearLayout. inflate builds the tree and passes its root to bind. bind uses the root
 * itself as the container, wraps the logo include in its own binding and finds the rest by ID in a
 * fixed order. Three public fields are second names for views another field holds, so a change
 * through either name acts on one view.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.databinding.LayoutRightTopLogoBinding;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBView;

import org.libpag.PAGView;
import android.widget.TextView;
import android.widget.ImageView;
import com.dalsaria.dbmusic.model.play.view.lyric.LyricsMagneticView;
import android.widget.LinearLayout;

public final class FragmentLyticMagneticBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Same reference as container, which bind sets to the root itself.
   */
  @NonNull
  public final FrameLayout playViewContainer;

  /**
   * Made by LayoutRightTopLogoBinding.bind on the child found under layout_choice_logo, not looked
   * up as a typed view.
   */
  @NonNull
  public final LayoutRightTopLogoBinding logoBinding;

  @NonNull
  public final PAGView pagView;

  @NonNull
  public final DBView songVip;

  @NonNull
  public final MTypefaceTextView lyricsText;

  @NonNull
  public final MTypefaceTextView songSinger;

  /**
   * Same reference as songSinger.
   */
  @NonNull
  public final MTypefaceTextView singerText;

  @NonNull
  public final MTypefaceTextView songTitle;

  /**
   * Same reference as songTitle.
   */
  @NonNull
  public final MTypefaceTextView songNameText;

  /**
   * A plain TextView, unlike the MTypefaceTextView text fields around it.
   */
  @NonNull
  public final TextView remainingTimeText;

  @NonNull
  public final ImageView volumePointer;

  @NonNull
  public final ImageView innerDisc;

  @NonNull
  public final ImageView outerDisc;

  @NonNull
  public final ImageView ringFirst;

  @NonNull
  public final ImageView ringSecond;

  @NonNull
  public final ImageView innerCircle;

  @NonNull
  public final ImageView outerCircle;

  /**
   * Typed as a plain View, so only View methods are reachable through it without a cast.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageView stepPointer;

  @NonNull
  public final LyricsMagneticView lyricView;

  @NonNull
  public final LinearLayout progressGroup;

  /**
   * Takes twenty arguments and fills twenty-three fields by copying container, songSinger and
   * songTitle into a second field each.
   */
  public FragmentLyticMagneticBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull LayoutRightTopLogoBinding logoBinding,
      @NonNull PAGView pagView, @NonNull DBView songVip, @NonNull MTypefaceTextView lyricsText,
      @NonNull MTypefaceTextView songSinger, @NonNull MTypefaceTextView songTitle, @NonNull TextView remainingTimeText, @NonNull ImageView volumePointer, @NonNull ImageView innerDisc, @NonNull ImageView outerDisc, @NonNull ImageView ringFirst, @NonNull ImageView ringSecond, @NonNull ImageView innerCircle, @NonNull ImageView outerCircle, @NonNull View backgroundView, @NonNull ImageView stepPointer, @NonNull LyricsMagneticView lyricView, @NonNull LinearLayout progressGroup) {
    this.rootView = rootView;
    this.container = container;
    this.playViewContainer = container;
    this.logoBinding = logoBinding;
    this.pagView = pagView;
    this.songVip = songVip;
    this.lyricsText = lyricsText;
    this.songSinger = songSinger;
    this.singerText = songSinger;
    this.songTitle = songTitle;
    this.songNameText = songTitle;
    this.remainingTimeText = remainingTimeText;
    this.volumePointer = volumePointer;
    this.innerDisc = innerDisc;
    this.outerDisc = outerDisc;
    this.ringFirst = ringFirst;
    this.ringSecond = ringSecond;
    this.innerCircle = innerCircle;
    this.outerCircle = outerCircle;
    this.backgroundView = backgroundView;
    this.stepPointer = stepPointer;
    this.lyricView = lyricView;
    this.progressGroup = progressGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLyticMagneticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLyticMagneticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, and addView does it instead, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_lytic_magnetic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order below and stop at the first miss. For example, with magnetic_pag_view
   * and magnetic_lyric_view both absent, id holds the PAG view's ID when the block breaks, so the
   * message names only that one.
   */
  @NonNull
  public static FragmentLyticMagneticBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException instead of the missing-ID exception.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.layout_choice_logo;
      View layoutChoiceLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutChoiceLogo == null) {
        break missingId;
      }
      // This call works from the found include view rather than from the fragment root.
      LayoutRightTopLogoBinding logoBinding = LayoutRightTopLogoBinding.bind(layoutChoiceLogo);

      id = R.id.magnetic_pag_view;
      PAGView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = R.id.magnetic_play_song_vip;
      DBView songVip = ViewBindings.findChildViewById(rootView, id);
      if (songVip == null) {
        break missingId;
      }

      id = R.id.magnetic_tv_lyrics;
      MTypefaceTextView lyricsText = ViewBindings.findChildViewById(rootView, id);
      if (lyricsText == null) {
        break missingId;
      }

      id = R.id.magnetic_tv_song_singer;
      MTypefaceTextView songSinger = ViewBindings.findChildViewById(rootView, id);
      if (songSinger == null) {
        break missingId;
      }

      id = R.id.magnetic_tv_song_title;
      MTypefaceTextView songTitle = ViewBindings.findChildViewById(rootView, id);
      if (songTitle == null) {
        break missingId;
      }

      id = R.id.magnetic_tv_remaining_time;
      TextView remainingTimeText = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimeText == null) {
        break missingId;
      }

      id = R.id.magnetic_iv_volume_pointer;
      ImageView volumePointer = ViewBindings.findChildViewById(rootView, id);
      if (volumePointer == null) {
        break missingId;
      }

      id = R.id.magnetic_iv_inner_disc;
      ImageView innerDisc = ViewBindings.findChildViewById(rootView, id);
      if (innerDisc == null) {
        break missingId;
      }

      id = R.id.magnetic_iv_outer_disc;
      ImageView outerDisc = ViewBindings.findChildViewById(rootView, id);
      if (outerDisc == null) {
        break missingId;
      }

      id = R.id.magnetic_iv_ring_first;
      ImageView ringFirst = ViewBindings.findChildViewById(rootView, id);
      if (ringFirst == null) {
        break missingId;
      }

      id = R.id.magnetic_iv_ring_second;
      ImageView ringSecond = ViewBindings.findChildViewById(rootView, id);
      if (ringSecond == null) {
        break missingId;
      }

      id = R.id.magnetic_iv_inner_circle;
      ImageView innerCircle = ViewBindings.findChildViewById(rootView, id);
      if (innerCircle == null) {
        break missingId;
      }

      id = R.id.magnetic_iv_outer_circle;
      ImageView outerCircle = ViewBindings.findChildViewById(rootView, id);
      if (outerCircle == null) {
        break missingId;
      }

      // Found as a plain View, so any view type placed under magnetic_bg_view passes this check.
      id = R.id.magnetic_bg_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.magnetic_iv_step_pointer;
      ImageView stepPointer = ViewBindings.findChildViewById(rootView, id);
      if (stepPointer == null) {
        break missingId;
      }

      id = R.id.magnetic_lyric_view;
      LyricsMagneticView lyricView = ViewBindings.findChildViewById(rootView, id);
      if (lyricView == null) {
        break missingId;
      }

      id = R.id.magnetic_ll_progress;
      LinearLayout progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      // rootView is cast again here; the result is the same object already held in container.
      return new FragmentLyticMagneticBinding((FrameLayout) rootView, container, logoBinding,
          pagView, songVip, lyricsText, songSinger, songTitle, remainingTimeText, volumePointer, innerDisc, outerDisc, ringFirst, ringSecond, innerCircle, outerCircle, backgroundView, stepPointer, lyricView, progressGroup);
    }
    // id holds the ID of the failed lookup, and getResourceName turns it into the full name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
