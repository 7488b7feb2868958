/*
 * Binds the ordered-song layout, whose FrameLayout root holds a single ordered-list view. bind
 * looks up that one child and reuses the root as containerLayout, so the object exposes the same
 * FrameLayout twice. Inflating with or without a parent ends in bind, and an absent list view
 * raises a NullPointerException naming its id.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.view.OrderedListBusinessView;

public final class FragmentMusicOrderedBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final OrderedListBusinessView orderedListView;

  /**
   * Same object as rootView, obtained by casting the root in bind.
   */
  @NonNull
  public final FrameLayout containerLayout;

  public FragmentMusicOrderedBinding(@NonNull FrameLayout rootView,
      @NonNull OrderedListBusinessView orderedListView, @NonNull FrameLayout containerLayout) {
    this.rootView = rootView;
    this.orderedListView = orderedListView;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicOrderedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicOrderedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; addView attaches when asked and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_music_ordered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicOrderedBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Only one lookup can fail, so the exception below always names activity_ktv_play_ktv_list.
    missingId: {
      id = R.id.activity_ktv_play_ktv_list;
      OrderedListBusinessView orderedListView = ViewBindings.findChildViewById(rootView, id);
      if (orderedListView == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is cast; a root of another
      // type throws ClassCastException.
      FrameLayout containerLayout = (FrameLayout) rootView;

      return new FragmentMusicOrderedBinding((FrameLayout) rootView, orderedListView, containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
