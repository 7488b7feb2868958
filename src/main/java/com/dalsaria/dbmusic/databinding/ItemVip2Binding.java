package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.business.widget.base.DBView;

/**
 * Holds the twenty views of item_vip_2 so callers reach them without repeated lookups. Every field
 * is final and set once; bind() never builds an instance with a required child missing.
 */
public final class ItemVip2Binding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout vipBottom;

  @NonNull
  public final DBLinearLayout vipContent;

  @NonNull
  public final DBImageView vipRightArrow;

  @NonNull
  public final FrameLayout vipTop;

  @NonNull
  public final DBRelativeLayout vipDiscount;

  @NonNull
  public final DBFrescoView vipPrivilege;

  @NonNull
  public final DBFrescoView vipTag;

  @NonNull
  public final DBFrameLayouts leftBottomBg;

  @NonNull
  public final DBLinearLayout leftTopBg;

  @NonNull
  public final DBFrameLayouts rightBottomBg;

  @NonNull
  public final DBLinearLayout rightTopBg;

  @NonNull
  public final MTypefaceTextView discountPrice;

  @NonNull
  public final MTypefaceTextView discountTitle;

  @NonNull
  public final MTypefaceTextView discountUnit;

  @NonNull
  public final MTypefaceTextView vipDepict;

  @NonNull
  public final MTypefaceTextView vipName;

  @NonNull
  public final MTypefaceTextView vipOriginPrice;

  @NonNull
  public final MTypefaceTextView vipPrice;

  @NonNull
  public final MTypefaceTextView vipPriceUnit;

  @NonNull
  public final DBView vipFocusLine;

  /**
   * Stores references only, with no null checks. A direct caller must pass non-null views in
   * exactly this parameter order, which is the order bind() uses.
   */
  public ItemVip2Binding(@NonNull View rootView, @NonNull FrameLayout vipBottom,
      @NonNull DBLinearLayout vipContent, @NonNull DBImageView vipRightArrow,
      @NonNull FrameLayout vipTop, @NonNull DBRelativeLayout vipDiscount,
      @NonNull DBFrescoView vipPrivilege, @NonNull DBFrescoView vipTag,
      @NonNull DBFrameLayouts leftBottomBg, @NonNull DBLinearLayout leftTopBg,
      @NonNull DBFrameLayouts rightBottomBg, @NonNull DBLinearLayout rightTopBg,
      @NonNull MTypefaceTextView discountPrice, @NonNull MTypefaceTextView discountTitle,
      @NonNull MTypefaceTextView discountUnit, @NonNull MTypefaceTextView vipDepict,
      @NonNull MTypefaceTextView vipName, @NonNull MTypefaceTextView vipOriginPrice,
      @NonNull MTypefaceTextView vipPrice, @NonNull MTypefaceTextView vipPriceUnit,
      @NonNull DBView vipFocusLine) {
    this.rootView = rootView;
    this.vipBottom = vipBottom;
    this.vipContent = vipContent;
    this.vipRightArrow = vipRightArrow;
    this.vipTop = vipTop;
    this.vipDiscount = vipDiscount;
    this.vipPrivilege = vipPrivilege;
    this.vipTag = vipTag;
    this.leftBottomBg = leftBottomBg;
    this.leftTopBg = leftTopBg;
    this.rightBottomBg = rightBottomBg;
    this.rightTopBg = rightTopBg;
    this.discountPrice = discountPrice;
    this.discountTitle = discountTitle;
    this.discountUnit = discountUnit;
    this.vipDepict = vipDepict;
    this.vipName = vipName;
    this.vipOriginPrice = vipOriginPrice;
    this.vipPrice = vipPrice;
    this.vipPriceUnit = vipPriceUnit;
    this.vipFocusLine = vipFocusLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated straight into parent, and the binding is then bound to parent itself,
   * so getRoot() returns parent rather than a new view. Children already in parent stay, and a
   * second call adds another set of children under the same ids.
   */
  @NonNull
  public static ItemVip2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime. This turns a null parent into an immediate
    // NullPointerException named "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the two-argument inflate attaches the inflated content to it.
    inflater.inflate(R.layout.item_vip_2, parent);
    return ItemVip2Binding.bind(parent);
  }

  /**
   * Looks up each required child under rootView in a fixed order and stops at the first one not
   * found. Field names differ from the ids (vipDiscount comes from iv_item_vip_discount), so
   * renaming an id in the layout means editing the matching step here.
   */
  @NonNull
  public static ItemVip2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds that child's resource id.
    int id;
    missingId: {
      id = R.ViewIds.item_vip_bottom;
      FrameLayout vipBottom = ViewBindings.findChildViewById(rootView, id);
      if (vipBottom == null) {
        break missingId;
      }

      id = R.ViewIds.item_vip_content;
      DBLinearLayout vipContent = ViewBindings.findChildViewById(rootView, id);
      if (vipContent == null) {
        break missingId;
      }

      id = R.ViewIds.item_vip_right_arrow;
      DBImageView vipRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (vipRightArrow == null) {
        break missingId;
      }

      id = R.ViewIds.item_vip_top;
      FrameLayout vipTop = ViewBindings.findChildViewById(rootView, id);
      if (vipTop == null) {
        break missingId;
      }

      id = R.ViewIds.iv_item_vip_discount;
      DBRelativeLayout vipDiscount = ViewBindings.findChildViewById(rootView, id);
      if (vipDiscount == null) {
        break missingId;
      }

      id = R.ViewIds.iv_item_vip_privilege;
      DBFrescoView vipPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (vipPrivilege == null) {
        break missingId;
      }

      id = R.ViewIds.iv_item_vip_tag;
      DBFrescoView vipTag = ViewBindings.findChildViewById(rootView, id);
      if (vipTag == null) {
        break missingId;
      }

      id = R.ViewIds.left_bottom_bg;
      DBFrameLayouts leftBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (leftBottomBg == null) {
        break missingId;
      }

      id = R.ViewIds.left_top_bg;
      DBLinearLayout leftTopBg = ViewBindings.findChildViewById(rootView, id);
      if (leftTopBg == null) {
        break missingId;
      }

      id = R.ViewIds.right_bottom_bg;
      DBFrameLayouts rightBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (rightBottomBg == null) {
        break missingId;
      }

      id = R.ViewIds.right_top_bg;
      DBLinearLayout rightTopBg = ViewBindings.findChildViewById(rootView, id);
      if (rightTopBg == null) {
        break missingId;
      }

      id = R.ViewIds.tv_discount_price;
      MTypefaceTextView discountPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountPrice == null) {
        break missingId;
      }

      id = R.ViewIds.tv_discount_title;
      MTypefaceTextView discountTitle = ViewBindings.findChildViewById(rootView, id);
      if (discountTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_discount_unit;
      MTypefaceTextView discountUnit = ViewBindings.findChildViewById(rootView, id);
      if (discountUnit == null) {
        break missingId;
      }

      id = R.ViewIds.tv_item_vip_depict;
      MTypefaceTextView vipDepict = ViewBindings.findChildViewById(rootView, id);
      if (vipDepict == null) {
        break missingId;
      }

      id = R.ViewIds.tv_item_vip_name;
      MTypefaceTextView vipName = ViewBindings.findChildViewById(rootView, id);
      if (vipName == null) {
        break missingId;
      }

      id = R.ViewIds.tv_item_vip_origin_price;
      MTypefaceTextView vipOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipOriginPrice == null) {
        break missingId;
      }

      id = R.ViewIds.tv_item_vip_price;
      MTypefaceTextView vipPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipPrice == null) {
        break missingId;
      }

      id = R.ViewIds.tv_item_vip_price_unit;
      MTypefaceTextView vipPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (vipPriceUnit == null) {
        break missingId;
      }

      id = R.ViewIds.vip_focus_line;
      DBView vipFocusLine = ViewBindings.findChildViewById(rootView, id);
      if (vipFocusLine == null) {
        break missingId;
      }

      return new ItemVip2Binding(rootView, vipBottom, vipContent, vipRightArrow, vipTop,
          vipDiscount, vipPrivilege, vipTag, leftBottomBg, leftTopBg, rightBottomBg, rightTopBg,
          discountPrice, discountTitle, discountUnit, vipDepict, vipName, vipOriginPrice, vipPrice,
          vipPriceUnit, vipFocusLine);
    }
    // Reached only through a break. When several children are missing, only the earliest in lookup
    // order is named. getResourceName throws Resources.NotFoundException if id is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
