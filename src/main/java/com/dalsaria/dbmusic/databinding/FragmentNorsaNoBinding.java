/*
 * Binds the views of the fragment_my_song_list layout into one holder object. inflate builds the
 * view tree and hands its root to bind, which looks up each required child by ID and passes them
 * all to the constructor. Callers then reach the two buttons, the cover image, the titles, the
 * list and three plain text views through final fields, and the root through getRoot. The class
 * keeps no other state, and a holder only exists once all ten children have been found.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public final class FragmentNorsaNoBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final MBSimpleImageButton build;

  @NonNull
  public final MNiceImageView cover;

  @NonNull
  public final MBSimpleImageButton importButton;

  @NonNull
  public final MTypefaceTextView pageName;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView recyclerView;

  @NonNull
  public final MTypefaceTextView subtitle;

  @NonNull
  public final LinearLayout titleMask;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  /**
   * Stores the views exactly as given and does no lookup itself; bind is the path that ensures
   * each one was present in the tree.
   */
  public FragmentNorsaNoBinding(@NonNull DBConstraintLayout rootView,
      @NonNull MBSimpleImageButton build, @NonNull MNiceImageView cover,
      @NonNull MBSimpleImageButton importButton, @NonNull MTypefaceTextView pageName,
      @NonNull DBInterceptKeyVerticalRecyclerView recyclerView,
      @NonNull MTypefaceTextView subtitle, @NonNull LinearLayout titleMask,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3) {
    this.rootView = rootView;
    this.build = build;
    this.cover = cover;
    this.importButton = importButton;
    this.pageName = pageName;
    this.recyclerView = recyclerView;
    this.subtitle = subtitle;
    this.titleMask = titleMask;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNorsaNoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNorsaNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false and added by hand afterwards, so the
    // inflater returns the layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_my_song_list, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNorsaNoBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after any break it still holds the ID whose
    // lookup failed, for the error message below.
    int id;
    // Lookups run in a fixed order, and the first missing view ends the block: if cover is absent,
    // id stays at fragment_my_song_list_cover and the later IDs are never checked.
    missingId: {
      id = R.id.fragment_my_song_list_build;
      MBSimpleImageButton build = ViewBindings.findChildViewById(rootView, id);
      if (build == null) {
        break missingId;
      }

      id = R.id.fragment_my_song_list_cover;
      MNiceImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.fragment_my_song_list_import;
      MBSimpleImageButton importButton = ViewBindings.findChildViewById(rootView, id);
      if (importButton == null) {
        break missingId;
      }

      id = R.id.fragment_my_song_list_page_name;
      MTypefaceTextView pageName = ViewBindings.findChildViewById(rootView, id);
      if (pageName == null) {
        break missingId;
      }

      id = R.id.fragment_my_song_list_rv;
      DBInterceptKeyVerticalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_my_song_list_subtitle;
      MTypefaceTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.fragment_my_song_list_title_mask;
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

      // Reached only when all ten lookups succeeded; the cast expects the root to be a
      // DBConstraintLayout and throws ClassCastException otherwise.
      return new FragmentNorsaNoBinding((DBConstraintLayout) rootView, build, cover,
          importButton, pageName, recyclerView, subtitle, titleMask, text1, text2, text3);
    }
    // getResourceName turns the numeric ID into its readable resource name, so a missing view is
    // reported by name instead of bind ever returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
