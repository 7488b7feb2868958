/*
 * Binds the back-to-top item layout: a DBRelativeLayout root holding one MBSimpleImageButton.
 * inflate creates the tree and may attach it to a parent. bind finds the button by id and throws
 * with its resource name when it is absent; otherwise it builds the binding with the cast root.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;

public final class LayoutItemBackTopBinding implements ViewBinding {
  @NonNull
  public final DBRelativeLayout rootView;

  @NonNull
  public final MBSimpleImageButton backBtn;

  public LayoutItemBackTopBinding(@NonNull DBRelativeLayout rootView,
      @NonNull MBSimpleImageButton backBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
  }

  @Override
  @NonNull
  public DBRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemBackTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemBackTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here; the later addView keeps the
    // returned view the layout's own root.
    View root = inflater.inflate(R.layout.layout_item_back_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemBackTopBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported in the exception.
    int id;
    missingId: {
      id = R.id.layout_item_back_top_btn_back;
      MBSimpleImageButton backBtn = (MBSimpleImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      // The root cast happens only after the button is found, so a missing button is reported
      // before a wrong root class would be.
      return new LayoutItemBackTopBinding((DBRelativeLayout) rootView, backBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
