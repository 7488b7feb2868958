/*
 * Binds the activity_lyric_screen_saver layout, whose FrameLayout root holds an image, two lyric
 * lines, song text, a play button, a wave view and a marker view. inflate creates the tree and
 * passes its root to bind, which finds seven children by id and gives them to the constructor. The
 * class exposes sixteen fields but only nine distinct references. Most views are reachable under
 * two names, and the root under three: rootView, rootFrame and playViewContainer.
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

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.model.home.view.SimplePlayButton;
import com.dalsaria.dbmusic.model.play.view.lyric.MusicWaveView;

/**
 * Paired fields such as imageView and background, or lyric1Text and lyricTop, always hold the same
 * view, so code using either name acts on one widget.
 */
public final class ActivityLyricScreenSaverBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final FrameLayout playViewContainer;

  @NonNull
  public final DBFrescoView imageView;

  @NonNull
  public final DBFrescoView background;

  @NonNull
  public final DBTextView lyric1Text;

  @NonNull
  public final DBTextView lyricTop;

  @NonNull
  public final DBTextView lyric2Text;

  @NonNull
  public final DBTextView lyricBottom;

  @NonNull
  public final MTypefaceTextView songText;

  @NonNull
  public final MTypefaceTextView songInfo;

  @NonNull
  public final SimplePlayButton playButton;

  @NonNull
  public final SimplePlayButton playingView;

  @NonNull
  public final MusicWaveView waveView;

  @NonNull
  public final DBView vipView;

  @NonNull
  public final DBView vipMark;

  /**
   * Nine parameters fill sixteen fields: every parameter except rootView and waveView is stored
   * twice.
   */
  public ActivityLyricScreenSaverBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootFrame, @NonNull DBFrescoView imageView,
      @NonNull DBTextView lyric1Text, @NonNull DBTextView lyric2Text,
      @NonNull MTypefaceTextView songText, @NonNull SimplePlayButton playButton,
      @NonNull MusicWaveView waveView, @NonNull DBView vipView) {
    this.rootView = rootView;
    this.rootFrame = rootFrame;
    this.playViewContainer = rootFrame;
    this.imageView = imageView;
    this.background = imageView;
    this.lyric1Text = lyric1Text;
    this.lyricTop = lyric1Text;
    this.lyric2Text = lyric2Text;
    this.lyricBottom = lyric2Text;
    this.songText = songText;
    this.songInfo = songText;
    this.playButton = playButton;
    this.playingView = playButton;
    this.waveView = waveView;
    this.vipView = vipView;
    this.vipMark = vipView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLyricScreenSaverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLyricScreenSaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false so the result is the layout root and not the parent; attaching happens
    // by hand below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_lyric_screen_saver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLyricScreenSaverBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      // Runs before any id is assigned; it throws rather than breaking out, so the read of id
      // after the block only happens once a lookup has set it.
      FrameLayout rootFrame = (FrameLayout) rootView;

      // The lookups run in this order, so the first missing child in it is the one reported.
      id = R.id.activity_lyric_screen_saver_img_fv;
      DBFrescoView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.activity_lyric_screen_saver_lyric1_tv;
      DBTextView lyric1Text = ViewBindings.findChildViewById(rootView, id);
      if (lyric1Text == null) {
        break missingId;
      }

      id = R.id.activity_lyric_screen_saver_lyric2_tv;
      DBTextView lyric2Text = ViewBindings.findChildViewById(rootView, id);
      if (lyric2Text == null) {
        break missingId;
      }

      id = R.id.activity_lyric_screen_saver_song_tv;
      MTypefaceTextView songText = ViewBindings.findChildViewById(rootView, id);
      if (songText == null) {
        break missingId;
      }

      id = R.id.activity_lyric_screen_saver_spb;
      SimplePlayButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.activity_lyric_screen_saver_wave_mwv;
      MusicWaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      id = R.id.view_lyric_screen_saver_song_vip;
      DBView vipView = ViewBindings.findChildViewById(rootView, id);
      if (vipView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; rootView is cast again and is the same object
      // as rootFrame.
      return new ActivityLyricScreenSaverBinding((FrameLayout) rootView, rootFrame, imageView,
          lyric1Text, lyric2Text, songText, playButton, waveView, vipView);
    }
    // e.g. if the play button id is absent, the four lookups before it passed and this names
    // activity_lyric_screen_saver_spb.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception instead of null keeps the @NonNull contract on bind and on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
