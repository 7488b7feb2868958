/*
 * Binds the fragment_recommendation layout: a RelativeLayout root holding a song list and a title
 * text. inflate creates the tree and passes its root to bind, which requires both children and
 * otherwise throws a NullPointerException naming the first missing ID.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;

public final class FragmentRecommendationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView songsList;

  @NonNull
  public final TextView titleText;

  public FragmentRecommendationBinding(@NonNull RelativeLayout rootView,
      @NonNull DBInterceptKeyVerticalRecyclerView songsList, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.songsList = songsList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout's own root, which bind then
    // casts to RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_recommendation, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendationBinding bind(@NonNull View rootView) {
    // id holds the ID being checked, so after a break it names the missing view; if songsList is
    // absent, the title lookup never runs.
    int id;
    missingId: {
      id = R.id.fragment_recommendation_songs_rv;
      DBInterceptKeyVerticalRecyclerView songsList = ViewBindings.findChildViewById(rootView, id);
      if (songsList == null) {
        break missingId;
      }

      id = R.id.fragment_recommendation_title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when both views were found; the root must be a RelativeLayout or the cast
      // throws.
      return new FragmentRecommendationBinding((RelativeLayout) rootView, songsList, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
