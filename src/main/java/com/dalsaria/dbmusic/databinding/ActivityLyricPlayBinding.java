/*
 * Binds the activity_lyric_play layout, a FrameLayout root holding a wave view, a lyric view and
 * two Lottie animation views. inflate builds the tree and delegates to bind, which looks up the
 * four children by id and hands them to the constructor. Several fields are second names for one
 * view. rootFrame and playViewContainer both hold the root, effectAnimationSecondary holds the
 * same view as speaker2Animation, and effectAnimationPrimary holds the same view as
 * speakerAnimation.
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
import com.dalsaria.dbmusic.business.widget.MLottieAnimationView;
import com.dalsaria.dbmusic.model.play.view.lyric.LyricTextView;
import com.dalsaria.dbmusic.model.play.view.lyric.MusicCircleWaveView;

public final class ActivityLyricPlayBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MusicCircleWaveView waveView;

  @NonNull
  public final LyricTextView lyricView;

  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final FrameLayout playViewContainer;

  @NonNull
  public final MLottieAnimationView speaker2Animation;

  @NonNull
  public final MLottieAnimationView effectAnimationSecondary;

  @NonNull
  public final MLottieAnimationView speakerAnimation;

  @NonNull
  public final MLottieAnimationView effectAnimationPrimary;

  /**
   * Takes six views but fills nine fields; the extra three copy references already passed, so
   * changing a view through either of its names changes the one underlying view.
   */
  public ActivityLyricPlayBinding(@NonNull FrameLayout rootView,
      @NonNull MusicCircleWaveView waveView, @NonNull LyricTextView lyricView,
      @NonNull FrameLayout rootFrame, @NonNull MLottieAnimationView speaker2Animation,
      @NonNull MLottieAnimationView speakerAnimation) {
    this.rootView = rootView;
    this.waveView = waveView;
    this.lyricView = lyricView;
    this.rootFrame = rootFrame;
    // Aliases the root: rootView, rootFrame and playViewContainer are one object.
    this.playViewContainer = rootFrame;
    this.speaker2Animation = speaker2Animation;
    this.effectAnimationSecondary = speaker2Animation;
    this.speakerAnimation = speakerAnimation;
    this.effectAnimationPrimary = speakerAnimation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLyricPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLyricPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned view is the layout root and not the parent; attaching is
    // done by hand below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_lyric_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLyricPlayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.activity_lyric_lwv;
      MusicCircleWaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      id = R.id.activity_lyric_play_lv;
      LyricTextView lyricView = ViewBindings.findChildViewById(rootView, id);
      if (lyricView == null) {
        break missingId;
      }

      // No lookup is needed because the root is the frame; a root that is not a FrameLayout throws
      // ClassCastException here rather than breaking out.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.activity_lyric_speaker2_lav;
      MLottieAnimationView speaker2Animation = ViewBindings.findChildViewById(rootView, id);
      if (speaker2Animation == null) {
        break missingId;
      }

      id = R.id.activity_lyric_speaker_lav;
      MLottieAnimationView speakerAnimation = ViewBindings.findChildViewById(rootView, id);
      if (speakerAnimation == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the two animation ids differ, so the primary
      // and secondary fields refer to different views.
      return new ActivityLyricPlayBinding((FrameLayout) rootView, waveView, lyricView, rootFrame,
          speaker2Animation, speakerAnimation);
    }
    // id is the one whose lookup came back null, e.g. without activity_lyric_speaker_lav the three
    // lookups before it pass and this names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
