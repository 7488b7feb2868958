/*
 * Binds the fixed custom-main item layout, whose MSimpleInfoViewUpload root also serves as the
 * upload field and which contains a DBView cover child. bind casts the root and finds the cover by
 * id. It then either builds the binding or throws with the cover id's resource name.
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
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.model.my.view.MSimpleInfoViewUpload;

public final class LayoutItemCustomMainFixBinding implements ViewBinding {
  @NonNull
  public final MSimpleInfoViewUpload rootView;

  @NonNull
  public final DBView cover;

  @NonNull
  public final MSimpleInfoViewUpload upload;

  /**
   * Parameter order is rootView, upload, cover, which differs from the field declaration order;
   * callers must pass upload before cover.
   */
  public LayoutItemCustomMainFixBinding(@NonNull MSimpleInfoViewUpload rootView,
      @NonNull MSimpleInfoViewUpload upload, @NonNull DBView cover) {
    this.rootView = rootView;
    this.cover = cover;
    this.upload = upload;
  }

  @Override
  @NonNull
  public MSimpleInfoViewUpload getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemCustomMainFixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemCustomMainFixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_custom_main_fix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemCustomMainFixBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported in the exception.
    int id;
    missingId: {
      // The root itself is taken as upload, so upload and rootView are the same object; this cast
      // runs before the cover lookup, so a root of another class throws ClassCastException even
      // when the cover is missing.
      MSimpleInfoViewUpload upload = (MSimpleInfoViewUpload) rootView;

      id = R.id.item_select_cover;
      DBView cover = (DBView) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      return new LayoutItemCustomMainFixBinding((MSimpleInfoViewUpload) rootView, upload, cover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
