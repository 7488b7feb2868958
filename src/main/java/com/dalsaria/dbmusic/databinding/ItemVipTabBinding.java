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

/**
 * Binding for item_vip_tab: a background view plus title and subtitle texts. The fields are final
 * and set only through the constructor.
 */
public final class ItemVipTabBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBView tabBg;

  @NonNull
  public final MTypefaceTextView tabSubTitle;

  @NonNull
  public final MTypefaceTextView tabTitle;

  public ItemVipTabBinding(@NonNull View rootView, @NonNull DBView tabBg,
      @NonNull MTypefaceTextView tabSubTitle, @NonNull MTypefaceTextView tabTitle) {
    this.rootView = rootView;
    this.tabBg = tabBg;
    this.tabSubTitle = tabSubTitle;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * As with the other item bindings, the content goes into parent and parent becomes the root.
   * Calling this twice on one parent adds the children twice.
   */
  @NonNull
  public static ItemVipTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.item_vip_tab, parent);
    return ItemVipTabBinding.bind(parent);
  }

  @NonNull
  public static ItemVipTabBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds that child's resource id.
    int id;
    // item_vip_tab_bg is looked up first, so it is the id reported when every child is missing.
    missingId: {
      id = R.ViewIds.item_vip_tab_bg;
      DBView tabBg = ViewBindings.findChildViewById(rootView, id);
      if (tabBg == null) {
        break missingId;
      }

      id = R.ViewIds.item_vip_tab_sub_title;
      MTypefaceTextView tabSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabSubTitle == null) {
        break missingId;
      }

      id = R.ViewIds.item_vip_tab_title;
      MTypefaceTextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      return new ItemVipTabBinding(rootView, tabBg, tabSubTitle, tabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
