/*
 * Wraps the one view of the item_ktv_rank_vp layout, whose root is itself the DBFrescoView that
 * this binding exposes. Inflation goes through bind, which only checks for null and casts, because
 * there are no child views to look up.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.ktv.R;

public final class ItemCalneNorVpBinding implements ViewBinding {
  @NonNull
  public final DBFrescoView rootView;

  public ItemCalneNorVpBinding(@NonNull DBFrescoView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DBFrescoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalneNorVpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalneNorVpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps layout params suited to parent; the view is
    // added only through the flag below.
    View root = inflater.inflate(R.layout.item_ktv_rank_vp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalneNorVpBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // A root of any other type fails here with ClassCastException.
    return new ItemCalneNorVpBinding((DBFrescoView) rootView);
  }
}
