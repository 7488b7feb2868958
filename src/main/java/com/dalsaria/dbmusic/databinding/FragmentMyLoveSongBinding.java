/*
 * Binds the fragment_my_love_song layout, whose root is a FrameLayout, to typed fields for a song
 * list container, a title mask and three text views. inflate builds the tree and passes its root
 * to bind. bind looks up five children by id, in order, and either builds the binding or throws
 * NullPointerException naming the first id not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;

/**
 * 单曲
 */
public final class FragmentMyLoveSongBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  /**
   * Filled from the fragment_singer_song_list id; the field name does not follow the id.
   */
  @NonNull
  public final FrameLayout songListContainer;

  @NonNull
  public final LinearLayout fragmentSingerSongListTitleMask;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  public FragmentMyLoveSongBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout songListContainer,
      @NonNull LinearLayout fragmentSingerSongListTitleMask, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3) {
    this.rootView = rootView;
    this.songListContainer = songListContainer;
    this.fragmentSingerSongListTitleMask = fragmentSingerSongListTitleMask;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyLoveSongBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyLoveSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the layout params; addView below attaches, and it throws if
    // parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_love_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyLoveSongBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Five lookups run in order, and each breaks to the error path if its view is absent.
    missingId: {
      id = R.id.fragment_singer_song_list;
      FrameLayout songListContainer = ViewBindings.findChildViewById(rootView, id);
      if (songListContainer == null) {
        break missingId;
      }

      id = R.id.fragment_singer_song_list_title_mask;
      LinearLayout fragmentSingerSongListTitleMask = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSingerSongListTitleMask == null) {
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

      // The root must be a FrameLayout; any other root type makes this cast throw
      // ClassCastException.
      return new FragmentMyLoveSongBinding((FrameLayout) rootView, songListContainer,
          fragmentSingerSongListTitleMask, text1, text2, text3);
    }
    // Example: if fragment_singer_song_list is missing, the first lookup breaks at once, and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
