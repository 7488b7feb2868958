/*
 * Binds the view_item_home_ktv_code_order_content layout, whose DBFrameLayouts root holds two
 * MTypefaceTextView texts and three DBView children. inflate creates the tree detached, attaches
 * it only on request, and passes its root to bind. bind resolves the five children by id in a
 * fixed order, then builds the binding or throws for the first id not found.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class ViewItemHomeKtvCodeOrderContentBinding implements ViewBinding {
  @NonNull
  public final DBFrameLayouts rootView;

  @NonNull
  public final MTypefaceTextView singerText;

  @NonNull
  public final MTypefaceTextView songNameText;

  /**
   * The three DBView fields share one type, so the constructor relies on argument position: hot,
   * item, ktv.
   */
  @NonNull
  public final DBView hotView;

  /**
   * Bound from v_home_ktv_code_order_content_item. It is a child of the root, not the root itself,
   * which getRoot returns.
   */
  @NonNull
  public final DBView itemView;

  @NonNull
  public final DBView ktvView;

  /**
   * The positional parameters mirror the field order. bind supplies them in that order, and
   * callers building the binding by hand must do the same.
   */
  public ViewItemHomeKtvCodeOrderContentBinding(@NonNull DBFrameLayouts rootView,
      @NonNull MTypefaceTextView singerText, @NonNull MTypefaceTextView songNameText,
      @NonNull DBView hotView, @NonNull DBView itemView, @NonNull DBView ktvView) {
    this.rootView = rootView;
    this.singerText = singerText;
    this.songNameText = songNameText;
    this.hotView = hotView;
    this.itemView = itemView;
    this.ktvView = ktvView;
  }

  @Override
  @NonNull
  public DBFrameLayouts getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemHomeKtvCodeOrderContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemHomeKtvCodeOrderContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_item_home_ktv_code_order_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemHomeKtvCodeOrderContentBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first view that could not be found.
    int id;
    // For example, with the singer and song texts present but the hot view absent, the block is
    // left with id set to v_home_ktv_code_order_content_hot, and the item and ktv views are never
    // looked up.
    missingId: {
      id = R.id.tv_home_ktv_code_order_content_singer;
      MTypefaceTextView singerText = ViewBindings.findChildViewById(rootView, id);
      if (singerText == null) {
        break missingId;
      }

      id = R.id.tv_home_ktv_code_order_content_song_name;
      MTypefaceTextView songNameText = ViewBindings.findChildViewById(rootView, id);
      if (songNameText == null) {
        break missingId;
      }

      id = R.id.v_home_ktv_code_order_content_hot;
      DBView hotView = ViewBindings.findChildViewById(rootView, id);
      if (hotView == null) {
        break missingId;
      }

      id = R.id.v_home_ktv_code_order_content_item;
      DBView itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      id = R.id.v_home_ktv_code_order_content_ktv;
      DBView ktvView = ViewBindings.findChildViewById(rootView, id);
      if (ktvView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a DBFrameLayouts.
      return new ViewItemHomeKtvCodeOrderContentBinding((DBFrameLayouts) rootView, singerText,
          songNameText, hotView, itemView, ktvView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
