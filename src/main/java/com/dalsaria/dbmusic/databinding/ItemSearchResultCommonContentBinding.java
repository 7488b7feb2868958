/*
 * Gives typed access to the views of item_search_result_common_content, whose views are added
 * directly to a caller-supplied parent. The only inflate overload inflates into that parent and
 * binds against the parent itself, so rootView is the parent as a plain View. bind looks up
 * fourteen children by ID in declaration order and throws for the first one that is missing. On
 * success the binding holds a collect frame and its icon, a singer head view, a listen icon,
 * several text views and background views.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.SearchSingerHeadView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class ItemSearchResultCommonContentBinding implements ViewBinding {
  /**
   * Kept as a plain View with no cast, because bind may receive whatever container the views were
   * inflated into.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final DBView background;

  @NonNull
  public final DBFrameLayouts collect;

  @NonNull
  public final DBView collectIcon;

  @NonNull
  public final DBFrameLayouts contentView;

  @NonNull
  public final MTypefaceTextView first;

  @NonNull
  public final SearchSingerHeadView head;

  /**
   * Separate from background: itemBackground comes from layout_item_search_common_item_bg and
   * background from layout_item_search_common_bg.
   */
  @NonNull
  public final DBView itemBackground;

  @NonNull
  public final DBImageView listen;

  @NonNull
  public final MTypefaceTextView name;

  /**
   * A LinearLayout bound from layout_item_search_common_name_bg.
   */
  @NonNull
  public final LinearLayout nameBackground;

  @NonNull
  public final MTypefaceTextView orderText;

  @NonNull
  public final MTypefaceTextView playCount;

  @NonNull
  public final MTypefaceTextView second;

  @NonNull
  public final MTypefaceTextView third;

  /**
   * Assigns the root and the fourteen views without checking them; bind supplies only arguments it
   * has already found non-null.
   */
  public ItemSearchResultCommonContentBinding(@NonNull View rootView,
      @NonNull DBView background, @NonNull DBFrameLayouts collect, @NonNull DBView collectIcon,
      @NonNull DBFrameLayouts contentView, @NonNull MTypefaceTextView first,
      @NonNull SearchSingerHeadView head, @NonNull DBView itemBackground,
      @NonNull DBImageView listen, @NonNull MTypefaceTextView name,
      @NonNull LinearLayout nameBackground, @NonNull MTypefaceTextView orderText,
      @NonNull MTypefaceTextView playCount, @NonNull MTypefaceTextView second,
      @NonNull MTypefaceTextView third) {
    this.rootView = rootView;
    this.background = background;
    this.collect = collect;
    this.collectIcon = collectIcon;
    this.contentView = contentView;
    this.first = first;
    this.head = head;
    this.itemBackground = itemBackground;
    this.listen = listen;
    this.name = name;
    this.nameBackground = nameBackground;
    this.orderText = orderText;
    this.playCount = playCount;
    this.second = second;
    this.third = third;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The layout is inflated straight into the parent, which then serves as the root.
  @NonNull
  public static ItemSearchResultCommonContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with a named exception, because a null parent could not serve as the root that
    // bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to a non-null parent, so there is no
    // attachToParent flag and no overload without a parent.
    inflater.inflate(R.layout.item_search_result_common_content, parent);
    // Because bind searches parent, the ID lookups cover every child the parent holds, including
    // any it already had before this call.
    return bind(parent);
  }

  @NonNull
  public static ItemSearchResultCommonContentBinding bind(@NonNull View rootView) {
    // id tracks the ID being searched so that the code after the block can name the exact view
    // that was absent.
    int id;
    missingId: {
      id = R.id.layout_item_search_common_bg;
      DBView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.layout_item_search_common_collect;
      DBFrameLayouts collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.layout_item_search_common_collect_icon;
      DBView collectIcon = ViewBindings.findChildViewById(rootView, id);
      if (collectIcon == null) {
        break missingId;
      }

      id = R.id.layout_item_search_common_content_view;
      DBFrameLayouts contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.layout_item_search_common_first;
      MTypefaceTextView first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.layout_item_search_common_head;
      SearchSingerHeadView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.layout_item_search_common_item_bg;
      DBView itemBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemBackground == null) {
        break missingId;
      }

      id = R.id.layout_item_search_common_listen;
      DBImageView listen = ViewBindings.findChildViewById(rootView, id);
      if (listen == null) {
        break missingId;
      }

      id = R.id.layout_item_search_common_name;
      MTypefaceTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.layout_item_search_common_name_bg;
      LinearLayout nameBackground = ViewBindings.findChildViewById(rootView, id);
      if (nameBackground == null) {
        break missingId;
      }

      id = R.id.layout_item_search_common_order_tv;
      MTypefaceTextView orderText = ViewBindings.findChildViewById(rootView, id);
      if (orderText == null) {
        break missingId;
      }

      id = R.id.layout_item_search_common_play_count;
      MTypefaceTextView playCount = ViewBindings.findChildViewById(rootView, id);
      if (playCount == null) {
        break missingId;
      }

      id = R.id.layout_item_search_common_second;
      MTypefaceTextView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.layout_item_search_common_third;
      MTypefaceTextView third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups return non-null; rootView is passed on without a
      // cast.
      return new ItemSearchResultCommonContentBinding(rootView, background, collect, collectIcon,
          contentView, first, head, itemBackground, listen, name, nameBackground, orderText,
          playCount, second, third);
    }
    // Example: if every view up to layout_item_search_common_listen is found but
    // layout_item_search_common_name is not, id still equals the name ID here. The exception names
    // it, and the five lookups after it are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
