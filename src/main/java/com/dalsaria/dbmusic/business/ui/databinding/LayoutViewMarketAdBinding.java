/*
 * Binds a layout whose FrameLayout root holds one required DBFrescoView. inflate creates the root
 * unattached, adds it to the parent when attachToParent is true, and calls bind. bind finds the
 * child by ID and throws a NullPointerException naming it if it is missing.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.business.ui.R;

public final class LayoutViewMarketAdBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DBFrescoView viewMarketAd;

  public LayoutViewMarketAdBinding(@NonNull FrameLayout rootView, @NonNull DBFrescoView viewMarketAd) {
    this.rootView = rootView;
    this.viewMarketAd = viewMarketAd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewMarketAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewMarketAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below with addView. A true flag with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_view_market_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewMarketAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Stored before the lookup so the code after the block can name this ID if the view is
      // missing.
      id = R.id.view_market_ad;
      DBFrescoView viewMarketAd = ViewBindings.findChildViewById(rootView, id);
      if (viewMarketAd == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new LayoutViewMarketAdBinding((FrameLayout) rootView, viewMarketAd);
    }
    // Reached only through the break, so id is always the ad view's ID here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
