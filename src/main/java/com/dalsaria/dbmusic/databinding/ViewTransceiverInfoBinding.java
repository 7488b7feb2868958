/*
 * Wraps the view_transceiver_info layout, whose views are inflated straight into a caller's
 * parent, so that parent also serves as the binding's root. inflate adds the layout's views to the
 * parent and passes the parent to bind. bind looks up both DBFrescoView children by id and returns
 * a binding that holds them, or throws an exception naming the first id it could not find.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;

public final class ViewTransceiverInfoBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBFrescoView fv1;

  @NonNull
  public final DBFrescoView fv2;

  public ViewTransceiverInfoBinding(@NonNull View rootView, @NonNull DBFrescoView fv1,
      @NonNull DBFrescoView fv2) {
    this.rootView = rootView;
    this.fv1 = fv1;
    this.fv2 = fv2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransceiverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Despite the NonNull annotation a caller can still pass null, so this check fails at once
    // with a message that names the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent itself, so bind has to search
    // parent rather than a separate returned root.
    inflater.inflate(R.layout.view_transceiver_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTransceiverInfoBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.view_transceiver_info_fv1;
      DBFrescoView fv1 = (DBFrescoView) ViewBindings.findChildViewById(rootView, id);
      if (fv1 == null) {
        break missingId;
      }

      id = R.id.view_transceiver_info_fv2;
      DBFrescoView fv2 = (DBFrescoView) ViewBindings.findChildViewById(rootView, id);
      if (fv2 == null) {
        break missingId;
      }

      return new ViewTransceiverInfoBinding(rootView, fv1, fv2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
