/*
 * Gives typed access to the background view and the two text views of the item_vip_tab layout.
 * inflate attaches the layout to parent and passes parent to bind. bind finds each id under that
 * root and builds the binding only if all three exist, otherwise throwing with the missing id's
 * name.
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
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class ItemVipTabBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBView itemVipTabBg;

  /**
   * Bound from item_vip_tab_sub_title; the field name spells Subtitle as one word.
   */
  @NonNull
  public final MTypefaceTextView itemVipTabSubtitle;

  @NonNull
  public final MTypefaceTextView itemVipTabTitle;

  public ItemVipTabBinding(@NonNull View rootView, @NonNull DBView itemVipTabBg,
      @NonNull MTypefaceTextView itemVipTabSubtitle, @NonNull MTypefaceTextView itemVipTabTitle) {
    this.rootView = rootView;
    this.itemVipTabBg = itemVipTabBg;
    this.itemVipTabSubtitle = itemVipTabSubtitle;
    this.itemVipTabTitle = itemVipTabTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with the message "parent" before inflating, because bind uses parent as its search
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate with a non-null parent attaches the views and returns parent, so the
    // return value is not needed here.
    inflater.inflate(R.layout.item_vip_tab, parent);
    return ItemVipTabBinding.bind(parent);
  }

  @NonNull
  public static ItemVipTabBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds that child's resource id.
    int id;
    missingId: {
      // The background is looked up first, so if it and the title are both absent, the message
      // names item_vip_tab_bg.
      id = R.id.item_vip_tab_bg;
      DBView itemVipTabBg = ViewBindings.findChildViewById(rootView, id);
      if (itemVipTabBg == null) {
        break missingId;
      }

      id = R.id.item_vip_tab_sub_title;
      MTypefaceTextView itemVipTabSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemVipTabSubtitle == null) {
        break missingId;
      }

      id = R.id.item_vip_tab_title;
      MTypefaceTextView itemVipTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemVipTabTitle == null) {
        break missingId;
      }

      return new ItemVipTabBinding(rootView, itemVipTabBg, itemVipTabSubtitle, itemVipTabTitle);
    }
    // id still holds the failed lookup's value, which getResourceName turns into
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
