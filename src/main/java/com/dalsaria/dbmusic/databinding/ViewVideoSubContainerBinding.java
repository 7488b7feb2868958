/*
 * Binds the view_video_sub_container layout, whose root is a DBFrameLayouts holding a FrameLayout,
 * a DBFrescoView cover, an MLoadingView, an MTypefaceTextView and a DBView. inflate builds a
 * standalone root, attaches it when asked, and binds it. bind resolves the five children in order
 * and throws on the first that is absent. Three of the views are reachable through two field names
 * each, and one of those pairs is the root itself.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MLoadingView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class ViewVideoSubContainerBinding implements ViewBinding {
  @NonNull
  public final DBFrameLayouts rootView;

  @NonNull
  public final FrameLayout viewVideoSubContainerFl;

  /**
   * When built by bind this is the same object as rootView, because bind passes the root for both
   * arguments.
   */
  @NonNull
  public final DBFrameLayouts layouts;

  /**
   * Another name for layouts, so it also refers to the root.
   */
  @NonNull
  public final DBFrameLayouts viewVideoSubContainerBtn;

  @NonNull
  public final DBFrescoView viewVideoSubContainerLiveCover;

  @NonNull
  public final MLoadingView progress;

  /**
   * The same instance as progress.
   */
  @NonNull
  public final MLoadingView viewVideoSubContainerLoading;

  @NonNull
  public final MTypefaceTextView startTimeText;

  /**
   * The same instance as startTimeText.
   */
  @NonNull
  public final MTypefaceTextView viewVideoSubContainerStartTimeText;

  @NonNull
  public final DBView stroke;

  /**
   * Takes seven views but fills ten fields, because three fields copy an argument that is already
   * stored under another name.
   */
  public ViewVideoSubContainerBinding(@NonNull DBFrameLayouts rootView,
      @NonNull FrameLayout viewVideoSubContainerFl, @NonNull DBFrameLayouts layouts,
      @NonNull DBFrescoView viewVideoSubContainerLiveCover, @NonNull MLoadingView progress,
      @NonNull MTypefaceTextView startTimeText, @NonNull DBView stroke) {
    this.rootView = rootView;
    this.viewVideoSubContainerFl = viewVideoSubContainerFl;
    this.layouts = layouts;
    this.viewVideoSubContainerBtn = layouts;
    this.viewVideoSubContainerLiveCover = viewVideoSubContainerLiveCover;
    this.progress = progress;
    this.viewVideoSubContainerLoading = progress;
    this.startTimeText = startTimeText;
    this.viewVideoSubContainerStartTimeText = startTimeText;
    this.stroke = stroke;
  }

  @Override
  @NonNull
  public DBFrameLayouts getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoSubContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the new root gets no layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoSubContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for building layout params; false keeps root as the layout's own root,
    // and attaching happens in the next step.
    View root = inflater.inflate(R.layout.view_video_sub_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoSubContainerBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.view_video_sub_container_fl;
      FrameLayout viewVideoSubContainerFl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewVideoSubContainerFl == null) {
        break missingId;
      }

      // The root itself is also exposed as the layouts view.
      DBFrameLayouts view = (DBFrameLayouts) rootView;

      // The root was cast to DBFrameLayouts just before this lookup, so a root of another type
      // fails with ClassCastException even when its children are all present.
      id = R.id.view_video_sub_container_live_cover;
      DBFrescoView viewVideoSubContainerLiveCover = (DBFrescoView) ViewBindings.findChildViewById(rootView, id);
      if (viewVideoSubContainerLiveCover == null) {
        break missingId;
      }

      // This id is stored in progress, and the same object is also exposed as
      // viewVideoSubContainerLoading.
      id = R.id.view_video_sub_container_progress;
      MLoadingView progress = (MLoadingView) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.view_video_sub_container_start_time_text;
      MTypefaceTextView startTimeText = (MTypefaceTextView) ViewBindings.findChildViewById(rootView, id);
      if (startTimeText == null) {
        break missingId;
      }

      id = R.id.view_video_sub_container_stroke;
      DBView stroke = (DBView) ViewBindings.findChildViewById(rootView, id);
      if (stroke == null) {
        break missingId;
      }

      // view is passed twice, once as rootView and once as layouts, which is why both fields
      // always point to the same object.
      return new ViewVideoSubContainerBinding(view, viewVideoSubContainerFl, view, viewVideoSubContainerLiveCover, progress, startTimeText, stroke);
    }
    // The id left by the break picks the name, for example one ending in
    // id/view_video_sub_container_stroke if only the stroke view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
