/*
 * Holds typed references to the twenty views of the item_vip_2 layout, so callers reach them
 * without doing their own id lookups. bind searches under rootView one id at a time. It builds the
 * binding only when every view was found, and otherwise throws, naming the first id that was
 * absent. inflate feeds bind: it inflates the layout into the given parent and then binds against
 * that parent, so the parent itself becomes rootView. The constructor sets every view reference
 * once as a final field, and the binding keeps no other state.
 */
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

public final class ItemVip2Binding implements ViewBinding {
  /**
   * The view that the child lookups ran against. When the binding comes from inflate, this is the
   * caller's parent rather than a new layout root, because the layout is inflated straight into
   * that parent.
   */
  @NonNull
  public final View rootView;

  /**
   * Bound from the id item_vip_bottom, not from an id that matches this field name.
   */
  @NonNull
  public final FrameLayout itemVipFocusExtra;

  @NonNull
  public final DBLinearLayout itemVipContent;

  /**
   * Bound from the id item_vip_right_arrow.
   */
  @NonNull
  public final DBImageView itemVipFocusInfo;

  @NonNull
  public final FrameLayout itemVipTop;

  @NonNull
  public final DBRelativeLayout discountLayout;

  @NonNull
  public final DBFrescoView ivItemVipPrivilege;

  @NonNull
  public final DBFrescoView ivItemVipTag;

  @NonNull
  public final DBFrameLayouts leftBottomBg;

  @NonNull
  public final DBLinearLayout leftTopBg;

  @NonNull
  public final DBFrameLayouts rightBottomBg;

  @NonNull
  public final DBLinearLayout rightTopBg;

  @NonNull
  public final MTypefaceTextView tvDiscountPrice;

  @NonNull
  public final MTypefaceTextView tvDiscountTitle;

  @NonNull
  public final MTypefaceTextView tvDiscountUnit;

  @NonNull
  public final MTypefaceTextView tvItemVipDepict;

  @NonNull
  public final MTypefaceTextView tvItemVipName;

  @NonNull
  public final MTypefaceTextView tvItemVipOriginPrice;

  @NonNull
  public final MTypefaceTextView tvItemVipPrice;

  /**
   * Bound from the id tv_item_vip_price_unit, even though the field is called a label.
   */
  @NonNull
  public final MTypefaceTextView tvItemVipPriceLabel;

  /**
   * Bound from the id vip_focus_line.
   */
  @NonNull
  public final DBView itemVipFocusView;

  /**
   * Stores the given references as they are and runs no checks of its own; bind is the path that
   * ensures each argument was found. Several parameters share a type, so a caller who swaps two of
   * them still compiles but binds the wrong views.
   */
  public ItemVip2Binding(@NonNull View rootView, @NonNull FrameLayout itemVipFocusExtra,
      @NonNull DBLinearLayout itemVipContent, @NonNull DBImageView itemVipFocusInfo,
      @NonNull FrameLayout itemVipTop, @NonNull DBRelativeLayout discountLayout,
      @NonNull DBFrescoView ivItemVipPrivilege, @NonNull DBFrescoView ivItemVipTag,
      @NonNull DBFrameLayouts leftBottomBg, @NonNull DBLinearLayout leftTopBg,
      @NonNull DBFrameLayouts rightBottomBg, @NonNull DBLinearLayout rightTopBg,
      @NonNull MTypefaceTextView tvDiscountPrice, @NonNull MTypefaceTextView tvDiscountTitle,
      @NonNull MTypefaceTextView tvDiscountUnit, @NonNull MTypefaceTextView tvItemVipDepict,
      @NonNull MTypefaceTextView tvItemVipName, @NonNull MTypefaceTextView tvItemVipOriginPrice,
      @NonNull MTypefaceTextView tvItemVipPrice, @NonNull MTypefaceTextView tvItemVipPriceLabel,
      @NonNull DBView itemVipFocusView) {
    this.rootView = rootView;
    this.itemVipFocusExtra = itemVipFocusExtra;
    this.itemVipContent = itemVipContent;
    this.itemVipFocusInfo = itemVipFocusInfo;
    this.itemVipTop = itemVipTop;
    this.discountLayout = discountLayout;
    this.ivItemVipPrivilege = ivItemVipPrivilege;
    this.ivItemVipTag = ivItemVipTag;
    this.leftBottomBg = leftBottomBg;
    this.leftTopBg = leftTopBg;
    this.rightBottomBg = rightBottomBg;
    this.rightTopBg = rightTopBg;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvDiscountTitle = tvDiscountTitle;
    this.tvDiscountUnit = tvDiscountUnit;
    this.tvItemVipDepict = tvItemVipDepict;
    this.tvItemVipName = tvItemVipName;
    this.tvItemVipOriginPrice = tvItemVipOriginPrice;
    this.tvItemVipPrice = tvItemVipPrice;
    this.tvItemVipPriceLabel = tvItemVipPriceLabel;
    this.itemVipFocusView = itemVipFocusView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same view that bind was given, which is the parent group when the binding came
    // from inflate.
    return rootView;
  }

  /**
   * There is no attachToParent overload: the layout's views always end up inside parent, and the
   * returned binding's root is parent itself.
   */
  @NonNull
  public static ItemVip2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly despite the annotation, so a null parent fails here with the message
    // "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater adds the inflated views to parent
    // and returns parent. That is why the result is ignored and bind receives parent.
    inflater.inflate(R.layout.item_vip_2, parent);
    return ItemVip2Binding.bind(parent);
  }

  /**
   * Looks up each required child under rootView in a fixed order and stops at the first one not
   * found. Field names differ from the ids (discountLayout comes from iv_item_vip_discount), so
   * renaming an id in the layout means editing the matching step here.
   */
  @NonNull
  public static ItemVip2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds that child's resource id.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are absent. If both
      // item_vip_top and tv_item_vip_name are missing, the message names item_vip_top because it
      // is checked first.
      id = R.id.item_vip_bottom;
      FrameLayout itemVipFocusExtra = ViewBindings.findChildViewById(rootView, id);
      if (itemVipFocusExtra == null) {
        break missingId;
      }

      id = R.id.item_vip_content;
      DBLinearLayout itemVipContent = ViewBindings.findChildViewById(rootView, id);
      if (itemVipContent == null) {
        break missingId;
      }

      id = R.id.item_vip_right_arrow;
      DBImageView itemVipFocusInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemVipFocusInfo == null) {
        break missingId;
      }

      id = R.id.item_vip_top;
      FrameLayout itemVipTop = ViewBindings.findChildViewById(rootView, id);
      if (itemVipTop == null) {
        break missingId;
      }

      id = R.id.iv_item_vip_discount;
      DBRelativeLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.iv_item_vip_privilege;
      DBFrescoView ivItemVipPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (ivItemVipPrivilege == null) {
        break missingId;
      }

      id = R.id.iv_item_vip_tag;
      DBFrescoView ivItemVipTag = ViewBindings.findChildViewById(rootView, id);
      if (ivItemVipTag == null) {
        break missingId;
      }

      id = R.id.left_bottom_bg;
      DBFrameLayouts leftBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (leftBottomBg == null) {
        break missingId;
      }

      id = R.id.left_top_bg;
      DBLinearLayout leftTopBg = ViewBindings.findChildViewById(rootView, id);
      if (leftTopBg == null) {
        break missingId;
      }

      id = R.id.right_bottom_bg;
      DBFrameLayouts rightBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (rightBottomBg == null) {
        break missingId;
      }

      id = R.id.right_top_bg;
      DBLinearLayout rightTopBg = ViewBindings.findChildViewById(rootView, id);
      if (rightTopBg == null) {
        break missingId;
      }

      id = R.id.tv_discount_price;
      MTypefaceTextView tvDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPrice == null) {
        break missingId;
      }

      id = R.id.tv_discount_title;
      MTypefaceTextView tvDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountTitle == null) {
        break missingId;
      }

      id = R.id.tv_discount_unit;
      MTypefaceTextView tvDiscountUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountUnit == null) {
        break missingId;
      }

      id = R.id.tv_item_vip_depict;
      MTypefaceTextView tvItemVipDepict = ViewBindings.findChildViewById(rootView, id);
      if (tvItemVipDepict == null) {
        break missingId;
      }

      id = R.id.tv_item_vip_name;
      MTypefaceTextView tvItemVipName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemVipName == null) {
        break missingId;
      }

      id = R.id.tv_item_vip_origin_price;
      MTypefaceTextView tvItemVipOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemVipOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_item_vip_price;
      MTypefaceTextView tvItemVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemVipPrice == null) {
        break missingId;
      }

      id = R.id.tv_item_vip_price_unit;
      MTypefaceTextView tvItemVipPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvItemVipPriceLabel == null) {
        break missingId;
      }

      id = R.id.vip_focus_line;
      DBView itemVipFocusView = ViewBindings.findChildViewById(rootView, id);
      if (itemVipFocusView == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The argument order must match the
      // constructor's parameter order, because same-typed views such as the MTypefaceTextView
      // fields would still compile if swapped.
      return new ItemVip2Binding(rootView, itemVipFocusExtra, itemVipContent, itemVipFocusInfo, itemVipTop,
          discountLayout, ivItemVipPrivilege, ivItemVipTag, leftBottomBg, leftTopBg, rightBottomBg, rightTopBg,
          tvDiscountPrice, tvDiscountTitle, tvDiscountUnit, tvItemVipDepict, tvItemVipName, tvItemVipOriginPrice, tvItemVipPrice,
          tvItemVipPriceLabel, itemVipFocusView);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into
    // the package:type/entry form for the message, and would itself throw
    // Resources.NotFoundException if these resources did not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so a caller that does not catch it fails at bind time with the
    // missing id in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
