/*
 * Collects the thirteen child views of the search panel: the search keyboard, close button, input
 * text, code area, recommend and singer containers, and the tip row. inflate adds the layout into
 * the supplied parent and binds that parent, making it the root. bind can also wrap a root whose
 * children were inflated elsewhere. bind checks the children one by one and stops at the first
 * absent one, throwing a NullPointerException with its resource name, so a binding is only
 * returned when every field is found.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.business.widget.search.SearchKeyboardView;
import com.dalsaria.dbmusic.ktv.R;

public final class LayoutKtvSearchBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final FrameLayout searchContent;

  @NonNull
  public final MTypefaceTextView inputText;

  @NonNull
  public final DBLinearLayout codeLayout;

  @NonNull
  public final ImageView codeIcon;

  /**
   * divider is typed only as View, so any view class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final DBLinearLayout codeContainer;

  @NonNull
  public final LinearLayout recommendContent;

  @NonNull
  public final FrameLayout singerContent;

  @NonNull
  public final MTypefaceTextView tipText;

  @NonNull
  public final DBLinearLayout tipLayout;

  @NonNull
  public final DBImageView tipIcon;

  @NonNull
  public final SearchKeyboardView keyboardView;

  /**
   * Constructor parameters follow bind's lookup order (tip layout, tip icon, keyboard, then the
   * rest) rather than the field order. Adding a view means keeping the lookups, this parameter
   * list and the call in bind aligned.
   */
  public LayoutKtvSearchBinding(@NonNull View rootView, @NonNull DBLinearLayout tipLayout,
      @NonNull DBImageView tipIcon, @NonNull SearchKeyboardView keyboardView,
      @NonNull Button closeButton, @NonNull FrameLayout searchContent,
      @NonNull MTypefaceTextView inputText, @NonNull DBLinearLayout codeLayout,
      @NonNull ImageView codeIcon, @NonNull View divider, @NonNull DBLinearLayout codeContainer,
      @NonNull LinearLayout recommendContent, @NonNull FrameLayout singerContent,
      @NonNull MTypefaceTextView tipText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.searchContent = searchContent;
    this.inputText = inputText;
    this.codeLayout = codeLayout;
    this.codeIcon = codeIcon;
    this.divider = divider;
    this.codeContainer = codeContainer;
    this.recommendContent = recommendContent;
    this.singerContent = singerContent;
    this.tipText = tipText;
    this.tipLayout = tipLayout;
    this.tipIcon = tipIcon;
    this.keyboardView = keyboardView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvSearchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" instead of letting the inflater hit a null parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are attached under parent, and bind(parent) then finds them as
    // descendants of that existing group.
    inflater.inflate(R.layout.layout_ktv_search, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutKtvSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow a fixed sequence. For example, if the tip layout and tip icon are found but
    // the keyboard is not, the block breaks after the third lookup with id equal to
    // R.id.layout_ktv_search. The exception names that resource, and later views are never
    // checked.
    missingId: {
      id = R.id.fl_layout_ktv_search_tip;
      DBLinearLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.iv_layout_ktv_search_tip;
      DBImageView tipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipIcon == null) {
        break missingId;
      }

      id = R.id.layout_ktv_search;
      SearchKeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.layout_ktv_search_bt_close;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.layout_ktv_search_content;
      FrameLayout searchContent = ViewBindings.findChildViewById(rootView, id);
      if (searchContent == null) {
        break missingId;
      }

      id = R.id.layout_ktv_search_input_txt;
      MTypefaceTextView inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.layout_ktv_search_iv_bg;
      // findChildViewById is generic, so a view of a different class under this ID makes this
      // assignment throw ClassCastException instead of taking the missing-view path.
      DBLinearLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.layout_ktv_search_iv_code;
      ImageView codeIcon = ViewBindings.findChildViewById(rootView, id);
      if (codeIcon == null) {
        break missingId;
      }

      id = R.id.layout_ktv_search_line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layout_ktv_search_ll_code;
      DBLinearLayout codeContainer = ViewBindings.findChildViewById(rootView, id);
      if (codeContainer == null) {
        break missingId;
      }

      id = R.id.layout_ktv_search_recommend_content;
      LinearLayout recommendContent = ViewBindings.findChildViewById(rootView, id);
      if (recommendContent == null) {
        break missingId;
      }

      id = R.id.layout_ktv_search_singer_content;
      FrameLayout singerContent = ViewBindings.findChildViewById(rootView, id);
      if (singerContent == null) {
        break missingId;
      }

      id = R.id.tv_layout_ktv_search_tip;
      MTypefaceTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      return new LayoutKtvSearchBinding(rootView, tipLayout, tipIcon, keyboardView, closeButton,
          searchContent, inputText, codeLayout, codeIcon, divider, codeContainer, recommendContent,
          singerContent, tipText);
    }
    // id holds whichever lookup failed last, so the resource name printed is exactly the one
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
