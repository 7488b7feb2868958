/*
 * Gives typed access to the views of the dialog_bst_result layout: a background image, an included
 * logo layout, a title text and a retry button. Callers either inflate the layout or pass an
 * already inflated view to bind. Both paths end in bind, which finds each child by id and passes
 * them all to the constructor, so a returned instance always has every field set.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.databinding.LayoutRightTopLogoBinding;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;

public final class DialogBstResultBinding implements ViewBinding {
  @NonNull
  public final DBRelativeLayout root;

  @NonNull
  public final DBImageView ivBg;

  /**
   * The included logo layout is wrapped in its own binding, so its children are reached through
   * this object rather than as fields here.
   */
  @NonNull
  public final LayoutRightTopLogoBinding layoutChoiceLogo;

  @NonNull
  public final MTypefaceTextView tvReqTitle;

  @NonNull
  public final MBSimpleButton tvRetry;

  public DialogBstResultBinding(@NonNull DBRelativeLayout root, @NonNull DBImageView ivBg,
      @NonNull LayoutRightTopLogoBinding layoutChoiceLogo, @NonNull MTypefaceTextView tvReqTitle,
      @NonNull MBSimpleButton tvRetry) {
    this.root = root;
    this.ivBg = ivBg;
    this.layoutChoiceLogo = layoutChoiceLogo;
    this.tvReqTitle = tvReqTitle;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public DBRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogBstResultBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before the lookup, so breaking out leaves id holding the
    // first view that was not found. Views after that one are never looked up.
    missingId: {
      id = R.id.iv_bg;
      DBImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.layout_choice_logo;
      View layoutChoiceLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutChoiceLogo == null) {
        break missingId;
      }
      // The nested bind checks the include's own children and can throw for one of them before the
      // title and retry button are looked up.
      LayoutRightTopLogoBinding binding_layoutChoiceLogo = LayoutRightTopLogoBinding.bind(layoutChoiceLogo);

      id = R.id.tv_req_title;
      MTypefaceTextView tvReqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReqTitle == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      MBSimpleButton tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a DBRelativeLayout fails here with
      // ClassCastException instead of the missing-view error.
      return new DialogBstResultBinding((DBRelativeLayout) rootView, ivBg, binding_layoutChoiceLogo,
          tvReqTitle, tvRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogBstResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBstResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without attaching the view. Attaching is then done only when requested, right below.
    View root = inflater.inflate(R.layout.dialog_bst_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
