/*
 * Binds a KTV list item layout with fourteen child views: a content container, a sing image, a
 * LinearLayout, three text views for position, singer and song, five DBView views, a collect
 * button and two HideTextScaleButtons. inflate adds the layout to a parent the caller supplies and
 * binds that parent, so the parent becomes the root and all fourteen children must sit beneath it.
 * bind looks them up one by one in a fixed order. It fails fast with a NullPointerException naming
 * the first missing ID. The root is never cast, so any View type is accepted.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.SearchKtvItemCollectView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.list.widget.HideTextScaleButton;

public final class ViewItemKtvListBinding implements ViewBinding {
  /**
   * Typed as a plain View, the root is whatever parent inflate or bind was given; the field
   * assumes no container class.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final DBFrameLayouts contentLayout;

  @NonNull
  public final ImageView singImage;

  /**
   * Unlike most fields here, this one keeps the name of its resource ID,
   * kpv_view_item_search_result.
   */
  @NonNull
  public final LinearLayout kpvViewItemSearchResult;

  @NonNull
  public final MTypefaceTextView positionText;

  @NonNull
  public final MTypefaceTextView singerText;

  @NonNull
  public final MTypefaceTextView songText;

  @NonNull
  public final DBView bgView;

  /**
   * This is distinct from bgView: it is found under v_view_item_search_result_main_bg, while
   * bgView is found under v_view_item_ktv_bg.
   */
  @NonNull
  public final DBView vViewItemSearchResultMainBg;

  @NonNull
  public final DBView mvView;

  @NonNull
  public final DBView orderedView;

  @NonNull
  public final DBView vipView;

  @NonNull
  public final SearchKtvItemCollectView collectButton;

  /**
   * firstHideTextButton and secondHideTextButton share a class and differ only in their IDs, which
   * end in _first and _second.
   */
  @NonNull
  public final HideTextScaleButton firstHideTextButton;

  @NonNull
  public final HideTextScaleButton secondHideTextButton;

  /**
   * Stores the fourteen views as given, without checks; bind is the path that ensures none of them
   * is null.
   */
  public ViewItemKtvListBinding(@NonNull View rootView,
      @NonNull DBFrameLayouts contentLayout,
      @NonNull ImageView singImage, @NonNull LinearLayout kpvViewItemSearchResult,
      @NonNull MTypefaceTextView positionText,
      @NonNull MTypefaceTextView singerText,
      @NonNull MTypefaceTextView songText, @NonNull DBView bgView,
      @NonNull DBView vViewItemSearchResultMainBg, @NonNull DBView mvView,
      @NonNull DBView orderedView, @NonNull DBView vipView,
      @NonNull SearchKtvItemCollectView collectButton,
      @NonNull HideTextScaleButton firstHideTextButton,
      @NonNull HideTextScaleButton secondHideTextButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.singImage = singImage;
    this.kpvViewItemSearchResult = kpvViewItemSearchResult;
    this.positionText = positionText;
    this.singerText = singerText;
    this.songText = songText;
    this.bgView = bgView;
    this.vViewItemSearchResultMainBg = vViewItemSearchResultMainBg;
    this.mvView = mvView;
    this.orderedView = orderedView;
    this.vipView = vipView;
    this.collectButton = collectButton;
    this.firstHideTextButton = firstHideTextButton;
    this.secondHideTextButton = secondHideTextButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemKtvListBinding bind(@NonNull View rootView) {
    int id;
    // All fourteen lookups share one labelled block. Each sets id before searching, so a break
    // leaves the failing ID behind for the message.
    missingId: {
      id = R.id.fl_view_item_search_result_main_content;
      DBFrameLayouts contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv_view_item_ktv_list_sing;
      ImageView singImage = ViewBindings.findChildViewById(rootView, id);
      if (singImage == null) {
        break missingId;
      }

      id = R.id.kpv_view_item_search_result;
      LinearLayout kpvViewItemSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (kpvViewItemSearchResult == null) {
        break missingId;
      }

      // The three text views are found from here on. A layout lacking all of them reports only
      // tv_view_item_ktv_list_position, the first one checked.
      id = R.id.tv_view_item_ktv_list_position;
      MTypefaceTextView positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      id = R.id.tv_view_item_search_result_singer;
      MTypefaceTextView singerText = ViewBindings.findChildViewById(rootView, id);
      if (singerText == null) {
        break missingId;
      }

      id = R.id.tv_view_item_search_result_song;
      MTypefaceTextView songText = ViewBindings.findChildViewById(rootView, id);
      if (songText == null) {
        break missingId;
      }

      id = R.id.v_view_item_ktv_bg;
      DBView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.v_view_item_search_result_main_bg;
      DBView vViewItemSearchResultMainBg = ViewBindings.findChildViewById(rootView, id);
      if (vViewItemSearchResultMainBg == null) {
        break missingId;
      }

      id = R.id.v_view_item_search_result_mv;
      DBView mvView = ViewBindings.findChildViewById(rootView, id);
      if (mvView == null) {
        break missingId;
      }

      id = R.id.v_view_item_search_result_ordered;
      DBView orderedView = ViewBindings.findChildViewById(rootView, id);
      if (orderedView == null) {
        break missingId;
      }

      id = R.id.v_view_item_search_result_vip;
      DBView vipView = ViewBindings.findChildViewById(rootView, id);
      if (vipView == null) {
        break missingId;
      }

      id = R.id.view_item_ktv_list_button_collect;
      SearchKtvItemCollectView collectButton = ViewBindings.findChildViewById(rootView, id);
      if (collectButton == null) {
        break missingId;
      }

      id = R.id.view_item_ktv_list_hide_text_button_first;
      HideTextScaleButton firstHideTextButton = ViewBindings.findChildViewById(rootView, id);
      if (firstHideTextButton == null) {
        break missingId;
      }

      id = R.id.view_item_ktv_list_hide_text_button_second;
      HideTextScaleButton secondHideTextButton = ViewBindings.findChildViewById(rootView, id);
      if (secondHideTextButton == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The argument order must match the
      // constructor's parameter list, because several arguments share a type and a swap would
      // still compile.
      return new ViewItemKtvListBinding(rootView, contentLayout,
          singImage, kpvViewItemSearchResult, positionText,
          singerText, songText, bgView,
          vViewItemSearchResultMainBg, mvView, orderedView,
          vipView, collectButton, firstHideTextButton,
          secondHideTextButton);
    }
    // getResourceName turns the numeric ID back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewItemKtvListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This call attaches the inflated views to parent at once, so bind then searches beneath the
    // parent itself.
    inflater.inflate(R.layout.view_item_ktv_list, parent);
    return bind(parent);
  }
}
