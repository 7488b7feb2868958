/*
 * Binds activity_music_play_list_v3: a DBConstraintLayout root with an MMaskImageView background,
 * a FrameLayout content area, a MainTitleView, a LinearLayout title mask and three TextViews. bind
 * runs seven id lookups in field order. The first null ends the chain, and the exception names the
 * id still held in id. The root is cast only once all seven views are found.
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
import com.dalsaria.dbmusic.business.widget.MMaskImageView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.model.home.view.MainTitleView;

public final class ActivityMusicPlayListV3Binding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  /**
   * Looked up by activity_every_day_bg; the field name and the id name differ, so search by id
   * when tracing it in XML.
   */
  @NonNull
  public final MMaskImageView background;

  /**
   * Looked up by activity_every_day_vwp_content, so the field is a FrameLayout container even
   * though its id carries a pager prefix.
   */
  @NonNull
  public final FrameLayout viewPagerContent;

  @NonNull
  public final MainTitleView listTitle;

  @NonNull
  public final LinearLayout titleMask;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  public ActivityMusicPlayListV3Binding(@NonNull DBConstraintLayout rootView,
      @NonNull MMaskImageView background, @NonNull FrameLayout viewPagerContent,
      @NonNull MainTitleView listTitle, @NonNull LinearLayout titleMask, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3) {
    this.rootView = rootView;
    this.background = background;
    this.viewPagerContent = viewPagerContent;
    this.listTitle = listTitle;
    this.titleMask = titleMask;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicPlayListV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicPlayListV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation plus a separate addView keeps bind working on this layout's root whether
    // or not a parent is given.
    View root = inflater.inflate(R.layout.activity_music_play_list_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicPlayListV3Binding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Only the first missing view is ever reported; for example, if both text1 and text3 are
      // absent, the message names text1 and text3 is never checked.
      id = R.id.activity_every_day_bg;
      MMaskImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.activity_every_day_vwp_content;
      FrameLayout viewPagerContent = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerContent == null) {
        break missingId;
      }

      id = R.id.activity_list_title;
      MainTitleView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      id = R.id.activity_music_play_list_title_mask;
      LinearLayout titleMask = ViewBindings.findChildViewById(rootView, id);
      if (titleMask == null) {
        break missingId;
      }

      // text1 to text3 use generic ids; the lookup matches by id alone and returns the first
      // descendant with that id, whatever its position under the root.
      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is reported before a root of the wrong type
      // would be.
      return new ActivityMusicPlayListV3Binding((DBConstraintLayout) rootView, background,
          viewPagerContent, listTitle, titleMask, text1, text2, text3);
    }
    // id holds whichever of the seven lookups failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
