/*
 * Typed view holder for the fragment_common layout, whose root must be a FrameLayout. inflate
 * builds it, adds it to the parent only on request, and calls bind. bind finds four required
 * children by id and throws NullPointerException naming the first one missing.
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
import com.dalsaria.dbmusic.business.widget.MLottieAnimationView;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.model.home.view.HomeRecyclerViewV3;

public final class FragmentCommonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DBFrescoView bgImage;

  @NonNull
  public final HomeRecyclerViewV3 recyclerView;

  /**
   * Bound from the view with id fragment_common_top_mask.
   */
  @NonNull
  public final DBImageView hintView;

  @NonNull
  public final MLottieAnimationView lottieView;

  public FragmentCommonBinding(@NonNull FrameLayout rootView,
      @NonNull DBFrescoView bgImage, @NonNull HomeRecyclerViewV3 recyclerView,
      @NonNull DBImageView hintView, @NonNull MLottieAnimationView lottieView) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.recyclerView = recyclerView;
    this.hintView = hintView;
    this.lottieView = lottieView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below when requested.
    View root = inflater.inflate(R.layout.fragment_common, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up, so the error below can name the one that failed.
    int id;
    missingId: {
      id = R.id.fragment_common_bg;
      DBFrescoView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.fragment_common_rv;
      HomeRecyclerViewV3 recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_common_top_mask;
      DBImageView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.fragment_lottie_bg;
      MLottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; the cast fails with ClassCastException if the
      // root is not a FrameLayout.
      return new FragmentCommonBinding((FrameLayout) rootView, bgImage, recyclerView,
          hintView, lottieView);
    }
    // Reached only by break; the message uses the missing view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
