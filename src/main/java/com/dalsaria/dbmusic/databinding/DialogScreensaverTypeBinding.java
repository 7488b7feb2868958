/*
 * Binds the dialog_screensaver_type layout, a ConstraintLayout root holding a
 * DBHorizontalRecyclerView, a TextView and a plain View. Both inflate overloads end in bind, which
 * resolves the three children by ID and throws if any is missing, so a returned binding has all
 * its fields set.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;

public final class DialogScreensaverTypeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DBHorizontalRecyclerView rvDialogScreensaver;

  @NonNull
  public final TextView tvActivitySetPlayOptionCache;

  /**
   * The same ID is bound as a DBFrescoView in DialogScreensaverType2Binding, but here any View
   * class is accepted, so code needing a subclass must cast it.
   */
  @NonNull
  public final View viewItemSongListMenuComponentContent;

  public DialogScreensaverTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull DBHorizontalRecyclerView rvDialogScreensaver,
      @NonNull TextView tvActivitySetPlayOptionCache,
      @NonNull View viewItemSongListMenuComponentContent) {
    this.rootView = rootView;
    this.rvDialogScreensaver = rvDialogScreensaver;
    this.tvActivitySetPlayOptionCache = tvActivitySetPlayOptionCache;
    this.viewItemSongListMenuComponentContent = viewItemSongListMenuComponentContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScreensaverTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToParent false makes LayoutInflater return the layout root rather than
   * parent, and that root is what bind must receive. Adding the root by hand means a null parent
   * with attachToParent true fails at addView.
   */
  @NonNull
  public static DialogScreensaverTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_screensaver_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreensaverTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Because id is assigned just before each lookup, a break leaves it holding the ID that
    // failed. For example, if rv_dialog_screensaver exists but tv_activity_set_play_option_cache
    // does not, the message names the latter and the third ID is never searched.
    missingId: {
      id = R.id.rv_dialog_screensaver;
      DBHorizontalRecyclerView rvDialogScreensaver = ViewBindings.findChildViewById(rootView, id);
      if (rvDialogScreensaver == null) {
        break missingId;
      }

      id = R.id.tv_activity_set_play_option_cache;
      TextView tvActivitySetPlayOptionCache = ViewBindings.findChildViewById(rootView, id);
      if (tvActivitySetPlayOptionCache == null) {
        break missingId;
      }

      id = R.id.view_item_song_list_menu_component_content;
      View viewItemSongListMenuComponentContent = ViewBindings.findChildViewById(rootView, id);
      if (viewItemSongListMenuComponentContent == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other class throws ClassCastException after the
      // three lookups succeed.
      return new DialogScreensaverTypeBinding((ConstraintLayout) rootView, rvDialogScreensaver,
          tvActivitySetPlayOptionCache, viewItemSongListMenuComponentContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
