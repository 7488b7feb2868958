/*
 * Holds typed references to the views of the dialog_screensaver_type2 layout: a ConstraintLayout
 * root with a Banner, two DBTextView items, a FrameLayout container, a TextView and a
 * DBFrescoView. Both inflate overloads end in bind, and callers may also call bind on a root they
 * already have. bind resolves all six children by ID and throws if any is absent, so every field
 * of a returned binding is non-null.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.common.widget.banner.Banner;

public final class DialogScreensaverType2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final DBTextView itemScreensaverTypeEdit;

  @NonNull
  public final DBTextView itemScreensaverTypeStart;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final TextView playOptionCache;

  @NonNull
  public final DBFrescoView menuContent;

  public DialogScreensaverType2Binding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull DBTextView itemScreensaverTypeEdit, @NonNull DBTextView itemScreensaverTypeStart,
      @NonNull FrameLayout layoutContainer, @NonNull TextView playOptionCache,
      @NonNull DBFrescoView menuContent) {
    this.rootView = rootView;
    this.banner = banner;
    this.itemScreensaverTypeEdit = itemScreensaverTypeEdit;
    this.itemScreensaverTypeStart = itemScreensaverTypeStart;
    this.layoutContainer = layoutContainer;
    this.playOptionCache = playOptionCache;
    this.menuContent = menuContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScreensaverType2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToParent false so that LayoutInflater returns the layout's
   * own root, which bind needs, while parent still supplies its layout params. The child is then
   * added by hand, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static DialogScreensaverType2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_screensaver_type2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreensaverType2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return, and id still holds
    // the ID just tried. For example, if banner is found but item_screensaver_type_edit is not,
    // the error names item_screensaver_type_edit and the later IDs are never searched.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.item_screensaver_type_edit;
      DBTextView itemScreensaverTypeEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemScreensaverTypeEdit == null) {
        break missingId;
      }

      id = R.id.item_screensaver_type_start;
      DBTextView itemScreensaverTypeStart = ViewBindings.findChildViewById(rootView, id);
      if (itemScreensaverTypeStart == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      // The field names here and in the next lookup differ from the IDs: playOptionCache is bound
      // to tv_activity_set_play_option_cache, and menuContent to
      // view_item_song_list_menu_component_content.
      id = R.id.tv_activity_set_play_option_cache;
      TextView playOptionCache = ViewBindings.findChildViewById(rootView, id);
      if (playOptionCache == null) {
        break missingId;
      }

      id = R.id.view_item_song_list_menu_component_content;
      DBFrescoView menuContent = ViewBindings.findChildViewById(rootView, id);
      if (menuContent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root class throws
      // ClassCastException, and only after all six lookups have succeeded.
      return new DialogScreensaverType2Binding((ConstraintLayout) rootView, banner,
          itemScreensaverTypeEdit, itemScreensaverTypeStart, layoutContainer, playOptionCache,
          menuContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
