package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MNiceImageView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.common.widget.MSimpleImageButton;

/**
 * 单曲
 */
public final class FragmentMyLoveSongV2Binding implements ViewBinding {

  /**
   * Root of layout fragment_my_love_song_v2. All nine child fields are required, and bind() fails
   * on the first one missing.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MNiceImageView fragmentLoveSongImage;

  @NonNull
  public final FrameLayout fragmentLoveSongList;

  /**
   * The play-all button is required. A layout without fragment_love_song_play_all_bt fails to
   * bind.
   */
  @NonNull
  public final MSimpleImageButton fragmentLoveSongPlayAllBt;

  @NonNull
  public final MTypefaceTextView fragmentLoveSongSubtitle;

  @NonNull
  public final MTypefaceTextView fragmentLoveSongTitle;

  @NonNull
  public final LinearLayout fragmentLoveSongTitleMask;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  public FragmentMyLoveSongV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull MNiceImageView fragmentLoveSongImage,
      @NonNull FrameLayout fragmentLoveSongList,
      @NonNull MSimpleImageButton fragmentLoveSongPlayAllBt,
      @NonNull MTypefaceTextView fragmentLoveSongSubtitle,
      @NonNull MTypefaceTextView fragmentLoveSongTitle,
      @NonNull LinearLayout fragmentLoveSongTitleMask, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3) {
    this.rootView = rootView;
    this.fragmentLoveSongImage = fragmentLoveSongImage;
    this.fragmentLoveSongList = fragmentLoveSongList;
    this.fragmentLoveSongPlayAllBt = fragmentLoveSongPlayAllBt;
    this.fragmentLoveSongSubtitle = fragmentLoveSongSubtitle;
    this.fragmentLoveSongTitle = fragmentLoveSongTitle;
    this.fragmentLoveSongTitleMask = fragmentLoveSongTitleMask;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyLoveSongV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyLoveSongV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_love_song_v2, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyLoveSongV2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run top to bottom. On the first null, id keeps that view's id for the message below.
    missingId: {
      id = R.ViewIds.fragment_love_song_image;
      // findChildViewById looks below rootView, so an id on the root itself would not be found.
      MNiceImageView fragmentLoveSongImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoveSongImage == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_love_song_list;
      FrameLayout fragmentLoveSongList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoveSongList == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_love_song_play_all_bt;
      MSimpleImageButton fragmentLoveSongPlayAllBt = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoveSongPlayAllBt == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_love_song_subtitle;
      MTypefaceTextView fragmentLoveSongSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoveSongSubtitle == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_love_song_title;
      MTypefaceTextView fragmentLoveSongTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoveSongTitle == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_love_song_title_mask;
      LinearLayout fragmentLoveSongTitleMask = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoveSongTitleMask == null) {
        break missingId;
      }

      id = R.ViewIds.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.ViewIds.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.ViewIds.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A non-ConstraintLayout root throws
      // ClassCastException.
      return new FragmentMyLoveSongV2Binding((ConstraintLayout) rootView, fragmentLoveSongImage,
          fragmentLoveSongList, fragmentLoveSongPlayAllBt, fragmentLoveSongSubtitle,
          fragmentLoveSongTitle, fragmentLoveSongTitleMask, text1, text2, text3);
    }
    // Resolves the id of the first missing view to its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
