/*
 * Binds an MV list item inside a DBConstraintLayout root, holding a background view, a cover
 * image, a play button, and singer and song texts. inflate creates the item without attaching it,
 * adds it to the parent only when asked, and then calls bind on the new root. bind resolves the
 * five children one at a time in declaration order. It builds the binding only when every child is
 * found; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.RightSimplePlayButton;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class ItemPlayMvListViewBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final DBView bgImageView;

  @NonNull
  public final DBFrescoView coverImageView;

  @NonNull
  public final RightSimplePlayButton playButton;

  @NonNull
  public final MTypefaceTextView singerTextView;

  @NonNull
  public final MTypefaceTextView songTextView;

  public ItemPlayMvListViewBinding(@NonNull DBConstraintLayout rootView,
      @NonNull DBView bgImageView, @NonNull DBFrescoView coverImageView,
      @NonNull RightSimplePlayButton playButton, @NonNull MTypefaceTextView singerTextView,
      @NonNull MTypefaceTextView songTextView) {
    this.rootView = rootView;
    this.bgImageView = bgImageView;
    this.coverImageView = coverImageView;
    this.playButton = playButton;
    this.singerTextView = singerTextView;
    this.songTextView = songTextView;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayMvListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form uses no parent, so the root is created without a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayMvListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate hands back this item's root, which bind expects, instead of
    // the parent.
    View root = inflater.inflate(R.layout.item_play_mv_list_view, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayMvListViewBinding bind(@NonNull View rootView) {
    // Holds the id of the first child that is missing, for the error message.
    int id;
    // Each null lookup breaks out of this block to the single error path after it, so the return
    // inside is reached only when all five children exist.
    missingId: {
      id = R.id.item_play_mv_list_bg_iv;
      DBView bgImageView = ViewBindings.findChildViewById(rootView, id);
      if (bgImageView == null) {
        break missingId;
      }

      id = R.id.item_play_mv_list_cover_iv;
      DBFrescoView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.item_play_mv_list_play_iv;
      RightSimplePlayButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.item_play_mv_list_singer;
      MTypefaceTextView singerTextView = ViewBindings.findChildViewById(rootView, id);
      if (singerTextView == null) {
        break missingId;
      }

      id = R.id.item_play_mv_list_song;
      MTypefaceTextView songTextView = ViewBindings.findChildViewById(rootView, id);
      if (songTextView == null) {
        break missingId;
      }

      // The root must be a DBConstraintLayout. The cast runs only after the five lookups succeed,
      // so a wrong root type fails with ClassCastException rather than the missing-view error.
      return new ItemPlayMvListViewBinding((DBConstraintLayout) rootView, bgImageView, coverImageView,
          playButton, singerTextView, songTextView);
    }
    // id holds the failing lookup's id. For example, if the cover lookup fails, the background was
    // already found and the play, singer and song lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
