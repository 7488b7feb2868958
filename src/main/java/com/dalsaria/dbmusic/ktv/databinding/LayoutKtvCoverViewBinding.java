/*
 * Binds the cover view layout: a ConstraintLayout holding a description text, three image buttons,
 * a title, a cover image and an image below the cover. Both inflate overloads build the tree and
 * attach it only when attachToParent is true, then pass the root to bind. bind finds the seven
 * children in a fixed order and either builds the binding or throws, naming the first id it could
 * not find. The binding itself only holds the view references.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;
import com.dalsaria.dbmusic.business.widget.MNiceImageView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.ktv.R;

public final class LayoutKtvCoverViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * This field is found under the layout_cover_view_ktv_delete id; historyButton and orderedButton
   * use the matching history and ordered ids.
   */
  @NonNull
  public final MBSimpleImageButton deleteButton;

  @NonNull
  public final MBSimpleImageButton historyButton;

  @NonNull
  public final MBSimpleImageButton orderedButton;

  @NonNull
  public final MTypefaceTextView title;

  /**
   * This field keeps the id-derived name and is found under the layout_ktv_cover_view_cover id.
   */
  @NonNull
  public final MNiceImageView layoutKtvCoverViewCover;

  /**
   * This field is found under the layout_ktv_cover_view_cover_bottom id, separate from the cover
   * image above.
   */
  @NonNull
  public final ImageView coverBottom;

  public LayoutKtvCoverViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull MBSimpleImageButton deleteButton,
      @NonNull MBSimpleImageButton historyButton, @NonNull MBSimpleImageButton orderedButton,
      @NonNull MTypefaceTextView title, @NonNull MNiceImageView layoutKtvCoverViewCover,
      @NonNull ImageView coverBottom) {
    this.rootView = rootView;
    this.description = description;
    this.deleteButton = deleteButton;
    this.historyButton = historyButton;
    this.orderedButton = orderedButton;
    this.title = title;
    this.layoutKtvCoverViewCover = layoutKtvCoverViewCover;
    this.coverBottom = coverBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvCoverViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved into layout params, and the
    // view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKtvCoverViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView runs only when attachToParent is true,
    // and a null parent in that case throws.
    View root = inflater.inflate(R.layout.layout_ktv_cover_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKtvCoverViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Any failed lookup breaks out of this block with id still holding the missing id.
    missingId: {
      // Lookups follow field order, so when several ids are missing only the first in this order
      // appears in the message.
      id = R.id.layout_cover_view_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.layout_cover_view_ktv_delete;
      MBSimpleImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.layout_cover_view_ktv_history;
      MBSimpleImageButton historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.layout_cover_view_ktv_ordered;
      MBSimpleImageButton orderedButton = ViewBindings.findChildViewById(rootView, id);
      if (orderedButton == null) {
        break missingId;
      }

      id = R.id.layout_cover_view_title;
      MTypefaceTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.layout_ktv_cover_view_cover;
      MNiceImageView layoutKtvCoverViewCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutKtvCoverViewCover == null) {
        break missingId;
      }

      id = R.id.layout_ktv_cover_view_cover_bottom;
      ImageView coverBottom = ViewBindings.findChildViewById(rootView, id);
      if (coverBottom == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a different root type throws a
      // ClassCastException even after all children were found.
      return new LayoutKtvCoverViewBinding((ConstraintLayout) rootView, description, deleteButton,
          historyButton, orderedButton, title, layoutKtvCoverViewCover, coverBottom);
    }
    // The int id is converted into its package:type/entry name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
