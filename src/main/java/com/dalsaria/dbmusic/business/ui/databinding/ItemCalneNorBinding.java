/*
 * Binds the item_ktv_rank layout, which is inflated straight into a caller's container. inflate
 * adds the layout's views to the parent and binds against that parent, so the binding's root is
 * the container itself. bind finds a cover, a bottom layout and five singer and five song text
 * views by id. It returns a binding only when all of them are present, and otherwise throws with
 * the first missing id's name.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;

public final class ItemCalneNorBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBRelativeLayout bottom;

  /**
   * Found by the ktv_rank_cover id.
   */
  @NonNull
  public final DBFrescoView calneNorCover;

  /**
   * Each numbered field is bound to the id with the same number suffix, for example song3 to
   * ktv_rank_song3.
   */
  @NonNull
  public final TextView singer1;

  @NonNull
  public final TextView singer2;

  @NonNull
  public final TextView singer3;

  @NonNull
  public final TextView singer4;

  @NonNull
  public final TextView singer5;

  @NonNull
  public final TextView song1;

  @NonNull
  public final TextView song2;

  @NonNull
  public final TextView song3;

  @NonNull
  public final TextView song4;

  @NonNull
  public final TextView song5;

  public ItemCalneNorBinding(
      @NonNull View rootView,
      @NonNull DBRelativeLayout bottom,
      @NonNull DBFrescoView calneNorCover,
      @NonNull TextView singer1,
      @NonNull TextView singer2,
      @NonNull TextView singer3,
      @NonNull TextView singer4,
      @NonNull TextView singer5,
      @NonNull TextView song1,
      @NonNull TextView song2,
      @NonNull TextView song3,
      @NonNull TextView song4,
      @NonNull TextView song5
  ) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.calneNorCover = calneNorCover;
    this.singer1 = singer1;
    this.singer2 = singer2;
    this.singer3 = singer3;
    this.singer4 = singer4;
    this.singer5 = singer5;
    this.song1 = song1;
    this.song2 = song2;
    this.song3 = song3;
    this.song4 = song4;
    this.song5 = song5;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalneNorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at runtime because the @NonNull annotation alone does not stop a null argument, and
    // without a parent there is nowhere to add the views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, this call adds the inflated views to parent
    // directly, which is why bind then searches parent rather than a returned root.
    inflater.inflate(R.layout.item_ktv_rank, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemCalneNorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in the same order as the fields: bottom, cover, then singers and songs 1 to 5.
    // The first null breaks out with id still naming it; for example, if song2 and song4 are
    // missing, the error names ktv_rank_song2.
    missingId: {
      id = R.id.ktv_rank_bottom;
      DBRelativeLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.ktv_rank_cover;
      DBFrescoView calneNorCover = ViewBindings.findChildViewById(rootView, id);
      if (calneNorCover == null) {
        break missingId;
      }

      id = R.id.ktv_rank_singer1;
      TextView singer1 = ViewBindings.findChildViewById(rootView, id);
      if (singer1 == null) {
        break missingId;
      }

      id = R.id.ktv_rank_singer2;
      TextView singer2 = ViewBindings.findChildViewById(rootView, id);
      if (singer2 == null) {
        break missingId;
      }

      id = R.id.ktv_rank_singer3;
      TextView singer3 = ViewBindings.findChildViewById(rootView, id);
      if (singer3 == null) {
        break missingId;
      }

      id = R.id.ktv_rank_singer4;
      TextView singer4 = ViewBindings.findChildViewById(rootView, id);
      if (singer4 == null) {
        break missingId;
      }

      id = R.id.ktv_rank_singer5;
      TextView singer5 = ViewBindings.findChildViewById(rootView, id);
      if (singer5 == null) {
        break missingId;
      }

      id = R.id.ktv_rank_song1;
      TextView song1 = ViewBindings.findChildViewById(rootView, id);
      if (song1 == null) {
        break missingId;
      }

      id = R.id.ktv_rank_song2;
      TextView song2 = ViewBindings.findChildViewById(rootView, id);
      if (song2 == null) {
        break missingId;
      }

      id = R.id.ktv_rank_song3;
      TextView song3 = ViewBindings.findChildViewById(rootView, id);
      if (song3 == null) {
        break missingId;
      }

      id = R.id.ktv_rank_song4;
      TextView song4 = ViewBindings.findChildViewById(rootView, id);
      if (song4 == null) {
        break missingId;
      }

      id = R.id.ktv_rank_song5;
      TextView song5 = ViewBindings.findChildViewById(rootView, id);
      if (song5 == null) {
        break missingId;
      }

      // rootView is passed through uncast, so any View type is accepted as the root.
      return new ItemCalneNorBinding(rootView, bottom, calneNorCover, singer1, singer2, singer3, singer4,
          singer5, song1, song2, song3, song4, song5);
    }
    // getResourceName turns the int id back into its package-qualified name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
