/*
 * Binds the views of the fragment_ktv_search_acc layout to typed final fields, so callers reach
 * them without repeated lookups. Callers either use an inflate overload, which inflates the layout
 * and passes its root to bind, or call bind on a root they already inflated. bind looks up ten
 * required child views in a fixed order and throws at the first one that is absent. An instance
 * built through bind therefore has a non-null view in every field. The root must be a FrameLayout
 * because bind casts it to that type.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentKtvSearchAccBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns this same instance.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DBLinearLayout searchTipLayout;

  @NonNull
  public final DBImageView searchTipIcon;

  @NonNull
  public final SearchKeyboardView searchKeyboard;

  @NonNull
  public final MTypefaceTextView closeButton;

  @NonNull
  public final FrameLayout searchContent;

  @NonNull
  public final MTypefaceTextView searchInputText;

  @NonNull
  public final View searchLine;

  @NonNull
  public final LinearLayout recommendContent;

  @NonNull
  public final FrameLayout singerContent;

  @NonNull
  public final MTypefaceTextView searchTipText;

  /**
   * Stores the given views as they are and checks nothing; bind is the path that ensures each
   * argument was actually found.
   */
  public FragmentKtvSearchAccBinding(@NonNull FrameLayout rootView,
      @NonNull DBLinearLayout searchTipLayout, @NonNull DBImageView searchTipIcon,
      @NonNull SearchKeyboardView searchKeyboard, @NonNull MTypefaceTextView closeButton,
      @NonNull FrameLayout searchContent, @NonNull MTypefaceTextView searchInputText,
      @NonNull View searchLine, @NonNull LinearLayout recommendContent,
      @NonNull FrameLayout singerContent, @NonNull MTypefaceTextView searchTipText) {
    this.rootView = rootView;
    this.searchTipLayout = searchTipLayout;
    this.searchTipIcon = searchTipIcon;
    this.searchKeyboard = searchKeyboard;
    this.closeButton = closeButton;
    this.searchContent = searchContent;
    this.searchInputText = searchInputText;
    this.searchLine = searchLine;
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
  public static FragmentKtvSearchAccBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached, so the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKtvSearchAccBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always passed as false, so inflate returns the layout's own root rather than
    // parent; a non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_ktv_search_acc, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps bind working on the layout root instead of the
      // container; parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKtvSearchAccBinding bind(@NonNull View rootView) {
    // Any failed lookup breaks out to report the id of the missing view.
    int id;
    // id is set before each lookup, so after a break it still names the view that was not found;
    // for example, if only the close button is absent, the first three lookups pass and id ends as
    // R.id.layout_ktv_search_bt_close.
    missingId: {
      id = R.id.fl_layout_ktv_search_tip;
      // findChildViewById searches below rootView and gives null when no view carries the id; the
      // result is cast to the declared type on assignment, so a view of another type throws
      // ClassCastException rather than taking the break.
      DBLinearLayout searchTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTipLayout == null) {
        break missingId;
      }

      id = R.id.iv_layout_ktv_search_tip;
      DBImageView searchTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchTipIcon == null) {
        break missingId;
      }

      id = R.id.layout_ktv_search;
      SearchKeyboardView searchKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (searchKeyboard == null) {
        break missingId;
      }

      id = R.id.layout_ktv_search_bt_close;
      MTypefaceTextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.layout_ktv_search_content;
      FrameLayout searchContent = ViewBindings.findChildViewById(rootView, id);
      if (searchContent == null) {
        break missingId;
      }

      id = R.id.layout_ktv_search_input_txt;
      MTypefaceTextView searchInputText = ViewBindings.findChildViewById(rootView, id);
      if (searchInputText == null) {
        break missingId;
      }

      id = R.id.layout_ktv_search_line;
      View searchLine = ViewBindings.findChildViewById(rootView, id);
      if (searchLine == null) {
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

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new FragmentKtvSearchAccBinding((FrameLayout) rootView, searchTipLayout,
          searchTipIcon, searchKeyboard, closeButton, searchContent, searchInputText, searchLine,
          recommendContent, singerContent, searchTipText);
    }
    // Turns the numeric id into its resource name so the message identifies which view in the
    // layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
