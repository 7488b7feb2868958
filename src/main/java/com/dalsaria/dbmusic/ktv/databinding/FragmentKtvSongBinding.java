/*
 * Gives direct access to the views of the KTV song search layout: the tip layout, image and text,
 * the keyboard, the close button, the input text, the line, and the content, recommend and singer
 * containers. Both inflate overloads funnel into bind, which resolves ten children in a fixed
 * order and stops at the first one absent, throwing with its resource name. No field here aliases
 * the root: every child is found by id, and only rootView is the cast root. The fields are final,
 * so a rebuilt view tree needs a fresh bind.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.business.widget.search.SearchKeyboardView;
import com.dalsaria.dbmusic.ktv.R;

public final class FragmentKtvSongBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Bound from fl_layout_ktv_search_tip even though its type is a DBLinearLayout; changing the
   * view's type in the layout breaks this field.
   */
  @NonNull
  public final DBLinearLayout searchTipLayout;

  @NonNull
  public final DBImageView searchTipImage;

  @NonNull
  public final SearchKeyboardView keyboardView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final MTypefaceTextView inputText;

  /**
   * Typed as a plain View, so any widget may carry this id in the layout.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout recommendContent;

  @NonNull
  public final FrameLayout singerContent;

  /**
   * Looked up last in bind, so its absence is reported only when the nine views before it were all
   * found.
   */
  @NonNull
  public final MTypefaceTextView searchTipText;

  /**
   * Takes the views in the same order bind finds them. It does no checks of its own, so code
   * calling it directly must pass the matching views.
   */
  public FragmentKtvSongBinding(@NonNull FrameLayout rootView,
      @NonNull DBLinearLayout searchTipLayout, @NonNull DBImageView searchTipImage,
      @NonNull SearchKeyboardView keyboardView, @NonNull Button closeButton,
      @NonNull FrameLayout contentLayout, @NonNull MTypefaceTextView inputText,
      @NonNull View lineView, @NonNull LinearLayout recommendContent,
      @NonNull FrameLayout singerContent, @NonNull MTypefaceTextView searchTipText) {
    this.rootView = rootView;
    this.searchTipLayout = searchTipLayout;
    this.searchTipImage = searchTipImage;
    this.keyboardView = keyboardView;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.inputText = inputText;
    this.lineView = lineView;
    this.recommendContent = recommendContent;
    this.singerContent = singerContent;
    this.searchTipText = searchTipText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKtvSongBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attachment; the root then has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKtvSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment is done by addView below and needs a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.fragment_ktv_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKtvSongBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The lookups run top to bottom, and each failure breaks out with id set to that view, so the
    // first missing id wins.
    missingId: {
      id = R.id.fl_layout_ktv_search_tip;
      DBLinearLayout searchTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTipLayout == null) {
        break missingId;
      }

      id = R.id.iv_layout_ktv_search_tip;
      DBImageView searchTipImage = ViewBindings.findChildViewById(rootView, id);
      if (searchTipImage == null) {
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
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layout_ktv_search_input_txt;
      MTypefaceTextView inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.layout_ktv_search_line;
      // Any View type is accepted here, so this lookup fails only when the id is absent, not on a
      // type mismatch.
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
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
      MTypefaceTextView searchTipText = ViewBindings.findChildViewById(rootView, id);
      if (searchTipText == null) {
        break missingId;
      }

      // The root is cast rather than found, since findChildViewById searches only its descendants.
      // A non-FrameLayout root throws ClassCastException.
      return new FragmentKtvSongBinding((FrameLayout) rootView, searchTipLayout, searchTipImage,
          keyboardView, closeButton, contentLayout, inputText, lineView, recommendContent,
          singerContent, searchTipText);
    }
    // For example, if everything up to layout_ktv_search_line is found but
    // layout_ktv_search_recommend_content is not, the exception message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
