/*
 * Binds a layout that is merged into a parent the caller supplies. It has four required children:
 * two MTypefaceTextView text views and two plain views. inflate adds the layout's views into the
 * parent and binds against that parent. bind finds each child in a fixed order, and the first
 * missing one breaks out of the labeled block. The code after the block turns the last tried ID
 * into its resource name for the exception.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public final class LayoutRightClarityBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MTypefaceTextView descText;

  @NonNull
  public final MTypefaceTextView showNowText;

  @NonNull
  public final View selectView;

  @NonNull
  public final View tagView;

  public LayoutRightClarityBinding(@NonNull View rootView, @NonNull MTypefaceTextView descText,
      @NonNull MTypefaceTextView showNowText, @NonNull View selectView, @NonNull View tagView) {
    this.rootView = rootView;
    this.descText = descText;
    this.showNowText = showNowText;
    this.selectView = selectView;
    this.tagView = tagView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRightClarityBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. After a break it is the ID of the first missing view, in the
    // order desc, show-now, select, tag.
    int id;
    missingId: {
      id = R.id.tv_right_clarity_desc;
      MTypefaceTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_right_clarity_show_now;
      MTypefaceTextView showNowText = ViewBindings.findChildViewById(rootView, id);
      if (showNowText == null) {
        break missingId;
      }

      id = R.id.view_right_clarity_select_view;
      View selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      id = R.id.view_right_clarity_tag_view;
      View tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      // Only reached when all four views are found. The root is kept as a plain View with no cast.
      return new LayoutRightClarityBinding(rootView, descText, showNowText, selectView, tagView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutRightClarityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check runs because the parent becomes the binding's root, and the annotation does not
    // stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent, so bind(parent) finds them among parent's children.
    inflater.inflate(R.layout.layout_right_clarity, parent);
    return bind(parent);
  }
}
