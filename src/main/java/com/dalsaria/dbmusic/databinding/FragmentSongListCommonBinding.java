/*
 * Wraps fragment_song_list_common, whose root is a DBConstraintLayout, in typed references to ten
 * required child views plus the root. inflate hands the inflated root to bind. bind checks the
 * children one by one in a fixed order, casts the root once partway through, and constructs the
 * binding only if every lookup succeeds. A failed lookup ends in a NullPointerException naming the
 * missing ID, while a root of the wrong type ends in ClassCastException instead.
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
import com.dalsaria.dbmusic.common.widget.MRectangleView;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;

/**
 * Binds fragment_song_list_common. fragmentSongListCommonRoot and rootView are the same object, so either field
 * reaches the root layout.
 */
public final class FragmentSongListCommonBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final MRectangleView fragmentSongListCommonAd;

  @NonNull
  public final MBSimpleImageButton buyTipsBt;

  @NonNull
  public final MBSimpleImageButton collectBt;

  @NonNull
  public final MNiceImageView fragmentSongListCommonCover;

  @NonNull
  public final MNiceImageView coverTag;

  @NonNull
  public final MTypefaceTextView desc;

  @NonNull
  public final MBSimpleImageButton playBt;

  @NonNull
  public final DBConstraintLayout fragmentSongListCommonRoot;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView listRv;

  @NonNull
  public final MTypefaceTextView title;

  /**
   * topRoot is found with findChildViewById, so it is always a descendant and never the root, even
   * though it shares the root's DBConstraintLayout type.
   */
  @NonNull
  public final DBConstraintLayout topRoot;

  /**
   * Stores what it is given without checks. bind is the path that verifies each view first and
   * passes the root for both rootView and fragmentSongListCommonRoot.
   */
  public FragmentSongListCommonBinding(@NonNull DBConstraintLayout rootView,
      @NonNull MRectangleView fragmentSongListCommonAd, @NonNull MBSimpleImageButton buyTipsBt,
      @NonNull MBSimpleImageButton collectBt, @NonNull MNiceImageView fragmentSongListCommonCover,
      @NonNull MNiceImageView coverTag, @NonNull MTypefaceTextView desc,
      @NonNull MBSimpleImageButton playBt, @NonNull DBConstraintLayout fragmentSongListCommonRoot,
      @NonNull DBInterceptKeyVerticalRecyclerView listRv, @NonNull MTypefaceTextView title,
      @NonNull DBConstraintLayout topRoot) {
    this.rootView = rootView;
    this.fragmentSongListCommonAd = fragmentSongListCommonAd;
    this.buyTipsBt = buyTipsBt;
    this.collectBt = collectBt;
    this.fragmentSongListCommonCover = fragmentSongListCommonCover;
    this.coverTag = coverTag;
    this.desc = desc;
    this.playBt = playBt;
    this.fragmentSongListCommonRoot = fragmentSongListCommonRoot;
    this.listRv = listRv;
    this.title = title;
    this.topRoot = topRoot;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSongListCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent or parent-derived layout params. Callers that need those
    // use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSongListCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attachToRoot false yields layout params from parent while
    // still returning the root that bind casts. attachToParent true then calls addView, so it
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_song_list_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSongListCommonBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Ten lookups run in this order and stop at the first null. For example, if both the cover
      // tag and the title are absent, only fragment_song_list_common_cover_tag is reported, and
      // the later lookups never run.
      id = R.id.fragment_song_list_common_ad;
      MRectangleView fragmentSongListCommonAd = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSongListCommonAd == null) {
        break missingId;
      }

      id = R.id.fragment_song_list_common_buy_tips_bt;
      MBSimpleImageButton buyTipsBt = ViewBindings.findChildViewById(rootView, id);
      if (buyTipsBt == null) {
        break missingId;
      }

      id = R.id.fragment_song_list_common_collect_bt;
      MBSimpleImageButton collectBt = ViewBindings.findChildViewById(rootView, id);
      if (collectBt == null) {
        break missingId;
      }

      id = R.id.fragment_song_list_common_cover;
      MNiceImageView fragmentSongListCommonCover = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSongListCommonCover == null) {
        break missingId;
      }

      id = R.id.fragment_song_list_common_cover_tag;
      MNiceImageView coverTag = ViewBindings.findChildViewById(rootView, id);
      if (coverTag == null) {
        break missingId;
      }

      id = R.id.fragment_song_list_common_desc;
      MTypefaceTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.fragment_song_list_common_play_bt;
      MBSimpleImageButton playBt = ViewBindings.findChildViewById(rootView, id);
      if (playBt == null) {
        break missingId;
      }

      // fragmentSongListCommonRoot is the root itself, not a child, because findChildViewById searches only
      // beneath rootView and could never return it. If the root is not a DBConstraintLayout, this
      // throws ClassCastException before listRv, title and topRoot are checked. id is left
      // unchanged, so a later failure still reports its own ID.
      DBConstraintLayout fragmentSongListCommonRoot = (DBConstraintLayout) rootView;

      // Field names are shortened from their IDs: fragment_song_list_common_rv becomes listRv, and
      // the title and top_root IDs below become title and topRoot.
      id = R.id.fragment_song_list_common_rv;
      DBInterceptKeyVerticalRecyclerView listRv = ViewBindings.findChildViewById(rootView, id);
      if (listRv == null) {
        break missingId;
      }

      id = R.id.fragment_song_list_common_title;
      MTypefaceTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.fragment_song_list_common_top_root;
      DBConstraintLayout topRoot = ViewBindings.findChildViewById(rootView, id);
      if (topRoot == null) {
        break missingId;
      }

      // Same cast as for fragmentSongListCommonRoot; once that succeeded this one cannot fail.
      return new FragmentSongListCommonBinding((DBConstraintLayout) rootView, fragmentSongListCommonAd, buyTipsBt,
          collectBt, fragmentSongListCommonCover, coverTag, desc, playBt, fragmentSongListCommonRoot, listRv, title, topRoot);
    }
    // Reached only by breaking out of the block, with id set to the lookup that returned null. The
    // String reuses the label's name, which Java permits because labels have a separate namespace.
    // getResourceName supplies the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
