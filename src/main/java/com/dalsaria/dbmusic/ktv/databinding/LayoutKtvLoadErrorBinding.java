/*
 * Binds the load-error layout: a FrameLayout root holding a code text, an inner FrameLayout, an
 * error icon, a retry button and a name text. Each entry point ends in bind, which finds the five
 * children in a fixed order and either builds the binding or throws, naming the first id it could
 * not find. The binding holds only view references and no state of its own.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.ktv.R;

public final class LayoutKtvLoadErrorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView codeText;

  /**
   * This is a FrameLayout nested inside the root, distinct from rootView, and is found under the
   * layout_content id.
   */
  @NonNull
  public final FrameLayout content;

  /**
   * This field is typed as DBImageView and is found under the layout_error_iv id.
   */
  @NonNull
  public final DBImageView errorIcon;

  /**
   * This field is found under the layout_error_retry_bt id.
   */
  @NonNull
  public final MBSimpleButton retryButton;

  @NonNull
  public final TextView nameText;

  public LayoutKtvLoadErrorBinding(@NonNull FrameLayout rootView, @NonNull TextView codeText,
      @NonNull FrameLayout content, @NonNull DBImageView errorIcon,
      @NonNull MBSimpleButton retryButton, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.codeText = codeText;
    this.content = content;
    this.errorIcon = errorIcon;
    this.retryButton = retryButton;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvLoadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKtvLoadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that attachToParent alone controls addView; a
    // null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.layout_ktv_load_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKtvLoadErrorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A failed lookup breaks out of this block with id left at the missing id, which the code
    // after the block reports.
    missingId: {
      // The order of the lookups decides which id is reported: if both layout_code_tv and
      // layout_name_tv are missing, only layout_code_tv appears in the message.
      id = R.id.layout_code_tv;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.layout_content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.layout_error_iv;
      DBImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.layout_error_retry_bt;
      MBSimpleButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.layout_name_tv;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast; otherwise a ClassCastException is thrown
      // after the lookups succeed.
      return new LayoutKtvLoadErrorBinding((FrameLayout) rootView, codeText, content, errorIcon,
          retryButton, nameText);
    }
    // The missing int id is turned into its package:type/entry resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
