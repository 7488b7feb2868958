/*
 * Gives typed access to the thirteen required child views of the view_verification_code layout,
 * inflated directly into a caller's parent. inflate merges the layout into that parent and hands
 * the parent to bind, so the parent becomes rootView. bind resolves the children in a fixed order
 * and builds the binding only when every one is present; otherwise it throws a
 * NullPointerException naming the first absent id. Once built, the binding is immutable and only
 * refers to views that stay in the view tree.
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
import com.dalsaria.dbmusic.model.login.view.KeyBoardView;

public final class ViewVerificationCodeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * codeButton1 through codeButton6 map in order to the ids view_verification_code_1 through
   * view_verification_code_6.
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

  /**
   * Looked up by view_verification_code_content; this is a separate view from codeLayout, which
   * bind finds by view_verification_code_ll.
   */
  @NonNull
  public final LinearLayout codeContent;

  @NonNull
  public final MBSimpleButton codeCountdown;

  @NonNull
  public final MBSimpleButton codeGet;

  /**
   * The one child whose type is KeyBoardView rather than a button or LinearLayout, bound to
   * view_verification_code_key.
   */
  @NonNull
  public final KeyBoardView codeKeyboard;

  @NonNull
  public final LinearLayout codeLayout;

  @NonNull
  public final MBSimpleButton codePhone;

  @NonNull
  public final MBSimpleButton codePost;

  /**
   * Stores its arguments without checking them; only bind guarantees they are all non-null, so
   * direct callers must keep the NonNull contract themselves.
   */
  public ViewVerificationCodeBinding(@NonNull View rootView, @NonNull MBSimpleButton codeButton1,
      @NonNull MBSimpleButton codeButton2, @NonNull MBSimpleButton codeButton3,
      @NonNull MBSimpleButton codeButton4, @NonNull MBSimpleButton codeButton5,
      @NonNull MBSimpleButton codeButton6, @NonNull LinearLayout codeContent,
      @NonNull MBSimpleButton codeCountdown, @NonNull MBSimpleButton codeGet,
      @NonNull KeyBoardView codeKeyboard, @NonNull LinearLayout codeLayout,
      @NonNull MBSimpleButton codePhone, @NonNull MBSimpleButton codePost) {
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
  public static ViewVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null argument, so this check fails early with a message that
    // names the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Merging into parent means the layout yields no separate root, which is why the next line
    // binds against parent.
    inflater.inflate(R.layout.view_verification_code, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewVerificationCodeBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it holding the failed id; for example,
      // if the first five buttons resolve but view_verification_code_6 does not, the error names
      // that sixth id.
      id = R.id.view_verification_code_1;
      // If the view with this id is not an MBSimpleButton, the cast throws ClassCastException
      // rather than the missing-view error.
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
      // The cast ties this id to KeyBoardView; the small variant of this layout expects
      // KeyBoardSmallView under the same id.
      KeyBoardView codeKeyboard = (KeyBoardView) ViewBindings.findChildViewById(rootView, id);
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

      // Reached only after all thirteen lookups succeed, so every argument here is non-null.
      return new ViewVerificationCodeBinding(rootView, codeButton1, codeButton2, codeButton3, codeButton4, codeButton5, codeButton6, codeContent, codeCountdown, codeGet, codeKeyboard, codeLayout, codePhone, codePost);
    }
    // getResourceName returns a package:type/entry string for the id left by the break, so a
    // missing post button gives a message ending in id/view_verification_code_post.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
