/*
 * Wraps the fragment_vip_up layout in a typed holder, so callers reach its 23 child views through
 * final fields instead of repeated id lookups. Either inflate overload builds the view tree and
 * hands it to bind. bind resolves every child by id in a fixed order and then passes them all to
 * the constructor. bind either returns a binding with every field set or throws, so a caller never
 * holds a partly filled instance.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.model.vip.view.VipRecyclverView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; each field is
 * assigned once in the constructor.
 */
public final class FragmentVipUpBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MTypefaceTextView fragmentButtonMyMore;

  @NonNull
  public final DBFrescoView userAvatar;

  @NonNull
  public final DBFrameLayouts vipAvatarBg;

  @NonNull
  public final MTypefaceTextView userTip;

  @NonNull
  public final DBFrameLayouts payLayout;

  @NonNull
  public final VipRecyclverView goodsList;

  @NonNull
  public final FrameLayout qrLayout;

  @NonNull
  public final MTypefaceTextView userName;

  @NonNull
  public final FrameLayout vipPriceContent;

  @NonNull
  public final DBFrescoView qrImage;

  @NonNull
  public final MTypefaceTextView priceText;

  @NonNull
  public final DBImageView scanLine;

  @NonNull
  public final DBImageView buyMicButton;

  @NonNull
  public final MTypefaceTextView upgradeTitle;

  @NonNull
  public final MTypefaceTextView upgradeSubTitle;

  @NonNull
  public final DBImageView ivVipQrPayWx;

  @NonNull
  public final DBImageView ivVipQrPayZfb;

  @NonNull
  public final TextView qrTip;

  @NonNull
  public final TextView scanTip;

  @NonNull
  public final MTypefaceTextView priceUnit;

  @NonNull
  public final View payButton;

  @NonNull
  public final MTypefaceTextView priceLabel;

  @NonNull
  public final View priceLine;

  /**
   * Only stores the references it is given and checks nothing, so creating an instance directly
   * skips the missing-view check that bind performs; the argument order must match the call at the
   * end of bind.
   */
  public FragmentVipUpBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MTypefaceTextView fragmentButtonMyMore, @NonNull DBFrescoView userAvatar,
      @NonNull DBFrameLayouts vipAvatarBg, @NonNull MTypefaceTextView userTip,
      @NonNull DBFrameLayouts payLayout, @NonNull VipRecyclverView goodsList,
      @NonNull FrameLayout qrLayout, @NonNull MTypefaceTextView userName,
      @NonNull FrameLayout vipPriceContent, @NonNull DBFrescoView qrImage,
      @NonNull MTypefaceTextView priceText, @NonNull DBImageView scanLine,
      @NonNull DBImageView buyMicButton, @NonNull MTypefaceTextView upgradeTitle,
      @NonNull MTypefaceTextView upgradeSubTitle, @NonNull DBImageView ivVipQrPayWx,
      @NonNull DBImageView ivVipQrPayZfb, @NonNull TextView qrTip,
      @NonNull TextView scanTip, @NonNull MTypefaceTextView priceUnit, @NonNull View payButton, @NonNull MTypefaceTextView priceLabel, @NonNull View priceLine) {
    this.rootLayout = rootLayout;
    this.fragmentButtonMyMore = fragmentButtonMyMore;
    this.userAvatar = userAvatar;
    this.vipAvatarBg = vipAvatarBg;
    this.userTip = userTip;
    this.payLayout = payLayout;
    this.goodsList = goodsList;
    this.qrLayout = qrLayout;
    this.userName = userName;
    this.vipPriceContent = vipPriceContent;
    this.qrImage = qrImage;
    this.priceText = priceText;
    this.scanLine = scanLine;
    this.buyMicButton = buyMicButton;
    this.upgradeTitle = upgradeTitle;
    this.upgradeSubTitle = upgradeSubTitle;
    this.ivVipQrPayWx = ivVipQrPayWx;
    this.ivVipQrPayZfb = ivVipQrPayZfb;
    this.qrTip = qrTip;
    this.scanTip = scanTip;
    this.priceUnit = priceUnit;
    this.payButton = payButton;
    this.priceLabel = priceLabel;
    this.priceLine = priceLine;
  }

  /**
   * Returns the same view that bind received, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout attributes have no parent type
   * to be turned into layout params.
   */
  @NonNull
  public static FragmentVipUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static FragmentVipUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it, so the addView below is the only place the root joins parent.
    View root = inflater.inflate(R.layout.fragment_vip_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional add, so if a child id is missing the exception is thrown
    // while the root is already inside parent.
    return bind(root);
  }

  /**
   * Resolves each required child of rootView by id and returns a binding, or throws
   * NullPointerException naming the first id, in lookup order, that has no matching view.
   */
  @NonNull
  public static FragmentVipUpBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after the block can still read the id
    // that failed.
    int id;
    // Any failed lookup breaks out of this block, skipping the constructor call and falling
    // through to the error path.
    missingId: {
      // Each id is stored before its lookup, so it names the view that was missing. Several fields
      // are backed by ids named differently: userTip by fragment_vip_description, payLayout by
      // fragment_vip_fl_qr_code, qrLayout by fragment_vip_login_content, buyMicButton by
      // fragment_vip_right_web_iv, qrTip by tv_vip_login_title, scanTip by tv_vip_qr_pay_title.
      id = R.id.fragment_button_my_more;
      // A null result means no view under rootView carries the id; a view of another class under
      // that id fails with ClassCastException at this assignment instead.
      MTypefaceTextView fragmentButtonMyMore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentButtonMyMore == null) {
        break missingId;
      }

      id = R.id.fragment_vip_avatar;
      DBFrescoView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.fragment_vip_avatar_bg;
      DBFrameLayouts vipAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (vipAvatarBg == null) {
        break missingId;
      }

      id = R.id.fragment_vip_description;
      MTypefaceTextView userTip = ViewBindings.findChildViewById(rootView, id);
      if (userTip == null) {
        break missingId;
      }

      id = R.id.fragment_vip_fl_qr_code;
      DBFrameLayouts payLayout = ViewBindings.findChildViewById(rootView, id);
      if (payLayout == null) {
        break missingId;
      }

      id = R.id.fragment_vip_good_rv;
      VipRecyclverView goodsList = ViewBindings.findChildViewById(rootView, id);
      if (goodsList == null) {
        break missingId;
      }

      id = R.id.fragment_vip_login_content;
      FrameLayout qrLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrLayout == null) {
        break missingId;
      }

      id = R.id.fragment_vip_name;
      MTypefaceTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.fragment_vip_price_content;
      FrameLayout vipPriceContent = ViewBindings.findChildViewById(rootView, id);
      if (vipPriceContent == null) {
        break missingId;
      }

      id = R.id.fragment_vip_qr_code_img;
      DBFrescoView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.fragment_vip_qr_price_text;
      MTypefaceTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.fragment_vip_qr_scanner;
      DBImageView scanLine = ViewBindings.findChildViewById(rootView, id);
      if (scanLine == null) {
        break missingId;
      }

      id = R.id.fragment_vip_right_web_iv;
      DBImageView buyMicButton = ViewBindings.findChildViewById(rootView, id);
      if (buyMicButton == null) {
        break missingId;
      }

      id = R.id.fragment_vip_up_title1;
      MTypefaceTextView upgradeTitle = ViewBindings.findChildViewById(rootView, id);
      if (upgradeTitle == null) {
        break missingId;
      }

      id = R.id.fragment_vip_up_title2;
      MTypefaceTextView upgradeSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (upgradeSubTitle == null) {
        break missingId;
      }

      id = R.id.iv_vip_qr_pay_wx;
      DBImageView ivVipQrPayWx = ViewBindings.findChildViewById(rootView, id);
      if (ivVipQrPayWx == null) {
        break missingId;
      }

      id = R.id.iv_vip_qr_pay_zfb;
      DBImageView ivVipQrPayZfb = ViewBindings.findChildViewById(rootView, id);
      if (ivVipQrPayZfb == null) {
        break missingId;
      }

      id = R.id.tv_vip_login_title;
      TextView qrTip = ViewBindings.findChildViewById(rootView, id);
      if (qrTip == null) {
        break missingId;
      }

      id = R.id.tv_vip_qr_pay_title;
      TextView scanTip = ViewBindings.findChildViewById(rootView, id);
      if (scanTip == null) {
        break missingId;
      }

      id = R.id.tv_vip_qr_pay_unit;
      MTypefaceTextView priceUnit = ViewBindings.findChildViewById(rootView, id);
      if (priceUnit == null) {
        break missingId;
      }

      // Only the earliest missing id in this sequence is reported: a layout lacking both
      // fragment_vip_avatar and fragment_vip_pay_button names only fragment_vip_avatar.
      id = R.id.fragment_vip_pay_button;
      View payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.fragment_vip_price_label;
      MTypefaceTextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.fragment_vip_price_line;
      View priceLine = ViewBindings.findChildViewById(rootView, id);
      if (priceLine == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a
      // ConstraintLayout fails with ClassCastException at this point.
      return new FragmentVipUpBinding((ConstraintLayout) rootView, fragmentButtonMyMore, userAvatar,
          vipAvatarBg, userTip, payLayout, goodsList, qrLayout, userName,
          vipPriceContent, qrImage, priceText, scanLine, buyMicButton, upgradeTitle,
          upgradeSubTitle, ivVipQrPayWx, ivVipQrPayZfb, qrTip, scanTip,
          priceUnit, payButton, priceLabel, priceLine);
    }
    // Reached only through a break; getResourceName gives the "package:type/entry" form, so a
    // missing fragment_vip_avatar yields a message ending in "id/fragment_vip_avatar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
