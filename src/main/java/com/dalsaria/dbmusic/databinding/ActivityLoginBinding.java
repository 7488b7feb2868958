/*
 * Wraps the activity_login layout in a binding with one final field per view: the root plus
 * twenty-eight others. Callers use one of the inflate overloads, or pass an existing tree to bind.
 * bind performs twenty-seven id lookups in a fixed order and builds the binding only if all
 * succeed. rootLayoutSecond is not looked up at all; it is taken from the root itself, so it and
 * rootView refer to the same object. A missing view stops the lookups and raises an exception
 * naming that view's resource id. Fields are final, so a binding never switches to another view
 * tree.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.OnFocusView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.business.widget.business.DBLoginKgQRCodeView;
import com.dalsaria.dbmusic.business.widget.business.ScanQRFrameLayout;
import com.dalsaria.dbmusic.model.login.ui.SmallVerificationCodeView;
import com.dalsaria.dbmusic.model.login.view.ConfirmImageView;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root of the inflated tree. rootLayoutSecond holds this same object, so changes made through
   * either field affect one view.
   */
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final ImageView activityLoginBg;

  @NonNull
  public final ConfirmImageView activityLoginConfirm;

  @NonNull
  public final TextView activityLoginErrorTip;

  @NonNull
  public final ScanQRFrameLayout activityLoginFlKgQr;

  @NonNull
  public final FrameLayout activityLoginPhoneContent;

  @NonNull
  public final TextView activityLoginPhoneProtocol;

  @NonNull
  public final ScanQRFrameLayout activityLoginQrBg;

  @NonNull
  public final ImageView activityLoginQrIv;

  /**
   * This is a DBConstraintLayout found by id inside the root, distinct from rootView and
   * rootLayoutSecond.
   */
  @NonNull
  public final DBConstraintLayout activityLoginQuickLogin;

  @NonNull
  public final MOvalView activityLoginQuickLoginHead;

  /**
   * Declared as plain View, so any view class under this id is accepted, and only View methods are
   * available without a cast.
   */
  @NonNull
  public final View activityLoginQuickLoginHeadBg;

  @NonNull
  public final MBSimpleButton activityLoginQuickLoginLogin;

  @NonNull
  public final MTypefaceTextView activityLoginQuickLoginNickName;

  @NonNull
  public final MBSimpleButton activityLoginQuickLoginOther;

  @NonNull
  public final MTypefaceTextView activityLoginQuickLoginPhone;

  @NonNull
  public final MTypefaceTextView activityLoginTvOk;

  @NonNull
  public final SmallVerificationCodeView activityLoginVcv;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView activityLoginWayRv;

  @NonNull
  public final TextView activityLoginWxProtocol;

  /**
   * Also a plain View, so bind accepts whatever view type the layout places under this id.
   */
  @NonNull
  public final View guideLine;

  @NonNull
  public final ImageView ivLoginBack;

  @NonNull
  public final DBLoginKgQRCodeView kgLoginQrCodeView;

  /**
   * Never looked up by id; bind fills it by casting the root view, making it identical to
   * rootView.
   */
  @NonNull
  public final DBConstraintLayout rootLayoutSecond;

  @NonNull
  public final MTypefaceTextView tvBottomTipLeft;

  @NonNull
  public final MTypefaceTextView tvBottomTipRight;

  @NonNull
  public final MTypefaceTextView tvPrivacyProtocol;

  @NonNull
  public final MTypefaceTextView tvUserProtocol;

  /**
   * Looked up under R.id.view rather than an id matching this field's name, so renaming that
   * layout id means changing the lookup in bind.
   */
  @NonNull
  public final OnFocusView focusView;

  /**
   * The argument order must match the call at the end of bind. Many parameters share a type, such
   * as the MTypefaceTextView and ImageView ones, so swapped arguments would still compile and
   * quietly bind the wrong views.
   */
  public ActivityLoginBinding(@NonNull DBConstraintLayout rootView,
      @NonNull ImageView activityLoginBg, @NonNull ConfirmImageView activityLoginConfirm,
      @NonNull TextView activityLoginErrorTip, @NonNull ScanQRFrameLayout activityLoginFlKgQr,
      @NonNull FrameLayout activityLoginPhoneContent, @NonNull TextView activityLoginPhoneProtocol,
      @NonNull ScanQRFrameLayout activityLoginQrBg, @NonNull ImageView activityLoginQrIv,
      @NonNull DBConstraintLayout activityLoginQuickLogin,
      @NonNull MOvalView activityLoginQuickLoginHead, @NonNull View activityLoginQuickLoginHeadBg,
      @NonNull MBSimpleButton activityLoginQuickLoginLogin,
      @NonNull MTypefaceTextView activityLoginQuickLoginNickName,
      @NonNull MBSimpleButton activityLoginQuickLoginOther,
      @NonNull MTypefaceTextView activityLoginQuickLoginPhone,
      @NonNull MTypefaceTextView activityLoginTvOk, @NonNull SmallVerificationCodeView activityLoginVcv,
      @NonNull DBInterceptKeyVerticalRecyclerView activityLoginWayRv,
      @NonNull TextView activityLoginWxProtocol, @NonNull View guideLine,
      @NonNull ImageView ivLoginBack, @NonNull DBLoginKgQRCodeView kgLoginQrCodeView,
      @NonNull DBConstraintLayout rootLayoutSecond, @NonNull MTypefaceTextView tvBottomTipLeft,
      @NonNull MTypefaceTextView tvBottomTipRight, @NonNull MTypefaceTextView tvPrivacyProtocol,
      @NonNull MTypefaceTextView tvUserProtocol, @NonNull OnFocusView focusView) {
    // Stored without null checks. The @NonNull annotations are not enforced at runtime, so bind's
    // lookups are what make every field non-null.
    this.rootView = rootView;
    this.activityLoginBg = activityLoginBg;
    this.activityLoginConfirm = activityLoginConfirm;
    this.activityLoginErrorTip = activityLoginErrorTip;
    this.activityLoginFlKgQr = activityLoginFlKgQr;
    this.activityLoginPhoneContent = activityLoginPhoneContent;
    this.activityLoginPhoneProtocol = activityLoginPhoneProtocol;
    this.activityLoginQrBg = activityLoginQrBg;
    this.activityLoginQrIv = activityLoginQrIv;
    this.activityLoginQuickLogin = activityLoginQuickLogin;
    this.activityLoginQuickLoginHead = activityLoginQuickLoginHead;
    this.activityLoginQuickLoginHeadBg = activityLoginQuickLoginHeadBg;
    this.activityLoginQuickLoginLogin = activityLoginQuickLoginLogin;
    this.activityLoginQuickLoginNickName = activityLoginQuickLoginNickName;
    this.activityLoginQuickLoginOther = activityLoginQuickLoginOther;
    this.activityLoginQuickLoginPhone = activityLoginQuickLoginPhone;
    this.activityLoginTvOk = activityLoginTvOk;
    this.activityLoginVcv = activityLoginVcv;
    this.activityLoginWayRv = activityLoginWayRv;
    this.activityLoginWxProtocol = activityLoginWxProtocol;
    this.guideLine = guideLine;
    this.ivLoginBack = ivLoginBack;
    this.kgLoginQrCodeView = kgLoginQrCodeView;
    this.rootLayoutSecond = rootLayoutSecond;
    this.tvBottomTipLeft = tvBottomTipLeft;
    this.tvBottomTipRight = tvBottomTipRight;
    this.tvPrivacyProtocol = tvPrivacyProtocol;
    this.tvUserProtocol = tvUserProtocol;
    this.focusView = focusView;
  }

  /**
   * Returns the same object as rootLayoutSecond.
   */
  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout parameters and is not attached; the
    // caller adds getRoot() to its view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that root is the layout itself. An attached inflate
    // would return the parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // For example, if activity_login_qr_bg is missing, the first six lookups succeed. The seventh
    // breaks out with id left at R.id.activity_login_qr_bg, and that name is reported. The twenty
    // lookups after it never run.
    missingId: {
      id = R.id.activity_login_bg;
      ImageView activityLoginBg = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginBg == null) {
        break missingId;
      }

      id = R.id.activity_login_confirm;
      // If a view exists under this id but has another class, the assignment throws
      // ClassCastException instead of breaking out, because the generic lookup casts at the point
      // of assignment.
      ConfirmImageView activityLoginConfirm = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginConfirm == null) {
        break missingId;
      }

      id = R.id.activity_login_error_tip;
      TextView activityLoginErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginErrorTip == null) {
        break missingId;
      }

      id = R.id.activity_login_fl_kg_qr;
      ScanQRFrameLayout activityLoginFlKgQr = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginFlKgQr == null) {
        break missingId;
      }

      id = R.id.activity_login_phone_content;
      FrameLayout activityLoginPhoneContent = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginPhoneContent == null) {
        break missingId;
      }

      id = R.id.activity_login_phone_protocol;
      TextView activityLoginPhoneProtocol = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginPhoneProtocol == null) {
        break missingId;
      }

      id = R.id.activity_login_qr_bg;
      ScanQRFrameLayout activityLoginQrBg = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginQrBg == null) {
        break missingId;
      }

      id = R.id.activity_login_qr_iv;
      ImageView activityLoginQrIv = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginQrIv == null) {
        break missingId;
      }

      id = R.id.activity_login_quick_login;
      DBConstraintLayout activityLoginQuickLogin = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginQuickLogin == null) {
        break missingId;
      }

      id = R.id.activity_login_quick_login_head;
      MOvalView activityLoginQuickLoginHead = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginQuickLoginHead == null) {
        break missingId;
      }

      id = R.id.activity_login_quick_login_head_bg;
      // Assigned to plain View, so unlike the typed lookups this one cannot fail with a
      // ClassCastException; it breaks out only when nothing has the id.
      View activityLoginQuickLoginHeadBg = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginQuickLoginHeadBg == null) {
        break missingId;
      }

      id = R.id.activity_login_quick_login_login;
      MBSimpleButton activityLoginQuickLoginLogin = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginQuickLoginLogin == null) {
        break missingId;
      }

      id = R.id.activity_login_quick_login_nick_name;
      MTypefaceTextView activityLoginQuickLoginNickName = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginQuickLoginNickName == null) {
        break missingId;
      }

      id = R.id.activity_login_quick_login_other;
      MBSimpleButton activityLoginQuickLoginOther = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginQuickLoginOther == null) {
        break missingId;
      }

      id = R.id.activity_login_quick_login_phone;
      MTypefaceTextView activityLoginQuickLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginQuickLoginPhone == null) {
        break missingId;
      }

      id = R.id.activity_login_tv_ok;
      MTypefaceTextView activityLoginTvOk = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginTvOk == null) {
        break missingId;
      }

      id = R.id.activity_login_vcv;
      SmallVerificationCodeView activityLoginVcv = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginVcv == null) {
        break missingId;
      }

      id = R.id.activity_login_way_rv;
      DBInterceptKeyVerticalRecyclerView activityLoginWayRv = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginWayRv == null) {
        break missingId;
      }

      id = R.id.activity_login_wx_protocol;
      TextView activityLoginWxProtocol = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginWxProtocol == null) {
        break missingId;
      }

      id = R.id.guideLine;
      // Like the quick-login head background, this lookup accepts any view class and fails only
      // when the id is absent.
      View guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.iv_login_back;
      ImageView ivLoginBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginBack == null) {
        break missingId;
      }

      id = R.id.kg_login_qr_code_view;
      DBLoginKgQRCodeView kgLoginQrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (kgLoginQrCodeView == null) {
        break missingId;
      }

      // The root layout itself is exposed a second time.
      DBConstraintLayout rootLayoutSecond = (DBConstraintLayout) rootView;

      // The cast of the root just above runs before these last five lookups. A root that is not a
      // DBConstraintLayout therefore throws ClassCastException even if all later views exist.
      id = R.id.tv_bottom_tip_left;
      MTypefaceTextView tvBottomTipLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTipLeft == null) {
        break missingId;
      }

      id = R.id.tv_bottom_tip_right;
      MTypefaceTextView tvBottomTipRight = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTipRight == null) {
        break missingId;
      }

      id = R.id.tv_privacy_protocol;
      MTypefaceTextView tvPrivacyProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyProtocol == null) {
        break missingId;
      }

      id = R.id.tv_user_protocol;
      MTypefaceTextView tvUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvUserProtocol == null) {
        break missingId;
      }

      // The id is R.id.view, but the result is held as focusView and typed as OnFocusView, so the
      // view under that id must be of that class.
      id = R.id.view;
      OnFocusView focusView = ViewBindings.findChildViewById(rootView, id);
      if (focusView == null) {
        break missingId;
      }

      // Reached only after all twenty-seven lookups succeed. Both rootView and rootLayoutSecond
      // are passed the same root, and the remaining arguments follow the constructor's parameter
      // order exactly.
      return new ActivityLoginBinding((DBConstraintLayout) rootView, activityLoginBg,
          activityLoginConfirm, activityLoginErrorTip, activityLoginFlKgQr,
          activityLoginPhoneContent, activityLoginPhoneProtocol, activityLoginQrBg,
          activityLoginQrIv, activityLoginQuickLogin, activityLoginQuickLoginHead,
          activityLoginQuickLoginHeadBg, activityLoginQuickLoginLogin,
          activityLoginQuickLoginNickName, activityLoginQuickLoginOther,
          activityLoginQuickLoginPhone, activityLoginTvOk, activityLoginVcv, activityLoginWayRv,
          activityLoginWxProtocol, guideLine, ivLoginBack, kgLoginQrCodeView, rootLayoutSecond,
          tvBottomTipLeft, tvBottomTipRight, tvPrivacyProtocol, tvUserProtocol, focusView);
    }
    // getResourceName turns the numeric id kept from the failed lookup into its package:type/name
    // form, so the message names the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required focusView with ID: ".concat(missingId));
  }
}
