/*
 * Binds the view_audition_countdown layout by inflating it straight into a caller-given parent,
 * which then serves as the binding's root. bind looks up one MGradientTextView and throws a
 * NullPointerException naming its id if it is absent.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MGradientTextView;

public final class ViewAuditionCountdownBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MGradientTextView tipTextView;

  public ViewAuditionCountdownBinding(@NonNull View rootView,
      @NonNull MGradientTextView tipTextView) {
    this.rootView = rootView;
    this.tipTextView = tipTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAuditionCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this check fails fast with a clear name before the
    // inflater is used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the layout's views to parent, so bind
    // then searches parent's whole subtree, including any children it held before.
    inflater.inflate(R.layout.view_audition_countdown, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewAuditionCountdownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_audition_countdown_tip_text_view;
      MGradientTextView tipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipTextView == null) {
        break missingId;
      }

      return new ViewAuditionCountdownBinding(rootView, tipTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
