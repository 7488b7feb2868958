/*
 * Gives typed access to the views of the KTV search-result row layout. inflate() inflates the
 * layout straight into a required parent and then hands that parent to bind(), so the parent
 * itself becomes the root and the thirteen child views are searched for beneath it. bind()
 * resolves the children in a fixed order and either builds the binding from all of them or throws
 * a NullPointerException naming the first ID it could not find. Once built, every field is final,
 * so the binding is a fixed set of view references.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.SearchKtvItemCollectView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.ktv.ui.list.widget.HideTextScaleButton;

/**
 * Holds one final reference per required view; bind() never constructs it with a null child,
 * because it throws before reaching the constructor.
 */
public final class ItemSearchResultKtvBinding implements ViewBinding {
  /**
   * When created through inflate(), this is the parent passed in rather than a view from the
   * layout, since the layout's views are attached directly to that parent.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView listSingIcon;

  @NonNull
  public final DBView orderedView;

  @NonNull
  public final DBView bgView;

  @NonNull
  public final DBView mainBgView;

  @NonNull
  public final DBFrameLayouts mainContent;

  @NonNull
  public final DBView mvView;

  @NonNull
  public final MTypefaceTextView positionText;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final MTypefaceTextView singerText;

  @NonNull
  public final MTypefaceTextView songText;

  @NonNull
  public final DBView vipView;

  @NonNull
  public final HideTextScaleButton firstButton;

  @NonNull
  public final SearchKtvItemCollectView secondButton;

  /**
   * Stores the references as given without checking them; bind() is the path that guarantees each
   * one was found.
   */
  public ItemSearchResultKtvBinding(@NonNull View rootView, @NonNull ImageView listSingIcon,
      @NonNull DBView orderedView, @NonNull DBView bgView, @NonNull DBView mainBgView,
      @NonNull DBFrameLayouts mainContent, @NonNull DBView mvView,
      @NonNull MTypefaceTextView positionText, @NonNull LinearLayout resultLayout,
      @NonNull MTypefaceTextView singerText, @NonNull MTypefaceTextView songText,
      @NonNull DBView vipView, @NonNull HideTextScaleButton firstButton,
      @NonNull SearchKtvItemCollectView secondButton) {
    this.rootView = rootView;
    this.listSingIcon = listSingIcon;
    this.orderedView = orderedView;
    this.bgView = bgView;
    this.mainBgView = mainBgView;
    this.mainContent = mainContent;
    this.mvView = mvView;
    this.positionText = positionText;
    this.resultLayout = resultLayout;
    this.singerText = singerText;
    this.songText = songText;
    this.vipView = vipView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultKtvBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail here with the message "parent" instead of deeper
    // inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent, so
    // nothing is captured from the call and bind() runs on parent.
    inflater.inflate(R.layout.item_search_result_ktv, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemSearchResultKtvBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its ID.
    int id;
    // Each step stores the ID in id before its lookup, so a break leaves id holding the one that
    // failed, while the return inside the block skips the throw below. For example, if mvView is
    // absent, the first five lookups succeed, id is set to the mv ID, and the break reaches the
    // throw with that ID.
    missingId: {
      id = R.id.iv_view_item_ktv_list_sing;
      ImageView listSingIcon = ViewBindings.findChildViewById(rootView, id);
      if (listSingIcon == null) {
        break missingId;
      }

      id = R.id.v_view_item_search_result_ordered;
      DBView orderedView = ViewBindings.findChildViewById(rootView, id);
      if (orderedView == null) {
        break missingId;
      }

      id = R.id.view_item_ktv_song_search_result_bg;
      DBView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.view_item_ktv_song_search_result_main_bg;
      DBView mainBgView = ViewBindings.findChildViewById(rootView, id);
      if (mainBgView == null) {
        break missingId;
      }

      id = R.id.view_item_ktv_song_search_result_main_content;
      DBFrameLayouts mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.view_item_ktv_song_search_result_mv;
      DBView mvView = ViewBindings.findChildViewById(rootView, id);
      if (mvView == null) {
        break missingId;
      }

      id = R.id.view_item_ktv_song_search_result_position;
      MTypefaceTextView positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      id = R.id.view_item_ktv_song_search_result_result;
      LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.view_item_ktv_song_search_result_singer;
      MTypefaceTextView singerText = ViewBindings.findChildViewById(rootView, id);
      if (singerText == null) {
        break missingId;
      }

      id = R.id.view_item_ktv_song_search_result_song;
      MTypefaceTextView songText = ViewBindings.findChildViewById(rootView, id);
      if (songText == null) {
        break missingId;
      }

      id = R.id.view_item_ktv_song_search_result_vip;
      DBView vipView = ViewBindings.findChildViewById(rootView, id);
      if (vipView == null) {
        break missingId;
      }

      id = R.id.view_item_search_ktv_button_first;
      HideTextScaleButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.view_item_search_ktv_button_second;
      SearchKtvItemCollectView secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null views.
      return new ItemSearchResultKtvBinding(rootView, listSingIcon, orderedView, bgView,
          mainBgView, mainContent, mvView, positionText, resultLayout, singerText, songText,
          vipView, firstButton, secondButton);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
