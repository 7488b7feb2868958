/*
 * Binds two DBFrescoView children, ivBg1 and ivBg2, inside a parent the caller supplies. inflate
 * adds the layout's views directly to that parent and binds the parent, so the parent becomes the
 * root. Any view passed to bind must have both children beneath it, or a NullPointerException
 * names the first missing ID.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.ktv.R;

public final class LayoutSingerPhotoImageBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBFrescoView ivBg1;

  @NonNull
  public final DBFrescoView ivBg2;

  public LayoutSingerPhotoImageBinding(@NonNull View rootView,
      @NonNull DBFrescoView ivBg1, @NonNull DBFrescoView ivBg2) {
    this.rootView = rootView;
    this.ivBg1 = ivBg1;
    this.ivBg2 = ivBg2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSingerPhotoImageBinding bind(@NonNull View rootView) {
    int id;
    // The block is exited at the first null lookup, and id then still holds that lookup's ID for
    // the message built after it.
    missingId: {
      id = R.id.iv_bg1;
      DBFrescoView ivBg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg1 == null) {
        break missingId;
      }

      id = R.id.iv_bg2;
      DBFrescoView ivBg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg2 == null) {
        break missingId;
      }

      return new LayoutSingerPhotoImageBinding(rootView, ivBg1, ivBg2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutSingerPhotoImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this call attaches the inflated views to parent and returns parent, so
    // the parent is the only view left to bind.
    inflater.inflate(R.layout.layout_singer_photo_image, parent);
    return bind(parent);
  }
}
