/*
 * Binds layout_listen_magentic, whose root is a DBFrameLayouts and which exposes no child views.
 * Fresh inflation and the binding of an existing view both end in bind, the only place the root is
 * checked and cast.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

public final class LayoutListenMagenticBinding implements ViewBinding {
  @NonNull
  public final DBFrameLayouts rootView;

  public LayoutListenMagenticBinding(@NonNull DBFrameLayouts rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DBFrameLayouts getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenMagenticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenMagenticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater give the root layout params suited to
    // parent; attachToParent true then adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_listen_magentic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenMagenticBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutListenMagenticBinding((DBFrameLayouts) rootView);
  }
}
