/*
 * Holds typed references to the views of the cover layout so callers can reach them without
 * repeated lookups. inflate adds the layout's views directly under a required parent and hands
 * that parent to bind. bind finds fourteen child views by id, casts each to its expected widget
 * type and passes them all to the constructor. If any id is not found, bind stops at the first
 * absent one and throws with that id's resource name instead of returning a partly filled binding.
 * All fields are final and set once, so later changes to the view tree are not reflected here.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;
import com.dalsaria.dbmusic.business.widget.SimpleCoverCDView;

public final class LayoutCoverViewBinding implements ViewBinding {
  /**
   * Typed as plain View and never cast, so bind accepts a root of any view class; when built
   * through inflate this is the parent that was passed in.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final SimpleCoverCDView cdView;

  @NonNull
  public final TextView date;

  @NonNull
  public final MTypefaceTextView description;

  @NonNull
  public final TextView description2;

  @NonNull
  public final Group group1;

  @NonNull
  public final Group group2;

  @NonNull
  public final Group group3;

  @NonNull
  public final View line;

  @NonNull
  public final MBSimpleImageButton operateButton;

  @NonNull
  public final MBSimpleImageButton playAllButton;

  @NonNull
  public final DBTextView tag3;

  @NonNull
  public final MTypefaceTextView title;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  /**
   * Stores the given views without checking them; bind is the path that verifies each one exists
   * before calling this.
   */
  public LayoutCoverViewBinding(@NonNull View rootView, @NonNull SimpleCoverCDView cdView,
      @NonNull TextView date, @NonNull MTypefaceTextView description,
      @NonNull TextView description2, @NonNull Group group1, @NonNull Group group2,
      @NonNull Group group3, @NonNull View line, @NonNull MBSimpleImageButton operateButton,
      @NonNull MBSimpleImageButton playAllButton, @NonNull DBTextView tag3,
      @NonNull MTypefaceTextView title, @NonNull TextView title2, @NonNull TextView title3) {
    this.rootView = rootView;
    this.cdView = cdView;
    this.date = date;
    this.description = description;
    this.description2 = description2;
    this.group1 = group1;
    this.group2 = group2;
    this.group3 = group3;
    this.line = line;
    this.operateButton = operateButton;
    this.playAllButton = playAllButton;
    this.tag3 = tag3;
    this.title = title;
    this.title2 = title2;
    this.title3 = title3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attach flag and no overload without a parent, so the layout's views always end up
   * inside parent.
   */
  @NonNull
  public static LayoutCoverViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here with
    // the parameter name as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is inflated straight into the parent, which then serves as the root.
    inflater.inflate(R.layout.layout_cover_view, parent);
    // bind searches the whole parent, so any view with a matching id already inside parent is also
    // a candidate for each lookup.
    return bind(parent);
  }

  /**
   * Precondition: rootView must contain every id below with a compatible view class; a view that
   * is present but of the wrong class makes its cast throw ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public static LayoutCoverViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds the resource id reported in the exception.
    int id;
    // Each step sets id before its lookup, so breaking out leaves id naming the first view not
    // found; the lookups run in a fixed order, so with both date and title absent the message
    // names the date view.
    missingId: {
      id = R.id.cover_cd_view;
      SimpleCoverCDView cdView = (SimpleCoverCDView) ViewBindings.findChildViewById(rootView, id);
      if (cdView == null) {
        break missingId;
      }

      id = R.id.layout_cover_view_date2;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.layout_cover_view_description;
      MTypefaceTextView description = (MTypefaceTextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.layout_cover_view_description2;
      TextView description2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.layout_cover_view_group_1;
      Group group1 = (Group) ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.layout_cover_view_group_2;
      Group group2 = (Group) ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.layout_cover_view_group_3;
      Group group3 = (Group) ViewBindings.findChildViewById(rootView, id);
      if (group3 == null) {
        break missingId;
      }

      id = R.id.layout_cover_view_line2;
      // The line view is kept as a plain View, so any view class with this id is accepted.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.layout_cover_view_operate_bt;
      MBSimpleImageButton operateButton = (MBSimpleImageButton) ViewBindings.findChildViewById(rootView, id);
      if (operateButton == null) {
        break missingId;
      }

      id = R.id.layout_cover_view_play_all_bt;
      MBSimpleImageButton playAllButton = (MBSimpleImageButton) ViewBindings.findChildViewById(rootView, id);
      if (playAllButton == null) {
        break missingId;
      }

      id = R.id.layout_cover_view_tag3;
      DBTextView tag3 = (DBTextView) ViewBindings.findChildViewById(rootView, id);
      if (tag3 == null) {
        break missingId;
      }

      id = R.id.layout_cover_view_title;
      MTypefaceTextView title = (MTypefaceTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.layout_cover_view_title2;
      TextView title2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.layout_cover_view_title3;
      TextView title3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded, so every argument is non-null.
      return new LayoutCoverViewBinding(rootView, cdView, date, description, description2,
          group1, group2, group3, line, operateButton, playAllButton, tag3, title, title2, title3);
    }
    // getResourceName returns the package:type/entry form, so the message ends with something like
    // ":id/cover_cd_view" for the first lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
