/*
 * Wraps the activity_logcat layout, a FrameLayout root holding one LogView, behind a binding with
 * two final fields. Both inflate overloads build the view tree and pass it to bind. bind looks up
 * the LogView by id and either builds the binding or throws, naming that id.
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
import com.zenderex.logupdate.LogView;

public final class ActivityLogcatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LogView logCatView;

  public ActivityLogcatBinding(@NonNull FrameLayout rootView, @NonNull LogView logCatView) {
    this.rootView = rootView;
    this.logCatView = logCatView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogcatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller is responsible for placing getRoot() in a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogcatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps root as the inflated layout, since an
    // attached inflate would return the parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_logcat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogcatBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.log_cat_view;
      LogView logCatView = ViewBindings.findChildViewById(rootView, id);
      if (logCatView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a FrameLayout.
      return new ActivityLogcatBinding((FrameLayout) rootView, logCatView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
