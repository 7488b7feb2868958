/*
 * Maps the activity_lyric layout onto typed fields. The inflate methods build the view tree,
 * optionally adding it to a parent, and then pass it to bind. Bind looks up the required content
 * frame and throws if it is absent, so a returned binding always holds both views.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;

public final class ActivityLyricBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout lyricContentFrame;

  public ActivityLyricBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout lyricContentFrame) {
    this.rootView = rootView;
    this.lyricContentFrame = lyricContentFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLyricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLyricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_lyric, parent, false);
    // The root is inflated unattached and added here, so a null parent with attachToParent true
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLyricBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found
    String missingId;
    int id;
    // A break leaves this labeled block with missingId set. Success returns from inside it, so the
    // throw below runs only when a lookup fails.
    missingId: {
      id = R.id.activity_lyric_content;
      FrameLayout lyricContentFrame = rootView.findViewById(id);
      if (lyricContentFrame == null) {
        missingId = "activityLyricContent";
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout, otherwise it throws
      // ClassCastException.
      return new ActivityLyricBinding((FrameLayout) rootView, lyricContentFrame);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
