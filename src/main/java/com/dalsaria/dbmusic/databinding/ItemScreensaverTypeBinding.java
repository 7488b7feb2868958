/*
 * Gives typed access to the views of the item_screensaver_type layout, whose top view is a
 * LinearLayout holding album art, edit and start labels, a VIP icon, type text and a video
 * container. Both inflate overloads build the layout and pass its top view to bind. bind looks up
 * each required child by ID, stops at the first one that is absent, and otherwise stores all ten
 * in final fields. After construction the object only holds these references and never searches
 * the hierarchy again.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;

public final class ItemScreensaverTypeBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; bind casts the view it receives to LinearLayout, so any other
   * root type throws ClassCastException before construction.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DBFrescoView albumImage;

  @NonNull
  public final FrameLayout albumLayout;

  @NonNull
  public final DBTextView edit;

  @NonNull
  public final DBTextView start;

  /**
   * Bound from iv_item_screensaver_type_vip.
   */
  @NonNull
  public final DBImageView vipIcon;

  @NonNull
  public final FrameLayout layoutContainer;

  /**
   * typeLayout, typeText and viewLayout come from ll_item_screensaver_type,
   * tv_item_screensaver_type and tv_item_screensaver_view_1 respectively.
   */
  @NonNull
  public final LinearLayout typeLayout;

  @NonNull
  public final MTypefaceTextView typeText;

  @NonNull
  public final LinearLayout viewLayout;

  @NonNull
  public final DBFrameLayouts videoContainer;

  /**
   * Stores the given views without any lookup or null check; bind is the path that ensures each
   * argument was found in the hierarchy.
   */
  public ItemScreensaverTypeBinding(@NonNull LinearLayout rootView,
      @NonNull DBFrescoView albumImage, @NonNull FrameLayout albumLayout,
      @NonNull DBTextView edit, @NonNull DBTextView start, @NonNull DBImageView vipIcon,
      @NonNull FrameLayout layoutContainer, @NonNull LinearLayout typeLayout,
      @NonNull MTypefaceTextView typeText, @NonNull LinearLayout viewLayout,
      @NonNull DBFrameLayouts videoContainer) {
    this.rootView = rootView;
    this.albumImage = albumImage;
    this.albumLayout = albumLayout;
    this.edit = edit;
    this.start = start;
    this.vipIcon = vipIcon;
    this.layoutContainer = layoutContainer;
    this.typeLayout = typeLayout;
    this.typeText = typeText;
    this.viewLayout = viewLayout;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScreensaverTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScreensaverTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from it while
    // leaving the view detached; the next step attaches it. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_screensaver_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the returned binding refers to the same view that was added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static ItemScreensaverTypeBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried, so after a break it names the child that could not be
    // found.
    int id;
    missingId: {
      id = R.id.albumImage;
      DBFrescoView albumImage = ViewBindings.findChildViewById(rootView, id);
      if (albumImage == null) {
        break missingId;
      }

      id = R.id.album_layout;
      FrameLayout albumLayout = ViewBindings.findChildViewById(rootView, id);
      if (albumLayout == null) {
        break missingId;
      }

      id = R.id.item_screensaver_type_edit;
      DBTextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.item_screensaver_type_start;
      DBTextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.iv_item_screensaver_type_vip;
      DBImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.ll_item_screensaver_type;
      LinearLayout typeLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeLayout == null) {
        break missingId;
      }

      id = R.id.tv_item_screensaver_type;
      MTypefaceTextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.tv_item_screensaver_view_1;
      LinearLayout viewLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewLayout == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      DBFrameLayouts videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      return new ItemScreensaverTypeBinding((LinearLayout) rootView, albumImage, albumLayout, edit,
          start, vipIcon, layoutContainer, typeLayout, typeText, viewLayout, videoContainer);
    }
    // Example: if albumImage is found but album_layout is not, the break leaves id equal to
    // R.id.album_layout. The message then ends with that ID's full resource name, and no binding
    // is created.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
