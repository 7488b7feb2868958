/*
 * Binds a layout that is merged into a parent the caller supplies. inflate adds the layout's views
 * straight into that parent, and bind then finds three required child views under it and keeps
 * them in final fields, with the parent as the root. If a child is missing, bind throws a
 * NullPointerException that names the view's resource name, so the layout and this class must keep
 * the same IDs.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MLottieAnimationView;

public final class LayoutCoverCdViewLetvBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View coverCdBottom;

  @NonNull
  public final MLottieAnimationView lottieAnimation;

  @NonNull
  public final View coverCdView;

  public LayoutCoverCdViewLetvBinding(@NonNull View rootView, @NonNull View coverCdBottom,
      @NonNull MLottieAnimationView lottieAnimation, @NonNull View coverCdView) {
    this.rootView = rootView;
    this.coverCdBottom = coverCdBottom;
    this.lottieAnimation = lottieAnimation;
    this.coverCdView = coverCdView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoverCdViewLetvBinding bind(@NonNull View rootView) {
    // The lookups run in a fixed order: bottom view, animation view, cover view. The first one
    // that is missing throws, so the error names only that view even if later views are missing
    // too.
    View _iv_layout_cover_cd_bottom = ViewBindings.findChildViewById(rootView, R.id.iv_layout_cover_cd_bottom);
    if (_iv_layout_cover_cd_bottom == null) {
                  throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_layout_cover_cd_bottom)));
              }
    MLottieAnimationView _lottie_animation = ViewBindings.findChildViewById(rootView, R.id.lottie_animation);
    if (_lottie_animation == null) {
                  throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.lottie_animation)));
              }
    View _v_layout_cover_cd = ViewBindings.findChildViewById(rootView, R.id.v_layout_cover_cd);
    if (_v_layout_cover_cd == null) {
                  throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.v_layout_cover_cd)));
              }
    // Reached only when all three lookups succeed. rootView is stored as given with no cast, so
    // any View can serve as the root.
    return new LayoutCoverCdViewLetvBinding(rootView, _iv_layout_cover_cd_bottom, _lottie_animation, _v_layout_cover_cd);
  }

  @NonNull
  public static LayoutCoverCdViewLetvBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check runs even though the parameter is annotated, because annotations are not enforced
    // at run time. Without it, a null parent would fail later inside the inflater or bind with a
    // less clear error.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which is why bind gets parent and
    // not the returned view. Calling this twice on the same parent adds a second copy of the
    // children.
    inflater.inflate(R.layout.layout_cover_cd_view_letv, parent);
    return bind(parent);
  }
}
