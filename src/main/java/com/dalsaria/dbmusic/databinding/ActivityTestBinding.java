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

/**
 * Holds the views of R.layout.activity_test. A binding built through bind has every field
 * non-null, because bind throws instead of leaving a view unset.
 */
public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button activityTestStatistics;

  @NonNull
  public final Button btBstv;

  @NonNull
  public final Button debug;

  @NonNull
  public final EditText deviceId;

  @NonNull
  public final EditText editIp;

  @NonNull
  public final EditText editRouter;

  @NonNull
  public final EditText editVoiceSearch;

  @NonNull
  public final TextView info;

  @NonNull
  public final Button onClicproxy;

  @NonNull
  public final Button onCompress;

  @NonNull
  public final Button text1;

  @NonNull
  public final Button textTestDomain;

  @NonNull
  public final EditText url;

  /**
   * Stores the views as given without checking them. Only bind guarantees that each one was
   * actually found.
   */
  public ActivityTestBinding(@NonNull ScrollView rootView, @NonNull Button activityTestStatistics,
      @NonNull Button btBstv, @NonNull Button debug, @NonNull EditText deviceId,
      @NonNull EditText editIp, @NonNull EditText editRouter, @NonNull EditText editVoiceSearch,
      @NonNull TextView info, @NonNull Button onClicproxy, @NonNull Button onCompress,
      @NonNull Button text1, @NonNull Button textTestDomain, @NonNull EditText url) {
    this.rootView = rootView;
    this.activityTestStatistics = activityTestStatistics;
    this.btBstv = btBstv;
    this.debug = debug;
    this.deviceId = deviceId;
    this.editIp = editIp;
    this.editRouter = editRouter;
    this.editVoiceSearch = editVoiceSearch;
    this.info = info;
    this.onClicproxy = onClicproxy;
    this.onCompress = onCompress;
    this.text1 = text1;
    this.textTestDomain = textTestDomain;
    this.url = url;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout_ attributes against.
    // Whoever adds the root later supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflated root is returned rather than the parent. The
    // parent still lends the root its layout params.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so when several ids are missing only the first one in this
      // sequence is reported.
      id = R.ViewIds.activity_test_statistics;
      // Searches only below rootView, never rootView itself. A view of another type with this id
      // fails the assignment with a ClassCastException.
      Button activityTestStatistics = ViewBindings.findChildViewById(rootView, id);
      if (activityTestStatistics == null) {
        break missingId;
      }

      id = R.ViewIds.bt_bstv;
      Button btBstv = ViewBindings.findChildViewById(rootView, id);
      if (btBstv == null) {
        break missingId;
      }

      id = R.ViewIds.debug;
      Button debug = ViewBindings.findChildViewById(rootView, id);
      if (debug == null) {
        break missingId;
      }

      id = R.ViewIds.deviceId;
      EditText deviceId = ViewBindings.findChildViewById(rootView, id);
      if (deviceId == null) {
        break missingId;
      }

      id = R.ViewIds.edit_ip;
      EditText editIp = ViewBindings.findChildViewById(rootView, id);
      if (editIp == null) {
        break missingId;
      }

      id = R.ViewIds.edit_router;
      EditText editRouter = ViewBindings.findChildViewById(rootView, id);
      if (editRouter == null) {
        break missingId;
      }

      id = R.ViewIds.edit_voice_search;
      EditText editVoiceSearch = ViewBindings.findChildViewById(rootView, id);
      if (editVoiceSearch == null) {
        break missingId;
      }

      id = R.ViewIds.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.ViewIds.onClicproxy;
      Button onClicproxy = ViewBindings.findChildViewById(rootView, id);
      if (onClicproxy == null) {
        break missingId;
      }

      id = R.ViewIds.onCompress;
      Button onCompress = ViewBindings.findChildViewById(rootView, id);
      if (onCompress == null) {
        break missingId;
      }

      id = R.ViewIds.text1;
      Button text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.ViewIds.textTestDomain;
      Button textTestDomain = ViewBindings.findChildViewById(rootView, id);
      if (textTestDomain == null) {
        break missingId;
      }

      id = R.ViewIds.url;
      EditText url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ScrollView.
      return new ActivityTestBinding((ScrollView) rootView, activityTestStatistics, btBstv, debug,
          deviceId, editIp, editRouter, editVoiceSearch, info, onClicproxy, onCompress, text1,
          textTestDomain, url);
    }
    // Only reached by a break, with id still holding the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
