/*
 * Wraps the activity_logcat_test layout, a ScrollView root with two TextViews and two Buttons,
 * exposing each as a final field. Both inflate overloads end in bind. bind resolves the four
 * children by id in field order and builds the binding only when all are found; otherwise it
 * throws, naming the first missing id.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;

public final class ActivityLogcatTestBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView deviceId;

  @NonNull
  public final TextView msg;

  @NonNull
  public final Button viewOpenLog;

  @NonNull
  public final Button viewOpenSub;

  /**
   * References are stored without null checks; bind is what ensures each one was found.
   */
  public ActivityLogcatTestBinding(@NonNull ScrollView rootView, @NonNull TextView deviceId,
      @NonNull TextView msg, @NonNull Button viewOpenLog, @NonNull Button viewOpenSub) {
    this.rootView = rootView;
    this.deviceId = deviceId;
    this.msg = msg;
    this.viewOpenLog = viewOpenLog;
    this.viewOpenSub = viewOpenSub;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogcatTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogcatTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that root is the layout itself and not the parent. It
    // is then added by hand, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_logcat_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogcatTestBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // For example, if msg is absent, deviceId is found, and the break leaves id at R.id.msg, so
    // that name is reported. view_open_log and view_open_sub are never looked up.
    missingId: {
      id = R.id.deviceId;
      TextView deviceId = ViewBindings.findChildViewById(rootView, id);
      if (deviceId == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.view_open_log;
      Button viewOpenLog = ViewBindings.findChildViewById(rootView, id);
      if (viewOpenLog == null) {
        break missingId;
      }

      id = R.id.view_open_sub;
      Button viewOpenSub = ViewBindings.findChildViewById(rootView, id);
      if (viewOpenSub == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ScrollView.
      return new ActivityLogcatTestBinding((ScrollView) rootView, deviceId, msg, viewOpenLog,
          viewOpenSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
