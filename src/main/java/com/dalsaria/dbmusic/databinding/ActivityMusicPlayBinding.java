package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;

/**
 * Binding for this layout; rootAlias is the same ConstraintLayout object as rootView.
 */
public final class ActivityMusicPlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DBFrescoView background;

  @NonNull
  public final View mask;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final Group group;

  @NonNull
  public final ConstraintLayout rootAlias;

  public ActivityMusicPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull DBFrescoView background, @NonNull View mask, @NonNull FrameLayout contentLayout,
      @NonNull Group group, @NonNull ConstraintLayout rootAlias) {
    this.rootView = rootView;
    this.background = background;
    this.mask = mask;
    this.contentLayout = contentLayout;
    this.group = group;
    this.rootAlias = rootAlias;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, so inflation never attaches. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_music_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicPlayBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // Each break leaves id set to the lookup that failed. The order matters: if both mask and
    // group are missing, only the mask's id appears in the message.
    missingId: {
      id = R.ViewIds.activity_music_play_bg;
      DBFrescoView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.ViewIds.activity_music_play_bg_mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.ViewIds.activity_music_play_content_fl;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.ViewIds.activity_music_play_group;
      // A Group is found by id like any other child, so a missing Group aborts binding just as a
      // missing view does.
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      // This cast runs only after all lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException rather than a missing-id error.
      ConstraintLayout rootAlias = (ConstraintLayout) rootView;

      return new ActivityMusicPlayBinding((ConstraintLayout) rootView, background, mask,
          contentLayout, group, rootAlias);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
