/*
 * Binds layout_view_local_exit_song_item, inflated straight into a parent, to a tag view and a
 * title text. inflate attaches the views to the parent and binds that parent, so getRoot returns
 * the parent. bind looks up the tag first, then the title, and throws naming whichever is the
 * first one absent.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.common.widget.MRectangleTagView;

/**
 * Both child fields are non-null when the binding comes from bind, which constructs it only after
 * both lookups succeed.
 */
public final class LayoutViewLocalExitSongItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MRectangleTagView tag;

  @NonNull
  public final MTypefaceTextView title;

  /**
   * Assigns the three references without checking them.
   */
  public LayoutViewLocalExitSongItemBinding(@NonNull View rootView,
      @NonNull MRectangleTagView tag, @NonNull MTypefaceTextView title) {
    this.rootView = rootView;
    this.tag = tag;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * bind(parent) searches everything under parent in child order. If parent already holds views
   * with these IDs ahead of the new ones, those earlier views are bound instead.
   */
  @NonNull
  public static LayoutViewLocalExitSongItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with the message "parent" rather than passing null on to the inflater and to
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_view_local_exit_song_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutViewLocalExitSongItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.layout_view_local_exit_tag;
      MRectangleTagView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.layout_view_local_exit_title;
      MTypefaceTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when both the tag and the title were found.
      return new LayoutViewLocalExitSongItemBinding(rootView, tag, title);
    }
    // Example: with the title missing, id is R.id.layout_view_local_exit_title here, and the
    // message ends with its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
