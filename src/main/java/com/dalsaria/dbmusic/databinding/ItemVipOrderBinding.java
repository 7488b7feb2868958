/*
 * Gives typed access to the four order text views of the item_vip_order layout. inflate adds the
 * layout to parent and binds against parent. bind looks up each id under its root in order and
 * returns a binding only when all four are found; otherwise it throws with the resource name of
 * the first missing id.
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

public final class ItemVipOrderBinding implements ViewBinding {
  /**
   * When the binding comes from inflate, this is the parent passed in, since the layout's views
   * are added to it rather than returned under a separate root.
   */
  @NonNull
  public final View rootView;

  /**
   * Each field name drops the tv_item_vip_ prefix of its id; orderDetail comes from
   * tv_item_vip_order_detail, and the other three follow the same pattern.
   */
  @NonNull
  public final MTypefaceTextView orderDetail;

  @NonNull
  public final MTypefaceTextView orderName;

  @NonNull
  public final MTypefaceTextView orderPrice;

  @NonNull
  public final MTypefaceTextView orderTime;

  public ItemVipOrderBinding(@NonNull View rootView, @NonNull MTypefaceTextView orderDetail,
      @NonNull MTypefaceTextView orderName, @NonNull MTypefaceTextView orderPrice,
      @NonNull MTypefaceTextView orderTime) {
    this.rootView = rootView;
    this.orderDetail = orderDetail;
    this.orderName = orderName;
    this.orderPrice = orderPrice;
    this.orderTime = orderTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipOrderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, because bind needs parent as the root to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate with a non-null parent attaches the views and returns parent, so the
    // return value is not kept.
    inflater.inflate(R.layout.item_vip_order, parent);
    return ItemVipOrderBinding.bind(parent);
  }

  @NonNull
  public static ItemVipOrderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds that child's resource id.
    int id;
    missingId: {
      // Checks run in the order detail, name, price, time; if both name and time are absent, the
      // error names tv_item_vip_order_name.
      id = R.id.tv_item_vip_order_detail;
      MTypefaceTextView orderDetail = ViewBindings.findChildViewById(rootView, id);
      if (orderDetail == null) {
        break missingId;
      }

      id = R.id.tv_item_vip_order_name;
      MTypefaceTextView orderName = ViewBindings.findChildViewById(rootView, id);
      if (orderName == null) {
        break missingId;
      }

      id = R.id.tv_item_vip_order_price;
      MTypefaceTextView orderPrice = ViewBindings.findChildViewById(rootView, id);
      if (orderPrice == null) {
        break missingId;
      }

      id = R.id.tv_item_vip_order_time;
      MTypefaceTextView orderTime = ViewBindings.findChildViewById(rootView, id);
      if (orderTime == null) {
        break missingId;
      }

      return new ItemVipOrderBinding(rootView, orderDetail, orderName, orderPrice, orderTime);
    }
    // getResourceName gives the package:type/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
