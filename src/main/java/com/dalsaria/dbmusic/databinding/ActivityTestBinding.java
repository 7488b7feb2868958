/*
 * Holds typed references to the views of the activity_test layout: a ScrollView root with buttons,
 * edit fields and an info text. Callers either inflate the layout through one of the two inflate
 * overloads or pass an already inflated tree to bind. Both paths end in bind, which looks up all
 * thirteen required children by id and builds an instance only when every one is found. The fields
 * are final, so an instance stays tied to the tree it was bound from.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;

public final class ActivityTestBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns. bind casts the passed view to
   * ScrollView, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button activityTestStatistics;

  @NonNull
  public final Button btBstv;

  @NonNull
  public final Button debug;

  @NonNull
  public final EditText deviceIdEdit;

  @NonNull
  public final EditText ipEdit;

  @NonNull
  public final EditText routerEdit;

  @NonNull
  public final EditText voiceSearchEdit;

  @NonNull
  public final TextView info;

  @NonNull
  public final Button proxyButton;

  @NonNull
  public final Button onCompress;

  @NonNull
  public final Button text1;

  @NonNull
  public final Button testDomainButton;

  @NonNull
  public final EditText url;

  /**
   * Stores the views exactly as given, with no lookup and no null check. Only bind guarantees they
   * are non-null and come from one tree.
   */
  public ActivityTestBinding(@NonNull ScrollView rootView, @NonNull Button activityTestStatistics,
      @NonNull Button btBstv, @NonNull Button debug, @NonNull EditText deviceIdEdit,
      @NonNull EditText ipEdit, @NonNull EditText routerEdit, @NonNull EditText voiceSearchEdit,
      @NonNull TextView info, @NonNull Button proxyButton, @NonNull Button onCompress,
      @NonNull Button text1, @NonNull Button testDomainButton, @NonNull EditText url) {
    this.rootView = rootView;
    this.activityTestStatistics = activityTestStatistics;
    this.btBstv = btBstv;
    this.debug = debug;
    this.deviceIdEdit = deviceIdEdit;
    this.ipEdit = ipEdit;
    this.routerEdit = routerEdit;
    this.voiceSearchEdit = voiceSearchEdit;
    this.info = info;
    this.proxyButton = proxyButton;
    this.onCompress = onCompress;
    this.text1 = text1;
    this.testDomainButton = testDomainButton;
    this.url = url;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere, so
    // the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching. That way parent only supplies layout params,
    // and inflate returns the layout root itself rather than parent, which is what bind needs.
    // Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, in a fixed order. When several views are missing,
    // only the first in this order is reported, for example activity_test_statistics ahead of
    // bt_bstv.
    missingId: {
      id = R.id.activity_test_statistics;
      // findChildViewById searches only the descendants of rootView. Its generic result is cast to
      // Button on assignment, so a view with this id but another class fails with a
      // ClassCastException.
      Button activityTestStatistics = ViewBindings.findChildViewById(rootView, id);
      if (activityTestStatistics == null) {
        break missingId;
      }

      id = R.id.bt_bstv;
      Button btBstv = ViewBindings.findChildViewById(rootView, id);
      if (btBstv == null) {
        break missingId;
      }

      id = R.id.debug;
      Button debug = ViewBindings.findChildViewById(rootView, id);
      if (debug == null) {
        break missingId;
      }

      id = R.id.deviceId;
      EditText deviceIdEdit = ViewBindings.findChildViewById(rootView, id);
      if (deviceIdEdit == null) {
        break missingId;
      }

      id = R.id.edit_ip;
      EditText ipEdit = ViewBindings.findChildViewById(rootView, id);
      if (ipEdit == null) {
        break missingId;
      }

      id = R.id.edit_router;
      EditText routerEdit = ViewBindings.findChildViewById(rootView, id);
      if (routerEdit == null) {
        break missingId;
      }

      id = R.id.edit_voice_search;
      EditText voiceSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (voiceSearchEdit == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.onClicproxy;
      Button proxyButton = ViewBindings.findChildViewById(rootView, id);
      if (proxyButton == null) {
        break missingId;
      }

      id = R.id.onCompress;
      Button onCompress = ViewBindings.findChildViewById(rootView, id);
      if (onCompress == null) {
        break missingId;
      }

      id = R.id.text1;
      Button text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.textTestDomain;
      Button testDomainButton = ViewBindings.findChildViewById(rootView, id);
      if (testDomainButton == null) {
        break missingId;
      }

      id = R.id.url;
      EditText url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded.
      return new ActivityTestBinding((ScrollView) rootView, activityTestStatistics, btBstv, debug,
          deviceIdEdit, ipEdit, routerEdit, voiceSearchEdit, info, proxyButton, onCompress, text1,
          testDomainButton, url);
    }
    // Turns the numeric id into its resource name for the message. For example, if bt_bstv is
    // absent, id holds R.id.bt_bstv and the exception text ends in a name of the form
    // package:id/bt_bstv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
