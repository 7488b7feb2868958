/*
 * Binds six text views, one per lyric line, from a layout whose root is a LinearLayout. Unlike the
 * switcher and keyboard bindings, inflate here creates a separate root. It inflates without
 * attaching, adds that root to the parent only when asked, and then binds the new root rather than
 * the parent.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;

public final class ViewLyricAlbumBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView lyricLine0;

  @NonNull
  public final TextView lyricLine1;

  @NonNull
  public final TextView lyricLine2;

  @NonNull
  public final TextView lyricLine3;

  @NonNull
  public final TextView lyricLine4;

  @NonNull
  public final TextView lyricLine5;

  public ViewLyricAlbumBinding(@NonNull LinearLayout rootView, @NonNull TextView lyricLine0,
      @NonNull TextView lyricLine1, @NonNull TextView lyricLine2, @NonNull TextView lyricLine3,
      @NonNull TextView lyricLine4, @NonNull TextView lyricLine5) {
    this.rootView = rootView;
    this.lyricLine0 = lyricLine0;
    this.lyricLine1 = lyricLine1;
    this.lyricLine2 = lyricLine2;
    this.lyricLine3 = lyricLine3;
    this.lyricLine4 = lyricLine4;
    this.lyricLine5 = lyricLine5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLyricAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the result is a standalone root that the caller must add
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLyricAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false builds the root without adding it. When
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_lyric_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLyricAlbumBinding bind(@NonNull View rootView) {
    int id;
    // Lines are looked up from tv_lyric_0 to tv_lyric_5, and id is set before each lookup so the
    // thrown message names the first absent line. For instance, a layout with only four lines
    // fails at tv_lyric_4.
    missingId: {
      id = R.id.tv_lyric_0;
      TextView lyricLine0 = ViewBindings.findChildViewById(rootView, id);
      if (lyricLine0 == null) {
        break missingId;
      }

      id = R.id.tv_lyric_1;
      TextView lyricLine1 = ViewBindings.findChildViewById(rootView, id);
      if (lyricLine1 == null) {
        break missingId;
      }

      id = R.id.tv_lyric_2;
      TextView lyricLine2 = ViewBindings.findChildViewById(rootView, id);
      if (lyricLine2 == null) {
        break missingId;
      }

      id = R.id.tv_lyric_3;
      TextView lyricLine3 = ViewBindings.findChildViewById(rootView, id);
      if (lyricLine3 == null) {
        break missingId;
      }

      id = R.id.tv_lyric_4;
      TextView lyricLine4 = ViewBindings.findChildViewById(rootView, id);
      if (lyricLine4 == null) {
        break missingId;
      }

      id = R.id.tv_lyric_5;
      TextView lyricLine5 = ViewBindings.findChildViewById(rootView, id);
      if (lyricLine5 == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type makes bind fail with
      // a ClassCastException after all six lines were found.
      return new ViewLyricAlbumBinding((LinearLayout) rootView, lyricLine0, lyricLine1, lyricLine2,
          lyricLine3, lyricLine4, lyricLine5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
