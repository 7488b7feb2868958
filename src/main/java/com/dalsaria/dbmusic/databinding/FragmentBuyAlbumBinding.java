/*
 * Gives typed access to the views of the fragment_buy_album layout. inflate inflates
 * R.layout.fragment_buy_album, adds it to a parent only on request, and passes the root to bind.
 * bind checks each required child id in turn and throws NullPointerException naming the first one
 * that is missing. The root must be a DBConstraintLayout; it is also exposed as layoutContent, and
 * layoutName is a second name for tvName.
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

public final class FragmentBuyAlbumBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final MNiceImageView fragmentBuyAlbumCover;

  @NonNull
  public final MNiceImageView fragmentBuyAlbumCoverTag;

  @NonNull
  public final MTypefaceTextView tvDesc;

  /**
   * Same object as rootView: bind casts the root into this field instead of searching for a child.
   */
  @NonNull
  public final DBConstraintLayout layoutContent;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView rvList;

  /**
   * Bound from the view with id fragment_buy_album_tips_bt.
   */
  @NonNull
  public final MBSimpleImageButton viewFocus;

  @NonNull
  public final MTypefaceTextView tvName;

  /**
   * Not a constructor parameter; it is set from tvName, so both fields refer to the one title
   * view.
   */
  @NonNull
  public final MTypefaceTextView layoutName;

  @NonNull
  public final DBConstraintLayout layoutTitle;

  /**
   * Nine view arguments fill ten fields, because layoutName reuses the tvName argument.
   */
  public FragmentBuyAlbumBinding(@NonNull DBConstraintLayout rootView,
      @NonNull MNiceImageView fragmentBuyAlbumCover,
      @NonNull MNiceImageView fragmentBuyAlbumCoverTag,
      @NonNull MTypefaceTextView tvDesc, @NonNull DBConstraintLayout layoutContent,
      @NonNull DBInterceptKeyVerticalRecyclerView rvList,
      @NonNull MBSimpleImageButton viewFocus,
      @NonNull MTypefaceTextView tvName,
      @NonNull DBConstraintLayout layoutTitle) {
    this.rootView = rootView;
    this.fragmentBuyAlbumCover = fragmentBuyAlbumCover;
    this.fragmentBuyAlbumCoverTag = fragmentBuyAlbumCoverTag;
    this.tvDesc = tvDesc;
    this.layoutContent = layoutContent;
    this.rvList = rvList;
    this.viewFocus = viewFocus;
    this.tvName = tvName;
    this.layoutName = tvName;
    this.layoutTitle = layoutTitle;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; any adding happens in the step below.
    View root = inflater.inflate(R.layout.fragment_buy_album, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyAlbumBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error below can name the one that failed.
    int id;
    missingId: {
      id = R.id.fragment_buy_album_cover;
      MNiceImageView fragmentBuyAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBuyAlbumCover == null) {
        break missingId;
      }

      id = R.id.fragment_buy_album_cover_tag;
      MNiceImageView fragmentBuyAlbumCoverTag = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBuyAlbumCoverTag == null) {
        break missingId;
      }

      id = R.id.fragment_buy_album_desc;
      MTypefaceTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Cast, not a lookup: a root of another type fails here with ClassCastException.
      DBConstraintLayout layoutContent = (DBConstraintLayout) rootView;

      id = R.id.fragment_buy_album_rv;
      DBInterceptKeyVerticalRecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.fragment_buy_album_tips_bt;
      MBSimpleImageButton viewFocus = ViewBindings.findChildViewById(rootView, id);
      if (viewFocus == null) {
        break missingId;
      }

      id = R.id.fragment_buy_album_title;
      MTypefaceTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.fragment_buy_album_top_root;
      DBConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      return new FragmentBuyAlbumBinding((DBConstraintLayout) rootView, fragmentBuyAlbumCover,
          fragmentBuyAlbumCoverTag, tvDesc, layoutContent, rvList,
          viewFocus, tvName, layoutTitle);
    }
    // Reached only when a lookup broke out of the block; the resource name makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
