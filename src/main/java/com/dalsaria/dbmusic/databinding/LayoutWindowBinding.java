/*
 * Gives typed access to the fourteen buttons of the layout_window layout, whose top view is a
 * ScrollView. inflate builds the view tree and hands it to bind. bind looks up each button by id
 * in a fixed order and, at the first id not found, throws a NullPointerException naming that
 * resource. When every lookup succeeds it returns a binding whose final fields hold the found
 * views, with getRoot giving the whole tree.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;

public final class LayoutWindowBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; bind casts the given root to ScrollView, so binding any other
   * view type fails with ClassCastException once all lookups have passed.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button but1;

  @NonNull
  public final Button but2;

  @NonNull
  public final Button but3;

  @NonNull
  public final Button but4;

  @NonNull
  public final Button but5;

  @NonNull
  public final Button but6;

  @NonNull
  public final Button but7;

  @NonNull
  public final Button butFastForward;

  @NonNull
  public final Button butSearch;

  @NonNull
  public final Button butSearch2;

  @NonNull
  public final Button nextTrack;

  @NonNull
  public final Button previousPiece;

  @NonNull
  public final Button screensaver;

  @NonNull
  public final Button startService;

  public LayoutWindowBinding(@NonNull ScrollView rootView, @NonNull Button but1,
      @NonNull Button but2, @NonNull Button but3, @NonNull Button but4, @NonNull Button but5,
      @NonNull Button but6, @NonNull Button but7, @NonNull Button butFastForward,
      @NonNull Button butSearch, @NonNull Button butSearch2, @NonNull Button nextTrack,
      @NonNull Button previousPiece, @NonNull Button screensaver, @NonNull Button startService) {
    this.rootView = rootView;
    this.but1 = but1;
    this.but2 = but2;
    this.but3 = but3;
    this.but4 = but4;
    this.but5 = but5;
    this.but6 = but6;
    this.but7 = but7;
    this.butFastForward = butFastForward;
    this.butSearch = butSearch;
    this.butSearch2 = butSearch2;
    this.nextTrack = nextTrack;
    this.previousPiece = previousPiece;
    this.screensaver = screensaver;
    this.startService = startService;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams for the root, so the caller must
    // supply them when adding the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive LayoutParams suited to
    // parent without adding the view; adding happens in the next step, and only when asked.
    View root = inflater.inflate(R.layout.layout_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing-id failure leaves the inflated root already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutWindowBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that a break out of the block leaves the failing id
    // here for the error message; each step must set it before its lookup.
    int id;
    // Labeled block: each found view falls through to the next lookup and the constructor call
    // returns from inside, while any break jumps to the throw below. Example: if but3 is absent,
    // id is R.id.but3 at the break and the message ends with its resource name.
    missingId: {
      id = R.id.but1;
      Button but1 = ViewBindings.findChildViewById(rootView, id);
      if (but1 == null) {
        break missingId;
      }

      id = R.id.but2;
      Button but2 = ViewBindings.findChildViewById(rootView, id);
      if (but2 == null) {
        break missingId;
      }

      id = R.id.but3;
      Button but3 = ViewBindings.findChildViewById(rootView, id);
      if (but3 == null) {
        break missingId;
      }

      id = R.id.but4;
      Button but4 = ViewBindings.findChildViewById(rootView, id);
      if (but4 == null) {
        break missingId;
      }

      id = R.id.but5;
      Button but5 = ViewBindings.findChildViewById(rootView, id);
      if (but5 == null) {
        break missingId;
      }

      id = R.id.but6;
      Button but6 = ViewBindings.findChildViewById(rootView, id);
      if (but6 == null) {
        break missingId;
      }

      id = R.id.but7;
      Button but7 = ViewBindings.findChildViewById(rootView, id);
      if (but7 == null) {
        break missingId;
      }

      id = R.id.but_fastForward;
      Button butFastForward = ViewBindings.findChildViewById(rootView, id);
      if (butFastForward == null) {
        break missingId;
      }

      id = R.id.but_search;
      Button butSearch = ViewBindings.findChildViewById(rootView, id);
      if (butSearch == null) {
        break missingId;
      }

      id = R.id.but_search2;
      Button butSearch2 = ViewBindings.findChildViewById(rootView, id);
      if (butSearch2 == null) {
        break missingId;
      }

      id = R.id.nextTrack;
      Button nextTrack = ViewBindings.findChildViewById(rootView, id);
      if (nextTrack == null) {
        break missingId;
      }

      id = R.id.previousPiece;
      Button previousPiece = ViewBindings.findChildViewById(rootView, id);
      if (previousPiece == null) {
        break missingId;
      }

      id = R.id.screensaver;
      Button screensaver = ViewBindings.findChildViewById(rootView, id);
      if (screensaver == null) {
        break missingId;
      }

      id = R.id.startService;
      Button startService = ViewBindings.findChildViewById(rootView, id);
      if (startService == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view.
      return new LayoutWindowBinding((ScrollView) rootView, but1, but2, but3, but4, but5, but6, but7,
          butFastForward, butSearch, butSearch2, nextTrack, previousPiece, screensaver,
          startService);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Being unchecked, the exception needs no throws clause, and it surfaces at inflate or bind
    // time rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
