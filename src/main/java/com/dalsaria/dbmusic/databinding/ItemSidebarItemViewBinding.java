/*
 * Gives typed access to one sidebar item, whose root is a DBConstraintLayout holding seven
 * required child views, among them a download icon paired with a ring progress bar. The inflate()
 * overloads inflate the item detached, optionally add it to a parent, and then defer to bind().
 * bind() looks up the children in a fixed order and, only once all are found, casts the root and
 * constructs the binding; otherwise it throws with the name of the first missing ID.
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
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.model.play.ui.music_set.view.RingArrowProgressBar;

/**
 * Every field is final and, when built through bind(), non-null.
 */
public final class ItemSidebarItemViewBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final DBImageView downloadIcon;

  @NonNull
  public final RingArrowProgressBar downloadProgress;

  @NonNull
  public final DBTextView usedText;

  @NonNull
  public final DBFrescoView itemSidebarItemViewIv;

  @NonNull
  public final DBView viewMask;

  @NonNull
  public final DBImageView viewTag;

  @NonNull
  public final MTypefaceTextView viewText;

  /**
   * Performs no checks; callers other than bind() must supply the matching views themselves.
   */
  public ItemSidebarItemViewBinding(@NonNull DBConstraintLayout rootView,
      @NonNull DBImageView downloadIcon, @NonNull RingArrowProgressBar downloadProgress,
      @NonNull DBTextView usedText, @NonNull DBFrescoView itemSidebarItemViewIv, @NonNull DBView viewMask,
      @NonNull DBImageView viewTag, @NonNull MTypefaceTextView viewText) {
    this.rootView = rootView;
    this.downloadIcon = downloadIcon;
    this.downloadProgress = downloadProgress;
    this.usedText = usedText;
    this.itemSidebarItemViewIv = itemSidebarItemViewIv;
    this.viewMask = viewMask;
    this.viewTag = viewTag;
    this.viewText = viewText;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSidebarItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSidebarItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so parent only supplies layout params; addView below does
    // the attaching and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sidebar_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSidebarItemViewBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its ID.
    int id;
    // Each lookup writes its ID first, so a break carries the failing ID out of the block; for
    // example, if the mask view is absent, four lookups succeed and id holds the mask ID at the
    // throw.
    missingId: {
      id = R.id.item_sidebar_item_download_iv;
      DBImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.item_sidebar_item_download_pb;
      RingArrowProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.item_sidebar_item_used_tv;
      DBTextView usedText = ViewBindings.findChildViewById(rootView, id);
      if (usedText == null) {
        break missingId;
      }

      id = R.id.item_sidebar_item_view_iv;
      DBFrescoView itemSidebarItemViewIv = ViewBindings.findChildViewById(rootView, id);
      if (itemSidebarItemViewIv == null) {
        break missingId;
      }

      id = R.id.item_sidebar_item_view_mask;
      DBView viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      id = R.id.item_sidebar_item_view_tag;
      DBImageView viewTag = ViewBindings.findChildViewById(rootView, id);
      if (viewTag == null) {
        break missingId;
      }

      id = R.id.item_sidebar_item_view_tv;
      MTypefaceTextView viewText = ViewBindings.findChildViewById(rootView, id);
      if (viewText == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a DBConstraintLayout
      // throws ClassCastException rather than the missing-view error.
      return new ItemSidebarItemViewBinding((DBConstraintLayout) rootView, downloadIcon,
          downloadProgress, usedText, itemSidebarItemViewIv, viewMask, viewTag, viewText);
    }
    // Resolves the ID to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
