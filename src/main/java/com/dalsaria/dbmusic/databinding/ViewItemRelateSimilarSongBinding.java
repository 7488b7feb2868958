/*
 * Binds the seven children of a similar-song item: play icon, cover, item background, MV and VIP
 * tags, and song and singer text. inflate adds the layout's views straight into a required parent
 * and then runs bind on that parent, so the parent itself becomes the binding's root. bind looks
 * up each child by id in a fixed order and stops at the first one missing, throwing with that id's
 * resource name.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class ViewItemRelateSimilarSongBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBImageView playIcon;

  @NonNull
  public final DBFrescoView viewSimilarSongCover;

  @NonNull
  public final DBView itemView;

  @NonNull
  public final DBView mvTag;

  @NonNull
  public final MTypefaceTextView songName;

  @NonNull
  public final MTypefaceTextView singerName;

  @NonNull
  public final DBView vipTag;

  public ViewItemRelateSimilarSongBinding(@NonNull View rootView,
      @NonNull DBImageView playIcon, @NonNull DBFrescoView viewSimilarSongCover, @NonNull DBView itemView,
      @NonNull DBView mvTag, @NonNull MTypefaceTextView songName,
      @NonNull MTypefaceTextView singerName, @NonNull DBView vipTag) {
    this.rootView = rootView;
    this.playIcon = playIcon;
    this.viewSimilarSongCover = viewSimilarSongCover;
    this.itemView = itemView;
    this.mvTag = mvTag;
    this.songName = songName;
    this.singerName = singerName;
    this.vipTag = vipTag;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemRelateSimilarSongBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check gives a NullPointerException named "parent", because Java callers can
    // still pass null despite the annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent because parent is non-null,
    // so no separate addView is needed.
    inflater.inflate(R.layout.view_item_relate_similar_song, parent);
    // Binding against parent means the lookups search everything under parent, including views
    // that were there before this inflation.
    return bind(parent);
  }

  @NonNull
  public static ViewItemRelateSimilarSongBinding bind(@NonNull View rootView) {
    // On a missing child, report the id that could not be found.
    int id;
    // Lookups run in declaration order. If the cover is missing, id already holds the cover's id
    // when the break happens, and the play icon found earlier is discarded.
    missingId: {
      id = R.id.iv_layout_single_item_play;
      DBImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.view_similar_song_cover;
      DBFrescoView viewSimilarSongCover = ViewBindings.findChildViewById(rootView, id);
      if (viewSimilarSongCover == null) {
        break missingId;
      }

      id = R.id.view_similar_song_item;
      DBView itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      id = R.id.view_similar_song_mv_tag;
      DBView mvTag = ViewBindings.findChildViewById(rootView, id);
      if (mvTag == null) {
        break missingId;
      }

      id = R.id.view_similar_song_name;
      MTypefaceTextView songName = ViewBindings.findChildViewById(rootView, id);
      if (songName == null) {
        break missingId;
      }

      id = R.id.view_similar_song_singer;
      MTypefaceTextView singerName = ViewBindings.findChildViewById(rootView, id);
      if (singerName == null) {
        break missingId;
      }

      id = R.id.view_similar_song_vip_tag;
      DBView vipTag = ViewBindings.findChildViewById(rootView, id);
      if (vipTag == null) {
        break missingId;
      }

      return new ViewItemRelateSimilarSongBinding(rootView, playIcon, viewSimilarSongCover, itemView, mvTag,
          songName, singerName, vipTag);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
