package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.model.login.view.ConfirmImageView;
import com.dalsaria.dbmusic.model.vip.view.VipRecyclverView;

/**
 * Holds a typed reference to each view with an id in R.layout.fragment_vip, plus the root. Once
 * built through bind, every field points at a view found under that root, so callers never need
 * null checks or casts.
 */
public final class FragmentVipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConfirmImageView confirmImage;

  @NonNull
  public final MTypefaceTextView loginOkText;

  @NonNull
  public final MTypefaceTextView fifthButton;

  @NonNull
  public final MTypefaceTextView firstButton;

  @NonNull
  public final MTypefaceTextView fourthButton;

  @NonNull
  public final DBLinearLayout buttonLayout;

  @NonNull
  public final MTypefaceTextView secondButton;

  @NonNull
  public final MTypefaceTextView thirdButton;

  @NonNull
  public final DBFrescoView avatarView;

  @NonNull
  public final DBFrameLayouts avatarBgLayout;

  @NonNull
  public final MTypefaceTextView descriptionText;

  @NonNull
  public final MTypefaceTextView feedbackText;

  @NonNull
  public final DBFrameLayouts qrCodeLayout;

  @NonNull
  public final FrameLayout goodContentLayout;

  @NonNull
  public final VipRecyclverView goodRecyclerView;

  @NonNull
  public final MTypefaceTextView info1Text;

  @NonNull
  public final MTypefaceTextView info2Text;

  @NonNull
  public final MTypefaceTextView info3Text;

  @NonNull
  public final MTypefaceTextView info4Text;

  @NonNull
  public final FrameLayout loginContentLayout;

  @NonNull
  public final MTypefaceTextView nameText;

  @NonNull
  public final LinearLayout priceContentLayout;

  @NonNull
  public final MTypefaceTextView priceDiscountText;

  @NonNull
  public final TextView protocolText;

  @NonNull
  public final DBFrescoView qrCodeImage;

  @NonNull
  public final MTypefaceTextView qrPriceText;

  @NonNull
  public final DBImageView qrScannerImage;

  @NonNull
  public final LinearLayout registrationLeftLayout;

  @NonNull
  public final MTypefaceTextView rightWebIcon;

  @NonNull
  public final DBImageView userIconImage;

  @NonNull
  public final MTypefaceTextView userLoginWayText;

  @NonNull
  public final DBImageView wxPayImage;

  @NonNull
  public final DBImageView zfbPayImage;

  @NonNull
  public final MTypefaceTextView loginTipsText;

  @NonNull
  public final MTypefaceTextView privacyProtocolText;

  @NonNull
  public final MTypefaceTextView userProtocolText;

  @NonNull
  public final TextView loginTitleText;

  @NonNull
  public final TextView qrPayTitleText;

  @NonNull
  public final MTypefaceTextView qrPayUnitText;

  public FragmentVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConfirmImageView confirmImage, @NonNull MTypefaceTextView loginOkText,
      @NonNull MTypefaceTextView fifthButton, @NonNull MTypefaceTextView firstButton,
      @NonNull MTypefaceTextView fourthButton, @NonNull DBLinearLayout buttonLayout,
      @NonNull MTypefaceTextView secondButton, @NonNull MTypefaceTextView thirdButton,
      @NonNull DBFrescoView avatarView, @NonNull DBFrameLayouts avatarBgLayout,
      @NonNull MTypefaceTextView descriptionText, @NonNull MTypefaceTextView feedbackText,
      @NonNull DBFrameLayouts qrCodeLayout, @NonNull FrameLayout goodContentLayout,
      @NonNull VipRecyclverView goodRecyclerView, @NonNull MTypefaceTextView info1Text,
      @NonNull MTypefaceTextView info2Text, @NonNull MTypefaceTextView info3Text,
      @NonNull MTypefaceTextView info4Text, @NonNull FrameLayout loginContentLayout,
      @NonNull MTypefaceTextView nameText, @NonNull LinearLayout priceContentLayout,
      @NonNull MTypefaceTextView priceDiscountText, @NonNull TextView protocolText,
      @NonNull DBFrescoView qrCodeImage, @NonNull MTypefaceTextView qrPriceText,
      @NonNull DBImageView qrScannerImage, @NonNull LinearLayout registrationLeftLayout,
      @NonNull MTypefaceTextView rightWebIcon, @NonNull DBImageView userIconImage,
      @NonNull MTypefaceTextView userLoginWayText, @NonNull DBImageView wxPayImage,
      @NonNull DBImageView zfbPayImage, @NonNull MTypefaceTextView loginTipsText,
      @NonNull MTypefaceTextView privacyProtocolText, @NonNull MTypefaceTextView userProtocolText,
      @NonNull TextView loginTitleText, @NonNull TextView qrPayTitleText,
      @NonNull MTypefaceTextView qrPayUnitText) {
    this.rootView = rootView;
    this.confirmImage = confirmImage;
    this.loginOkText = loginOkText;
    this.fifthButton = fifthButton;
    this.firstButton = firstButton;
    this.fourthButton = fourthButton;
    this.buttonLayout = buttonLayout;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.avatarView = avatarView;
    this.avatarBgLayout = avatarBgLayout;
    this.descriptionText = descriptionText;
    this.feedbackText = feedbackText;
    this.qrCodeLayout = qrCodeLayout;
    this.goodContentLayout = goodContentLayout;
    this.goodRecyclerView = goodRecyclerView;
    this.info1Text = info1Text;
    this.info2Text = info2Text;
    this.info3Text = info3Text;
    this.info4Text = info4Text;
    this.loginContentLayout = loginContentLayout;
    this.nameText = nameText;
    this.priceContentLayout = priceContentLayout;
    this.priceDiscountText = priceDiscountText;
    this.protocolText = protocolText;
    this.qrCodeImage = qrCodeImage;
    this.qrPriceText = qrPriceText;
    this.qrScannerImage = qrScannerImage;
    this.registrationLeftLayout = registrationLeftLayout;
    this.rightWebIcon = rightWebIcon;
    this.userIconImage = userIconImage;
    this.userLoginWayText = userLoginWayText;
    this.wxPayImage = wxPayImage;
    this.zfbPayImage = zfbPayImage;
    this.loginTipsText = loginTipsText;
    this.privacyProtocolText = privacyProtocolText;
    this.userProtocolText = userProtocolText;
    this.loginTitleText = loginTitleText;
    this.qrPayTitleText = qrPayTitleText;
    this.qrPayUnitText = qrPayUnitText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout type rather than plain View, so callers can use
    // constraint-specific calls without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build LayoutParams from, so the
    // layout_width and layout_height of the XML root are dropped. The caller's container then
    // decides the size when the root is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, even when the caller asks to attach. That way the
    // return value is the layout root itself and not the parent, which bind needs in order to cast
    // it to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_vip, parent, false);
    // Precondition: attachToParent true requires a non-null parent, or addView throws a
    // NullPointerException. The root is attached only after inflation, and bind then runs on the
    // attached root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id of the first
    // view that was not found. The error message below is built from it.
    int id;
    // Every lookup that fails breaks out of this block, skipping the return and falling through to
    // the throw. The method therefore either returns a binding with all forty views set or throws;
    // it never returns a partial one.
    missingId: {
      // The lookups run in a fixed order, and only the first missing id is reported. If several
      // are missing, fixing one may just surface the next.
      id = R.id.activity_login_confirm;
      // The search covers the views under rootView, not rootView itself. Each view id listed here
      // must exist below the root of the layout that was passed in.
      ConfirmImageView confirmImage = ViewBindings.findChildViewById(rootView, id);
      if (confirmImage == null) {
        break missingId;
      }

      id = R.id.activity_login_tv_ok;
      MTypefaceTextView loginOkText = ViewBindings.findChildViewById(rootView, id);
      if (loginOkText == null) {
        break missingId;
      }

      id = R.id.fragment_button_fifth;
      MTypefaceTextView fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.fragment_button_first;
      MTypefaceTextView firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.fragment_button_fourth;
      MTypefaceTextView fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.fragment_button_ll;
      DBLinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.fragment_button_second;
      MTypefaceTextView secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.fragment_button_third;
      MTypefaceTextView thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.fragment_vip_avatar;
      DBFrescoView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.fragment_vip_avatar_bg;
      DBFrameLayouts avatarBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarBgLayout == null) {
        break missingId;
      }

      id = R.id.fragment_vip_description;
      MTypefaceTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.fragment_vip_feedback;
      MTypefaceTextView feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.fragment_vip_fl_qr_code;
      DBFrameLayouts qrCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeLayout == null) {
        break missingId;
      }

      id = R.id.fragment_vip_good_content;
      FrameLayout goodContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (goodContentLayout == null) {
        break missingId;
      }

      id = R.id.fragment_vip_good_rv;
      VipRecyclverView goodRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (goodRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_vip_info1;
      MTypefaceTextView info1Text = ViewBindings.findChildViewById(rootView, id);
      if (info1Text == null) {
        break missingId;
      }

      id = R.id.fragment_vip_info2;
      MTypefaceTextView info2Text = ViewBindings.findChildViewById(rootView, id);
      if (info2Text == null) {
        break missingId;
      }

      id = R.id.fragment_vip_info3;
      MTypefaceTextView info3Text = ViewBindings.findChildViewById(rootView, id);
      if (info3Text == null) {
        break missingId;
      }

      id = R.id.fragment_vip_info4;
      MTypefaceTextView info4Text = ViewBindings.findChildViewById(rootView, id);
      if (info4Text == null) {
        break missingId;
      }

      id = R.id.fragment_vip_login_content;
      FrameLayout loginContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginContentLayout == null) {
        break missingId;
      }

      id = R.id.fragment_vip_name;
      MTypefaceTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.fragment_vip_price_content;
      LinearLayout priceContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceContentLayout == null) {
        break missingId;
      }

      id = R.id.fragment_vip_price_discount_tv;
      MTypefaceTextView priceDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (priceDiscountText == null) {
        break missingId;
      }

      id = R.id.fragment_vip_protocol;
      TextView protocolText = ViewBindings.findChildViewById(rootView, id);
      if (protocolText == null) {
        break missingId;
      }

      id = R.id.fragment_vip_qr_code_img;
      DBFrescoView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.fragment_vip_qr_price_text;
      MTypefaceTextView qrPriceText = ViewBindings.findChildViewById(rootView, id);
      if (qrPriceText == null) {
        break missingId;
      }

      id = R.id.fragment_vip_qr_scanner;
      DBImageView qrScannerImage = ViewBindings.findChildViewById(rootView, id);
      if (qrScannerImage == null) {
        break missingId;
      }

      id = R.id.fragment_vip_registration_left;
      LinearLayout registrationLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (registrationLeftLayout == null) {
        break missingId;
      }

      id = R.id.fragment_vip_right_web_iv;
      MTypefaceTextView rightWebIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightWebIcon == null) {
        break missingId;
      }

      id = R.id.fragment_vip_user_icon;
      DBImageView userIconImage = ViewBindings.findChildViewById(rootView, id);
      if (userIconImage == null) {
        break missingId;
      }

      id = R.id.fragment_vip_user_login_way;
      MTypefaceTextView userLoginWayText = ViewBindings.findChildViewById(rootView, id);
      if (userLoginWayText == null) {
        break missingId;
      }

      id = R.id.iv_vip_qr_pay_wx;
      DBImageView wxPayImage = ViewBindings.findChildViewById(rootView, id);
      if (wxPayImage == null) {
        break missingId;
      }

      id = R.id.iv_vip_qr_pay_zfb;
      DBImageView zfbPayImage = ViewBindings.findChildViewById(rootView, id);
      if (zfbPayImage == null) {
        break missingId;
      }

      id = R.id.tv_login_tips;
      MTypefaceTextView loginTipsText = ViewBindings.findChildViewById(rootView, id);
      if (loginTipsText == null) {
        break missingId;
      }

      id = R.id.tv_privacy_protocol;
      MTypefaceTextView privacyProtocolText = ViewBindings.findChildViewById(rootView, id);
      if (privacyProtocolText == null) {
        break missingId;
      }

      id = R.id.tv_user_protocol;
      MTypefaceTextView userProtocolText = ViewBindings.findChildViewById(rootView, id);
      if (userProtocolText == null) {
        break missingId;
      }

      id = R.id.tv_vip_login_title;
      TextView loginTitleText = ViewBindings.findChildViewById(rootView, id);
      if (loginTitleText == null) {
        break missingId;
      }

      id = R.id.tv_vip_qr_pay_title;
      TextView qrPayTitleText = ViewBindings.findChildViewById(rootView, id);
      if (qrPayTitleText == null) {
        break missingId;
      }

      id = R.id.tv_vip_qr_pay_unit;
      MTypefaceTextView qrPayUnitText = ViewBindings.findChildViewById(rootView, id);
      if (qrPayUnitText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, as the root of fragment_vip is. If bind is called
      // with a different view whose children happen to carry all these ids, the cast throws
      // ClassCastException.
      return new FragmentVipBinding((ConstraintLayout) rootView, confirmImage, loginOkText,
          fifthButton, firstButton, fourthButton, buttonLayout, secondButton, thirdButton,
          avatarView, avatarBgLayout, descriptionText, feedbackText, qrCodeLayout,
          goodContentLayout, goodRecyclerView, info1Text, info2Text, info3Text, info4Text,
          loginContentLayout, nameText, priceContentLayout, priceDiscountText, protocolText,
          qrCodeImage, qrPriceText, qrScannerImage, registrationLeftLayout, rightWebIcon,
          userIconImage, userLoginWayText, wxPayImage, zfbPayImage, loginTipsText,
          privacyProtocolText, userProtocolText, loginTitleText, qrPayTitleText, qrPayUnitText);
    }
    // getResourceName gives the full "package:type/entry" form. For example, a layout without
    // fragment_vip_info3 would produce "Missing required view with ID:
    // com.dalsaria.dbmusic:id/fragment_vip_info3".
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces a layout and binding mismatch as soon as bind runs, instead of as a null
    // dereference later in the fragment.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
