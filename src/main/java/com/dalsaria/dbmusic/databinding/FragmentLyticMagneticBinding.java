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

/**
 * Holds fragment_lytic_magnetic's root FrameLayout, which also serves as container, plus the logo
 * include binding and four views.
 */
public final class FragmentLyticMagneticBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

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

  @NonNull
  public final MTypefaceTextView songTitle;

  public FragmentLyticMagneticBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull LayoutRightTopLogoBinding logoBinding,
      @NonNull PAGView pagView, @NonNull DBView songVip, @NonNull MTypefaceTextView lyricsText,
      @NonNull MTypefaceTextView songSinger, @NonNull MTypefaceTextView songTitle) {
    this.rootView = rootView;
    this.container = container;
    this.logoBinding = logoBinding;
    this.pagView = pagView;
    this.songVip = songVip;
    this.lyricsText = lyricsText;
    this.songSinger = songSinger;
    this.songTitle = songTitle;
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
    View root = inflater.inflate(R.layout.fragment_lytic_magnetic, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLyticMagneticBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is reused as container; this cast runs before any lookup, so a non-FrameLayout
      // root throws ClassCastException even if views are missing.
      FrameLayout container = (FrameLayout) rootView;

      // Included logo layout, found as a plain View by its include ID and wrapped by its own
      // binding.
      id = R.ViewIds.layout_choice_logo;
      View layoutChoiceLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutChoiceLogo == null) {
        break missingId;
      }
      LayoutRightTopLogoBinding logoBinding = LayoutRightTopLogoBinding.bind(layoutChoiceLogo);

      id = R.ViewIds.magnetic_pag_view;
      PAGView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = R.ViewIds.magnetic_play_song_vip;
      DBView songVip = ViewBindings.findChildViewById(rootView, id);
      if (songVip == null) {
        break missingId;
      }

      // lyricsText, songSinger and songTitle share a type, so swapping their IDs compiles but
      // binds the wrong views.
      id = R.ViewIds.magnetic_tv_lyrics;
      MTypefaceTextView lyricsText = ViewBindings.findChildViewById(rootView, id);
      if (lyricsText == null) {
        break missingId;
      }

      id = R.ViewIds.magnetic_tv_song_singer;
      MTypefaceTextView songSinger = ViewBindings.findChildViewById(rootView, id);
      if (songSinger == null) {
        break missingId;
      }

      id = R.ViewIds.magnetic_tv_song_title;
      MTypefaceTextView songTitle = ViewBindings.findChildViewById(rootView, id);
      if (songTitle == null) {
        break missingId;
      }

      // rootView and container are the same object; id never names the root because it is not
      // looked up.
      return new FragmentLyticMagneticBinding((FrameLayout) rootView, container, logoBinding,
          pagView, songVip, lyricsText, songSinger, songTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
