/*
 * Binds the fragment_search_music layout, whose RelativeLayout root holds a content FrameLayout
 * and six TextViews. inflate creates the tree and passes it to bind. bind resolves the seven
 * children in a fixed order and fails on the first absent one, naming its resource. The binding
 * holds only references and adds no listeners or state, so callers set text and visibility through
 * the public fields.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;

public final class FragmentSearchMusicBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  /**
   * The only required child that is not a TextView; it is found under
   * fragment_search_music_content_fl.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView editView;

  @NonNull
  public final TextView menuView;

  @NonNull
  public final TextView pressView;

  /**
   * totalNumView, totalSongsView and totalView come from three distinct ids (total_num,
   * total_songs_tv and total_tv) and are not interchangeable.
   */
  @NonNull
  public final TextView totalNumView;

  @NonNull
  public final TextView totalSongsView;

  @NonNull
  public final TextView totalView;

  public FragmentSearchMusicBinding(@NonNull RelativeLayout root,
      @NonNull FrameLayout contentLayout, @NonNull TextView editView, @NonNull TextView menuView,
      @NonNull TextView pressView, @NonNull TextView totalNumView,
      @NonNull TextView totalSongsView, @NonNull TextView totalView) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.editView = editView;
    this.menuView = menuView;
    this.pressView = pressView;
    this.totalNumView = totalNumView;
    this.totalSongsView = totalSongsView;
    this.totalView = totalView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSearchMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a given parent only supplies layout params, and the manual
    // addView below runs only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchMusicBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failure can report its resource name.
    int id;
    missingId: {
      // The content frame is looked up first, so if it and any TextView are both absent, the error
      // names the frame.
      id = R.id.fragment_search_music_content_fl;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Each later lookup runs only if every earlier one succeeded, so the order of these steps
      // decides which id a failure reports.
      id = R.id.fragment_search_result_menu_edit;
      TextView editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.fragment_search_result_menu_tv;
      TextView menuView = ViewBindings.findChildViewById(rootView, id);
      if (menuView == null) {
        break missingId;
      }

      id = R.id.fragment_search_result_press_tv;
      TextView pressView = ViewBindings.findChildViewById(rootView, id);
      if (pressView == null) {
        break missingId;
      }

      id = R.id.fragment_search_result_total_num;
      TextView totalNumView = ViewBindings.findChildViewById(rootView, id);
      if (totalNumView == null) {
        break missingId;
      }

      id = R.id.fragment_search_result_total_songs_tv;
      TextView totalSongsView = ViewBindings.findChildViewById(rootView, id);
      if (totalSongsView == null) {
        break missingId;
      }

      id = R.id.fragment_search_result_total_tv;
      TextView totalView = ViewBindings.findChildViewById(rootView, id);
      if (totalView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; if the layout's root type changes, this throws
      // ClassCastException even when all seven children are present.
      return new FragmentSearchMusicBinding((RelativeLayout) rootView, contentLayout, editView,
          menuView, pressView, totalNumView, totalSongsView, totalView);
    }
    // id is the first lookup that returned null; for example, with the menu view absent it is
    // fragment_search_result_menu_tv, and the press, total-count and later lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
