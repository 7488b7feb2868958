/*
 * Binds the view_home_banner_medium layout by adding it to a required parent, which is then used
 * as the root. Its three lookups and resulting fields match the view_home_banner_2 binding; only
 * the layout resource differs. A missing child stops bind with a NullPointerException carrying
 * that child's resource name.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.banner.Banner;

public final class ViewHomeBannerMediumBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final DBFrescoView bgView;

  @NonNull
  public final DBFrescoView rightItemView;

  public ViewHomeBannerMediumBinding(@NonNull View rootView, @NonNull Banner banner,
      @NonNull DBFrescoView bgView, @NonNull DBFrescoView rightItemView) {
    this.rootView = rootView;
    this.banner = banner;
    this.bgView = bgView;
    this.rightItemView = rightItemView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeBannerMediumBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit null check, since the annotation does not stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this inflate overload attaches, so no separate addView step is
    // needed.
    inflater.inflate(R.layout.view_home_banner_medium, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHomeBannerMediumBinding bind(@NonNull View rootView) {
    // Example: if mrv_view_home_banner_bg is absent, id holds that resource at the break and the
    // message ends with its name; the banner already found is dropped.
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.mrv_view_home_banner_bg;
      DBFrescoView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.view_banner_item_right;
      DBFrescoView rightItemView = ViewBindings.findChildViewById(rootView, id);
      if (rightItemView == null) {
        break missingId;
      }

      return new ViewHomeBannerMediumBinding(rootView, banner, bgView, rightItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
