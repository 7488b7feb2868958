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
 * Holds a reference to every view in fragment_vip_up that has an id, so callers skip repeated
 * findViewById calls. Every field is non-null once a binding exists, because bind throws rather
 * than return a partial one.
 */
public final class FragmentVipUpBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MTypefaceTextView buttonMyMore;

  @NonNull
  public final DBFrescoView vipAvatar;

  @NonNull
  public final DBFrameLayouts vipAvatarBg;

  @NonNull
  public final MTypefaceTextView vipDescription;

  @NonNull
  public final DBFrameLayouts vipFlQrCode;

  @NonNull
  public final VipRecyclverView vipGoodRv;

  @NonNull
  public final FrameLayout vipLoginContent;

  @NonNull
  public final MTypefaceTextView vipName;

  @NonNull
  public final FrameLayout vipPriceContent;

  @NonNull
  public final DBFrescoView vipQrCodeImg;

  @NonNull
  public final MTypefaceTextView vipQrPriceText;

  @NonNull
  public final DBImageView vipQrScanner;

  @NonNull
  public final DBImageView vipRightWebIv;

  @NonNull
  public final MTypefaceTextView vipUpTitle1;

  @NonNull
  public final MTypefaceTextView vipUpTitle2;

  @NonNull
  public final DBImageView ivVipQrPayWx;

  @NonNull
  public final DBImageView ivVipQrPayZfb;

  @NonNull
  public final TextView tvVipLoginTitle;

  @NonNull
  public final TextView tvVipQrPayTitle;

  @NonNull
  public final MTypefaceTextView tvVipQrPayUnit;

  public FragmentVipUpBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MTypefaceTextView buttonMyMore, @NonNull DBFrescoView vipAvatar,
      @NonNull DBFrameLayouts vipAvatarBg, @NonNull MTypefaceTextView vipDescription,
      @NonNull DBFrameLayouts vipFlQrCode, @NonNull VipRecyclverView vipGoodRv,
      @NonNull FrameLayout vipLoginContent, @NonNull MTypefaceTextView vipName,
      @NonNull FrameLayout vipPriceContent, @NonNull DBFrescoView vipQrCodeImg,
      @NonNull MTypefaceTextView vipQrPriceText, @NonNull DBImageView vipQrScanner,
      @NonNull DBImageView vipRightWebIv, @NonNull MTypefaceTextView vipUpTitle1,
      @NonNull MTypefaceTextView vipUpTitle2, @NonNull DBImageView ivVipQrPayWx,
      @NonNull DBImageView ivVipQrPayZfb, @NonNull TextView tvVipLoginTitle,
      @NonNull TextView tvVipQrPayTitle, @NonNull MTypefaceTextView tvVipQrPayUnit) {
    this.rootLayout = rootLayout;
    this.buttonMyMore = buttonMyMore;
    this.vipAvatar = vipAvatar;
    this.vipAvatarBg = vipAvatarBg;
    this.vipDescription = vipDescription;
    this.vipFlQrCode = vipFlQrCode;
    this.vipGoodRv = vipGoodRv;
    this.vipLoginContent = vipLoginContent;
    this.vipName = vipName;
    this.vipPriceContent = vipPriceContent;
    this.vipQrCodeImg = vipQrCodeImg;
    this.vipQrPriceText = vipQrPriceText;
    this.vipQrScanner = vipQrScanner;
    this.vipRightWebIv = vipRightWebIv;
    this.vipUpTitle1 = vipUpTitle1;
    this.vipUpTitle2 = vipUpTitle2;
    this.ivVipQrPayWx = ivVipQrPayWx;
    this.ivVipQrPayZfb = ivVipQrPayZfb;
    this.tvVipLoginTitle = tvVipLoginTitle;
    this.tvVipQrPayTitle = tvVipQrPayTitle;
    this.tvVipQrPayUnit = tvVipQrPayUnit;
  }

  /**
   * This is the same ConstraintLayout that was passed to bind, not a separate child.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * With no parent, the root's layout_* attributes have nothing to resolve against, so whoever
   * adds the view later must supply its layout params.
   */
  @NonNull
  public static FragmentVipUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so the parent still supplies layout params, then adds the view by hand
   * only when asked. Passing attachToParent true with a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static FragmentVipUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vip_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated fragment_vip_up tree. All twenty ids are required. The first one not
   * found aborts with its resource name, and a root that is not a ConstraintLayout fails the cast
   * with ClassCastException.
   */
  @NonNull
  public static FragmentVipUpBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out of this block leaves id naming the view
    // that was missing. Checking stops at the first absence, so the message never lists more than
    // one id.
    missingId: {
      id = R.ViewIds.fragment_button_my_more;
      MTypefaceTextView buttonMyMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMyMore == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_vip_avatar;
      DBFrescoView vipAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vipAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_vip_avatar_bg;
      DBFrameLayouts vipAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (vipAvatarBg == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_vip_description;
      MTypefaceTextView vipDescription = ViewBindings.findChildViewById(rootView, id);
      if (vipDescription == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_vip_fl_qr_code;
      DBFrameLayouts vipFlQrCode = ViewBindings.findChildViewById(rootView, id);
      if (vipFlQrCode == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_vip_good_rv;
      VipRecyclverView vipGoodRv = ViewBindings.findChildViewById(rootView, id);
      if (vipGoodRv == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_vip_login_content;
      FrameLayout vipLoginContent = ViewBindings.findChildViewById(rootView, id);
      if (vipLoginContent == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_vip_name;
      MTypefaceTextView vipName = ViewBindings.findChildViewById(rootView, id);
      if (vipName == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_vip_price_content;
      FrameLayout vipPriceContent = ViewBindings.findChildViewById(rootView, id);
      if (vipPriceContent == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_vip_qr_code_img;
      DBFrescoView vipQrCodeImg = ViewBindings.findChildViewById(rootView, id);
      if (vipQrCodeImg == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_vip_qr_price_text;
      MTypefaceTextView vipQrPriceText = ViewBindings.findChildViewById(rootView, id);
      if (vipQrPriceText == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_vip_qr_scanner;
      DBImageView vipQrScanner = ViewBindings.findChildViewById(rootView, id);
      if (vipQrScanner == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_vip_right_web_iv;
      DBImageView vipRightWebIv = ViewBindings.findChildViewById(rootView, id);
      if (vipRightWebIv == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_vip_up_title1;
      MTypefaceTextView vipUpTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (vipUpTitle1 == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_vip_up_title2;
      MTypefaceTextView vipUpTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (vipUpTitle2 == null) {
        break missingId;
      }

      id = R.ViewIds.iv_vip_qr_pay_wx;
      DBImageView ivVipQrPayWx = ViewBindings.findChildViewById(rootView, id);
      if (ivVipQrPayWx == null) {
        break missingId;
      }

      id = R.ViewIds.iv_vip_qr_pay_zfb;
      DBImageView ivVipQrPayZfb = ViewBindings.findChildViewById(rootView, id);
      if (ivVipQrPayZfb == null) {
        break missingId;
      }

      id = R.ViewIds.tv_vip_login_title;
      TextView tvVipLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipLoginTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_vip_qr_pay_title;
      TextView tvVipQrPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipQrPayTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_vip_qr_pay_unit;
      MTypefaceTextView tvVipQrPayUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvVipQrPayUnit == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found a view.
      return new FragmentVipUpBinding((ConstraintLayout) rootView, buttonMyMore, vipAvatar,
          vipAvatarBg, vipDescription, vipFlQrCode, vipGoodRv, vipLoginContent, vipName,
          vipPriceContent, vipQrCodeImg, vipQrPriceText, vipQrScanner, vipRightWebIv, vipUpTitle1,
          vipUpTitle2, ivVipQrPayWx, ivVipQrPayZfb, tvVipLoginTitle, tvVipQrPayTitle,
          tvVipQrPayUnit);
    }
    // getResourceName turns the numeric id into its package:type/name form, which is more readable
    // than the raw int in the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
