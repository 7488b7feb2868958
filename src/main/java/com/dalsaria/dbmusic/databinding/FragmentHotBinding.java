/*
 * Gives typed access to the fragment_hot layout, whose root is a LinearLayout holding a
 * FrameLayout container, a horizontal albums list, a vertical songs list and a title TextView.
 * inflate builds the tree and passes its root to bind. bind looks up all four children in a fixed
 * order and either returns a binding with every field set or throws for the first one not found.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;

public final class FragmentHotBinding implements ViewBinding {

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final DBHorizontalRecyclerView albumsRecyclerView;

  @NonNull
  public final DBVerticalRecyclerView songsRecyclerView;

  @NonNull
  public final TextView titleText;

  public FragmentHotBinding(@NonNull LinearLayout root, @NonNull FrameLayout container,
      @NonNull DBHorizontalRecyclerView albumsRecyclerView,
      @NonNull DBVerticalRecyclerView songsRecyclerView, @NonNull TextView titleText) {
    this.root = root;
    this.container = container;
    this.albumsRecyclerView = albumsRecyclerView;
    this.songsRecyclerView = songsRecyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentHotBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the inflater does not attach and
    // addView is called on that parent instead.
    View root = inflater.inflate(R.layout.fragment_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHotBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run container, albums list, songs list, then title. If two are absent, the exception
    // names whichever comes first in that order.
    missingId: {
      id = R.id.containerId;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fragment_recommendation_albums_rv;
      DBHorizontalRecyclerView albumsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (albumsRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_recommendation_songs_rv;
      DBVerticalRecyclerView songsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (songsRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_recommendation_title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException even after
      // all four lookups succeed.
      return new FragmentHotBinding((LinearLayout) rootView, container, albumsRecyclerView,
          songsRecyclerView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
