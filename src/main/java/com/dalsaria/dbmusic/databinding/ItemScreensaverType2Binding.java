/*
 * Binds a screensaver item inside a LinearLayout root, holding a cover image, a VIP image, a title
 * text, a content LinearLayout and a video container. inflate creates the item detached, adds it
 * to the parent when asked, and calls bind on the new root. bind looks up the five children in the
 * order cover, VIP, title, content, video. It returns the binding only when all are found;
 * otherwise it throws with the first missing id's resource name.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ItemScreensaverType2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DBFrescoView coverFrescoView;

  @NonNull
  public final DBImageView vipImageView;

  @NonNull
  public final MTypefaceTextView titleTextView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final DBFrameLayouts videoContainerView;

  public ItemScreensaverType2Binding(@NonNull LinearLayout rootView,
      @NonNull DBFrescoView coverFrescoView, @NonNull DBImageView vipImageView,
      @NonNull MTypefaceTextView titleTextView, @NonNull LinearLayout contentLayout,
      @NonNull DBFrameLayouts videoContainerView) {
    this.rootView = rootView;
    this.coverFrescoView = coverFrescoView;
    this.vipImageView = vipImageView;
    this.titleTextView = titleTextView;
    this.contentLayout = contentLayout;
    this.videoContainerView = videoContainerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScreensaverType2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScreensaverType2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the item root, and the optional attach below is separate.
    View root = inflater.inflate(R.layout.item_screensaver_type2, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScreensaverType2Binding bind(@NonNull View rootView) {
    // Holds the id of the first child that is missing, for the error message.
    int id;
    // A failed lookup breaks to the throw after this block. The return inside is reached only once
    // all five lookups succeed.
    missingId: {
      id = R.id.albumImage;
      DBFrescoView coverFrescoView = ViewBindings.findChildViewById(rootView, id);
      if (coverFrescoView == null) {
        break missingId;
      }

      id = R.id.iv_item_screensaver_type_vip;
      DBImageView vipImageView = ViewBindings.findChildViewById(rootView, id);
      if (vipImageView == null) {
        break missingId;
      }

      id = R.id.tv_item_screensaver_type;
      MTypefaceTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.tv_item_screensaver_view_1;
      // This child is a LinearLayout, so the view under this id must be one, or the assignment
      // fails when the generic lookup result is cast.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      DBFrameLayouts videoContainerView = ViewBindings.findChildViewById(rootView, id);
      if (videoContainerView == null) {
        break missingId;
      }

      // The root itself must also be a LinearLayout. The cast happens only after every child was
      // found.
      return new ItemScreensaverType2Binding((LinearLayout) rootView, coverFrescoView, vipImageView,
          titleTextView, contentLayout, videoContainerView);
    }
    // id holds the lookup that failed. For example, if the video container is missing, the four
    // earlier lookups succeeded and the message names the video container's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
