/*
 * Inflates layout_item_title_button and binds four required children of its DBConstraintLayout
 * root: a DBLinearLayout, a DBImageView and two MTypefaceTextViews. inflate passes the new root to
 * bind, which looks the children up one by one in a fixed order and builds the binding only if all
 * four are present; otherwise it throws, naming the first id it failed to find. Every field is
 * therefore non-null on a binding built by bind.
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
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;

public final class LayoutItemTitleButtonBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final DBLinearLayout layoutItemChoiceRecyclerBtn;

  @NonNull
  public final DBImageView layoutItemChoiceRecyclerBtnIv;

  @NonNull
  public final MTypefaceTextView layoutItemChoiceRecyclerBtnTv;

  @NonNull
  public final MTypefaceTextView layoutItemChoiceRecyclerTitle;

  public LayoutItemTitleButtonBinding(@NonNull DBConstraintLayout rootView,
      @NonNull DBLinearLayout layoutItemChoiceRecyclerBtn,
      @NonNull DBImageView layoutItemChoiceRecyclerBtnIv,
      @NonNull MTypefaceTextView layoutItemChoiceRecyclerBtnTv,
      @NonNull MTypefaceTextView layoutItemChoiceRecyclerTitle) {
    this.rootView = rootView;
    this.layoutItemChoiceRecyclerBtn = layoutItemChoiceRecyclerBtn;
    this.layoutItemChoiceRecyclerBtnIv = layoutItemChoiceRecyclerBtnIv;
    this.layoutItemChoiceRecyclerBtnTv = layoutItemChoiceRecyclerBtnTv;
    this.layoutItemChoiceRecyclerTitle = layoutItemChoiceRecyclerTitle;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemTitleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemTitleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_title_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemTitleButtonBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this block to the shared error path; the return inside is
    // the only way to leave the block normally.
    missingId: {
      id = R.id.layout_item_choice_recycler_btn;
      DBLinearLayout layoutItemChoiceRecyclerBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemChoiceRecyclerBtn == null) {
        break missingId;
      }

      // The order matters for the message: if both the button and its icon were missing, id would
      // still be R.id.layout_item_choice_recycler_btn, because the first break happens before this
      // reassignment.
      id = R.id.layout_item_choice_recycler_btn_iv;
      DBImageView layoutItemChoiceRecyclerBtnIv = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemChoiceRecyclerBtnIv == null) {
        break missingId;
      }

      id = R.id.layout_item_choice_recycler_btn_tv;
      MTypefaceTextView layoutItemChoiceRecyclerBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemChoiceRecyclerBtnTv == null) {
        break missingId;
      }

      id = R.id.layout_item_choice_recycler_title;
      MTypefaceTextView layoutItemChoiceRecyclerTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemChoiceRecyclerTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a DBConstraintLayout; the child lookups above do not check
      // the root's own type.
      return new LayoutItemTitleButtonBinding((DBConstraintLayout) rootView,
          layoutItemChoiceRecyclerBtn, layoutItemChoiceRecyclerBtnIv, layoutItemChoiceRecyclerBtnTv,
          layoutItemChoiceRecyclerTitle);
    }
    // Turns the last id tried into its full resource name, for example one ending in
    // id/layout_item_choice_recycler_title when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
