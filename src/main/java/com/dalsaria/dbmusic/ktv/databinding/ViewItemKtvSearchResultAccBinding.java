/*
 * Holds typed references to the views of the view_item_ktv_search_result_acc layout, so callers
 * reach them as fields instead of repeating id lookups. inflate adds the layout's views straight
 * into a caller-supplied parent, then hands that parent to bind, which looks up each required
 * child under it; bind can also be called on its own for a view that already holds them. A binding
 * is built only when all eleven child views are found, otherwise bind throws an exception naming
 * the first missing id.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.ktv.R;

public final class ViewItemKtvSearchResultAccBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBLinearLayout searchResultLayout;

  @NonNull
  public final DBFrameLayouts mainContent;

  @NonNull
  public final DBFrameLayouts sideContent;

  @NonNull
  public final DBImageView sideImage;

  @NonNull
  public final MTypefaceTextView singerText;

  @NonNull
  public final MTypefaceTextView songText;

  @NonNull
  public final DBView mainBg;

  @NonNull
  public final DBView sideBg;

  @NonNull
  public final DBView mvView;

  @NonNull
  public final DBView orderView;

  @NonNull
  public final DBView vipView;

  /**
   * Stores the references as given and checks none of them; only bind guarantees they are
   * non-null, so building the binding directly skips that guarantee.
   */
  public ViewItemKtvSearchResultAccBinding(@NonNull View rootView,
      @NonNull DBLinearLayout searchResultLayout, @NonNull DBFrameLayouts mainContent,
      @NonNull DBFrameLayouts sideContent, @NonNull DBImageView sideImage,
      @NonNull MTypefaceTextView singerText, @NonNull MTypefaceTextView songText,
      @NonNull DBView mainBg, @NonNull DBView sideBg, @NonNull DBView mvView,
      @NonNull DBView orderView, @NonNull DBView vipView) {
    this.rootView = rootView;
    this.searchResultLayout = searchResultLayout;
    this.mainContent = mainContent;
    this.sideContent = sideContent;
    this.sideImage = sideImage;
    this.singerText = singerText;
    this.songText = songText;
    this.mainBg = mainBg;
    this.sideBg = sideBg;
    this.mvView = mvView;
    this.orderView = orderView;
    this.vipView = vipView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemKtvSearchResultAccBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path, and id still holds
    // the failing lookup's id at that point, e.g. a missing side image leaves id equal to
    // R.id.iv_view_item_search_result_side.
    missingId: {
      id = R.id.fl_view_item_search_result;
      // findChildViewById searches the descendants of rootView but not rootView itself, so these
      // views may sit at any depth below it.
      DBLinearLayout searchResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchResultLayout == null) {
        break missingId;
      }

      id = R.id.fl_view_item_search_result_main_content;
      DBFrameLayouts mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.fl_view_item_search_result_side_content;
      DBFrameLayouts sideContent = ViewBindings.findChildViewById(rootView, id);
      if (sideContent == null) {
        break missingId;
      }

      id = R.id.iv_view_item_search_result_side;
      DBImageView sideImage = ViewBindings.findChildViewById(rootView, id);
      if (sideImage == null) {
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

      id = R.id.v_view_item_search_result_main_bg;
      DBView mainBg = ViewBindings.findChildViewById(rootView, id);
      if (mainBg == null) {
        break missingId;
      }

      id = R.id.v_view_item_search_result_side_bg;
      DBView sideBg = ViewBindings.findChildViewById(rootView, id);
      if (sideBg == null) {
        break missingId;
      }

      id = R.id.view_item_ktv_search_result_mv;
      DBView mvView = ViewBindings.findChildViewById(rootView, id);
      if (mvView == null) {
        break missingId;
      }

      id = R.id.view_item_ktv_search_result_order;
      DBView orderView = ViewBindings.findChildViewById(rootView, id);
      if (orderView == null) {
        break missingId;
      }

      id = R.id.view_item_ktv_search_result_vip;
      DBView vipView = ViewBindings.findChildViewById(rootView, id);
      if (vipView == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned views, so every field of the new binding is
      // set.
      return new ViewItemKtvSearchResultAccBinding(rootView, searchResultLayout, mainContent,
          sideContent, sideImage, singerText, songText, mainBg, sideBg, mvView, orderView, vipView);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows the id as
    // written in the layout instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewItemKtvSearchResultAccBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" rather than somewhere inside the
    // inflater; a parent is required because the layout's views are added straight into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent and bind then searches parent, so if parent already holds
    // other views with these ids the lookups may return those instead.
    inflater.inflate(R.layout.view_item_ktv_search_result_acc, parent);
    return ViewItemKtvSearchResultAccBinding.bind(parent);
  }
}
