/*
 * Wraps the fragment_square layout in typed references to its DBConstraintLayout root and twelve
 * required child views. Both inflate overloads inflate the layout and end in bind, and a caller
 * can also pass an existing view to bind directly. bind looks up every child by ID in a fixed
 * order and builds the binding only when none is missing; otherwise it throws and names the first
 * absent ID. The SquareTypeRecyclerView found as topRv is stored twice, once as topRv and once as
 * defaultFocusView.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.model.square.ui.view.SquareTypeRecyclerView;

public final class FragmentSquareBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final ImageView choiceLogo;

  @NonNull
  public final DBConstraintLayout bgFl;

  @NonNull
  public final FrameLayout listContent;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView listRv;

  @NonNull
  public final DBLinearLayout topAllBg;

  @NonNull
  public final DBImageView topAllIv;

  @NonNull
  public final MTypefaceTextView topAllTv;

  @NonNull
  public final DBImageView topIv;

  @NonNull
  public final DBRelativeLayout topManagerRoot;

  @NonNull
  public final SquareTypeRecyclerView topRv;

  /**
   * Not looked up separately: the constructor assigns it the topRv instance, so both fields always
   * point to the same view.
   */
  @NonNull
  public final SquareTypeRecyclerView defaultFocusView;

  @NonNull
  public final DBImageView topRvLeftShadow;

  @NonNull
  public final DBImageView topRvRightShadow;

  /**
   * Takes thirteen views, the root and twelve children, and stores them as given without checks.
   * defaultFocusView has no parameter because it is copied from topRv.
   */
  public FragmentSquareBinding(@NonNull DBConstraintLayout rootView, @NonNull ImageView choiceLogo,
      @NonNull DBConstraintLayout bgFl, @NonNull FrameLayout listContent,
      @NonNull DBInterceptKeyVerticalRecyclerView listRv, @NonNull DBLinearLayout topAllBg,
      @NonNull DBImageView topAllIv, @NonNull MTypefaceTextView topAllTv,
      @NonNull DBImageView topIv, @NonNull DBRelativeLayout topManagerRoot,
      @NonNull SquareTypeRecyclerView topRv, @NonNull DBImageView topRvLeftShadow,
      @NonNull DBImageView topRvRightShadow) {
    this.rootView = rootView;
    this.choiceLogo = choiceLogo;
    this.bgFl = bgFl;
    this.listContent = listContent;
    this.listRv = listRv;
    this.topAllBg = topAllBg;
    this.topAllIv = topAllIv;
    this.topAllTv = topAllTv;
    this.topIv = topIv;
    this.topManagerRoot = topManagerRoot;
    this.topRv = topRv;
    this.defaultFocusView = topRv;
    this.topRvLeftShadow = topRvLeftShadow;
    this.topRvRightShadow = topRvRightShadow;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    // Returns rootView typed as DBConstraintLayout, so callers need no cast from View.
    return rootView;
  }

  @NonNull
  public static FragmentSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root instead of parent, while parent
    // still shapes the root's layout params. Attaching happens afterwards through addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSquareBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // FragmentSingerBinding looks up the same fragment_choice_logo ID, but each bind searches
      // only beneath its own root, so the two never share a view.
      id = R.id.fragment_choice_logo;
      ImageView choiceLogo = ViewBindings.findChildViewById(rootView, id);
      if (choiceLogo == null) {
        break missingId;
      }

      id = R.id.fragment_square_bg_fl;
      DBConstraintLayout bgFl = ViewBindings.findChildViewById(rootView, id);
      if (bgFl == null) {
        break missingId;
      }

      id = R.id.fragment_square_list_content;
      FrameLayout listContent = ViewBindings.findChildViewById(rootView, id);
      if (listContent == null) {
        break missingId;
      }

      id = R.id.fragment_square_list_rv;
      DBInterceptKeyVerticalRecyclerView listRv = ViewBindings.findChildViewById(rootView, id);
      if (listRv == null) {
        break missingId;
      }

      id = R.id.fragment_square_top_all_bg;
      DBLinearLayout topAllBg = ViewBindings.findChildViewById(rootView, id);
      if (topAllBg == null) {
        break missingId;
      }

      id = R.id.fragment_square_top_all_iv;
      DBImageView topAllIv = ViewBindings.findChildViewById(rootView, id);
      if (topAllIv == null) {
        break missingId;
      }

      id = R.id.fragment_square_top_all_tv;
      MTypefaceTextView topAllTv = ViewBindings.findChildViewById(rootView, id);
      if (topAllTv == null) {
        break missingId;
      }

      // Lookups stop at the first null. For example, if fragment_square_top_iv, the eighth of
      // twelve, is the first absent one, the remaining four are never attempted, and the error
      // names top_iv.
      id = R.id.fragment_square_top_iv;
      DBImageView topIv = ViewBindings.findChildViewById(rootView, id);
      if (topIv == null) {
        break missingId;
      }

      id = R.id.fragment_square_top_manager_root;
      DBRelativeLayout topManagerRoot = ViewBindings.findChildViewById(rootView, id);
      if (topManagerRoot == null) {
        break missingId;
      }

      id = R.id.fragment_square_top_rv;
      SquareTypeRecyclerView topRv = ViewBindings.findChildViewById(rootView, id);
      if (topRv == null) {
        break missingId;
      }

      // The left and right shadow views are separate required IDs, so a layout that declares only
      // one of them fails at the other.
      id = R.id.fragment_square_top_rv_left_shadow;
      DBImageView topRvLeftShadow = ViewBindings.findChildViewById(rootView, id);
      if (topRvLeftShadow == null) {
        break missingId;
      }

      id = R.id.fragment_square_top_rv_right_shadow;
      DBImageView topRvRightShadow = ViewBindings.findChildViewById(rootView, id);
      if (topRvRightShadow == null) {
        break missingId;
      }

      // The cast to DBConstraintLayout comes after all twelve lookups, so a root of another type
      // throws ClassCastException instead of the missing-ID error.
      return new FragmentSquareBinding((DBConstraintLayout) rootView, choiceLogo, bgFl,
          listContent, listRv, topAllBg, topAllIv, topAllTv, topIv, topManagerRoot, topRv,
          topRvLeftShadow, topRvRightShadow);
    }
    // Reached only through a break; id still holds the ID whose lookup returned null, and
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
