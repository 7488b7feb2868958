/*
 * Binds the singer album layout, whose DBConstraintLayout root holds a collect button, cover and
 * tag images, title and description texts, an album list and a top section. bind looks up seven
 * children by id in a fixed order and builds the holder. The constructor then fills twelve fields
 * from nine arguments, so several fields are aliases of one view. Code may use either name of a
 * pair, and a change made through one is seen through the other.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MNiceImageView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;

/**
 * Binding for fragment_singer_album. container and root hold the same object, the inflated root
 * view, while clTop is a separate child.
 */
public final class FragmentSingerAlbumBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout root;

  @NonNull
  public final MBSimpleImageButton btCollect;

  /**
   * Set from the same constructor argument as btCollect, so both fields reference one button.
   */
  @NonNull
  public final MBSimpleImageButton btnCollect;

  @NonNull
  public final MNiceImageView ivAvatar;

  /**
   * Same object as ivAvatar, which bind finds under the cover id.
   */
  @NonNull
  public final MNiceImageView ivCover;

  @NonNull
  public final MNiceImageView ivTag;

  @NonNull
  public final MTypefaceTextView tvDesc;

  /**
   * Holds the root view, cast in bind, so it is the same object as root rather than a child.
   */
  @NonNull
  public final DBConstraintLayout clContent;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView rvAlbum;

  @NonNull
  public final MTypefaceTextView tvName;

  @NonNull
  public final DBConstraintLayout clTop;

  /**
   * Same object as clTop, the child found by fragment_singer_album_top_root.
   */
  @NonNull
  public final DBConstraintLayout vHeader;

  /**
   * Takes one argument per distinct view. The aliased fields are copied from btCollect, ivAvatar
   * and clTop, so they cannot be given different views.
   */
  public FragmentSingerAlbumBinding(@NonNull DBConstraintLayout root,
      @NonNull MBSimpleImageButton btCollect, @NonNull MNiceImageView ivAvatar,
      @NonNull MNiceImageView ivTag, @NonNull MTypefaceTextView tvDesc,
      @NonNull DBConstraintLayout clContent,
      @NonNull DBInterceptKeyVerticalRecyclerView rvAlbum, @NonNull MTypefaceTextView tvName,
      @NonNull DBConstraintLayout clTop) {
    this.root = root;
    this.btCollect = btCollect;
    this.btnCollect = btCollect;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivAvatar;
    this.ivTag = ivTag;
    this.tvDesc = tvDesc;
    this.clContent = clContent;
    this.rvAlbum = rvAlbum;
    this.tvName = tvName;
    this.clTop = clTop;
    this.vHeader = clTop;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSingerAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingerAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_singer_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingerAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Seven lookups run in this order. If both the cover tag and the title are missing, only the
      // cover tag id is reported.
      id = R.id.fragment_singer_album_collect_bt;
      MBSimpleImageButton btCollect = ViewBindings.findChildViewById(rootView, id);
      if (btCollect == null) {
        break missingId;
      }

      id = R.id.fragment_singer_album_cover;
      MNiceImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.fragment_singer_album_cover_tag;
      MNiceImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.fragment_singer_album_desc;
      MTypefaceTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Assigned without a lookup, so it can never trigger the missing-id exit.
      DBConstraintLayout clContent = (DBConstraintLayout) rootView;

      id = R.id.fragment_singer_album__rv;
      DBInterceptKeyVerticalRecyclerView rvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbum == null) {
        break missingId;
      }

      id = R.id.fragment_singer_album_title;
      MTypefaceTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // clTop is found by id among the children, so it is a different view from root and
      // container.
      id = R.id.fragment_singer_album_top_root;
      DBConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      // rootView is used twice, directly as root and again through clContent. Both casts need the
      // layout root to be a DBConstraintLayout.
      return new FragmentSingerAlbumBinding((DBConstraintLayout) rootView, btCollect, ivAvatar,
          ivTag, tvDesc, clContent, rvAlbum, tvName, clTop);
    }
    // id here is the last one assigned before the break. Because clContent sets no id, that is
    // always the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
