/*
 * Binds the views of the view_home_ktv_code_order layout to typed, final fields. The inflate
 * methods build the view tree from that layout and hand its root to bind. bind looks up six
 * children by id and passes them, with the root, to the constructor. Callers either inflate a
 * fresh tree or call bind on a tree they already have, and both paths end in bind, so a missing
 * child always fails the same way. The fields are set once, at construction, and never change.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.home.view.HomeKtvCodeOrderContentView;
import com.dalsaria.dbmusic.model.home.view.HomeKtvCodeOrderTitleView;

public final class ViewHomeKtvCodeOrderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The four content views share one type and differ only by the id each was found under in bind.
   * The constructor takes them by position in the order First, Fourth, Second, Third, so swapped
   * arguments would still compile but wire up the wrong views.
   */
  @NonNull
  public final HomeKtvCodeOrderContentView vHomeKtvCodeOrderContentFirst;

  @NonNull
  public final HomeKtvCodeOrderContentView vHomeKtvCodeOrderContentFourth;

  @NonNull
  public final HomeKtvCodeOrderContentView vHomeKtvCodeOrderContentSecond;

  @NonNull
  public final HomeKtvCodeOrderContentView vHomeKtvCodeOrderContentThird;

  @NonNull
  public final HomeKtvCodeOrderTitleView vHomeKtvCodeOrderTitle;

  /**
   * Filled from the id v_home_ktv_image, not from an id matching this field's name.
   */
  @NonNull
  public final DBFrescoView vHomeKtvCodeOrderCover;

  public ViewHomeKtvCodeOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull HomeKtvCodeOrderContentView vHomeKtvCodeOrderContentFirst,
      @NonNull HomeKtvCodeOrderContentView vHomeKtvCodeOrderContentFourth,
      @NonNull HomeKtvCodeOrderContentView vHomeKtvCodeOrderContentSecond,
      @NonNull HomeKtvCodeOrderContentView vHomeKtvCodeOrderContentThird,
      @NonNull HomeKtvCodeOrderTitleView vHomeKtvCodeOrderTitle, @NonNull DBFrescoView vHomeKtvCodeOrderCover) {
    this.rootView = rootView;
    this.vHomeKtvCodeOrderContentFirst = vHomeKtvCodeOrderContentFirst;
    this.vHomeKtvCodeOrderContentFourth = vHomeKtvCodeOrderContentFourth;
    this.vHomeKtvCodeOrderContentSecond = vHomeKtvCodeOrderContentSecond;
    this.vHomeKtvCodeOrderContentThird = vHomeKtvCodeOrderContentThird;
    this.vHomeKtvCodeOrderTitle = vHomeKtvCodeOrderTitle;
    this.vHomeKtvCodeOrderCover = vHomeKtvCodeOrderCover;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the returned root has no
   * parent until the caller adds it.
   */
  @NonNull
  public static ViewHomeKtvCodeOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so bind always receives the layout's own root. Passing parent still
   * lets the inflater use it for the root's layout params. When attachToParent is true, the root
   * is added to parent afterwards through addView, so parent must be non-null in that case.
   */
  @NonNull
  public static ViewHomeKtvCodeOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_home_ktv_code_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeKtvCodeOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first view that could not be found.
    int id;
    // Lookups run in a fixed order, so only the first absent id is reported. For example, if both
    // the first and fourth content views are missing, the message names
    // v_home_ktv_code_order_content_first.
    missingId: {
      id = R.id.v_home_ktv_code_order_content_first;
      HomeKtvCodeOrderContentView vHomeKtvCodeOrderContentFirst = ViewBindings.findChildViewById(rootView, id);
      if (vHomeKtvCodeOrderContentFirst == null) {
        break missingId;
      }

      id = R.id.v_home_ktv_code_order_content_fourth;
      HomeKtvCodeOrderContentView vHomeKtvCodeOrderContentFourth = ViewBindings.findChildViewById(rootView, id);
      if (vHomeKtvCodeOrderContentFourth == null) {
        break missingId;
      }

      id = R.id.v_home_ktv_code_order_content_second;
      HomeKtvCodeOrderContentView vHomeKtvCodeOrderContentSecond = ViewBindings.findChildViewById(rootView, id);
      if (vHomeKtvCodeOrderContentSecond == null) {
        break missingId;
      }

      id = R.id.v_home_ktv_code_order_content_third;
      HomeKtvCodeOrderContentView vHomeKtvCodeOrderContentThird = ViewBindings.findChildViewById(rootView, id);
      if (vHomeKtvCodeOrderContentThird == null) {
        break missingId;
      }

      id = R.id.v_home_ktv_code_order_title;
      HomeKtvCodeOrderTitleView vHomeKtvCodeOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (vHomeKtvCodeOrderTitle == null) {
        break missingId;
      }

      id = R.id.v_home_ktv_image;
      DBFrescoView vHomeKtvCodeOrderCover = ViewBindings.findChildViewById(rootView, id);
      if (vHomeKtvCodeOrderCover == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout.
      return new ViewHomeKtvCodeOrderBinding((RelativeLayout) rootView, vHomeKtvCodeOrderContentFirst,
          vHomeKtvCodeOrderContentFourth, vHomeKtvCodeOrderContentSecond, vHomeKtvCodeOrderContentThird, vHomeKtvCodeOrderTitle, vHomeKtvCodeOrderCover);
    }
    // Turns the numeric id into its resource name so the exception message is readable. The thrown
    // type is NullPointerException even though nothing null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
