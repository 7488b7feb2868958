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
import com.dalsaria.dbmusic.common.widget.MSimpleImageButton;

/**
 * Binding for fragment_singer_album. container and root hold the same object, the inflated root
 * view, while topRoot is a separate child.
 */
public final class FragmentSingerAlbumBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout root;

  @NonNull
  public final MSimpleImageButton collectButton;

  @NonNull
  public final MNiceImageView coverImage;

  @NonNull
  public final MNiceImageView coverTagImage;

  @NonNull
  public final MTypefaceTextView descText;

  @NonNull
  public final DBConstraintLayout container;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView songList;

  @NonNull
  public final MTypefaceTextView titleText;

  @NonNull
  public final DBConstraintLayout topRoot;

  public FragmentSingerAlbumBinding(@NonNull DBConstraintLayout root,
      @NonNull MSimpleImageButton collectButton, @NonNull MNiceImageView coverImage,
      @NonNull MNiceImageView coverTagImage, @NonNull MTypefaceTextView descText,
      @NonNull DBConstraintLayout container,
      @NonNull DBInterceptKeyVerticalRecyclerView songList, @NonNull MTypefaceTextView titleText,
      @NonNull DBConstraintLayout topRoot) {
    this.root = root;
    this.collectButton = collectButton;
    this.coverImage = coverImage;
    this.coverTagImage = coverTagImage;
    this.descText = descText;
    this.container = container;
    this.songList = songList;
    this.titleText = titleText;
    this.topRoot = topRoot;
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
    // Passing false leaves attaching to the step below. A true attachToParent with a null parent
    // makes addView throw.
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
    // Seven views are required. Lookups run in field order, so when several are absent the message
    // names only the first missing id.
    missingId: {
      id = R.ViewIds.fragment_singer_album_collect_bt;
      MSimpleImageButton collectButton = ViewBindings.findChildViewById(rootView, id);
      if (collectButton == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_singer_album_cover;
      MNiceImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_singer_album_cover_tag;
      MNiceImageView coverTagImage = ViewBindings.findChildViewById(rootView, id);
      if (coverTagImage == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_singer_album_desc;
      MTypefaceTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      // container is the root itself, so it needs no lookup and can never be missing. The cast
      // runs before the later lookups, so a root that is not a DBConstraintLayout throws
      // ClassCastException here, even if a later view is also missing.
      DBConstraintLayout container = (DBConstraintLayout) rootView;

      // The id name with the double underscore is matched exactly as written.
      id = R.ViewIds.fragment_singer_album__rv;
      DBInterceptKeyVerticalRecyclerView songList = ViewBindings.findChildViewById(rootView, id);
      if (songList == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_singer_album_title;
      MTypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // topRoot is found by id among the children, so it is a different view from root and
      // container.
      id = R.ViewIds.fragment_singer_album_top_root;
      DBConstraintLayout topRoot = ViewBindings.findChildViewById(rootView, id);
      if (topRoot == null) {
        break missingId;
      }

      return new FragmentSingerAlbumBinding((DBConstraintLayout) rootView, collectButton, coverImage,
          coverTagImage, descText, container, songList, titleText, topRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
