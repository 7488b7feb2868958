/*
 * Binds the item_ktv_rank_show_singer layout, which is inflated straight into a caller's
 * container. It exposes a cover, a bottom layout, five singer and five song text views, the
 * iv_number_one, _two and _three image views, and the tv_number_four and _five text views. inflate
 * adds the layout's views to the parent and binds against it, so getRoot returns that container.
 * bind finds every view by id and throws with the first missing id's name.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;

public final class ItemCalneNorShowSingerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivNumberOne;

  @NonNull
  public final ImageView ivNumberThree;

  @NonNull
  public final ImageView ivNumberTwo;

  @NonNull
  public final DBRelativeLayout bottom;

  /**
   * Bound to ktv_rank_cover, the same id ItemCalneNorBinding uses for its cover.
   */
  @NonNull
  public final DBFrescoView cover;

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

  @NonNull
  public final TextView tvNumberFive;

  @NonNull
  public final TextView tvNumberFour;

  /**
   * Parameters follow the order in which bind looks views up, with the three image markers first
   * and tvNumberFive before tvNumberFour, so positional arguments must keep that order.
   */
  public ItemCalneNorShowSingerBinding(
      @NonNull View rootView,
      @NonNull ImageView ivNumberOne,
      @NonNull ImageView ivNumberThree,
      @NonNull ImageView ivNumberTwo,
      @NonNull DBRelativeLayout bottom,
      @NonNull DBFrescoView cover,
      @NonNull TextView singer1,
      @NonNull TextView singer2,
      @NonNull TextView singer3,
      @NonNull TextView singer4,
      @NonNull TextView singer5,
      @NonNull TextView song1,
      @NonNull TextView song2,
      @NonNull TextView song3,
      @NonNull TextView song4,
      @NonNull TextView song5,
      @NonNull TextView tvNumberFive,
      @NonNull TextView tvNumberFour
  ) {
    this.rootView = rootView;
    this.ivNumberOne = ivNumberOne;
    this.ivNumberThree = ivNumberThree;
    this.ivNumberTwo = ivNumberTwo;
    this.bottom = bottom;
    this.cover = cover;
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
    this.tvNumberFive = tvNumberFive;
    this.tvNumberFour = tvNumberFour;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalneNorShowSingerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at runtime since the annotation does not prevent a null argument, and the views need
    // a container to be added to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches to parent because a root is given, so bind searches
    // parent for the views.
    inflater.inflate(R.layout.item_ktv_rank_show_singer, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemCalneNorShowSingerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Ids are checked in name order, which is why iv_number_three comes before iv_number_two and
    // tv_number_five before tv_number_four. The first null breaks out with id still set; for
    // example, if both the number-two and number-four views are missing, the error names
    // iv_number_two.
    missingId: {
      id = R.id.iv_number_one;
      ImageView ivNumberOne = ViewBindings.findChildViewById(rootView, id);
      if (ivNumberOne == null) {
        break missingId;
      }

      id = R.id.iv_number_three;
      ImageView ivNumberThree = ViewBindings.findChildViewById(rootView, id);
      if (ivNumberThree == null) {
        break missingId;
      }

      id = R.id.iv_number_two;
      ImageView ivNumberTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivNumberTwo == null) {
        break missingId;
      }

      // These ktv_rank_* ids are the same ones ItemCalneNorBinding looks up for its bottom, cover,
      // singer and song views.
      id = R.id.ktv_rank_bottom;
      DBRelativeLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.ktv_rank_cover;
      DBFrescoView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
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

      id = R.id.tv_number_five;
      TextView tvNumberFive = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberFive == null) {
        break missingId;
      }

      id = R.id.tv_number_four;
      TextView tvNumberFour = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberFour == null) {
        break missingId;
      }

      // rootView is stored without a cast, so the root may be any View.
      return new ItemCalneNorShowSingerBinding(rootView, ivNumberOne, ivNumberThree, ivNumberTwo,
          bottom, cover, singer1, singer2, singer3, singer4, singer5, song1, song2, song3, song4,
          song5, tvNumberFive, tvNumberFour);
    }
    // getResourceName converts the failing id back into its package-qualified resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
