/*
 * Binds the fragment_transceiver layout's logo, background frame, DBView, type recycler view and
 * content pager to typed fields. inflate expands the layout and hands its root to bind. bind
 * checks the five IDs in a fixed order and builds the binding only if every one resolves;
 * otherwise it throws, naming the first missing ID. The root must be a DBConstraintLayout, since
 * bind casts it without checking.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MViewPager;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.model.transceiver.view.TransceiverTypeRecyclerView;

public final class FragmentTransceiverBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final DBView dbView;

  @NonNull
  public final TransceiverTypeRecyclerView recyclerView;

  @NonNull
  public final MViewPager viewPager;

  /**
   * Performs no lookup or null check and only keeps the references it is given; bind is the path
   * that verifies every view exists first.
   */
  public FragmentTransceiverBinding(@NonNull DBConstraintLayout rootView, @NonNull ImageView logo,
      @NonNull FrameLayout background, @NonNull DBView dbView,
      @NonNull TransceiverTypeRecyclerView recyclerView, @NonNull MViewPager viewPager) {
    this.rootView = rootView;
    this.logo = logo;
    this.background = background;
    this.dbView = dbView;
    this.recyclerView = recyclerView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransceiverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. When attachToParent is true, the root is added
    // explicitly below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_transceiver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransceiverBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first miss. If both the logo and the
    // recycler view are absent, the message names fragment_choice_logo only.
    missingId: {
      id = R.id.fragment_choice_logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.fragment_transceiver_bg;
      FrameLayout background = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.fragment_transceiver_db;
      DBView dbView = (DBView) ViewBindings.findChildViewById(rootView, id);
      if (dbView == null) {
        break missingId;
      }

      id = R.id.fragment_transceiver_rv;
      TransceiverTypeRecyclerView recyclerView = (TransceiverTypeRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.vp_fragment_transceiver_content;
      MViewPager viewPager = (MViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after all five children are found, so a root of another type fails
      // here with ClassCastException rather than with the missing-ID error.
      return new FragmentTransceiverBinding((DBConstraintLayout) rootView, logo, background, dbView,
          recyclerView, viewPager);
    }
    // getResourceName turns the numeric ID kept in id into its resource name, so the message shows
    // which view the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
