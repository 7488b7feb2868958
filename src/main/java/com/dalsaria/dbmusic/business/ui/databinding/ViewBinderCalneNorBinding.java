/*
 * Wraps the R.layout.view_binder_ktv_rank layout, whose root view is a CalneNorItemView. The
 * binding exposes that root both as rootView and as rankItem. inflate creates the view, adds it to
 * parent only when asked, and passes it to bind, which checks for null and casts.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.CalneNorItemView;

public final class ViewBinderCalneNorBinding implements ViewBinding {
  @NonNull
  public final CalneNorItemView rootView;

  @NonNull
  public final CalneNorItemView rankItem;

  public ViewBinderCalneNorBinding(@NonNull CalneNorItemView rootView,
      @NonNull CalneNorItemView rankItem) {
    this.rootView = rootView;
    this.rankItem = rankItem;
  }

  @Override
  @NonNull
  public CalneNorItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBinderCalneNorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBinderCalneNorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates R.layout.view_binder_ktv_rank. attachToParent set to true needs a non-null
    // parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_binder_ktv_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBinderCalneNorBinding bind(@NonNull View rootView) {
    // Throws with the parameter's name, because the non-null annotation is not enforced at run
    // time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a CalneNorItemView.
    CalneNorItemView _rank_item = (CalneNorItemView) rootView;

    // Both fields receive the same object.
    return new ViewBinderCalneNorBinding((CalneNorItemView) rootView, _rank_item);
  }
}
