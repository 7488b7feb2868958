/*
 * Binds the upload_header_view_item layout: a ConstraintLayout root holding one
 * MSimpleInfoViewUpload found by id. inflate creates the tree, attaches it to parent only when
 * asked and passes it to bind, which throws a NullPointerException naming header_item_view if that
 * child is absent.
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
import com.dalsaria.dbmusic.model.my.view.MSimpleInfoViewUpload;

public final class UploadHeaderViewItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MSimpleInfoViewUpload headerItemView;

  public UploadHeaderViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MSimpleInfoViewUpload headerItemView) {
    this.rootView = rootView;
    this.headerItemView = headerItemView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadHeaderViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadHeaderViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only guides LayoutParams; attaching is the separate addView step, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.upload_header_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadHeaderViewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_item_view;
      // Searches the root's subtree and yields null when no view has this id, which sends control
      // to the throw.
      MSimpleInfoViewUpload headerItemView = ViewBindings.findChildViewById(rootView, id);
      if (headerItemView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout or a subclass; otherwise
      // ClassCastException is thrown even though the lookup succeeded.
      return new UploadHeaderViewItemBinding((ConstraintLayout) rootView, headerItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
