/*
 * Wraps a similar-song list item whose whole layout is one RelateSimilarSongItemView, and looks up
 * no children. The inflate methods create the root detached, attach it when asked, and hand it to
 * bind, which rejects null and casts it.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.RelateSimilarSongItemView;

public final class ItemRelateSimilarSongListBinding implements ViewBinding {
  @NonNull
  public final RelateSimilarSongItemView rootView;

  public ItemRelateSimilarSongListBinding(@NonNull RelateSimilarSongItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelateSimilarSongItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelateSimilarSongListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelateSimilarSongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the item root; the optional attach below is done by
    // hand.
    View root = inflater.inflate(R.layout.item_relate_similar_song_list, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelateSimilarSongListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type makes this cast throw ClassCastException.
    return new ItemRelateSimilarSongListBinding((RelateSimilarSongItemView) rootView);
  }
}
