/*
 * Binds the activity_test_video2 layout to typed fields: a ConstraintLayout root holding a
 * DBFrameLayouts, an MTypefaceTextView and a DBView. Both inflate overloads inflate the layout
 * detached, then hand the root to bind. bind resolves the three children in order and throws on
 * the first one that is absent, so an instance exists only with every field set.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class ActivityTestVideo2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DBFrameLayouts rlLayout;

  @NonNull
  public final MTypefaceTextView testText;

  @NonNull
  public final DBView testView;

  public ActivityTestVideo2Binding(@NonNull ConstraintLayout rootView,
      @NonNull DBFrameLayouts rlLayout, @NonNull MTypefaceTextView testText,
      @NonNull DBView testView) {
    this.rootView = rootView;
    this.rlLayout = rlLayout;
    this.testText = testText;
    this.testView = testView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestVideo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestVideo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the layout root, not parent, which is
    // what bind expects. Attaching happens afterwards through addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_test_video2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestVideo2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run test_rl, then test_text, then test_view. That order decides which id the
      // exception names when more than one is missing.
      id = R.id.test_rl;
      DBFrameLayouts rlLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlLayout == null) {
        break missingId;
      }

      id = R.id.test_text;
      MTypefaceTextView testText = ViewBindings.findChildViewById(rootView, id);
      if (testText == null) {
        break missingId;
      }

      id = R.id.test_view;
      DBView testView = ViewBindings.findChildViewById(rootView, id);
      if (testView == null) {
        break missingId;
      }

      return new ActivityTestVideo2Binding((ConstraintLayout) rootView, rlLayout, testText,
          testView);
    }
    // getResourceName turns the int id into a readable resource name, so a missing test_view
    // yields a message ending in id/test_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
