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

/**
 * List item binding whose root is the parent passed to inflate. All fourteen child views are added
 * directly into that parent and must all be present, or bind throws.
 */
public final class ViewItemKtvListBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBFrameLayouts flViewItemSearchResultMainContent;

  @NonNull
  public final ImageView ivViewItemKtvListSing;

  /**
   * Typed LinearLayout although its id uses the kpv prefix. The lookup returns whatever view
   * carries that id, so a different type fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final LinearLayout kpvViewItemSearchResult;

  @NonNull
  public final MTypefaceTextView tvViewItemKtvListPosition;

  @NonNull
  public final MTypefaceTextView tvViewItemSearchResultSinger;

  @NonNull
  public final MTypefaceTextView tvViewItemSearchResultSong;

  @NonNull
  public final DBView vViewItemKtvBg;

  @NonNull
  public final DBView vViewItemSearchResultMainBg;

  @NonNull
  public final DBView vViewItemSearchResultMv;

  @NonNull
  public final DBView vViewItemSearchResultOrdered;

  @NonNull
  public final DBView vViewItemSearchResultVip;

  @NonNull
  public final SearchKtvItemCollectView viewItemKtvListButtonCollect;

  /**
   * First and second are told apart only by their ids. Swapping those in the layout swaps the
   * fields with no error.
   */
  @NonNull
  public final HideTextScaleButton viewItemKtvListHideTextButtonFirst;

  @NonNull
  public final HideTextScaleButton viewItemKtvListHideTextButtonSecond;

  /**
   * Fourteen positional arguments, several of the same type: five DBView and three
   * MTypefaceTextView. The compiler cannot catch a reordering among them.
   */
  public ViewItemKtvListBinding(@NonNull View rootView,
      @NonNull DBFrameLayouts flViewItemSearchResultMainContent,
      @NonNull ImageView ivViewItemKtvListSing, @NonNull LinearLayout kpvViewItemSearchResult,
      @NonNull MTypefaceTextView tvViewItemKtvListPosition,
      @NonNull MTypefaceTextView tvViewItemSearchResultSinger,
      @NonNull MTypefaceTextView tvViewItemSearchResultSong, @NonNull DBView vViewItemKtvBg,
      @NonNull DBView vViewItemSearchResultMainBg, @NonNull DBView vViewItemSearchResultMv,
      @NonNull DBView vViewItemSearchResultOrdered, @NonNull DBView vViewItemSearchResultVip,
      @NonNull SearchKtvItemCollectView viewItemKtvListButtonCollect,
      @NonNull HideTextScaleButton viewItemKtvListHideTextButtonFirst,
      @NonNull HideTextScaleButton viewItemKtvListHideTextButtonSecond) {
    this.rootView = rootView;
    this.flViewItemSearchResultMainContent = flViewItemSearchResultMainContent;
    this.ivViewItemKtvListSing = ivViewItemKtvListSing;
    this.kpvViewItemSearchResult = kpvViewItemSearchResult;
    this.tvViewItemKtvListPosition = tvViewItemKtvListPosition;
    this.tvViewItemSearchResultSinger = tvViewItemSearchResultSinger;
    this.tvViewItemSearchResultSong = tvViewItemSearchResultSong;
    this.vViewItemKtvBg = vViewItemKtvBg;
    this.vViewItemSearchResultMainBg = vViewItemSearchResultMainBg;
    this.vViewItemSearchResultMv = vViewItemSearchResultMv;
    this.vViewItemSearchResultOrdered = vViewItemSearchResultOrdered;
    this.vViewItemSearchResultVip = vViewItemSearchResultVip;
    this.viewItemKtvListButtonCollect = viewItemKtvListButtonCollect;
    this.viewItemKtvListHideTextButtonFirst = viewItemKtvListHideTextButtonFirst;
    this.viewItemKtvListHideTextButtonSecond = viewItemKtvListHideTextButtonSecond;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemKtvListBinding bind(@NonNull View rootView) {
    // Rewritten before each lookup. After a break it holds the first id in check order that was
    // not found.
    int id;
    missingId: {
      // Checks run in field order, and only the first missing view is reported. A layout missing
      // several views needs repeated runs to find them all.
      id = R.id.fl_view_item_search_result_main_content;
      DBFrameLayouts flViewItemSearchResultMainContent = ViewBindings.findChildViewById(rootView, id);
      if (flViewItemSearchResultMainContent == null) {
        break missingId;
      }

      id = R.id.iv_view_item_ktv_list_sing;
      ImageView ivViewItemKtvListSing = ViewBindings.findChildViewById(rootView, id);
      if (ivViewItemKtvListSing == null) {
        break missingId;
      }

      id = R.id.kpv_view_item_search_result;
      LinearLayout kpvViewItemSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (kpvViewItemSearchResult == null) {
        break missingId;
      }

      id = R.id.tv_view_item_ktv_list_position;
      MTypefaceTextView tvViewItemKtvListPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvViewItemKtvListPosition == null) {
        break missingId;
      }

      id = R.id.tv_view_item_search_result_singer;
      MTypefaceTextView tvViewItemSearchResultSinger = ViewBindings.findChildViewById(rootView, id);
      if (tvViewItemSearchResultSinger == null) {
        break missingId;
      }

      id = R.id.tv_view_item_search_result_song;
      MTypefaceTextView tvViewItemSearchResultSong = ViewBindings.findChildViewById(rootView, id);
      if (tvViewItemSearchResultSong == null) {
        break missingId;
      }

      // The five DBView lookups differ only by id. Each field must stay paired with its own id.
      id = R.id.v_view_item_ktv_bg;
      DBView vViewItemKtvBg = ViewBindings.findChildViewById(rootView, id);
      if (vViewItemKtvBg == null) {
        break missingId;
      }

      id = R.id.v_view_item_search_result_main_bg;
      DBView vViewItemSearchResultMainBg = ViewBindings.findChildViewById(rootView, id);
      if (vViewItemSearchResultMainBg == null) {
        break missingId;
      }

      id = R.id.v_view_item_search_result_mv;
      DBView vViewItemSearchResultMv = ViewBindings.findChildViewById(rootView, id);
      if (vViewItemSearchResultMv == null) {
        break missingId;
      }

      id = R.id.v_view_item_search_result_ordered;
      DBView vViewItemSearchResultOrdered = ViewBindings.findChildViewById(rootView, id);
      if (vViewItemSearchResultOrdered == null) {
        break missingId;
      }

      id = R.id.v_view_item_search_result_vip;
      DBView vViewItemSearchResultVip = ViewBindings.findChildViewById(rootView, id);
      if (vViewItemSearchResultVip == null) {
        break missingId;
      }

      id = R.id.view_item_ktv_list_button_collect;
      SearchKtvItemCollectView viewItemKtvListButtonCollect = ViewBindings.findChildViewById(rootView, id);
      if (viewItemKtvListButtonCollect == null) {
        break missingId;
      }

      id = R.id.view_item_ktv_list_hide_text_button_first;
      HideTextScaleButton viewItemKtvListHideTextButtonFirst = ViewBindings.findChildViewById(rootView, id);
      if (viewItemKtvListHideTextButtonFirst == null) {
        break missingId;
      }

      id = R.id.view_item_ktv_list_hide_text_button_second;
      HideTextScaleButton viewItemKtvListHideTextButtonSecond = ViewBindings.findChildViewById(rootView, id);
      if (viewItemKtvListHideTextButtonSecond == null) {
        break missingId;
      }

      // Argument order here must match the constructor's parameter order exactly.
      return new ViewItemKtvListBinding(rootView, flViewItemSearchResultMainContent,
          ivViewItemKtvListSing, kpvViewItemSearchResult, tvViewItemKtvListPosition,
          tvViewItemSearchResultSinger, tvViewItemSearchResultSong, vViewItemKtvBg,
          vViewItemSearchResultMainBg, vViewItemSearchResultMv, vViewItemSearchResultOrdered,
          vViewItemSearchResultVip, viewItemKtvListButtonCollect, viewItemKtvListHideTextButtonFirst,
          viewItemKtvListHideTextButtonSecond);
    }
    // Only reached through break. getResourceName turns the failing id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewItemKtvListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate with non-null parent attaches the views, so the lookup runs against
    // parent.
    inflater.inflate(R.layout.view_item_ktv_list, parent);
    return bind(parent);
  }
}
