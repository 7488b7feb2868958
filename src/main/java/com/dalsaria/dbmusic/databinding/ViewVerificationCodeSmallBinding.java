/*
 * Binds the view_verification_code_small layout in the same way as the full-size verification-code
 * binding: the layout is merged into a caller's parent, and that parent becomes rootView. bind
 * looks up the same thirteen child ids in the same order and fails on the first absent one with a
 * NullPointerException that names it. The one difference is the keyboard child, which must be a
 * KeyBoardSmallView, so code written against these ids works with either layout as long as it does
 * not depend on the keyboard type.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.model.login.view.KeyBoardSmallView;

public final class ViewVerificationCodeSmallBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * The six code buttons use the same ids, view_verification_code_1 to view_verification_code_6,
   * as the full-size layout.
   */
  @NonNull
  public final MBSimpleButton codeButton1;

  @NonNull
  public final MBSimpleButton codeButton2;

  @NonNull
  public final MBSimpleButton codeButton3;

  @NonNull
  public final MBSimpleButton codeButton4;

  @NonNull
  public final MBSimpleButton codeButton5;

  @NonNull
  public final MBSimpleButton codeButton6;

  @NonNull
  public final LinearLayout codeContent;

  @NonNull
  public final MBSimpleButton codeCountdown;

  @NonNull
  public final MBSimpleButton codeGet;

  /**
   * Typed as KeyBoardSmallView; this is the only field whose type differs from the full-size
   * binding.
   */
  @NonNull
  public final KeyBoardSmallView codeKeyboard;

  @NonNull
  public final LinearLayout codeLayout;

  @NonNull
  public final MBSimpleButton codePhone;

  @NonNull
  public final MBSimpleButton codePost;

  /**
   * Assigns its arguments unchecked; bind is the path that ensures none is null, so callers who
   * use this constructor directly must uphold the annotations.
   */
  public ViewVerificationCodeSmallBinding(@NonNull View rootView,
      @NonNull MBSimpleButton codeButton1, @NonNull MBSimpleButton codeButton2,
      @NonNull MBSimpleButton codeButton3, @NonNull MBSimpleButton codeButton4,
      @NonNull MBSimpleButton codeButton5, @NonNull MBSimpleButton codeButton6,
      @NonNull LinearLayout codeContent, @NonNull MBSimpleButton codeCountdown,
      @NonNull MBSimpleButton codeGet, @NonNull KeyBoardSmallView codeKeyboard,
      @NonNull LinearLayout codeLayout, @NonNull MBSimpleButton codePhone,
      @NonNull MBSimpleButton codePost) {
    this.rootView = rootView;
    this.codeButton1 = codeButton1;
    this.codeButton2 = codeButton2;
    this.codeButton3 = codeButton3;
    this.codeButton4 = codeButton4;
    this.codeButton5 = codeButton5;
    this.codeButton6 = codeButton6;
    this.codeContent = codeContent;
    this.codeCountdown = codeCountdown;
    this.codeGet = codeGet;
    this.codeKeyboard = codeKeyboard;
    this.codeLayout = codeLayout;
    this.codePhone = codePhone;
    this.codePost = codePost;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVerificationCodeSmallBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Even with the NonNull annotation, null can reach this method, so the check throws with the
    // parameter name before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views go directly under parent, with no root of their own, so the parent is what gets
    // bound next.
    inflater.inflate(R.layout.view_verification_code_small, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewVerificationCodeSmallBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      // Assigning id before the lookup keeps the failure message accurate: when a break happens,
      // id still holds the id whose view was not found.
      id = R.id.view_verification_code_1;
      // A view with this id but of another class makes the cast throw ClassCastException instead
      // of the missing-view error.
      MBSimpleButton codeButton1 = (MBSimpleButton) ViewBindings.findChildViewById(rootView, id);
      if (codeButton1 == null) {
        break missingId;
      }

      id = R.id.view_verification_code_2;
      MBSimpleButton codeButton2 = (MBSimpleButton) ViewBindings.findChildViewById(rootView, id);
      if (codeButton2 == null) {
        break missingId;
      }

      id = R.id.view_verification_code_3;
      MBSimpleButton codeButton3 = (MBSimpleButton) ViewBindings.findChildViewById(rootView, id);
      if (codeButton3 == null) {
        break missingId;
      }

      id = R.id.view_verification_code_4;
      MBSimpleButton codeButton4 = (MBSimpleButton) ViewBindings.findChildViewById(rootView, id);
      if (codeButton4 == null) {
        break missingId;
      }

      id = R.id.view_verification_code_5;
      MBSimpleButton codeButton5 = (MBSimpleButton) ViewBindings.findChildViewById(rootView, id);
      if (codeButton5 == null) {
        break missingId;
      }

      id = R.id.view_verification_code_6;
      MBSimpleButton codeButton6 = (MBSimpleButton) ViewBindings.findChildViewById(rootView, id);
      if (codeButton6 == null) {
        break missingId;
      }

      id = R.id.view_verification_code_content;
      LinearLayout codeContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (codeContent == null) {
        break missingId;
      }

      id = R.id.view_verification_code_countdown;
      MBSimpleButton codeCountdown = (MBSimpleButton) ViewBindings.findChildViewById(rootView, id);
      if (codeCountdown == null) {
        break missingId;
      }

      id = R.id.view_verification_code_get;
      MBSimpleButton codeGet = (MBSimpleButton) ViewBindings.findChildViewById(rootView, id);
      if (codeGet == null) {
        break missingId;
      }

      id = R.id.view_verification_code_key;
      // The layout must declare a KeyBoardSmallView under view_verification_code_key; a
      // KeyBoardView there would fail this cast.
      KeyBoardSmallView codeKeyboard = (KeyBoardSmallView) ViewBindings.findChildViewById(rootView, id);
      if (codeKeyboard == null) {
        break missingId;
      }

      id = R.id.view_verification_code_ll;
      LinearLayout codeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.view_verification_code_phone;
      MBSimpleButton codePhone = (MBSimpleButton) ViewBindings.findChildViewById(rootView, id);
      if (codePhone == null) {
        break missingId;
      }

      id = R.id.view_verification_code_post;
      MBSimpleButton codePost = (MBSimpleButton) ViewBindings.findChildViewById(rootView, id);
      if (codePost == null) {
        break missingId;
      }

      // Only reachable once all thirteen views have been found, so every argument passed here is
      // non-null.
      return new ViewVerificationCodeSmallBinding(rootView, codeButton1, codeButton2, codeButton3, codeButton4, codeButton5, codeButton6, codeContent, codeCountdown, codeGet, codeKeyboard, codeLayout, codePhone, codePost);
    }
    // The resource name comes from the id held at the break, for example one ending in
    // id/view_verification_code_countdown if only the countdown button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
