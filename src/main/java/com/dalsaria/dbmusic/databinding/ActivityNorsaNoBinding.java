/*
 * Binds the views of the activity_my_song_list layout under a DBConstraintLayout root: a
 * FrameLayout content host, a MainTitleView and an MSelectItemView. The field names differ from
 * the layout's ids, so the id-to-field mapping lives only in bind. bind looks up each id in turn
 * and constructs the binding when all three are found.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.common.widget.MSelectItemView;
import com.dalsaria.dbmusic.model.home.view.MainTitleView;

public final class ActivityNorsaNoBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final FrameLayout activityNorsaNoContent;

  @NonNull
  public final MainTitleView title;

  @NonNull
  public final MSelectItemView titleRecycler;

  public ActivityNorsaNoBinding(@NonNull DBConstraintLayout rootView,
      @NonNull FrameLayout activityNorsaNoContent,
      @NonNull MainTitleView title,
      @NonNull MSelectItemView titleRecycler) {
    this.rootView = rootView;
    this.activityNorsaNoContent = activityNorsaNoContent;
    this.title = title;
    this.titleRecycler = titleRecycler;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNorsaNoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNorsaNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource inflated is activity_my_song_list. A tree passed straight to bind must contain
    // the same three ids, or bind throws.
    View root = inflater.inflate(R.layout.activity_my_song_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNorsaNoBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so the error can name the missing view.
    int id;
    // For example, a tree holding the content and the title but no activity_my_song_list_title_rv
    // passes the first two checks. It then breaks out with id set to that last id, which becomes
    // the name in the exception.
    missingId: {
      id = R.id.activity_my_song_list_content;
      FrameLayout activityNorsaNoContent = ViewBindings.findChildViewById(rootView, id);
      if (activityNorsaNoContent == null) {
        break missingId;
      }

      id = R.id.activity_my_song_list_title;
      MainTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.activity_my_song_list_title_rv;
      MSelectItemView titleRecycler = ViewBindings.findChildViewById(rootView, id);
      if (titleRecycler == null) {
        break missingId;
      }

      // The root is cast last, after all lookups succeed, so a root of the wrong class shows up as
      // ClassCastException rather than as a missing-view error.
      return new ActivityNorsaNoBinding((DBConstraintLayout) rootView,
          activityNorsaNoContent, title, titleRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
