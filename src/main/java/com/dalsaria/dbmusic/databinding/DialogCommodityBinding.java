/*
 * Binds the dialog_commodity layout, a FrameLayout root holding a single DBViewPager. inflate
 * loads the layout and bind finds the pager by id, throwing if it is absent.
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

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBViewPager;

public final class DialogCommodityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final DBViewPager viewPager;

  public DialogCommodityBinding(@NonNull FrameLayout root, @NonNull DBViewPager viewPager) {
    this.root = root;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogCommodityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The pager is the only required child, so id is always R.id.viewpager when the error path
      // runs.
      id = R.id.viewpager;
      DBViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type fails this cast with ClassCastException.
      return new DialogCommodityBinding((FrameLayout) rootView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogCommodityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommodityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching. If attachToParent is true, the view is
    // added to parent by hand afterwards.
    View root = inflater.inflate(R.layout.dialog_commodity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
