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
 * Holds direct references to the views of R.layout.fragment_buy_album. All fields are non-null
 * after bind.
 */
public final class FragmentBuyAlbumBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final MNiceImageView fragmentBuyAlbumCover;

  @NonNull
  public final MNiceImageView fragmentBuyAlbumCoverTag;

  @NonNull
  public final MTypefaceTextView fragmentBuyAlbumDesc;

  /**
   * This points at the same view as rootView, since the layout root carries this id.
   */
  @NonNull
  public final DBConstraintLayout fragmentBuyAlbumRoot;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView fragmentBuyAlbumRv;

  @NonNull
  public final MSimpleImageButton fragmentBuyAlbumTipsBt;

  @NonNull
  public final MTypefaceTextView fragmentBuyAlbumTitle;

  @NonNull
  public final DBConstraintLayout fragmentBuyAlbumTopRoot;

  public FragmentBuyAlbumBinding(@NonNull DBConstraintLayout rootView,
      @NonNull MNiceImageView fragmentBuyAlbumCover,
      @NonNull MNiceImageView fragmentBuyAlbumCoverTag,
      @NonNull MTypefaceTextView fragmentBuyAlbumDesc, @NonNull DBConstraintLayout fragmentBuyAlbumRoot,
      @NonNull DBInterceptKeyVerticalRecyclerView fragmentBuyAlbumRv,
      @NonNull MSimpleImageButton fragmentBuyAlbumTipsBt,
      @NonNull MTypefaceTextView fragmentBuyAlbumTitle,
      @NonNull DBConstraintLayout fragmentBuyAlbumTopRoot) {
    this.rootView = rootView;
    this.fragmentBuyAlbumCover = fragmentBuyAlbumCover;
    this.fragmentBuyAlbumCoverTag = fragmentBuyAlbumCoverTag;
    this.fragmentBuyAlbumDesc = fragmentBuyAlbumDesc;
    this.fragmentBuyAlbumRoot = fragmentBuyAlbumRoot;
    this.fragmentBuyAlbumRv = fragmentBuyAlbumRv;
    this.fragmentBuyAlbumTipsBt = fragmentBuyAlbumTipsBt;
    this.fragmentBuyAlbumTitle = fragmentBuyAlbumTitle;
    this.fragmentBuyAlbumTopRoot = fragmentBuyAlbumTopRoot;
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

  /**
   * The view is added to parent manually after inflating without attaching. A null parent combined
   * with attachToParent true fails at addView with NullPointerException.
   */
  @NonNull
  public static FragmentBuyAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_buy_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyAlbumBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first one that returns null breaks out with id still set to
    // it, so only that one view is reported even if several are absent.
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
      MTypefaceTextView fragmentBuyAlbumDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBuyAlbumDesc == null) {
        break missingId;
      }

      // There is no lookup for the root. It is cast directly and throws ClassCastException if the
      // layout root is not a DBConstraintLayout.
      DBConstraintLayout fragmentBuyAlbumRoot = (DBConstraintLayout) rootView;

      id = R.id.fragment_buy_album_rv;
      DBInterceptKeyVerticalRecyclerView fragmentBuyAlbumRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBuyAlbumRv == null) {
        break missingId;
      }

      id = R.id.fragment_buy_album_tips_bt;
      MSimpleImageButton fragmentBuyAlbumTipsBt = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBuyAlbumTipsBt == null) {
        break missingId;
      }

      id = R.id.fragment_buy_album_title;
      MTypefaceTextView fragmentBuyAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBuyAlbumTitle == null) {
        break missingId;
      }

      id = R.id.fragment_buy_album_top_root;
      DBConstraintLayout fragmentBuyAlbumTopRoot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBuyAlbumTopRoot == null) {
        break missingId;
      }

      return new FragmentBuyAlbumBinding((DBConstraintLayout) rootView, fragmentBuyAlbumCover,
          fragmentBuyAlbumCoverTag, fragmentBuyAlbumDesc, fragmentBuyAlbumRoot, fragmentBuyAlbumRv,
          fragmentBuyAlbumTipsBt, fragmentBuyAlbumTitle, fragmentBuyAlbumTopRoot);
    }
    // Reached only on a failed lookup. The message carries the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
