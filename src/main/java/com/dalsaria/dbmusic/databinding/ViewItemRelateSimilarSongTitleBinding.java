/*
 * Binds the song-name text and play-all button of a similar-song title layout. inflate appends the
 * layout's views to a required parent and then binds against that parent, which becomes the root.
 * bind finds both children by id and throws naming the first one not found.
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
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;

public final class ViewItemRelateSimilarSongTitleBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MTypefaceTextView songNameText;

  @NonNull
  public final MBSimpleImageButton playAllButton;

  public ViewItemRelateSimilarSongTitleBinding(@NonNull View rootView,
      @NonNull MTypefaceTextView songNameText, @NonNull MBSimpleImageButton playAllButton) {
    this.rootView = rootView;
    this.songNameText = songNameText;
    this.playAllButton = playAllButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemRelateSimilarSongTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null parent attaches the views to it directly, which is why bind
    // receives parent rather than a returned view.
    inflater.inflate(R.layout.view_item_relate_similar_song_title, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewItemRelateSimilarSongTitleBinding bind(@NonNull View rootView) {
    // On a missing child, report the id that could not be found.
    int id;
    // The name text is looked up before the button, so when both are missing the error names the
    // text view's id.
    missingId: {
      id = R.id.view_similar_song_name;
      MTypefaceTextView songNameText = ViewBindings.findChildViewById(rootView, id);
      if (songNameText == null) {
        break missingId;
      }

      id = R.id.view_similar_song_play_all;
      MBSimpleImageButton playAllButton = ViewBindings.findChildViewById(rootView, id);
      if (playAllButton == null) {
        break missingId;
      }

      return new ViewItemRelateSimilarSongTitleBinding(rootView, songNameText, playAllButton);
    }
    // Control reaches here only through a break, with id holding the id whose lookup failed; the
    // normal path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
