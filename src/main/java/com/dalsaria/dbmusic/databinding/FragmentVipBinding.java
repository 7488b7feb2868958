/*
 * Binds the views of the fragment_vip layout into one object of final fields, so callers can reach
 * each child without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods or passes an already-inflated root to bind. Both paths end in bind, which looks
 * up forty-one child views by ID in a fixed order and passes them, with the root, to the
 * constructor. If any one lookup finds nothing, no binding is built and a NullPointerException
 * names the ID that failed. The object holds no state beyond these view references.
 */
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
 * Implements ViewBinding so that code knowing only the interface can still get the root through
 * getRoot. Every field is final and is set exactly once, by the constructor.
 */
public final class FragmentVipBinding implements ViewBinding {
  /**
   * Root of the layout, also returned by getRoot. Every other field is a descendant of it, found
   * by ID.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found by ID activity_login_confirm. Its prefix differs from the fragment_vip IDs, and the same
   * holds for protocolHint, which is found by activity_login_tv_ok.
   */
  @NonNull
  public final ConfirmImageView protocolConfirm;

  @NonNull
  public final MTypefaceTextView protocolHint;

  @NonNull
  public final MTypefaceTextView fifthButton;

  @NonNull
  public final MTypefaceTextView firstButton;

  @NonNull
  public final MTypefaceTextView fourthButton;

  /**
   * Found by ID fragment_button_ll. The five button fields are each looked up separately from the
   * root, not through this layout.
   */
  @NonNull
  public final DBLinearLayout buttonLayout;

  @NonNull
  public final MTypefaceTextView secondButton;

  @NonNull
  public final MTypefaceTextView thirdButton;

  @NonNull
  public final DBFrescoView avatarImage;

  /**
   * Typed DBFrameLayouts and bound to fragment_vip_avatar_bg, the ID next to avatarImage's
   * fragment_vip_avatar.
   */
  @NonNull
  public final DBFrameLayouts accountButton;

  @NonNull
  public final MTypefaceTextView vipStateText;

  @NonNull
  public final MTypefaceTextView customerServiceText;

  @NonNull
  public final DBFrameLayouts qrCodeLayout;

  @NonNull
  public final FrameLayout goodContentLayout;

  @NonNull
  public final VipRecyclverView vipRecyclerView;

  @NonNull
  public final MTypefaceTextView registrationText1;

  @NonNull
  public final MTypefaceTextView registrationText2;

  @NonNull
  public final MTypefaceTextView registrationText3;

  @NonNull
  public final MTypefaceTextView registrationText4;

  @NonNull
  public final FrameLayout payPromptLayout;

  @NonNull
  public final MTypefaceTextView userNameText;

  @NonNull
  public final LinearLayout priceContentLayout;

  @NonNull
  public final MTypefaceTextView discountPriceText;

  @NonNull
  public final TextView protocolDivider;

  @NonNull
  public final DBFrescoView qrCodeImage;

  @NonNull
  public final MTypefaceTextView realPriceText;

  @NonNull
  public final DBImageView scanLineView;

  @NonNull
  public final LinearLayout registrationLeftLayout;

  /**
   * Bound to ID fragment_vip_right_web_iv. Search the layout for that ID, not for the field name,
   * when tracing this view.
   */
  @NonNull
  public final MTypefaceTextView leftDescText;

  @NonNull
  public final DBImageView userIconImage;

  @NonNull
  public final MTypefaceTextView loginSourceText;

  /**
   * paymentIcon1 and paymentIcon2 are bound to iv_vip_qr_pay_wx and iv_vip_qr_pay_zfb, in that
   * order.
   */
  @NonNull
  public final DBImageView paymentIcon1;

  @NonNull
  public final DBImageView paymentIcon2;

  @NonNull
  public final MTypefaceTextView protocolTip;

  @NonNull
  public final MTypefaceTextView privacyLink;

  @NonNull
  public final MTypefaceTextView protocolLink;

  @NonNull
  public final TextView payPromptText;

  @NonNull
  public final TextView qrCodeDescText;

  @NonNull
  public final MTypefaceTextView paymentHintText;

  /**
   * Typed as plain View, so callers need a cast to use any subclass methods. The same goes for
   * rightButton.
   */
  @NonNull
  public final View rewardView;

  @NonNull
  public final View rightButton;

  public FragmentVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConfirmImageView protocolConfirm, @NonNull MTypefaceTextView protocolHint,
      @NonNull MTypefaceTextView fifthButton, @NonNull MTypefaceTextView firstButton,
      @NonNull MTypefaceTextView fourthButton, @NonNull DBLinearLayout buttonLayout,
      @NonNull MTypefaceTextView secondButton, @NonNull MTypefaceTextView thirdButton,
      @NonNull DBFrescoView avatarImage, @NonNull DBFrameLayouts accountButton,
      @NonNull MTypefaceTextView vipStateText, @NonNull MTypefaceTextView customerServiceText,
      @NonNull DBFrameLayouts qrCodeLayout, @NonNull FrameLayout goodContentLayout,
      @NonNull VipRecyclverView vipRecyclerView, @NonNull MTypefaceTextView registrationText1,
      @NonNull MTypefaceTextView registrationText2, @NonNull MTypefaceTextView registrationText3,
      @NonNull MTypefaceTextView registrationText4, @NonNull FrameLayout payPromptLayout,
      @NonNull MTypefaceTextView userNameText, @NonNull LinearLayout priceContentLayout,
      @NonNull MTypefaceTextView discountPriceText, @NonNull TextView protocolDivider,
      @NonNull DBFrescoView qrCodeImage, @NonNull MTypefaceTextView realPriceText,
      @NonNull DBImageView scanLineView, @NonNull LinearLayout registrationLeftLayout,
      @NonNull MTypefaceTextView leftDescText, @NonNull DBImageView userIconImage,
      @NonNull MTypefaceTextView loginSourceText, @NonNull DBImageView paymentIcon1,
      @NonNull DBImageView paymentIcon2, @NonNull MTypefaceTextView protocolTip,
      @NonNull MTypefaceTextView privacyLink, @NonNull MTypefaceTextView protocolLink,
      @NonNull TextView payPromptText, @NonNull TextView qrCodeDescText,
      @NonNull MTypefaceTextView paymentHintText, @NonNull View rewardView, @NonNull View rightButton) {
    this.rootView = rootView;
    this.protocolConfirm = protocolConfirm;
    this.protocolHint = protocolHint;
    this.fifthButton = fifthButton;
    this.firstButton = firstButton;
    this.fourthButton = fourthButton;
    this.buttonLayout = buttonLayout;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.avatarImage = avatarImage;
    this.accountButton = accountButton;
    this.vipStateText = vipStateText;
    this.customerServiceText = customerServiceText;
    this.qrCodeLayout = qrCodeLayout;
    this.goodContentLayout = goodContentLayout;
    this.vipRecyclerView = vipRecyclerView;
    this.registrationText1 = registrationText1;
    this.registrationText2 = registrationText2;
    this.registrationText3 = registrationText3;
    this.registrationText4 = registrationText4;
    this.payPromptLayout = payPromptLayout;
    this.userNameText = userNameText;
    this.priceContentLayout = priceContentLayout;
    this.discountPriceText = discountPriceText;
    this.protocolDivider = protocolDivider;
    this.qrCodeImage = qrCodeImage;
    this.realPriceText = realPriceText;
    this.scanLineView = scanLineView;
    this.registrationLeftLayout = registrationLeftLayout;
    this.leftDescText = leftDescText;
    this.userIconImage = userIconImage;
    this.loginSourceText = loginSourceText;
    this.paymentIcon1 = paymentIcon1;
    this.paymentIcon2 = paymentIcon2;
    this.protocolTip = protocolTip;
    this.privacyLink = privacyLink;
    this.protocolLink = protocolLink;
    this.payPromptText = payPromptText;
    this.qrCodeDescText = qrCodeDescText;
    this.paymentHintText = paymentHintText;
    this.rewardView = rewardView;
    this.rightButton = rightButton;
  }

  /**
   * Returns the same ConstraintLayout stored at construction, narrowing the View return type of
   * the ViewBinding interface.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then binds. The returned binding is built the same way
   * whichever value attachToParent has.
   */
  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent. Passing parent still lets the inflater build layout params for that root; attachment
    // is done by hand below.
    View root = inflater.inflate(R.layout.fragment_vip, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if an ID is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout with all 41 IDs present somewhere beneath it, as in
   * the fragment_vip layout.
   */
  @NonNull
  public static FragmentVipBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed, for the message below.
    int id;
    // Each lookup that returns null breaks out of this block to the exception; only when all
    // succeed does control reach the return inside it. The lookups run in a fixed order, so the
    // first missing ID in that order is the one reported, even if later ones are missing too.
    missingId: {
      id = R.id.activity_login_confirm;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when none has the ID. The result is cast to the declared type at this
      // assignment, so a view of the wrong class would throw ClassCastException here rather than
      // break.
      ConfirmImageView protocolConfirm = ViewBindings.findChildViewById(rootView, id);
      if (protocolConfirm == null) {
        break missingId;
      }

      id = R.id.activity_login_tv_ok;
      MTypefaceTextView protocolHint = ViewBindings.findChildViewById(rootView, id);
      if (protocolHint == null) {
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
      DBFrescoView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.fragment_vip_avatar_bg;
      DBFrameLayouts accountButton = ViewBindings.findChildViewById(rootView, id);
      if (accountButton == null) {
        break missingId;
      }

      id = R.id.fragment_vip_description;
      MTypefaceTextView vipStateText = ViewBindings.findChildViewById(rootView, id);
      if (vipStateText == null) {
        break missingId;
      }

      id = R.id.fragment_vip_feedback;
      MTypefaceTextView customerServiceText = ViewBindings.findChildViewById(rootView, id);
      if (customerServiceText == null) {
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
      VipRecyclverView vipRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vipRecyclerView == null) {
        break missingId;
      }

      // The four fragment_vip_infoN IDs fill registrationText1 through registrationText4 in
      // matching order.
      id = R.id.fragment_vip_info1;
      MTypefaceTextView registrationText1 = ViewBindings.findChildViewById(rootView, id);
      if (registrationText1 == null) {
        break missingId;
      }

      id = R.id.fragment_vip_info2;
      MTypefaceTextView registrationText2 = ViewBindings.findChildViewById(rootView, id);
      if (registrationText2 == null) {
        break missingId;
      }

      id = R.id.fragment_vip_info3;
      MTypefaceTextView registrationText3 = ViewBindings.findChildViewById(rootView, id);
      if (registrationText3 == null) {
        break missingId;
      }

      id = R.id.fragment_vip_info4;
      MTypefaceTextView registrationText4 = ViewBindings.findChildViewById(rootView, id);
      if (registrationText4 == null) {
        break missingId;
      }

      id = R.id.fragment_vip_login_content;
      FrameLayout payPromptLayout = ViewBindings.findChildViewById(rootView, id);
      if (payPromptLayout == null) {
        break missingId;
      }

      id = R.id.fragment_vip_name;
      MTypefaceTextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.fragment_vip_price_content;
      LinearLayout priceContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceContentLayout == null) {
        break missingId;
      }

      id = R.id.fragment_vip_price_discount_tv;
      MTypefaceTextView discountPriceText = ViewBindings.findChildViewById(rootView, id);
      if (discountPriceText == null) {
        break missingId;
      }

      // Stored as protocolDivider and typed as plain TextView, so any TextView subclass at this ID
      // passes the lookup.
      id = R.id.fragment_vip_protocol;
      TextView protocolDivider = ViewBindings.findChildViewById(rootView, id);
      if (protocolDivider == null) {
        break missingId;
      }

      id = R.id.fragment_vip_qr_code_img;
      DBFrescoView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.fragment_vip_qr_price_text;
      MTypefaceTextView realPriceText = ViewBindings.findChildViewById(rootView, id);
      if (realPriceText == null) {
        break missingId;
      }

      id = R.id.fragment_vip_qr_scanner;
      DBImageView scanLineView = ViewBindings.findChildViewById(rootView, id);
      if (scanLineView == null) {
        break missingId;
      }

      id = R.id.fragment_vip_registration_left;
      LinearLayout registrationLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (registrationLeftLayout == null) {
        break missingId;
      }

      // This ID fills leftDescText. The field and the ID are named differently, so tracing by
      // either name alone will miss the other.
      id = R.id.fragment_vip_right_web_iv;
      MTypefaceTextView leftDescText = ViewBindings.findChildViewById(rootView, id);
      if (leftDescText == null) {
        break missingId;
      }

      id = R.id.fragment_vip_user_icon;
      DBImageView userIconImage = ViewBindings.findChildViewById(rootView, id);
      if (userIconImage == null) {
        break missingId;
      }

      id = R.id.fragment_vip_user_login_way;
      MTypefaceTextView loginSourceText = ViewBindings.findChildViewById(rootView, id);
      if (loginSourceText == null) {
        break missingId;
      }

      id = R.id.iv_vip_qr_pay_wx;
      DBImageView paymentIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (paymentIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_vip_qr_pay_zfb;
      DBImageView paymentIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (paymentIcon2 == null) {
        break missingId;
      }

      id = R.id.tv_login_tips;
      MTypefaceTextView protocolTip = ViewBindings.findChildViewById(rootView, id);
      if (protocolTip == null) {
        break missingId;
      }

      id = R.id.tv_privacy_protocol;
      MTypefaceTextView privacyLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyLink == null) {
        break missingId;
      }

      id = R.id.tv_user_protocol;
      MTypefaceTextView protocolLink = ViewBindings.findChildViewById(rootView, id);
      if (protocolLink == null) {
        break missingId;
      }

      id = R.id.tv_vip_login_title;
      TextView payPromptText = ViewBindings.findChildViewById(rootView, id);
      if (payPromptText == null) {
        break missingId;
      }

      id = R.id.tv_vip_qr_pay_title;
      TextView qrCodeDescText = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeDescText == null) {
        break missingId;
      }

      id = R.id.tv_vip_qr_pay_unit;
      MTypefaceTextView paymentHintText = ViewBindings.findChildViewById(rootView, id);
      if (paymentHintText == null) {
        break missingId;
      }

      // rewardView and rightButton are looked up last and typed as plain View, so a view of any
      // class at these IDs satisfies the lookup.
      id = R.id.fragment_vip_reward;
      View rewardView = ViewBindings.findChildViewById(rootView, id);
      if (rewardView == null) {
        break missingId;
      }

      id = R.id.fragment_vip_right_button;
      View rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // The cast needs rootView to be a ConstraintLayout; any other class throws
      // ClassCastException here, after all lookups have passed. Arguments must follow the
      // constructor's parameter order, because many neighbors share a type and a swap would still
      // compile.
      return new FragmentVipBinding((ConstraintLayout) rootView, protocolConfirm, protocolHint,
          fifthButton, firstButton, fourthButton, buttonLayout, secondButton, thirdButton,
          avatarImage, accountButton, vipStateText, customerServiceText, qrCodeLayout,
          goodContentLayout, vipRecyclerView, registrationText1, registrationText2, registrationText3, registrationText4,
          payPromptLayout, userNameText, priceContentLayout, discountPriceText, protocolDivider,
          qrCodeImage, realPriceText, scanLineView, registrationLeftLayout, leftDescText,
          userIconImage, loginSourceText, paymentIcon1, paymentIcon2, protocolTip,
          privacyLink, protocolLink, payPromptText, qrCodeDescText, paymentHintText, rewardView, rightButton);
    }
    // getResourceName gives the full "package:type/entry" form. For example, a layout without
    // fragment_vip_info3 would produce "Missing required view with ID:
    // com.dalsaria.dbmusic:id/fragment_vip_info3".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break from the block above. Throwing instead of returning null means
    // callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
