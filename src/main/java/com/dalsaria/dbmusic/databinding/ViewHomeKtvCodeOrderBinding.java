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

/**
 * Holds the views of view_home_ktv_code_order, looked up once. After bind returns, every field is
 * non-null.
 */
public final class ViewHomeKtvCodeOrderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HomeKtvCodeOrderContentView contentFirst;

  @NonNull
  public final HomeKtvCodeOrderContentView contentFourth;

  @NonNull
  public final HomeKtvCodeOrderContentView contentSecond;

  @NonNull
  public final HomeKtvCodeOrderContentView contentThird;

  @NonNull
  public final HomeKtvCodeOrderTitleView title;

  @NonNull
  public final DBFrescoView image;

  /**
   * The four content arguments share one type, so swapping two of them still compiles but wires
   * the wrong slot. Keep this order in step with the call in bind.
   */
  public ViewHomeKtvCodeOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull HomeKtvCodeOrderContentView contentFirst,
      @NonNull HomeKtvCodeOrderContentView contentFourth,
      @NonNull HomeKtvCodeOrderContentView contentSecond,
      @NonNull HomeKtvCodeOrderContentView contentThird,
      @NonNull HomeKtvCodeOrderTitleView title, @NonNull DBFrescoView image) {
    this.rootView = rootView;
    this.contentFirst = contentFirst;
    this.contentFourth = contentFourth;
    this.contentSecond = contentSecond;
    this.contentThird = contentThird;
    this.title = title;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeKtvCodeOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeKtvCodeOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets it supply layout params without adding the
    // view. With attachToParent true and a null parent, addView throws a NullPointerException.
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
    // Lookups run in this fixed order, so when several views are missing only the first missing id
    // is reported.
    missingId: {
      id = R.id.v_home_ktv_code_order_content_first;
      HomeKtvCodeOrderContentView contentFirst = ViewBindings.findChildViewById(rootView, id);
      if (contentFirst == null) {
        break missingId;
      }

      id = R.id.v_home_ktv_code_order_content_fourth;
      HomeKtvCodeOrderContentView contentFourth = ViewBindings.findChildViewById(rootView, id);
      if (contentFourth == null) {
        break missingId;
      }

      id = R.id.v_home_ktv_code_order_content_second;
      HomeKtvCodeOrderContentView contentSecond = ViewBindings.findChildViewById(rootView, id);
      if (contentSecond == null) {
        break missingId;
      }

      id = R.id.v_home_ktv_code_order_content_third;
      HomeKtvCodeOrderContentView contentThird = ViewBindings.findChildViewById(rootView, id);
      if (contentThird == null) {
        break missingId;
      }

      id = R.id.v_home_ktv_code_order_title;
      HomeKtvCodeOrderTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.v_home_ktv_image;
      DBFrescoView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ViewHomeKtvCodeOrderBinding((RelativeLayout) rootView, contentFirst,
          contentFourth, contentSecond, contentThird, title, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
