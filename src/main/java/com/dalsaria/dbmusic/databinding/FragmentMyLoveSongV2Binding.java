/*
 * Binds the fragment_my_love_song_v2 layout to typed fields. Its ConstraintLayout root holds an
 * image, a song list container, a play-all button, subtitle and title texts, a title mask and
 * three text views. Unlike the FrameLayout-rooted song layout, it adds the image and the button.
 * inflate builds the tree and passes its root to bind. bind looks up nine children by id, in
 * order, and throws NullPointerException naming the first one not found.
 */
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
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;

/**
 * 单曲
 */
public final class FragmentMyLoveSongV2Binding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up under fragment_love_song_image; the short field name is not derived from that id.
   */
  @NonNull
  public final MNiceImageView image;

  @NonNull
  public final FrameLayout fragmentLoveSongList;

  /**
   * Found under fragment_love_song_play_all_bt and must be present, or bind fails.
   */
  @NonNull
  public final MBSimpleImageButton playAllButton;

  @NonNull
  public final MTypefaceTextView subtitle;

  @NonNull
  public final MTypefaceTextView fragmentLoveSongTitle;

  @NonNull
  public final LinearLayout titleMask;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  /**
   * Stores the ten views as passed, without checking them; bind is the path that makes sure each
   * one was found first.
   */
  public FragmentMyLoveSongV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull MNiceImageView image,
      @NonNull FrameLayout fragmentLoveSongList,
      @NonNull MBSimpleImageButton playAllButton,
      @NonNull MTypefaceTextView subtitle,
      @NonNull MTypefaceTextView fragmentLoveSongTitle,
      @NonNull LinearLayout titleMask, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3) {
    this.rootView = rootView;
    this.image = image;
    this.fragmentLoveSongList = fragmentLoveSongList;
    this.playAllButton = playAllButton;
    this.subtitle = subtitle;
    this.fragmentLoveSongTitle = fragmentLoveSongTitle;
    this.titleMask = titleMask;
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
    // Inflates with no parent, so the caller must attach the detached root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyLoveSongV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach here. addView below does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_love_song_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyLoveSongV2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Nine lookups run in order, and each breaks to the error path if its view is absent, leaving
    // id on that view.
    missingId: {
      id = R.id.fragment_love_song_image;
      MNiceImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.fragment_love_song_list;
      FrameLayout fragmentLoveSongList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoveSongList == null) {
        break missingId;
      }

      // The play-all button is required, so a layout without this id makes bind throw.
      id = R.id.fragment_love_song_play_all_bt;
      MBSimpleImageButton playAllButton = ViewBindings.findChildViewById(rootView, id);
      if (playAllButton == null) {
        break missingId;
      }

      id = R.id.fragment_love_song_subtitle;
      MTypefaceTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.fragment_love_song_title;
      MTypefaceTextView fragmentLoveSongTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoveSongTitle == null) {
        break missingId;
      }

      id = R.id.fragment_love_song_title_mask;
      LinearLayout titleMask = ViewBindings.findChildViewById(rootView, id);
      if (titleMask == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the bound view is not a ConstraintLayout,
      // after all nine lookups succeed.
      return new FragmentMyLoveSongV2Binding((ConstraintLayout) rootView, image,
          fragmentLoveSongList, playAllButton, subtitle,
          fragmentLoveSongTitle, titleMask, text1, text2, text3);
    }
    // Example: if fragment_love_song_title_mask is absent, the first five lookups pass and id
    // holds the mask id at the break. The message then names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
