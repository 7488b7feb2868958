/*
 * Holds typed references to the sixteen required views of the view_item_search_results layout,
 * mixing platform LinearLayout and FrameLayout fields with the app's own widget types. inflate
 * puts the layout's views directly into a caller-supplied parent and passes that parent to bind,
 * which finds each child by id in a fixed order. If any lookup comes back empty, bind stops at
 * that point and throws with the missing id's resource name; otherwise it builds the binding in
 * one constructor call, so no half-filled binding is ever returned. Several ids match those used
 * by the accompaniment item binding, but the mv and vip views use different ids.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.AlignCustomLayout;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.ktv.R;

public final class ViewItemSearchResultsBinding implements ViewBinding {
  /**
   * The view given to bind; after inflate this is the caller's parent, not a view created from
   * this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final DBLinearLayout searchResultLayout;

  @NonNull
  public final DBFrameLayouts mainContent;

  @NonNull
  public final DBFrameLayouts sideContent;

  @NonNull
  public final DBImageView pointedImage;

  @NonNull
  public final DBImageView sideImage;

  @NonNull
  public final LinearLayout kpvLayout;

  @NonNull
  public final FrameLayout rightLayout;

  @NonNull
  public final MTypefaceTextView titleText;

  @NonNull
  public final MTypefaceTextView singerText;

  @NonNull
  public final MTypefaceTextView songText;

  @NonNull
  public final DBView mainBg;

  @NonNull
  public final DBView mvView;

  @NonNull
  public final DBView sideBg;

  @NonNull
  public final DBView vipView;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final AlignCustomLayout songNameBg;

  /**
   * Takes all sixteen references without checking them; bind is the path that ensures each is
   * non-null before calling this.
   */
  public ViewItemSearchResultsBinding(@NonNull View rootView,
      @NonNull DBLinearLayout searchResultLayout, @NonNull DBFrameLayouts mainContent,
      @NonNull DBFrameLayouts sideContent, @NonNull DBImageView pointedImage,
      @NonNull DBImageView sideImage, @NonNull LinearLayout kpvLayout,
      @NonNull FrameLayout rightLayout, @NonNull MTypefaceTextView titleText,
      @NonNull MTypefaceTextView singerText, @NonNull MTypefaceTextView songText,
      @NonNull DBView mainBg, @NonNull DBView mvView, @NonNull DBView sideBg, @NonNull DBView vipView,
      @NonNull LinearLayout tagLayout, @NonNull AlignCustomLayout songNameBg) {
    this.rootView = rootView;
    this.searchResultLayout = searchResultLayout;
    this.mainContent = mainContent;
    this.sideContent = sideContent;
    this.pointedImage = pointedImage;
    this.sideImage = sideImage;
    this.kpvLayout = kpvLayout;
    this.rightLayout = rightLayout;
    this.titleText = titleText;
    this.singerText = singerText;
    this.songText = songText;
    this.mainBg = mainBg;
    this.mvView = mvView;
    this.sideBg = sideBg;
    this.vipView = vipView;
    this.tagLayout = tagLayout;
    this.songNameBg = songNameBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemSearchResultsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every lookup stores its id before searching, so a break leaves id pointing at the view that
    // was not found; if several are missing, only the first in this order is reported.
    missingId: {
      id = R.id.fl_view_item_search_result;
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

      id = R.id.iv_view_item_search_result_pointed;
      DBImageView pointedImage = ViewBindings.findChildViewById(rootView, id);
      if (pointedImage == null) {
        break missingId;
      }

      id = R.id.iv_view_item_search_result_side;
      DBImageView sideImage = ViewBindings.findChildViewById(rootView, id);
      if (sideImage == null) {
        break missingId;
      }

      id = R.id.kpv_view_item_search_result;
      // findChildViewById is generic, so the result is cast to the declared field type on
      // assignment; a view of another class at this id raises a ClassCastException here instead of
      // the missing-view exception.
      LinearLayout kpvLayout = ViewBindings.findChildViewById(rootView, id);
      if (kpvLayout == null) {
        break missingId;
      }

      id = R.id.ll_view_item_search_result_right;
      FrameLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.tv_view_item_search_result;
      MTypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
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

      // This mv id differs from the one the accompaniment item binding looks up, so code handling
      // both items cannot share one id for this view.
      id = R.id.v_view_item_search_result_mv;
      DBView mvView = ViewBindings.findChildViewById(rootView, id);
      if (mvView == null) {
        break missingId;
      }

      id = R.id.v_view_item_search_result_side_bg;
      DBView sideBg = ViewBindings.findChildViewById(rootView, id);
      if (sideBg == null) {
        break missingId;
      }

      // Same here: the vip view uses v_view_item_search_result_vip, not the id used by the
      // accompaniment item binding.
      id = R.id.v_view_item_search_result_vip;
      DBView vipView = ViewBindings.findChildViewById(rootView, id);
      if (vipView == null) {
        break missingId;
      }

      id = R.id.view_item_search_results_tag;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.view_item_song_name_bg;
      AlignCustomLayout songNameBg = ViewBindings.findChildViewById(rootView, id);
      if (songNameBg == null) {
        break missingId;
      }

      // Only reached once all sixteen lookups succeeded.
      return new ViewItemSearchResultsBinding(rootView, searchResultLayout, mainContent, sideContent,
          pointedImage, sideImage, kpvLayout, rightLayout, titleText, singerText, songText, mainBg,
          mvView, sideBg, vipView, tagLayout, songNameBg);
    }
    // The resource name gives a readable id in the message; the exception type matches what a null
    // required view would otherwise cause later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewItemSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with a short message, since the layout's views have nowhere
    // else to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent and no attach flag adds the views to parent immediately, and the
    // returned binding wraps parent itself.
    inflater.inflate(R.layout.view_item_search_results, parent);
    return ViewItemSearchResultsBinding.bind(parent);
  }
}
