/*
 * Holds typed references to the views of the fragment_my_love_album layout, so callers use fields
 * instead of repeated id lookups. Either inflate overload builds the layout and passes its root to
 * bind. bind finds eight required children by id, in a fixed order, and hands them to the
 * constructor. A caller that already has an inflated root can call bind directly. Every field is
 * final, so one binding stays tied to the single tree it was built from, and getRoot returns that
 * tree's ConstraintLayout.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;

public final class FragmentMyLoveAlbumBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MNiceImageView fragmentMyLoveAlbumImage;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView fragmentMyLoveAlbumRv;

  @NonNull
  public final MTypefaceTextView subtitle;

  @NonNull
  public final MTypefaceTextView fragmentMyLoveAlbumTitle;

  @NonNull
  public final LinearLayout titleMask;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  /**
   * Stores the views exactly as passed, with no checks of its own; bind is the path that makes
   * sure each view was found before calling here.
   */
  public FragmentMyLoveAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull MNiceImageView fragmentMyLoveAlbumImage,
      @NonNull DBInterceptKeyVerticalRecyclerView fragmentMyLoveAlbumRv,
      @NonNull MTypefaceTextView subtitle,
      @NonNull MTypefaceTextView fragmentMyLoveAlbumTitle,
      @NonNull LinearLayout titleMask, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3) {
    this.rootView = rootView;
    this.fragmentMyLoveAlbumImage = fragmentMyLoveAlbumImage;
    this.fragmentMyLoveAlbumRv = fragmentMyLoveAlbumRv;
    this.subtitle = subtitle;
    this.fragmentMyLoveAlbumTitle = fragmentMyLoveAlbumTitle;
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
  public static FragmentMyLoveAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyLoveAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true: passing parent still lets the
    // inflater build matching layout params, and the separate addView below does the attaching.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_my_love_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyLoveAlbumBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each failed lookup breaks straight to the error path below, leaving id set to the missing
    // view's id. Only a full set of eight found views reaches the return.
    missingId: {
      id = R.id.fragment_my_love_album_image;
      MNiceImageView fragmentMyLoveAlbumImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyLoveAlbumImage == null) {
        break missingId;
      }

      id = R.id.fragment_my_love_album_rv;
      DBInterceptKeyVerticalRecyclerView fragmentMyLoveAlbumRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyLoveAlbumRv == null) {
        break missingId;
      }

      id = R.id.fragment_my_love_album_subtitle;
      MTypefaceTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.fragment_my_love_album_title;
      MTypefaceTextView fragmentMyLoveAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyLoveAlbumTitle == null) {
        break missingId;
      }

      id = R.id.fragment_my_love_album_title_mask;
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

      // The root is cast rather than looked up, so bind throws ClassCastException when the given
      // view is not a ConstraintLayout, even after every child lookup has succeeded.
      return new FragmentMyLoveAlbumBinding((ConstraintLayout) rootView, fragmentMyLoveAlbumImage,
          fragmentMyLoveAlbumRv, subtitle, fragmentMyLoveAlbumTitle,
          titleMask, text1, text2, text3);
    }
    // Example: if fragment_my_love_album_subtitle is absent, the image and list lookups pass, and
    // id still holds the subtitle id when the break happens. The message then ends with that
    // resource's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
